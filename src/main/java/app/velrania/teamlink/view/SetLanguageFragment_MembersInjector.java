/*
 * Gives a SetLanguageFragment its DevSharedPrefs and Authenticator through Dagger's
 * MembersInjector contract. injectMembers reads both stored providers and passes each value to a
 * static setter that writes the fragment's field directly. The setters can also be used on their
 * own.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetLanguageFragment_MembersInjector implements MembersInjector<SetLanguageFragment> {
  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public SetLanguageFragment_MembersInjector(Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<SetLanguageFragment> create(
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new SetLanguageFragment_MembersInjector(devSharedPrefsProvider, authenticatorProvider);
  }

  @Override
  public void injectMembers(SetLanguageFragment instance) {
    // DevSharedPrefs is set before Authenticator. If either get() throws, the fields after it stay
    // unset, and null values are stored unchecked.
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectDevSharedPrefs(SetLanguageFragment instance,
      DevSharedPrefs devSharedPrefs) {
    // This is a direct field write, so the field cannot be private in SetLanguageFragment.
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectAuthenticator(SetLanguageFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
