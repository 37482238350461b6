/*
 * Fills the contactSharedPrefs and appExecutors fields of a ContactsFragment. Providers for both
 * are kept from construction, or from the equivalent static create. injectMembers requests one
 * value from each, contact preferences first, and assigns them through public static setters.
 * Those setters can also be called alone.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<ContactSharedPrefs> contactSharedPrefsProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ContactsFragment_MembersInjector(Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contactSharedPrefsProvider = contactSharedPrefsProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<ContactsFragment> create(
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ContactsFragment_MembersInjector(contactSharedPrefsProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Each provider is queried once per injection. Whether the executors object is shared between
    // fragments depends on its binding, not on this class.
    injectContactSharedPrefs(instance, contactSharedPrefsProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectContactSharedPrefs(ContactsFragment instance,
      ContactSharedPrefs contactSharedPrefs) {
    instance.contactSharedPrefs = contactSharedPrefs;
  }

  /**
   * Stores the given executors as is, null included.
   */
  public static void injectAppExecutors(ContactsFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
