/*
 * Gives a RealNameRegistrationDialogFragment its single dependency, the conference prefs, from a
 * provider stored at construction or through create. Each call of injectMembers fetches a value
 * and hands it to this class's own static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealNameRegistrationDialogFragment_MembersInjector implements MembersInjector<RealNameRegistrationDialogFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public RealNameRegistrationDialogFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static MembersInjector<RealNameRegistrationDialogFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new RealNameRegistrationDialogFragment_MembersInjector(conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(RealNameRegistrationDialogFragment instance) {
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  /**
   * Assigns the field directly; unlike the fragment injectors, this class does not route the value
   * through AbstractConferenceFragment_MembersInjector.
   */
  public static void injectConferenceSharedPrefs(
      RealNameRegistrationDialogFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
