/*
 * Injects the authenticator field of a ContactFragment. create wraps the given provider, and
 * injectMembers assigns one freshly requested value through the static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  public ContactFragment_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<ContactFragment> create(
      Provider<Authenticator> authenticatorProvider) {
    return new ContactFragment_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    // Calls get on every injection. A null result is stored unchanged.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * Public so the field can be set without an injector instance.
   */
  public static void injectAuthenticator(ContactFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
