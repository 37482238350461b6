/*
 * Declares Hilt bindings that build the app's preference wrappers and message classes once for the
 * application-wide component. Every preference wrapper here receives the same SharedPrefs
 * instance, made from the application context, so they all go through one object. Dagger derives
 * construction order from the parameters: DevSharedPrefs is built before ConferenceSharedPrefs,
 * MessageSharedPrefs before MessageManager, and MessageManager before MessageHandler. Any type
 * asked for here must have a binding in the same component, or the build fails.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.MessageManager
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.AutoUpdateSharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs
import app.velrania.teamlink.util.MessageHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PersistenceModule {

    /**
     * Uses the application context, not an Activity's, because this singleton outlives every
     * screen.
     */
    @Provides
    @Singleton
    fun provideSharedPrefs(@ApplicationContext applicationContext: Context) = SharedPrefs(applicationContext)

    @Provides
    @Singleton
    fun provideAdsSharedPrefs(sharedPrefs: SharedPrefs) = AdsSharedPrefs(sharedPrefs)

    @Provides
    @Singleton
    fun provideAutoUpdateSharedPrefs(sharedPrefs: SharedPrefs) = AutoUpdateSharedPrefs(sharedPrefs)

    /**
     * DevSharedPrefs comes from the provider below; order inside the object does not matter
     * because Dagger resolves parameters by type.
     */
    @Provides
    @Singleton
    fun provideConferenceSharedPrefs(
        sharedPrefs: SharedPrefs,
        authenticator: Authenticator,
        devSharedPrefs: DevSharedPrefs
    ) = ConferenceSharedPrefs(
        sharedPrefs,
        authenticator,
        devSharedPrefs
    )

    @Provides
    @Singleton
    fun provideDevSharedPrefs(sharedPrefs: SharedPrefs) = DevSharedPrefs(sharedPrefs)

    @Provides
    @Singleton
    fun provideContactSharedPrefs(sharedPrefs: SharedPrefs) = ContactSharedPrefs(sharedPrefs)

    @Provides
    @Singleton
    fun provideNotificationSharedPrefs(sharedPrefs: SharedPrefs) = NotificationSharedPrefs(sharedPrefs)

    @Provides
    @Singleton
    fun provideMessageSharedPrefs(sharedPrefs: SharedPrefs, authenticator: Authenticator) =
        MessageSharedPrefs(sharedPrefs, authenticator)

    @Provides
    @Singleton
    fun provideMessageManager(
        apiDelegate: ApiDelegate,
        apiHandler: ApiHandler,
        databaseDelegate: DatabaseDelegate,
        appExecutors: AppExecutors,
        authenticator: Authenticator,
        messageSharedPrefs: MessageSharedPrefs
    ) = MessageManager(
        apiDelegate,
        apiHandler,
        databaseDelegate,
        appExecutors,
        authenticator,
        messageSharedPrefs
    )

    /**
     * Gets the same MessageManager, MessageSharedPrefs and DevSharedPrefs singletons as the other
     * providers here, so all of them see one shared instance of each.
     */
    @Provides
    @Singleton
    fun provideMessageHandler(
        @ApplicationContext context: Context,
        devSharedPrefs: DevSharedPrefs,
        authenticator: Authenticator,
        notificationComponent: app.velrania.teamlink.infrastructure.NotificationComponent,
        messageManager: MessageManager,
        databaseDelegate: DatabaseDelegate,
        messageSharedPrefs: MessageSharedPrefs,
        appExecutors: AppExecutors
    ) = MessageHandler(
        context,
        devSharedPrefs,
        authenticator,
        notificationComponent,
        messageManager,
        databaseDelegate,
        messageSharedPrefs,
        appExecutors
    )
}
