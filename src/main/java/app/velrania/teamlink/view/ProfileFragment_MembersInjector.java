/*
 * Fills ten dependency fields of a ProfileFragment from providers held since construction:
 * authentication, several shared preference stores, API access, messaging and ads. Unlike the
 * other conference-related injectors here, it sets the conference prefs through its own
 * injectConferenceSharedPrefs rather than through AbstractConferenceFragment_MembersInjector's
 * helper. injectMembers walks the providers in constructor order and passes each value to a
 * matching static setter. The setters only assign one field each and can be used on their own.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.middleware.util.MessageManager;
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * All ten providers are stored without checks; a null one shows up as a NullPointerException
   * only when injectMembers calls get on it.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<AdsSharedPrefs> adsSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<MessageSharedPrefs> messageSharedPrefsProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  /**
   * Each parameter has a distinct Provider type argument, so passing them in the wrong order fails
   * to compile instead of mixing up dependencies.
   */
  public ProfileFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<AdsSharedPrefs> adsSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.adsSharedPrefsProvider = adsSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.messageSharedPrefsProvider = messageSharedPrefsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  /**
   * Static factory that passes all ten providers unchanged to the constructor.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<AdsSharedPrefs> adsSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new ProfileFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, apiDelegateProvider, apiHandlerProvider, sharedPrefsProvider, adsSharedPrefsProvider, devSharedPrefsProvider, messageSharedPrefsProvider, messageManagerProvider, adsComponentProvider);
  }

  /**
   * Makes ten writes in a fixed order, authenticator first and ads component last. Each get is
   * made just before its write, so an exception leaves the earlier fields set and the later ones
   * unchanged. A repeated call fetches every value again and overwrites them.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectApiDelegate(instance, apiDelegateProvider.get());
    injectApiHandler(instance, apiHandlerProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectAdsSharedPrefs(instance, adsSharedPrefsProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectMessageSharedPrefs(instance, messageSharedPrefsProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectAuthenticator(ProfileFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * This class's own setter for the conference prefs field, which is needed because injectMembers
   * does not use another injector's helper for it.
   */
  public static void injectConferenceSharedPrefs(ProfileFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectApiDelegate(ProfileFragment instance, ApiDelegate apiDelegate) {
    instance.apiDelegate = apiDelegate;
  }

  public static void injectApiHandler(ProfileFragment instance, ApiHandler apiHandler) {
    instance.apiHandler = apiHandler;
  }

  public static void injectSharedPrefs(ProfileFragment instance, SharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectAdsSharedPrefs(ProfileFragment instance, AdsSharedPrefs adsSharedPrefs) {
    instance.adsSharedPrefs = adsSharedPrefs;
  }

  public static void injectDevSharedPrefs(ProfileFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectMessageSharedPrefs(ProfileFragment instance,
      MessageSharedPrefs messageSharedPrefs) {
    instance.messageSharedPrefs = messageSharedPrefs;
  }

  public static void injectMessageManager(ProfileFragment instance, MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  /**
   * Like every setter here, this is a direct field write: the field must not be private, a null
   * instance throws NullPointerException, and a null value is stored without complaint.
   */
  public static void injectAdsComponent(ProfileFragment instance, AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
