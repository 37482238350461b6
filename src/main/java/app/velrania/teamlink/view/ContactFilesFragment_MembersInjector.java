/*
 * Injects the single authenticator field of a ContactFilesFragment. injectMembers takes one value
 * from the stored provider per call and assigns it through the public static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFilesFragment_MembersInjector implements MembersInjector<ContactFilesFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public ContactFilesFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<ContactFilesFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new ContactFilesFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(ContactFilesFragment instance) {
    // The provider is queried at injection time, not at construction, so its binding decides
    // whether the instance is shared.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * Writes the field directly with no null check.
   */
  public static void injectAuthenticator(ContactFilesFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
