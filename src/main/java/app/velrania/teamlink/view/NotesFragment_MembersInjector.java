/*
 * Fills five dependency fields of a NotesFragment from javax.inject Provider objects. The
 * providers are stored once, through the constructor or create, and are read only when
 * injectMembers runs. Each call of injectMembers asks every provider for a value and writes it
 * straight into the fragment. The static inject methods each do one of these writes, so one field
 * can also be set alone with a value already in hand.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotesFragment_MembersInjector implements MembersInjector<NotesFragment> {
  /**
   * Providers are stored without checks; a null one fails with a NullPointerException only when
   * injectMembers calls get on it.
   */
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public NotesFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  /**
   * Static factory that passes its five providers, in the same order, to the constructor.
   */
  public static MembersInjector<NotesFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new NotesFragment_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider, databaseDelegateProvider, appExecutorsProvider, devSharedPrefsProvider);
  }

  /**
   * The conference prefs go first, through AbstractConferenceFragment_MembersInjector's static
   * helper, and the four fields this class writes itself follow. Each get runs just before its own
   * write, so if one throws, the earlier fields are already set and the later ones keep their old
   * values.
   */
  @Override
  public void injectMembers(NotesFragment instance) {
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectDatabaseDelegate(instance, databaseDelegateProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  /**
   * The method writes the field directly, so the field must not be private; a null instance throws
   * NullPointerException.
   */
  public static void injectAuthenticator(NotesFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectDatabaseDelegate(NotesFragment instance,
      DatabaseDelegate databaseDelegate) {
    instance.databaseDelegate = databaseDelegate;
  }

  public static void injectAppExecutors(NotesFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectDevSharedPrefs(NotesFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
