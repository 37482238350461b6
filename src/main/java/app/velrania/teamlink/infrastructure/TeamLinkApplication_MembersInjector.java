/*
 * Fills the delegate field of a TeamLinkApplication. injectMembers fetches an ApplicationDelegate
 * from its provider and assigns it through the static injectDelegate, which callers can also use
 * with a delegate they already hold.
 */
package app.velrania.teamlink.infrastructure;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamLinkApplication_MembersInjector implements MembersInjector<TeamLinkApplication> {
  private final Provider<ApplicationDelegate> delegateProvider;

  public TeamLinkApplication_MembersInjector(Provider<ApplicationDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<TeamLinkApplication> create(
      Provider<ApplicationDelegate> delegateProvider) {
    return new TeamLinkApplication_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(TeamLinkApplication instance) {
    // A fresh provider lookup happens on each injectMembers call.
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(TeamLinkApplication instance, ApplicationDelegate delegate) {
    // This is a plain field write, so delegate must be visible from this package, and it is
    // overwritten if injection runs twice.
    instance.delegate = delegate;
  }
}
