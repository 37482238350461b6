/*
 * Sets a GroupContactFragment's authenticator. injectMembers calls get on the Provider stored at
 * construction and passes the result to injectAuthenticator, a static plain field assignment.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupContactFragment_MembersInjector implements MembersInjector<GroupContactFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public GroupContactFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<GroupContactFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new GroupContactFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(GroupContactFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(GroupContactFragment instance,
      Authenticator authenticator) {
    // Stores the argument without a null check; because the method is static, it can set the field
    // without an injector instance.
    instance.authenticator = authenticator;
  }
}
