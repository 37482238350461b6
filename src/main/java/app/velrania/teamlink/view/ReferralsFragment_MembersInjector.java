/*
 * Fills four fields of a ReferralsFragment through Dagger's MembersInjector contract. The injector
 * keeps one javax.inject Provider for each field. injectMembers takes a value from each provider
 * and passes it to the matching static inject method, which writes straight into the fragment's
 * field. Those static methods can also be called on their own to set a single field without a
 * provider.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferralsFragment_MembersInjector implements MembersInjector<ReferralsFragment> {
  /**
   * The constructor only stores the providers; get() runs on each injectMembers call. Whether
   * fragments share one Authenticator therefore depends on how that provider is bound.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ReferralsFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type, so callers depend only on that contract.
   */
  public static MembersInjector<ReferralsFragment> create(
      Provider<Authenticator> authenticatorProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ReferralsFragment_MembersInjector(authenticatorProvider, appExecutorsProvider, devSharedPrefsProvider, conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(ReferralsFragment instance) {
    // Fields are set in this order with no null checks. A null provider throws
    // NullPointerException at get(), and a null value is stored as given.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(ReferralsFragment instance, Authenticator authenticator) {
    // This is a direct field write from the same package, so the field cannot be private in
    // ReferralsFragment.
    instance.authenticator = authenticator;
  }

  public static void injectAppExecutors(ReferralsFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectDevSharedPrefs(ReferralsFragment instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectConferenceSharedPrefs(ReferralsFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
