package app.velrania.teamlink.view

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.velrania.autoupdate.Manager
import app.velrania.autoupdate.R as AutoUpdateR
import app.velrania.autoupdate.model.Failure
import app.velrania.teamlink.R
import app.velrania.teamlink.service.AConferenceService
import app.velrania.teamlink.service.CConferenceService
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

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

import app.velrania.teamlink.middleware.R as MiddlewareR

/**
 * What the app does on its own when it starts, comes to the
 * foreground or a meeting has ended.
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
    fun newerReleaseIsDownloadedCheckedAndInstalled() {
        val apk = serveRelease(1200)
        launch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("2.4.0.apk", install.data!!.lastPathSegment)
        assertEquals(String(apk), File(app.externalCacheDir, "2.4.0.apk").readText())
        assertEquals(1200, host.autoUpdateSharedPrefs.latestInfo?.versionCode)
    }

    @Test
    fun interruptedDownloadIsTakenAgainWhenTheServerSendsTheWholeFile() {
        val apk = serveRelease(1200)
        // An earlier download stopped halfway; this server ignores Range and answers 200.
        File(app.externalCacheDir, "2.4.0").writeBytes(apk.copyOf(8))
        launch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(String(apk), File(app.externalCacheDir, "2.4.0.apk").readText())
    }

    @Test
    fun packageThatFailsItsMd5IsNotInstalled() {
        serveRelease(1200, corrupt = true)
        launch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == Failure(Failure.DOWNLOAD_VERIFY, app).toString() }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        assertFalse(File(app.externalCacheDir, "2.4.0.apk").exists())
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
    private fun serveRelease(versionCode: Int, corrupt: Boolean = false): ByteArray {
        val apk = "PK-teamlink-2.4.0".toByteArray()
        val md5 = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
        val served = if (corrupt) apk.copyOf().also { it[0] = 'X'.code.toByte() } else apk
        updates.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/latest.json" -> MockResponse().setBody("""{"data":{"versionName":"2.4.0","versionCode":$versionCode,
                    "isForce":false,"url":"${updates.url("/teamlink.apk")}","md5":"$md5","size":${apk.size},
                    "en-US":"${updates.url("/notes.json")}"}}""")
                "/notes.json" -> MockResponse().setBody("""{"data":["Faster start"]}""")
                "/teamlink.apk" -> MockResponse().setBody(Buffer().write(served))
                else -> MockResponse().setResponseCode(404)
            }
        }
        updates.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        DevSharedPrefs(SharedPrefs(app)).apply {
            autoUpdateEnable = true
            autoUpdateURL = updates.url("/latest.json").toString()
        }
        // The device has room for the download, and the user lets the app install packages.
        ShadowStatFs.registerStats(app.externalCacheDir, 1000, 1000, 1000)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The next start is a new process, where the day's check has not run yet.
        Manager::class.java.getDeclaredField("lastCheckedTime").apply { isAccessible = true }.setLong(null, 0)
        return apk
    }

    @Test
    fun remoteConfigIsAppliedOnStartAndEventsAreLogged() {
        launch()
        // What the process lifecycle calls on a device; Robolectric starts no startup provider
        // to attach it.
        app.delegate.onForeground()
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
    fun noAdFillsSoBackLeavesTheApp() {
        // Installed two days ago: past the ads-free first day.
        AdsSharedPrefs(SharedPrefs(app)).firstInTime = System.currentTimeMillis() - 2 * 24 * 3600_000L
        launch()
        host.onBackPressed()
        assertTrue(host.isFinishing)
    }
}

/**
 * Background jobs from a real entry: joining Ann's meeting starts the foreground services that
 * keep it alive in the background; so short a meeting asks for no store review; leaving it stops
 * them and asks for the interstitial. The more sheet's picture-in-picture keeps the meeting on
 * screen as a small window.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingKeepAliveJobTest : MeetingJobTest() {

    init {
        // Granted before the entry of the fixture: the services need them from Android 14 on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.FOREGROUND_SERVICE_CAMERA, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
    }

    @Test
    fun meetingRunsForegroundServicesUntilLeftAndNoInterstitialFills() {
        // A meeting of seconds with the microphone on asks for no store review.
        DevSharedPrefs(SharedPrefs(app)).openReview = true
        ConfStatus.audioOrViewOpened = true
        assertFalse(ReviewUtils.checkNeedReview(host.conferenceSharedPrefs))
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), started.containsAll(
            listOf(AConferenceService::class.java.name, CConferenceService::class.java.name)))
        // Installed two days ago, past the ads-free first day: leaving asks for an interstitial,
        // which never filled.
        AdsSharedPrefs(SharedPrefs(app)).firstInTime = System.currentTimeMillis() - 2 * 24 * 3600_000L
        conference.leave(false)
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("InterAds=> Not showing ads") })
        val stopped = mutableListOf<String>()
        waitFor {
            stopped += generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }
            AConferenceService::class.java.name in stopped
        }
    }

    @Test
    fun pictureInPictureShowsBobUntilLeft() {
        // The device has the feature.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        more(MiddlewareR.string.enterPip)
        assertTrue(host.isInPictureInPictureMode)
        // What the system calls once the small window is up.
        host.onPictureInPictureModeChanged(true, host.resources.configuration)
        val (pip, main) = listOf(R.id.include_pip, R.id.main_content).map { host.findViewById<View>(it) }
        assertTrue(pip.isShown && !main.isShown)
        // With the two of them in the meeting, the window shows the other one.
        assertEquals("Bob", pip.findViewById<TextView>(R.id.tv_name).text.toString())
        host.onPictureInPictureModeChanged(false, host.resources.configuration)
        assertTrue(!pip.isShown && main.isShown)
    }
}
