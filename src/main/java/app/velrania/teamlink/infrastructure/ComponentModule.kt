/*
 * Tells Dagger how to build the app's long-lived components, each from the application context
 * plus the authenticator, API, messaging or shared-preference objects it needs. Dagger calls these
 * provider methods itself when something injects one of the returned types, resolving each
 * parameter from other bindings first, so the order of the methods here does not matter.
 * FirebaseComponent is both provided here and consumed by the ads provider, so building ads first
 * builds Firebase. Every method is @Singleton, so each returned object is built once and then
 * shared.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.eventbus.EventBusComponent
import app.velrania.teamlink.firebase.FirebaseComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent
import app.velrania.teamlink.middleware.infrastructure.MediaComponent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs
import app.velrania.teamlink.util.MessageHandler

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

/**
 * Declared as an object so Dagger can call the provider methods without creating a module
 * instance.
 */
@Module
object ComponentModule {

    @Singleton
    @Provides
    fun provideEventBusComponent(@ApplicationContext applicationContext: Context): EventBusComponent {
        return EventBusComponent(applicationContext)
    }

    @Singleton
    @Provides
    fun provideAdsComponent(
        @ApplicationContext applicationContext: Context,
        authenticator: Authenticator,
        adsSharedPrefs: AdsSharedPrefs,
        devSharedPrefs: DevSharedPrefs,
        firebaseComponent: FirebaseComponent
    ): AdsComponent {
        // Dagger builds the FirebaseComponent through providerFirebaseComponent before this runs,
        // and the same singleton instance reaches every consumer.
        return AdsComponent(
            applicationContext,
            authenticator,
            adsSharedPrefs,
            devSharedPrefs,
            firebaseComponent
        )
    }
    @Singleton
    @Provides
    fun providerFirebaseComponent(
        @ApplicationContext applicationContext: Context,
        authenticator: Authenticator,
        apiHandler: ApiHandler,
        apiDelegate: ApiDelegate,
        conferenceSharedPrefs: ConferenceSharedPrefs,
        sharedPrefs: SharedPrefs
    ): FirebaseComponent {
        return FirebaseComponent(
            applicationContext,
            authenticator,
            apiHandler,
            apiDelegate,
            conferenceSharedPrefs,
            sharedPrefs
        )
    }
    /**
     * NotificationComponent, DesktopAnnotationComponent and MqttComponent are not imported, so
     * they resolve from this same package.
     */
    @Singleton
    @Provides
    fun providerNotificationComponent(
        @ApplicationContext applicationContext: Context,
        notificationSharedPrefs: NotificationSharedPrefs
    ): NotificationComponent {
        return NotificationComponent(
            applicationContext,
            notificationSharedPrefs
        )
    }
    @Singleton
    @Provides
    fun providerDesktopAnnotationComponent(
        @ApplicationContext applicationContext: Context,
        devSharedPrefs: DevSharedPrefs,
    ): DesktopAnnotationComponent {
        return DesktopAnnotationComponent(
            applicationContext,
            devSharedPrefs
        )
    }

    @Singleton
    @Provides
    fun providerBillingClientComponent(@ApplicationContext applicationContext: Context): BillingClientComponent {
        return BillingClientComponent(
            applicationContext
        )
    }

    /**
     * Bound to the abstract type, so injection sites must ask for AbstractMediaComponent;
     * MediaComponent itself is not bound by this module.
     */
    @Singleton
    @Provides
    fun providerMediaComponent(@ApplicationContext applicationContext: Context): AbstractMediaComponent {
        return MediaComponent(applicationContext)
    }

    /**
     * Takes the same Authenticator, ApiHandler and ApiDelegate types as providerFirebaseComponent,
     * plus a MessageHandler.
     */
    @Singleton
    @Provides
    fun provideMqttComponent(
        @ApplicationContext applicationContext: Context,
        authenticator: Authenticator,
        apiHandler: ApiHandler,
        apiDelegate: ApiDelegate,
        messageHandler: MessageHandler
    ): MqttComponent {
        return MqttComponent(
            applicationContext,
            authenticator,
            apiHandler,
            apiDelegate,
            messageHandler
        )
    }

}
