package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects three fields into a VirtualBackgroundFragment; conferenceSharedPrefs is declared on its
 * AbstractConferenceFragment superclass and set through that class's injector.
 */
public final class VirtualBackgroundFragment_MembersInjector implements MembersInjector<VirtualBackgroundFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AbstractMediaComponent> mediaComponentProvider;

  public VirtualBackgroundFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.mediaComponentProvider = mediaComponentProvider;
  }

  public static MembersInjector<VirtualBackgroundFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    return new VirtualBackgroundFragment_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider, mediaComponentProvider);
  }

  @Override
  public void injectMembers(VirtualBackgroundFragment instance) {
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectMediaComponent(instance, mediaComponentProvider.get());
  }

  public static void injectAuthenticator(VirtualBackgroundFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectMediaComponent(VirtualBackgroundFragment instance,
      AbstractMediaComponent mediaComponent) {
    instance.mediaComponent = mediaComponent;
  }
}
