package app.velrania.teamlink.view

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.startup.InitializationProvider

import app.velrania.autoupdate.Manager
import app.velrania.autoupdate.R as AutoUpdateR
import app.velrania.teamlink.R
import app.velrania.teamlink.service.AConferenceService
import app.velrania.teamlink.service.CConferenceService
import app.velrania.teamlink.middleware.eventbus.event.ConferenceServiceEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingEndedKnown
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs
import app.velrania.teamlink.util.ReviewUtils

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.io.File
import java.security.MessageDigest

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs

/**
 * Jobs F1, F5 and F6: what the app does on its own when it starts or comes to the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest : JobTest() {

    private lateinit var ann: JSONObject
    private val updates = MockWebServer()

    @Before
    fun signedIn() {
        ann = signUp("ann@example.com", "Ann")
        signIn(ann)
    }

    @After
    fun stopUpdates() = updates.shutdown()

    @Test
    fun groupCallLeftOpenByACrashIsEndedOnStart() {
        val bob = signUp("bob@example.com", "Bob")
        val group = JSONObject(http("POST", "chat/admin/group",
            """{"groupName":"Team","participants":["${bob.getString("profile_id")}"]}""", ann)).getString("id")
        http("POST", "call/group/$group/123456789", """{"is_video_call":true}""", ann)
        // What a crash during the call leaves behind: the call's ids still stored.
        launch().conferenceSharedPrefs.apply {
            groupCallConversationId = group
            groupCallMeetingId = "123456789"
        }
        launch()
        waitFor { http("GET", "call/group/$group", user = ann).contains("\"hasOngoingMeeting\":false") }
        waitFor { host.conferenceSharedPrefs.groupCallMeetingId.isNullOrEmpty() }
    }

    @Test
    fun sameVersionStaysQuiet() {
        serveRelease(1123)
        launch()
        waitFor { host.autoUpdateSharedPrefs.latestInfo != null }
        idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(AutoUpdateR.id.title) != null })
    }

    /** Serves release [versionCode] on the update server the developer setting points at. */
    private fun serveRelease(versionCode: Int): ByteArray {
        val apk = "PK-teamlink-2.4.0".toByteArray()
        val md5 = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
        updates.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/latest.json" -> MockResponse().setBody("""{"data":{"versionName":"2.4.0","versionCode":$versionCode,
                    "isForce":false,"url":"${updates.url("/teamlink.apk")}","md5":"$md5","size":${apk.size},
                    "en-US":"${updates.url("/notes.json")}"}}""")
                "/notes.json" -> MockResponse().setBody("""{"data":["Faster start"]}""")
                "/teamlink.apk" -> MockResponse().setBody(Buffer().write(apk))
                else -> MockResponse().setResponseCode(404)
            }
        }
        updates.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        DevSharedPrefs(SharedPrefs(app)).apply {
            autoUpdateEnable = true
            autoUpdateURL = updates.url("/latest.json").toString()
        }
        // The next start is a new process, where the day's check has not run yet.
        Manager::class.java.getDeclaredField("lastCheckedTime").apply { isAccessible = true }.setLong(null, 0)
        return apk
    }

    @Test
    fun remoteConfigIsAppliedOnStartAndEventsAreLogged() {
        // On a device the startup provider attaches the process lifecycle that tells the app it
        // came to the foreground; Robolectric starts no providers.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "app.velrania.teamlink.androidx-startup")
        launch()
        // The fetch can't reach Firebase here; the last active values (the defaults) are applied.
        val prefs = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        waitFor { prefs.contains("PREF_WAIT_BEFORE_REMOVE_MS") }
        assertEquals(15_000L, host.conferenceSharedPrefs.waitBeforeRemoveMs)
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_settings
        idle()
        view<android.view.View>(R.id.view_plan).performClick()
        idle()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("GAEvent: subscription FromProfileInfo") })
    }

    @Test
    fun storeReviewIsAskedAfterALongMeetingOnceInAHundredDays() {
        DevSharedPrefs(SharedPrefs(app)).openReview = true
        launch()
        // What a 45-minute meeting with the microphone on leaves when it ends.
        ConfStatus.conferenceStartTime = System.currentTimeMillis() - 45 * 60_000
        ConfStatus.audioOrViewOpened = true
        assertTrue(ReviewUtils.checkNeedReview(host.conferenceSharedPrefs))
        host.showReview()
        host.reviewDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=app.velrania.teamlink", shadowOf(host).nextStartedActivity.dataString)
        assertFalse(ReviewUtils.checkNeedReview(host.conferenceSharedPrefs))
        ConfStatus.audioOrViewOpened = false
    }

    @Test
    fun noAdFillsSoBackLeavesTheAppAndNoInterstitialFollowsAMeeting() {
        // Installed two days ago: past the ads-free first day.
        AdsSharedPrefs(SharedPrefs(app)).firstInTime = System.currentTimeMillis() - 2 * 24 * 3600_000L
        launch()
        // The meeting's end is known: Home asks for the interstitial, which never loaded.
        EventBus.getDefault().post(MeetingEndedKnown())
        idle()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("InterAds=> Not showing ads") })
        host.onBackPressed()
        assertTrue(host.isFinishing)
    }

    @Test
    fun meetingRunsForegroundServicesForMicrophoneAndCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.FOREGROUND_SERVICE_CAMERA, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        launch()
        // What the conference observer posts when a meeting is joined, and when it is left.
        EventBus.getDefault().post(ConferenceServiceEvent(true))
        val started = listOf(shadowOf(app).nextStartedService, shadowOf(app).nextStartedService)
        assertEquals(listOf(AConferenceService::class.java.name, CConferenceService::class.java.name),
            started.map { it.component!!.className })
        val service = Robolectric.buildService(AConferenceService::class.java, started[0]).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        EventBus.getDefault().post(ConferenceServiceEvent(false))
        assertEquals(AConferenceService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
