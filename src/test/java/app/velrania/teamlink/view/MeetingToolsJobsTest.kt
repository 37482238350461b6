package app.velrania.teamlink.view

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import app.velrania.teamlink.service.MConferenceService

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import app.velrania.teamlink.middleware.R as MiddlewareR

/**
 * Jobs with the meeting's tools, each from a meeting that the app entered through its own screens with Bob in it
 * (see [MeetingJobTest]), checked on Bob, the servers, a file or the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingToolsJobsTest : MeetingJobTest() {

    /**
     * The screen, shared after the capture consent under the media-projection service,
     * reaches Bob as Ann's desktop track.
     */
    @Test
    fun shareScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION)
        share(R.id.tv_screen)
        val consent = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MConferenceService::class.java.name in started)
        waitForAnnsDesktopAtBob()
    }

    /** Ann starts the whiteboard and draws a line; Bob gets the board and the line. */
    @Test
    fun drawOnWhiteboard() {
        share(R.id.tv_whiteboard)
        waitFor { bob.saw("onCommand") { it[1] == "whiteboard" } != null }
        view<View>(R.id.iv_pencil).performClick()
        assertTrue(view<View>(R.id.whiteboard_view).height > 0)
        val paper = view<ViewGroup>(R.id.whiteboard_view).getChildAt(0)
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 60f).forEach { (action, at) ->
            paper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        idle()
        waitFor { bob.saw("onCbSysMessage") { it[1].toString().contains("\"action\":\"add\"") } != null }
    }

    /** A web page shared from the share menu reaches Bob as Ann's shared view. */
    @Test
    fun shareWebPage() {
        share(R.id.tv_url)
        (shown(R.id.et_url) as EditText).setText("127.0.0.1/notes.html")
        shown(R.id.tv_ok).performClick()
        idle()
        waitForAnnsDesktopAtBob()
    }

    /** Recording on the phone starts with the microphone allowed; Bob sees Ann recording. */
    @Test
    fun recordMeeting() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        more(R.string.startRecoding)
        waitFor { bob.sawCommand(annId, "recording", "true") }
    }

    /** Live transcription is an Enterprise Plus feature; on the free plan it is refused. */
    @Test
    fun transcriptionNeedsEnterprisePlus() {
        more(R.string.liveTranscript)
        assertEquals(app.getString(MiddlewareR.string.featureOfEnterPrisePlan), ShadowToast.getTextOfLatestToast())
    }

    /** The polls page opens on the room's list; a poll it launches reaches Bob. */
    @Test
    fun launchPoll() {
        more(R.string.polls)
        val page = shadowOf(view<WebView>(R.id.webview))
        assertTrue(page.lastLoadedUrl.contains("polling/index.html#/room/"))
        val bridge = page.getJavascriptInterface("Android")
        bridge.javaClass.getMethod("handleWebMessage", String::class.java)
            .invoke(bridge, """{"event":"launch-poll","data":{"pollId":"p1"}}""")
        waitFor { bob.saw("onCbSysMessage") { it[1].toString().contains("launch-poll") } != null }
    }

    /** A note the notes page saves goes into the meeting report uploaded at hang-up. */
    @Test
    fun saveMeetingNote() {
        more(R.string.notes)
        val bridge = shadowOf(view<WebView>(R.id.webview)).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("handleWebMessage", String::class.java)
            .invoke(bridge, """{"event":"download","data":{"content":"<html><body><p>Ship on Friday</p></body></html>"}}""")
        idle()
        host.onBackPressedDispatcher.onBackPressed()
        waitFor { windows().any { shown(R.id.btn_hang_up, it) != null } }
        val report = leaveAndGetReport()
        val file = OkHttpClient().newCall(Request.Builder().url(report.getString("downloadUrl")).build()).execute()
        assertTrue(file.body!!.string().contains("Ship on Friday"))
    }

    /** The host creates a room, assigned automatically, and starts it; Bob is told. */
    @Test
    fun startBreakoutRooms() {
        more(R.string.featureBreakoutRooms)
        assertEquals("1", view<EditText>(R.id.et_br_numbers).text.toString())
        view<View>(R.id.rb_automatically).performClick()
        view<View>(R.id.iv_done).performClick()
        idle()
        view<View>(R.id.btn_start).performClick()
        waitFor { bob.saw("onCommand") { (it[2] as AbstractPacketExtension).elementName == "breakoutRoom" } != null }
    }

    /** After 50 rooms are typed, typing 1 gives the plus button back. */
    @Test
    fun roomCountOfOneAfterFiftyCanGrowAgain() {
        more(R.string.featureBreakoutRooms)
        view<EditText>(R.id.et_br_numbers).setText("50")
        view<EditText>(R.id.et_br_numbers).setText("1")
        assertTrue(view<View>(R.id.iv_br_plus).isClickable)
    }

    /** Grid view from the more sheet reaches Bob as Ann's view command. */
    @Test
    fun switchToGridView() {
        more(MiddlewareR.string.gridView)
        waitFor {
            bob.saw("onCommand") { it[1] == "view" && (it[2] as AbstractPacketExtension).text == "1" } != null
        }
    }

    /** The background picked on the virtual background screen is the one stored for the camera. */
    @Test
    fun pickVirtualBackground() {
        more(R.string.virtualBackground)
        val backgrounds = view<RecyclerView>(R.id.recycler_view)
        backgrounds.scrollToPosition(2)
        idle()
        backgrounds.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        view<View>(R.id.iv_done).performClick()
        idle()
        assertEquals(2, conference.vm.conferenceSharedPrefs.virtualBackground)
    }

    /** Ann removes her other device from the meeting's device list; the server forgets it. */
    @Test
    fun removeOtherDevice() {
        signUp("ann@example.com", "Ann")
        val devices = { JSONObject(http("GET", "device/list", user = ann)).getJSONObject("data").getJSONArray("deviceList") }
        val other = (0 until devices().length()).map { devices().getJSONObject(it) }.maxBy { it.getLong("id") }
        more(R.string.connectMyOtherDevices)
        waitFor { text(other.getString("deviceName"), windows().first()) != null }
        click(other.getString("deviceName"))
        click(R.id.layout_remove)
        ok()
        waitFor { devices().length() == 1 }
    }

    /** The meeting name opens the info sheet, whose copy button puts the room's link on the clipboard. */
    @Test
    fun copyMeetingLink() {
        shown(R.id.tv_meeting_name).performClick()
        idle()
        shown(R.id.iv_copy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("/$roomId"))
    }

    /** With meeting reports on, the owner's hang-up uploads the meeting's report. */
    @Test
    fun uploadMeetingReport() {
        conference.vm.conferenceSharedPrefs.enableMeetingReports = true
        assertEquals(roomId, leaveAndGetReport().getString("roomId"))
    }

    /** A shared screen or view reaches Bob as a desktop track, new or turned from the camera. */
    private fun waitForAnnsDesktopAtBob() = waitFor {
        bob.saw("onRemoteTrackAdded") { (it[0] as CbRemoteTrack).isDesktop } != null ||
            bob.saw("onRemoteTrackVideoTypeChanged") { (it[0] as CbRemoteTrack).isDesktop } != null
    }

    /** Leaves by the hang-up sheet; the meeting report the app then uploads, as the server lists it. */
    private fun leaveAndGetReport(): JSONObject {
        shown(R.id.btn_hang_up).performClick()
        idle()
        shown(R.id.tv_leave).performClick()
        val reports = {
            JSONObject(http("GET", "meeting-session-file/report/list", user = ann)).getJSONObject("data").getJSONArray("objectList")
        }
        waitFor { reports().length() == 1 }
        return reports().getJSONObject(0)
    }

    /** Opens the control bar's share menu and taps [item]. */
    private fun share(item: Int) {
        shown(R.id.layout_share).performClick()
        idle()
        shown(item).performClick()
        idle()
    }
}
