/*
 * Sets the authenticator field of a GroupSettingsFragment. On each injectMembers call, the
 * Provider kept since construction is asked for a value with get, and the static setter assigns
 * that value to the fragment.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupSettingsFragment_MembersInjector implements MembersInjector<GroupSettingsFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public GroupSettingsFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<GroupSettingsFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new GroupSettingsFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(GroupSettingsFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(GroupSettingsFragment instance,
      Authenticator authenticator) {
    // Overwrites any existing value and accepts null; it can be called directly to swap the
    // authenticator.
    instance.authenticator = authenticator;
  }
}
