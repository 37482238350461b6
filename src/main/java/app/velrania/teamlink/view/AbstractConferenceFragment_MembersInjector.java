/*
 * Injects the conferenceSharedPrefs field of any AbstractConferenceFragment, whatever its
 * ViewBinding type T. injectMembers takes one value from the stored provider on each call and
 * assigns it through the public static setter. ConferenceFragment's injector calls that same
 * setter to fill this inherited field.
 */
package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractConferenceFragment_MembersInjector<T extends ViewBinding> implements MembersInjector<AbstractConferenceFragment<T>> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public AbstractConferenceFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static <T extends ViewBinding> MembersInjector<AbstractConferenceFragment<T>> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new AbstractConferenceFragment_MembersInjector<T>(conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(AbstractConferenceFragment<T> instance) {
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  /**
   * Generic over T, so fragments with any binding type share this one setter. The value is
   * assigned as given, null included.
   */
  public static <T extends ViewBinding> void injectConferenceSharedPrefs(
      AbstractConferenceFragment<T> instance, ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
