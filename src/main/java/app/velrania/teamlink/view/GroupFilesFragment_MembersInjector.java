/*
 * Fills the authenticator field of a GroupFilesFragment. The Provider passed to create or the
 * constructor is asked for a value on each injectMembers call, and the result is assigned by the
 * static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupFilesFragment_MembersInjector implements MembersInjector<GroupFilesFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public GroupFilesFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<GroupFilesFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new GroupFilesFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(GroupFilesFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(GroupFilesFragment instance,
      Authenticator authenticator) {
    // Direct assignment into the fragment, which needs that field visible from this package; null
    // is stored as given.
    instance.authenticator = authenticator;
  }
}
