/*
 * Injects the devSharedPrefs field of a DeveloperFragment. injectMembers requests one value from
 * the stored provider per call and assigns it through the public static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeveloperFragment_MembersInjector implements MembersInjector<DeveloperFragment> {
  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public DeveloperFragment_MembersInjector(Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  public static MembersInjector<DeveloperFragment> create(
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new DeveloperFragment_MembersInjector(devSharedPrefsProvider);
  }

  @Override
  public void injectMembers(DeveloperFragment instance) {
    // The value is fetched at injection time, so the provider's binding decides whether it is
    // shared.
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  /**
   * Writes the field directly without a null check.
   */
  public static void injectDevSharedPrefs(DeveloperFragment instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
