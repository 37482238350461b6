package app.velrania.teamlink.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.util.StringUtils

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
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
import org.robolectric.shadows.ShadowToast

import java.time.Duration
import java.util.Base64

/**
 * Home's rooms, schedules and history, the room actions, and joining a
 * meeting by its ID, each driven from HostActivity's start against the REST replacement.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : JobTest() {

    private lateinit var ann: JSONObject
    private lateinit var bob: JSONObject

    @Before
    fun users() {
        ann = signUp("ann@example.com", "Ann")
        bob = signUp("bob@example.com", "Bob")
    }

    @Test
    fun homeShowsRoomsSchedulesAndHistory() {
        val start = System.currentTimeMillis() + 3_600_000
        http("POST", "schedule", """{"name":"Design review","startTime":$start,"endTime":${start + 3_600_000}}""", ann)
        uploadReport(ann, myRoom(bob))
        signIn(ann)
        launch()
        // With schedules to come, Home turns to the Scheduled tab.
        waitFor { shown("Design review") && tabs().selectedTabPosition == 1 }
        tab(0)
        waitFor { shown("ann's room") }
        tab(2)
        waitFor { shown("bob's room") }
    }

    /**
     * Home shows the first page of schedules (soonest first) and of reports (newest first);
     * scrolling to a list's end fetches the next.
     */
    @Test
    fun homeLoadsMoreAtTheEnd() {
        val start = System.currentTimeMillis() + 3_600_000
        val bobRoom = myRoom(bob).getString("string_id")
        for (i in 1..11) {
            http("POST", "schedule", """{"name":"Call $i","startTime":${start + i * 60_000},"endTime":${start + i * 60_000 + 1_800_000}}""", ann)
            uploadReport(ann, JSONObject().put("name", "Review $i").put("string_id", bobRoom))
        }
        signIn(ann)
        launch()
        waitFor { frame(); tabs().selectedTabPosition == 1 }
        scrollToEnd("Call 1", "Call 11")
        tab(2)
        // Review 1 is on the second page. A list of more than ten reports opens at its end, so
        // either end of the first page may show.
        waitFor { shown("Review 11") || shown("Review 2") }
        scrollToEnd(if (shown("Review 11")) "Review 11" else "Review 2", "Review 1")
    }

    /**
     * A room's and a report's "…" dialog, left open while the activity is recreated (a change of
     * the system's settings, or a process restore), come back for the same room and report.
     */
    @Test
    fun actionDialogsComeBackAfterRecreation() {
        uploadReport(ann, myRoom(bob))
        signIn(ann)
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        host = controller.get()
        waitFor { shown("ann's room") }
        row("ann's room").findViewById<View>(R.id.iv_action).performClick()
        host = controller.recreate().get()
        idle()
        host.supportFragmentManager.fragments.filterIsInstance<RoomActionDialogFragment>().single()
            .requireView().findViewById<View>(R.id.view_share).performClick()
        @Suppress("DEPRECATION")
        val text = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(myRoom(ann).getString("string_id")))

        tab(2)
        waitFor { shown("bob's room") }
        row("bob's room").findViewById<View>(R.id.iv_action).performClick()
        host = controller.recreate().get()
        idle()
        host.supportFragmentManager.fragments.filterIsInstance<MeetingReportActionDialogFragment>().single()
            .requireView().findViewById<View>(R.id.view_delete).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { JSONObject(http("GET", "meeting-session-file/report/list", user = ann)).getJSONObject("data").getInt("totalSize") == 0 }
    }

    @Test
    fun startMeetingInMyRoom() {
        signIn(ann)
        launch()
        host.findViewById<View>(R.id.iv_start).performClick()
        idle()
        view<View>(R.id.meetingid_view).performClick()
        waitFor { shown("ann's room") }
        row("ann's room").performClick()
        enterThroughPreview()
        waitFor { attendees(ann, myRoom(ann)).contains("\"name\":\"Ann\"") }
    }

    @Test
    fun editRoomFromHome() {
        onAnnsRoom(R.id.view_edit)
        view<EditText>(R.id.et_name).setText("Team room")
        view<View>(R.id.btn_ok).performClick()
        waitFor { myRoom(ann).getString("name") == "Team room" }
        waitFor { shown("Team room") }
    }

    /**
     * Save needs a name and a change; locking the room turns "join before host" off, and the
     * server stores both.
     */
    @Test
    fun editRoomRules() {
        onAnnsRoom(R.id.view_edit)
        assertFalse(view<View>(R.id.btn_ok).isEnabled)
        view<EditText>(R.id.et_name).setText("")
        assertFalse(view<View>(R.id.btn_ok).isEnabled)
        view<EditText>(R.id.et_name).setText("ann's room")
        assertFalse(view<View>(R.id.btn_ok).isEnabled)
        view<View>(R.id.sw_lock).performClick()
        assertFalse(view<SwitchCompat>(R.id.sw_allow_before_host).isChecked)
        assertTrue(view<View>(R.id.btn_ok).isEnabled)
        view<View>(R.id.btn_ok).performClick()
        waitFor { myRoom(ann).getBoolean("meeting_lock") }
        assertFalse(myRoom(ann).getBoolean("allow_join_before_host"))
    }

    /** The invitation gives the room's ID and, for a protected room, its password. */
    @Test
    fun shareRoomInvitation() {
        http("PATCH", "rooms/${myRoom(ann).getString("string_id")}", """{"password":"1357"}""", ann)
        onAnnsRoom(R.id.view_share)
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(myRoom(ann).getString("string_id")))
        assertTrue(text, text.contains("1357"))
    }

    @Test
    fun deleteRoomFromHome() {
        http("POST", "rooms", """{"name":"Spare room"}""", ann)
        signIn(ann)
        launch()
        waitFor { shown("Spare room") }
        roomAction("Spare room", R.id.view_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !http("GET", "room_list", user = ann).contains("Spare room") }
        waitFor { !shown("Spare room") }
    }

    /** The server refuses to delete the last room; Home says so and keeps the room. */
    @Test
    fun deleteLastRoomIsRefused() {
        onAnnsRoom(R.id.view_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(MiddlewareR.string.remainAtLeastOneRoom) }
        assertTrue(http("GET", "room_list", user = ann).contains("ann's room"))
    }

    @Test
    fun joinByIdWithRecentHistory() {
        val bobRoom = joinScreenWithHistory()
        view<EditText>(R.id.et_room_id).setText(bobRoom)
        view<View>(R.id.iv_done).performClick()
        enterThroughPreview()
        waitFor { Regex("\"name\":\"Ann\"").findAll(attendees(bob, myRoom(bob))).count() == 2 }
    }

    @Test
    fun pinAndUnpinInHistory() {
        joinScreenWithHistory()
        row("Bob - bob's room").findViewById<View>(R.id.iv_pin).performClick()
        waitFor { history(ann).getBoolean("pin") }
        waitFor { frame(); shadowOf(row("Bob - bob's room").findViewById<ImageView>(R.id.iv_pin).drawable).createdFromResId == R.drawable.ic_pin_fill }
        row("Bob - bob's room").findViewById<View>(R.id.iv_pin).performClick()
        waitFor { !history(ann).getBoolean("pin") }
    }

    @Test
    fun shareScreenIntoMeetingFromHome() {
        val bobRoom = myRoom(bob).getString("string_id")
        signIn(ann)
        launch()
        host.findViewById<View>(R.id.iv_share_screen).performClick()
        idle()
        view<EditText>(R.id.et_room_id).setText(bobRoom)
        view<View>(R.id.iv_done).performClick()
        waitFor { top() is ConferenceFragment }
        assertTrue(top().requireArguments().getBoolean("EXTRA_SHARE_SCREEN"))
        waitFor { attendees(bob, myRoom(bob)).contains("\"name\":\"Ann\"") }
    }

    @Test
    fun joinByIdWithoutAccount() {
        val bobRoom = myRoom(bob).getString("string_id")
        pointAppAtServer()
        launch()
        view<View>(R.id.tv_join).performClick()
        idle()
        view<EditText>(R.id.et_room_id).setText(bobRoom)
        assertEquals(app.getString(R.string.videoMute), view<TextView>(R.id.sw_video).text.toString())
        view<EditText>(R.id.et_username).setText("Guest")
        view<View>(R.id.btn_join).performClick()
        enterThroughPreview()
        waitFor { attendees(bob, myRoom(bob)).contains("\"name\":\"Guest\"") }
    }

    /**
     * Join needs an ID of 10 or 11 digits and a name; an ID the server doesn't know is named back
     * to the user and nothing is launched.
     */
    @Test
    fun joinChecksIdAndName() {
        pointAppAtServer()
        launch()
        view<View>(R.id.tv_join).performClick()
        idle()
        view<EditText>(R.id.et_room_id).setText("123456789")
        assertFalse(view<View>(R.id.btn_join).isEnabled)
        view<EditText>(R.id.et_room_id).setText("1234567890")
        view<EditText>(R.id.et_username).setText(" ")
        assertFalse(view<View>(R.id.btn_join).isEnabled)
        view<EditText>(R.id.et_username).setText("Guest")
        assertTrue(view<View>(R.id.btn_join).isEnabled)
        view<View>(R.id.btn_join).performClick()
        waitFor { view<TextView>(R.id.tv_error).visibility == View.VISIBLE }
        assertTrue(view<TextView>(R.id.tv_error).text.contains(StringUtils.formatMeetingId("1234567890")))
        assertFalse(top() is PreviewFragment)
    }

    /** A report of a meeting in [room], named as MeetingReportManager names the file it uploads. */
    private fun uploadReport(user: JSONObject, room: JSONObject) {
        val name = Base64.getUrlEncoder().encodeToString(room.getString("name").toByteArray())
        val file = "$name-${room.getString("string_id")}-2026-01-05-10-00-00.json"
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("roomId", room.getString("string_id"))
            .addFormDataPart("reportFile", file, "{}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(Request.Builder().url(server + "meeting-session-file/upload").post(body)
            .header("Authorization", Credentials.basic(user.getString("username"), user.getString("password")))
            .build()).execute().close()
    }

    private fun tabs(): TabLayout = screen().findViewById(R.id.tab_view)

    private fun tab(position: Int) {
        tabs().getTabAt(position)!!.select()
        idle()
    }

    /**
     * Ann, having been in Bob's room before with its password, opens Join from Home and sees it in
     * her history, which keeps that password for her next entry.
     */
    private fun joinScreenWithHistory(): String {
        val bobRoom = myRoom(bob).getString("string_id")
        http("PATCH", "rooms/$bobRoom", """{"password":"2468"}""", bob)
        http("POST", "rooms/$bobRoom/enterCheck", """{"attendeeName":"Ann","password":"2468"}""", ann)
        signIn(ann)
        launch()
        host.findViewById<View>(R.id.iv_join).performClick()
        waitFor { shown("Bob - bob's room") }
        return bobRoom
    }

    /** From the preview, Join enters the meeting: the conference screen asks the server to enter. */
    private fun enterThroughPreview() {
        waitFor { top() is PreviewFragment }
        view<View>(R.id.btn_join).performClick()
        waitFor { top() is ConferenceFragment }
    }

    /** Who entered [room], as its owner lists them. */
    private fun attendees(owner: JSONObject, room: JSONObject): String =
        http("GET", "room_history/participants/${room.getString("string_id")}", user = owner)

    private fun myRoom(user: JSONObject): JSONObject =
        JSONObject(http("GET", "room_list", user = user)).getJSONArray("rooms").getJSONObject(0)

    private fun history(user: JSONObject): JSONObject =
        org.json.JSONArray(http("GET", "room_history", user = user)).getJSONObject(0)

    private fun top(): Fragment =
        (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Lets a frame pass, so lists lay out their rows. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun shown(text: String): Boolean {
        frame()
        return find(host.window.decorView) { it is TextView && it.text.toString() == text } != null
    }

    private fun find(v: View, what: (View) -> Boolean): View? {
        if (v.isShown && what(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), what)?.let { return it }
        return null
    }

    /** The list row that shows [text]. */
    private fun row(text: String): View {
        var v = find(host.window.decorView) { it is TextView && it.text.toString() == text }!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Ann, signed in, taps [action] in her room's "…" dialog on Home. */
    private fun onAnnsRoom(action: Int) {
        signIn(ann)
        launch()
        waitFor { shown("ann's room") }
        roomAction("ann's room", action)
    }

    /** Scrolls the list that shows [first] to its end, until [last] shows. */
    private fun scrollToEnd(first: String, last: String) {
        waitFor { shown(first) }
        val list = row(first).parent as RecyclerView
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); shown(last) }
    }

    /** Opens a room's "…" dialog on Home and taps [action] in it. */
    private fun roomAction(room: String, action: Int) {
        row(room).findViewById<View>(R.id.iv_action).performClick()
        idle()
        host.supportFragmentManager.fragments.filterIsInstance<RoomActionDialogFragment>().single()
            .requireView().findViewById<View>(action).performClick()
        idle()
    }
}
