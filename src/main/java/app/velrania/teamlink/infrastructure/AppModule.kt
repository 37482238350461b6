/*
 * Hilt module binding process-wide singletons: the application delegate that holds the app's
 * components, the shared executors, the authenticator, and a WeChat API client that is registered
 * as soon as it is created.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.eventbus.EventBusComponent
import app.velrania.teamlink.firebase.FirebaseComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.constant.ThirdPartySecret
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object AppModule {

    @Provides
    @Singleton
    fun provideApplicationDelegate(
        @ApplicationContext context: Context,
        eventBusComponent: EventBusComponent,
        adsComponent: AdsComponent,
        firebaseComponent: FirebaseComponent,
        notificationComponent: NotificationComponent,
        desktopAnnotationComponent: DesktopAnnotationComponent,
        billingClientComponent: BillingClientComponent,
        mqttComponent: MqttComponent,
        authenticator: Authenticator,
        sharedPrefs: SharedPrefs,
        apiDelegate: ApiDelegate,
        databaseDelegate: DatabaseDelegate
    ): ApplicationDelegate {
        // The named argument sharedPrefs = sharedPrefs sits in its own position, so the positional
        // arguments after it still line up; the delegate's init stores every component and calls
        // XMPPInitiator.init during this call.
        return ApplicationDelegate(
            context,
            eventBusComponent,
            adsComponent,
            firebaseComponent,
            notificationComponent,
            desktopAnnotationComponent,
            billingClientComponent,
            mqttComponent,
            authenticator,
            sharedPrefs = sharedPrefs,
            apiDelegate,
            databaseDelegate
        )
    }
    @Provides
    @Singleton
    fun provideAppExecutors(): AppExecutors {
        // Takes no arguments; because of @Singleton every injection of AppExecutors, including
        // ApiHandler's, gets this one instance.
        return AppExecutors()
    }

    @Provides
    @Singleton
    fun provideAuthenticator(sharedPrefs: SharedPrefs): Authenticator {
        // Built on the SharedPrefs binding, which ApplicationDelegate also listens to for account
        // changes.
        return Authenticator(sharedPrefs)
    }

    @Provides
    @Singleton
    fun provideWXApi(@ApplicationContext applicationContext: Context): IWXAPI {
        // One app id from ThirdPartySecret is used both to create the client and to register the
        // app; registration runs once, when Hilt first builds this singleton.
        val api: IWXAPI = WXAPIFactory.createWXAPI(applicationContext, ThirdPartySecret.weChatAppId)
        api.registerApp(ThirdPartySecret.weChatAppId)
        return api
    }

}
