/*
 * Sets the authenticator and media component of a PreviewFragment from two providers stored at
 * construction. Unlike the conference fragment injectors in this package, it writes no conference
 * prefs and uses only its own static setters.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewFragment_MembersInjector implements MembersInjector<PreviewFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  /**
   * The provider is typed as AbstractMediaComponent, so the fragment receives whatever subtype the
   * provider returns.
   */
  private final Provider<AbstractMediaComponent> mediaComponentProvider;

  public PreviewFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.mediaComponentProvider = mediaComponentProvider;
  }

  public static MembersInjector<PreviewFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    return new PreviewFragment_MembersInjector(authenticatorProvider, mediaComponentProvider);
  }

  /**
   * The authenticator is set first and the media component second, so a failing media provider
   * leaves the authenticator already set.
   */
  @Override
  public void injectMembers(PreviewFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
    injectMediaComponent(instance, mediaComponentProvider.get());
  }

  public static void injectAuthenticator(PreviewFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * A plain field write; the instance must not be null.
   */
  public static void injectMediaComponent(PreviewFragment instance,
      AbstractMediaComponent mediaComponent) {
    instance.mediaComponent = mediaComponent;
  }
}
