/*
 * Sets five dependency fields on a HomeWithContactFragment: the contact prefs, the authenticator,
 * the conference prefs, and the API delegate and handler. The injector keeps one Provider per
 * field, supplied through create or the constructor. injectMembers calls get on each, contact
 * prefs first, and hands each value to a static setter that assigns the fragment field directly.
 * ContactSharedPrefs is imported from app.velrania.teamlink.persistence.sharedprefs, not from the
 * middleware package the conference prefs come from.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWithContactFragment_MembersInjector implements MembersInjector<HomeWithContactFragment> {
  /**
   * Listed first here and in both parameter lists, unlike the other injectors in this package,
   * which start with the authenticator.
   */
  private final Provider<ContactSharedPrefs> contactSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public HomeWithContactFragment_MembersInjector(
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    this.contactSharedPrefsProvider = contactSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  public static MembersInjector<HomeWithContactFragment> create(
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    // Passes the five Providers in constructor order; because their types differ, a swapped pair
    // is a compile error.
    return new HomeWithContactFragment_MembersInjector(contactSharedPrefsProvider, authenticatorProvider, conferenceSharedPrefsProvider, apiDelegateProvider, apiHandlerProvider);
  }

  @Override
  public void injectMembers(HomeWithContactFragment instance) {
    // Runs the five gets in field order; a throw partway through leaves earlier fields set and
    // later ones unchanged.
    injectContactSharedPrefs(instance, contactSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectApiDelegate(instance, apiDelegateProvider.get());
    injectApiHandler(instance, apiHandlerProvider.get());
  }

  public static void injectContactSharedPrefs(HomeWithContactFragment instance,
      ContactSharedPrefs contactSharedPrefs) {
    instance.contactSharedPrefs = contactSharedPrefs;
  }

  public static void injectAuthenticator(HomeWithContactFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(HomeWithContactFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectApiDelegate(HomeWithContactFragment instance,
      ApiDelegate apiDelegate) {
    // Assigns directly with no null check, and can be called without an injector to replace only
    // the delegate.
    instance.apiDelegate = apiDelegate;
  }

  public static void injectApiHandler(HomeWithContactFragment instance, ApiHandler apiHandler) {
    instance.apiHandler = apiHandler;
  }
}
