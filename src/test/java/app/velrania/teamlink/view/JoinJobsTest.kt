/*
 * Checks that an invitation link, handed to HostActivity as a VIEW intent, leads through the app's
 * navigation to the right screen. Bob owns rooms and webinars, made through REST on the
 * replacement; each test opens a link, waits for a destination and reads its navigation arguments,
 * then joins where it can. Entry is confirmed on the server side, from Bob's list of who entered
 * the room.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import app.velrania.teamlink.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Joining a meeting from an invitation link, as a signed-in user and as a signed-out
 * webinar attendee, through the app's own screens up to the meeting screen.
 */
@RunWith(RobolectricTestRunner::class)
class JoinJobsTest : JobTest() {

    private lateinit var bob: JSONObject

    @Before
    fun host() {
        // Bob is only signed up, never signed in; he acts solely through REST calls made with his
        // credentials.
        bob = signUp("bob@example.com", "Bob")
    }

    /** Starts the app from an invitation link, as the browser hands it over. */
    private fun launchLink(roomId: String, password: String) {
        val link = Uri.parse("https://teamlink.example/join?roomId=$roomId&password=$password")
        // The link goes in as the intent's data; setup() takes the activity through create, start
        // and resume, so the link is handled on launch.
        host = Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        idle()
    }

    /** The arguments of the screen on top, once it is [destination]. */
    private fun argumentsAt(destination: Int): android.os.Bundle {
        val nav = (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // A single idle may not do, since the next screen can depend on a REST answer that a
        // network thread posts back to the main looper.
        waitFor { nav.currentDestination?.id == destination }
        return nav.currentBackStackEntry!!.arguments!!
    }

    /** Whether Bob, the owner of [room], lists [name] among those who entered it. */
    private fun entered(room: JSONObject, name: String) =
        http("GET", "room_history/participants/${room.getString("string_id")}", user = bob).contains("\"name\":\"$name\"")

    @Test
    fun joinFromLinkSignedIn() {
        // The room's password matches the one the link carries, so the preview's arguments must
        // echo it.
        val room = JSONObject(http("POST", "rooms", """{"name":"Bob's sync","password":"7788"}""", bob))
        signIn(signUp("ann@example.com", "Ann"))
        launchLink(room.getString("string_id"), "7788")
        val args = argumentsAt(R.id.PreviewFragment)
        assertEquals(room.getString("string_id"), args.getString("EXTRA_MEETING_ID"))
        assertEquals("7788", args.getString("EXTRA_MEETING_PWD"))
        // The display name comes from the account that signIn stored, which holds the name given
        // at sign-up.
        assertEquals("Ann", args.getString("EXTRA_DISPLAY_NAME"))
        view<View>(R.id.btn_join).performClick()
        // Polls Bob's participant history until Ann's name shows up there.
        waitFor { entered(room, "Ann") }
    }

    @Test
    fun linkToUnknownRoomShowsHome() {
        signIn(signUp("ann@example.com", "Ann"))
        // No room has this id; the dialog shows it grouped in threes, so 123456789 reads 123 456
        // 789.
        launchLink("123456789", "")
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("Meeting ID 123 456 789 is not valid.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Used only for its wait, which fails unless Home ends up on top.
        argumentsAt(R.id.HomeWithContactFragment)
    }

    @Test
    fun joinWebinarAsAttendee() {
        // The webinar starts ten minutes ahead (600_000 ms) and lasts an hour (3_600_000 ms).
        val start = System.currentTimeMillis() + 600_000
        val webinar = JSONObject(http("POST", "schedule",
            """{"name":"Launch webinar","startTime":$start,"endTime":${start + 3_600_000},"type":255}""", bob))
        // No signIn here, so Carol stays signed out and the app is only pointed at the
        // replacement.
        pointAppAtServer()
        launchLink(webinar.getString("meetingId"), "abc")
        waitFor { screen().findViewById<TextView>(R.id.tx_webinar_title)?.text.toString() == "Launch webinar" }
        view<EditText>(R.id.et_username).setText("Carol")
        view<View>(R.id.btn_join).performClick()
        val args = argumentsAt(R.id.ConferenceFragment)
        assertEquals("Carol", args.getString("EXTRA_DISPLAY_NAME"))
        assertEquals(true, args.getBoolean("EXTRA_IS_WEBINAR_ATTENDEES"))
    }

    @Test
    fun previewThenJoin() {
        val room = JSONObject(http("POST", "rooms", """{"name":"Bob's sync"}""", bob))
        signIn(signUp("ann@example.com", "Ann"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        launchLink(room.getString("string_id"), "")
        // The default is read before the toggle, so one click on the mirror button must show up
        // inverted in the conference's arguments.
        val mirror = argumentsAt(R.id.PreviewFragment).getBoolean("EXTRA_START_MIRROR_VIDEO")
        waitFor { view<TextView>(R.id.tv_title).text.contains("Bob's sync") }
        view<View>(R.id.btn_mirror).performClick()
        // Ticking this box must clear showPreviewBeforeMeeting, which is checked after the join.
        view<CheckBox>(R.id.cb_preview_next).performClick()
        view<View>(R.id.btn_join).performClick()
        val args = argumentsAt(R.id.ConferenceFragment)
        assertEquals(room.getString("string_id"), args.getString("EXTRA_MEETING_ID"))
        assertEquals(!mirror, args.getBoolean("EXTRA_START_MIRROR_VIDEO"))
        assertFalse(host.conferenceSharedPrefs.showPreviewBeforeMeeting)
        waitFor { entered(room, "Ann") }
    }
}
