/*
 * Builds ContactsViewModel instances for Dagger from six dependency providers. The constructor, or
 * the static create method, stores the providers. Each get call then asks every provider for a
 * value and passes the values positionally to newInstance, which calls the ContactsViewModel
 * constructor. The factory caches no view model, so whether two get calls share a dependency
 * depends only on how that provider is scoped.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  /**
   * Providers are kept instead of resolved values, so each dependency is fetched when get runs,
   * not when the factory is built.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<ContactSharedPrefs> contactSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public ContactsViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.contactSharedPrefsProvider = contactSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Java evaluates arguments left to right, so the api delegate provider is called first and the
    // authenticator provider last; if one provider throws, the later providers are never called
    // and no view model is built.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), appExecutorsProvider.get(), databaseDelegateProvider.get(), contactSharedPrefsProvider.get(), authenticatorProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; each call returns a new factory, even for
   * identical providers.
   */
  public static ContactsViewModel_Factory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new ContactsViewModel_Factory(apiDelegateProvider, apiHandlerProvider, appExecutorsProvider, databaseDelegateProvider, contactSharedPrefsProvider, authenticatorProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies build the view model without providers;
   * the parameter order here is the order passed to the ContactsViewModel constructor.
   */
  public static ContactsViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      AppExecutors appExecutors, DatabaseDelegate databaseDelegate,
      ContactSharedPrefs contactSharedPrefs, Authenticator authenticator) {
    return new ContactsViewModel(apiDelegate, apiHandler, appExecutors, databaseDelegate, contactSharedPrefs, authenticator);
  }
}
