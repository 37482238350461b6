package app.velrania.teamlink.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.type.MediaType

import java.io.File
import java.time.Year
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog

/**
 * Meeting jobs, each from a meeting that the app entered through its own screens (see
 * [MeetingJobTest]), checked on the other participant, the servers, or the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingJobsTest : MeetingJobTest() {

    /** The app is in the meeting; Bob sees Ann join, and the app's participant list shows Bob. */
    @Test
    fun enterMeeting() {
        waitFor { bob.saw("onUserJoined") { (it[0] as User).name == "Ann" } != null }
        click(R.id.layout_participants)
        assertNotNull(text("Bob", screen()))
    }

    /** The host ends the meeting for everyone; Bob hears it end and the app is back on Home. */
    @Test
    fun endMeetingForEveryone() {
        click(R.id.btn_hang_up)
        click(R.id.tv_end)
        waitFor { bob.saw("onCbSysMessage") { "end-meeting" in it[1].toString() } != null }
        waitFor { text("Standup") != null }
    }

    /** Microphone and camera on and off reach Bob; the speaker toggles the phone's speaker. */
    @Test
    fun microphoneCameraAndSpeaker() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // The phone has a front camera.
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        click(R.id.layout_audio)
        waitFor { bob.sawTrack(annId, MediaType.AUDIO) }
        click(R.id.layout_audio)
        // A muted microphone is dropped from the call after a short while.
        waitFor { bob.sawTrack(annId, MediaType.AUDIO, muted = true) || bob.saw("onRemoteTrackRemoved") { it[0].toString().contains("$annId, audio") } != null }
        click(R.id.layout_video)
        waitFor { bob.sawTrack(annId, MediaType.VIDEO) }
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val speaker = audio.isSpeakerphoneOn
        click(R.id.btn_speaker)
        assertNotEquals(speaker, audio.isSpeakerphoneOn)
    }

    /**
     * Ann raises her hand and sends a reaction from the more sheet; Bob gets both. A host
     * change while the sheet is open rebuilds its pages in place.
     */
    @Test
    fun raiseHandAndReact() {
        click(R.id.layout_more)
        click(R.id.bt_raise_hand)
        waitFor { bob.sawCommand(annId, "raise-hand", "raise") }
        click(R.id.layout_more)
        EventBus.getDefault().post(HostChangedEvent(false))
        idle()
        click("👍")
        waitFor { bob.saw("onCbSysMessage") { "reaction" in it[1].toString() } != null }
    }

    /** Chat to everyone reaches Bob, and Bob's answer shows in Ann's chat (on a phone-sized screen). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun chat() {
        click(R.id.layout_more)
        click(app.getString(R.string.chats))
        host.findViewById<EditText>(R.id.et_message).setText("hello Bob")
        click(R.id.tv_send)
        waitFor { bob.saw("onTextMessage") { it[0] == annId && it[2] == "hello Bob" } != null }
        bob.conference.sendTextMessage("hi Ann")
        waitFor { text("hi Ann") != null }
    }

    /**
     * When a fourth chat notice pushes the first out, each row shows its own message's sender:
     * Carl's notice, moved into Bob's old row after Carl left, names no one rather than Bob.
     */
    @Test
    fun chatNoticesOfASenderWhoLeft() {
        val carl = Participant("Carl", roomId)
        try {
            waitFor { component.getInMeetingParticipants().any { it.displayName == "Carl" } }
            bob.conference.sendTextMessage("one")
            waitFor { notices() == listOf("Bob: one") }
            carl.conference.sendTextMessage("two")
            waitFor { notices() == listOf("Bob: one", "Carl: two") }
            bob.conference.sendTextMessage("three")
            waitFor { notices().size == 3 }
        } finally {
            carl.close()
        }
        waitFor { component.getInMeetingParticipants().none { it.displayName == "Carl" } }
        bob.conference.sendTextMessage("four")
        waitFor { notices().lastOrNull() == "Bob: four" }
        assertEquals(listOf(": two", "Bob: three", "Bob: four"), notices())
    }

    /** The chat notices shown over the meeting, as "name: text". */
    private fun notices(): List<String> {
        val list = host.findViewById<RecyclerView>(R.id.chat_message_recycler)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tv_message_name).text.toString() + ": " +
                it.findViewById<TextView>(R.id.tv_message_content).text
        }
    }

    /** The host lets only the host be chatted with; Bob gets the chat policy. */
    @Test
    fun chatPolicy() {
        click(R.id.layout_more)
        click(app.getString(R.string.chats))
        click(R.id.iv_settings)
        click(R.id.tv_host_only)
        waitFor { bob.sawCommand(annId, "set-chat-policy", "host") }
    }

    /** The host removes Bob from the participant list; Bob is told he was removed. */
    @Test
    fun removeParticipant() {
        click(R.id.layout_participants)
        click("Bob")
        click(R.id.layout_remove)
        ok()
        waitFor { bob.saw("onCbSysMessage") { "kick-participant" in it[1].toString() } != null }
    }

    /** Carl and Dave wait in the waiting room; the host admits Carl and rejects Dave. */
    @Test
    fun waitingRoom() {
        val waiting = listOf("Carl", "Dave").map { Participant(it, "$roomId-waiting", jingle = false) }
        try {
            click(R.id.layout_participants)
            waitFor { text("Dave", screen()) != null }
            row("Carl").findViewById<View>(R.id.iv_admit).performClick()
            waitFor { waiting[0].saw("onCbSysMessage") { "admit-join" in it[1].toString() } != null }
            row("Dave").findViewById<View>(R.id.iv_remove).performClick()
            ok()
            waitFor { waiting[1].saw("onCbSysMessage") { "reject-join" in it[1].toString() } != null }
        } finally {
            waiting.forEach { it.close() }
        }
    }

    /** The list row that shows [name]. */
    private fun row(name: String): View {
        var v: View = text(name, screen())!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The host mutes everyone, then lets everyone speak again; Bob gets both commands. */
    @Test
    fun muteAll() {
        click(R.id.layout_participants)
        click(R.id.btn_mute_all)
        ok()
        waitFor { bob.saw("onCommand") { it[1] == "mute-all" } != null }
        click(R.id.btn_allow_speak)
        waitFor { bob.sawCommand(annId, "unmute-all", "") }
    }

    /** Lock and watermark, then recording for everyone, land on the meeting's server state. */
    @Test
    fun meetingSettingsAndRecordingPermission() {
        click(R.id.layout_participants)
        click(R.id.iv_more)
        val more = FragmentManager.findFragment<ParticipantMoreFragment>(host.findViewById(R.id.sw_meeting_lock))
        // Each answer is awaited in the app too, as a user's pace gives it: back from the recording
        // screen, a switch whose answer was still on its way is restored and sends its settings
        // again, with recording still off. The settings the app fetched on entering and on becoming
        // host land first: an answer read before the lock and landing after it would unlock the app.
        waitFor { component.getInMeetingLocalParticipant()?.host == true && networkIdle(host) }
        host.findViewById<SwitchCompat>(R.id.sw_meeting_lock).isChecked = true
        waitFor { JSONObject(http("GET", "room_instance/$roomId")).getBoolean("meeting_lock") && more.vm.meetingLocked.value == true }
        host.findViewById<SwitchCompat>(R.id.sw_screen_watermark).isChecked = true
        waitFor { JSONObject(http("GET", "room_instance/$roomId")).getBoolean("water_mark") && more.vm.waterMark.value == true }
        click(R.id.layout_recording_permissions)
        click(R.id.layout_all)
        waitFor { JSONObject(http("GET", "room_instance/$roomId")).getBoolean("allow_member_recording") }
    }

    /** The attendee list is exported to a file that names Ann, with the time she joined, and offered to share. */
    @Test
    fun exportAttendees() {
        click(R.id.layout_participants)
        click(R.id.iv_more)
        click(R.id.layout_export_attendees)
        waitFor { File(app.filesDir, "attendee").listFiles()?.singleOrNull()?.readText()?.contains("Ann") == true }
        val ann = File(app.filesDir, "attendee").listFiles()!!.single().readLines().first { it.startsWith("Ann") }
        assertTrue(ann, ",${Year.now()}-" in ann)
        val started = mutableListOf<Intent>()
        waitFor {
            generateSequence { shadowOf(host).nextStartedActivity }.toCollection(started)
            started.any { it.action == Intent.ACTION_CHOOSER }
        }
    }

    /** A name written last-name-first, with a comma, stays one column of the exported file. */
    @Test
    fun exportKeepsANameWithACommaInOneColumn() {
        http("POST", "rooms/$roomId/enterCheck", """{"attendeeName":"Lee, Carol"}""")
        click(R.id.layout_participants)
        click(R.id.iv_more)
        click(R.id.layout_export_attendees)
        waitFor { File(app.filesDir, "attendee").listFiles()?.singleOrNull()?.readText()?.contains("Carol") == true }
        val rows = File(app.filesDir, "attendee").listFiles()!!.single().readLines()
        assertTrue(rows.toString(), rows.any { it.startsWith("\"Lee, Carol\",,") })
    }

    /** Sharing the meeting link hands the share sheet a text with the meeting id. */
    @Test
    fun shareLink() {
        click(R.id.layout_participants)
        click(R.id.iv_invite)
        // With contacts on, a sheet first offers the link or the contacts.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) click(R.id.layout_share_link)
        val chooser = shadowOf(host).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, roomId in text.replace(" ", ""))
    }

    /** A contact picked on the invite screen stands beside the search field; the list stays in view. */
    @Test
    fun pickContactToInvite() {
        val carol = signUp("carol@example.com", "Carol")
        http("POST", "relation/" + carol.getString("profile_id"), "{}", ann)
        http("PUT", "relation/" + ann.getString("profile_id"), """{"status":"accept"}""", carol)
        // What the app does on the relation/accept push.
        EventBus.getDefault().post(FetchContactsEvent())
        val disk = Executors.newSingleThreadExecutor()
        waitFor { disk.submit<Boolean> { host.databaseDelegate.dao.getContactsNotLive().any { it.name == "Carol" } }.get() }
        click(R.id.layout_participants)
        click(R.id.iv_invite)
        click(R.id.layout_add_contact)
        click("Carol")
        assertTrue(view<View>(R.id.rv_contacts).height > 0)
    }
}
