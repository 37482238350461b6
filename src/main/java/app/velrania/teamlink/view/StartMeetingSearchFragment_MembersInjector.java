/*
 * Sets the one Authenticator field of a StartMeetingSearchFragment using Dagger's MembersInjector
 * contract. injectMembers reads the stored provider and passes the value to the static
 * injectAuthenticator, which writes the field directly.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartMeetingSearchFragment_MembersInjector implements MembersInjector<StartMeetingSearchFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public StartMeetingSearchFragment_MembersInjector(
      Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<StartMeetingSearchFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new StartMeetingSearchFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(StartMeetingSearchFragment instance) {
    // The provider is asked again on each call, and the result is stored without a null check.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(StartMeetingSearchFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
