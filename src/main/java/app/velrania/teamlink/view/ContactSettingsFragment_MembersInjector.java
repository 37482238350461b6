/*
 * Injects the authenticator field of a ContactSettingsFragment. The provider is stored at
 * construction, and each injectMembers call passes one value from it to the public static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSettingsFragment_MembersInjector implements MembersInjector<ContactSettingsFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public ContactSettingsFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<ContactSettingsFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new ContactSettingsFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(ContactSettingsFragment instance) {
    // Asks the provider anew on each call, so repeated injection may bring a different object.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * Assigns directly and accepts null.
   */
  public static void injectAuthenticator(ContactSettingsFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
