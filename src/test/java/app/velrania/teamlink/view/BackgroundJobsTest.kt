package app.velrania.teamlink.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer

import app.velrania.autoupdate.Manager
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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

    /** The update check runs once a day in a process; each test stands for a new process. */
    private fun freshUpdateCheck() {
        Manager::class.java.getDeclaredField("lastCheckedTime").apply { isAccessible = true }.setLong(null, 0)
    }
}
