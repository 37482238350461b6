/*
 * Sets the DevSharedPrefs field of a TeamLinkActivity through Dagger's MembersInjector contract.
 * It reads a stored provider inside injectMembers and assigns the value with a static setter that
 * can also be called alone.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamLinkActivity_MembersInjector implements MembersInjector<TeamLinkActivity> {
  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public TeamLinkActivity_MembersInjector(Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  public static MembersInjector<TeamLinkActivity> create(
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new TeamLinkActivity_MembersInjector(devSharedPrefsProvider);
  }

  @Override
  public void injectMembers(TeamLinkActivity instance) {
    // get() runs on every injection. Whether activities share one instance depends on the
    // provider's binding.
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  public static void injectDevSharedPrefs(TeamLinkActivity instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
