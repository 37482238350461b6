/*
 * Fills three dependency fields of a LoginFragment: an IWXAPI handle from the WeChat open SDK, an
 * authenticator and dev shared prefs. Providers are captured once. Each injectMembers call takes
 * one value from each provider and writes them in that order through the static setters.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<IWXAPI> wxApiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public LoginFragment_MembersInjector(Provider<IWXAPI> wxApiProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.wxApiProvider = wxApiProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<IWXAPI> wxApiProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new LoginFragment_MembersInjector(wxApiProvider, authenticatorProvider, devSharedPrefsProvider);
  }

  /**
   * The IWXAPI provider is called first, so if it throws, neither the authenticator nor the dev
   * shared prefs field is written.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    injectWxApi(instance, wxApiProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  /**
   * Stores the handle as given; the field must stay visible to this package for the direct
   * assignment to compile.
   */
  public static void injectWxApi(LoginFragment instance, IWXAPI wxApi) {
    instance.wxApi = wxApi;
  }

  public static void injectAuthenticator(LoginFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectDevSharedPrefs(LoginFragment instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
