/*
 * Sets the single Authenticator field of a ScheduleExistingFragment using Dagger's MembersInjector
 * contract. injectMembers reads the stored provider and passes the value to the static
 * injectAuthenticator, which assigns the field directly.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleExistingFragment_MembersInjector implements MembersInjector<ScheduleExistingFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public ScheduleExistingFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<ScheduleExistingFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new ScheduleExistingFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(ScheduleExistingFragment instance) {
    // get() runs anew on every call. There is no null check, so a null result is stored as it is.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(ScheduleExistingFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
