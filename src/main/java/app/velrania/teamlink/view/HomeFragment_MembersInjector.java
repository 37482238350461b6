/*
 * Sets seven dependency fields on a HomeFragment: the authenticator, the conference, dev and
 * general shared prefs, the executors, and the two API objects. Each value comes from its own
 * Provider, stored when the injector is built with create or the constructor. injectMembers calls
 * get on the seven Providers in a fixed order and passes each value to a static setter that
 * assigns the matching fragment field directly. The setters can also be used alone, for example to
 * swap in one dependency.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Every Provider field is final and read only in injectMembers, so no Provider is asked for a
   * value until a fragment is injected.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public HomeFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<SharedPrefs> sharedPrefsProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<SharedPrefs> sharedPrefsProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    // Forwards all seven Providers in constructor order; each has a distinct type, so a swapped
    // argument fails to compile.
    return new HomeFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, devSharedPrefsProvider, sharedPrefsProvider, appExecutorsProvider, apiDelegateProvider, apiHandlerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The order runs from authenticator down to apiHandler; if any get throws, the fields above it
    // are already set and the rest keep their previous values.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectApiDelegate(instance, apiDelegateProvider.get());
    injectApiHandler(instance, apiHandlerProvider.get());
  }

  public static void injectAuthenticator(HomeFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(HomeFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectDevSharedPrefs(HomeFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectSharedPrefs(HomeFragment instance, SharedPrefs sharedPrefs) {
    // SharedPrefs is a separate type from the conference and dev prefs, so each of the three prefs
    // fields has its own Provider and setter.
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectAppExecutors(HomeFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectApiDelegate(HomeFragment instance, ApiDelegate apiDelegate) {
    instance.apiDelegate = apiDelegate;
  }

  public static void injectApiHandler(HomeFragment instance, ApiHandler apiHandler) {
    // Like the other setters, this one stores the value unchecked, so passing null leaves the
    // fragment with a null apiHandler.
    instance.apiHandler = apiHandler;
  }
}
