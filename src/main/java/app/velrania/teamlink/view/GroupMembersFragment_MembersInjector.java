/*
 * Sets a GroupMembersFragment's authenticator. injectMembers asks the Provider captured at
 * construction for a value and passes it to injectAuthenticator, which writes the field directly.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupMembersFragment_MembersInjector implements MembersInjector<GroupMembersFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public GroupMembersFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<GroupMembersFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new GroupMembersFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(GroupMembersFragment instance) {
    // Nothing is fetched before this call, so the Provider stays unused until a fragment is
    // actually injected.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(GroupMembersFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
