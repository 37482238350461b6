/*
 * Starts HostActivity and the push service under Robolectric and checks three things: the
 * application's delegate and the components it holds are wired; the host picks its first fragment
 * from whether a credential is stored; and a call push that arrives while the process counts as
 * backgrounded posts exactly one notification. Every test reads the same application object from
 * ApplicationProvider. A credential stored through one activity is seen by the next activity built
 * in the same test. The Play services shadow named in @Config applies to every test in the class.
 */
package app.velrania.teamlink.infrastructure

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper

import androidx.test.core.app.ApplicationProvider

import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.service.TeamLinkFirebaseMessagingService
import app.velrania.teamlink.view.HomeWithContactFragment
import app.velrania.teamlink.view.HostActivity
import app.velrania.teamlink.view.OnBoardingFragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.RemoteMessage

import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The start chain: TeamLinkApplication from the manifest, its Hilt graph, HostActivity and the
 * push service, as Robolectric starts them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [StartTest.PlayServicesPresent::class],
    instrumentedPackages = ["com.google.android.gms.common"]
)
class StartTest {

    /** Play services are present on the phones FCM reaches; Robolectric has none. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /**
     * The Application that Robolectric built from the manifest; the type argument is a cast, so it
     * holds only while the manifest names TeamLinkApplication.
     */
    private val app = ApplicationProvider.getApplicationContext<TeamLinkApplication>()

    /**
     * Stores the credential through the activity's own authenticator, so the stored state is there
     * for any HostActivity built after it.
     */
    private fun signIn(activity: HostActivity) {
        activity.authenticator.storeCredential(Account().apply {
            username = "ann@example.com"
            password = "secret"
            profileId = "p-ann"
            name = "Ann"
        })
    }

    @Test
    fun applicationInjectsItsDelegateAndTheActivityShares() {
        Robolectric.buildActivity(HostActivity::class.java).use { controller ->
            val activity = controller.setup().get()
            // assertSame compares identity, so the activity must hold the application's own
            // delegate instance, not an equal copy.
            assertNotNull(app.delegate)
            assertSame(app.delegate, activity.delegate)
            // The delegate started the components it holds; AdsComponent listens on the bus.
            assertTrue(EventBus.getDefault().isRegistered(activity.adsComponent))
            // One ConferenceComponent per retained activity scope survives a recreation.
            val conference = activity.conferenceComponent
            // recreate() destroys and rebuilds the activity, so controller.get() then returns a
            // new instance; assertSame on its conferenceComponent shows the component outlived the
            // old one.
            controller.recreate()
            assertSame(conference, controller.get().conferenceComponent)
        }
    }

    @Test
    fun hostShowsOnboardingSignedOutAndHomeSignedIn() {
        Robolectric.buildActivity(HostActivity::class.java).use { controller ->
            val activity = controller.setup().get()
            // Idling the main looper runs the work posted during setup, such as fragment
            // transactions, before the current fragment is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.getCurrentFragment() is OnBoardingFragment)
            // Signing in comes after the assertion, so only the second activity below starts with
            // a stored credential.
            signIn(activity)
        }
        Robolectric.buildActivity(HostActivity::class.java).use { controller ->
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.getCurrentFragment() is HomeWithContactFragment)
        }
    }

    @Test
    fun pushCallReachesMessageHandlerAndShowsItsNotification() {
        // This activity only signs in; the push is then handled with no activity on screen.
        Robolectric.buildActivity(HostActivity::class.java).use { signIn(it.setup().get()) }
        // In the background, an incoming call is announced by a notification.
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            // IMPORTANCE_CACHED makes the app's own process look backgrounded, which is the case
            // the notification path is meant for.
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        // create() runs only the service's onCreate, so onMessageReceived is called directly
        // instead of through FCM.
        val service = Robolectric.buildService(TeamLinkFirebaseMessagingService::class.java).create().get()
        val body = """{"message_type":"call","meeting":{"meeting_id":"123456789","password":"pw"},
            "caller":{"profile_id":"p-bob","nickname":"Bob","avatar_url":"","is_video_call":true}}"""
        // The JSON goes into the message's Bundle under the key body.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("body", body) }))
        // Runs anything the handler posted to the main looper before the notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Exactly one notification is expected for the single call message.
        assertEquals(1, notifications.size)
    }
}
