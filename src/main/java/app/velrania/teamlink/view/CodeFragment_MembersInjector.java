/*
 * Sets the authenticator and devSharedPrefs fields of a CodeFragment from two stored providers.
 * injectMembers pulls one value from each provider, the authenticator first, and hands it to a
 * static setter that writes the field directly. create is a static factory equivalent to the
 * constructor.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodeFragment_MembersInjector implements MembersInjector<CodeFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public CodeFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  public static MembersInjector<CodeFragment> create(Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new CodeFragment_MembersInjector(authenticatorProvider, devSharedPrefsProvider);
  }

  @Override
  public void injectMembers(CodeFragment instance) {
    // Each call runs get again, so a repeated injection may receive new objects unless the binding
    // is scoped. Neither setter rejects null.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(CodeFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectDevSharedPrefs(CodeFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
