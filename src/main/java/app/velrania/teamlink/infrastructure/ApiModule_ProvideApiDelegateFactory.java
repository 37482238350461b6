/*
 * Provides an ApiDelegate by fetching ConferenceSharedPrefs, Authenticator and Context from their
 * providers and passing them to ApiModule.INSTANCE.provideApiDelegate. Providers are stored
 * untouched until get() runs. Each get() resolves all three anew and routes through the static
 * provideApiDelegate, which refuses a null result from the module.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideApiDelegateFactory implements Factory<ApiDelegate> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideApiDelegateFactory(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Context> contextProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiDelegate get() {
    // Arguments are evaluated left to right: shared prefs, then authenticator, then context,
    // matching the module method's parameter order. Nothing is cached, so repeated calls build
    // again from freshly fetched values.
    return provideApiDelegate(conferenceSharedPrefsProvider.get(), authenticatorProvider.get(), contextProvider.get());
  }

  public static ApiModule_ProvideApiDelegateFactory create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Context> contextProvider) {
    return new ApiModule_ProvideApiDelegateFactory(conferenceSharedPrefsProvider, authenticatorProvider, contextProvider);
  }

  public static ApiDelegate provideApiDelegate(ConferenceSharedPrefs conferenceSharedPrefs,
      Authenticator authenticator, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null ApiDelegate never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiDelegate(conferenceSharedPrefs, authenticator, context));
  }
}
