/*
 * Gives a PlanFragment its conference prefs, authenticator, billing client component and dev
 * prefs, each taken from a provider when injectMembers runs. The providers arrive through the
 * constructor or the create factory and do not change afterwards. The conference prefs are written
 * through AbstractConferenceFragment_MembersInjector's helper, and the other three through this
 * class's static setters, which can also be called alone.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanFragment_MembersInjector implements MembersInjector<PlanFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<BillingClientComponent> billingClientComponentProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  /**
   * Keeps the providers without checking them; a null provider fails only when injectMembers calls
   * get on it.
   */
  public PlanFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<BillingClientComponent> billingClientComponentProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.billingClientComponentProvider = billingClientComponentProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  public static MembersInjector<PlanFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<BillingClientComponent> billingClientComponentProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new PlanFragment_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider, billingClientComponentProvider, devSharedPrefsProvider);
  }

  /**
   * The order is conference prefs, authenticator, billing component, then dev prefs. Each get
   * happens right before its write, so an exception part-way through leaves the earlier fields set
   * and the later ones unchanged.
   */
  @Override
  public void injectMembers(PlanFragment instance) {
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectBillingClientComponent(instance, billingClientComponentProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(PlanFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Writes directly into the fragment's field; a null instance throws NullPointerException, and a
   * null component is stored as it is.
   */
  public static void injectBillingClientComponent(PlanFragment instance,
      BillingClientComponent billingClientComponent) {
    instance.billingClientComponent = billingClientComponent;
  }

  public static void injectDevSharedPrefs(PlanFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
