package app.velrania.teamlink.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.model.UserServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.stubs.server.ServersLauncher

import com.google.android.material.tabs.TabLayout

import java.util.concurrent.ConcurrentHashMap

import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Ann hosts a webinar she scheduled, entered from Home's Scheduled tab; an attendee's
 * MQTT client on the broker hears what she broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingWebinarJobTest : JobTest() {

    private lateinit var ann: JSONObject
    private lateinit var roomId: String
    /** the last payload the attendee heard on each webinar topic */
    private val heard = ConcurrentHashMap<String, String>()
    private var attendee: MqttClient? = null
    private var bob: MeetingJobTest.Participant? = null

    @After
    fun attendeeLeaves() {
        attendee?.disconnectForcibly()
        bob?.close()
    }

    /**
     * Ann schedules a webinar, the attendee listens on its topics, and Ann enters it as host from
     * Home's Scheduled tab; done when the attendee hears her join.
     */
    private fun annHostsWebinar() {
        ann = signUp("ann@example.com", "Ann")
        webinarWithListener(ann)
        signIn(ann)
        DevSharedPrefs(SharedPrefs(app)).userServer = UserServer(AccountServer.accountServerCustom.name, server)
        CbMeet.init(app)
        launch()
        var row: View? = null
        waitFor { row = rowOf(host.window.decorView, "Town hall"); row != null }
        row!!.performClick()
        idle()
        view<View>(R.id.btn_join).performClick()
        idle()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ok()
        waitFor { host.findViewById<View>(R.id.btn_broadcast)?.isShown == true && heard.keys.any { it.endsWith("/user") } }
    }

    /** A webinar "Town hall" of [owner]'s, whose topics the attendee's client listens on. */
    private fun webinarWithListener(owner: JSONObject) {
        val start = System.currentTimeMillis() + 3_600_000
        roomId = JSONObject(http("POST", "schedule", """{"name":"Town hall","type":255,"startTime":$start,
            "endTime":${start + 1_800_000},"timeZone":"UTC","gmt":0}""", owner)).getString("meetingId")
        attendee = MqttClient("tcp://127.0.0.1:${ServersLauncher.start().mqttTcp}", "attendee", MemoryPersistence()).apply {
            connect()
            subscribe("teamlink/webinar/+/$roomId/#") { topic, message ->
                heard[if ("/cmd/" in topic) topic.substringAfter("/cmd/") else topic] = String(message.payload)
            }
        }
    }

    /**
     * The app, signed out, joins Bob's webinar from its link as attendee Carol; the host promotes
     * her and she enters again as a panelist, then makes her an attendee and she enters as one;
     * the server's lists of entries and of those in the webinar show each.
     */
    @Test
    fun attendeeIsPromotedThenDemoted() {
        val bobUser = signUp("bob@example.com", "Bob")
        webinarWithListener(bobUser)
        pointAppAtServer()
        val link = Uri.parse("https://teamlink.example/join?roomId=$roomId&password=")
        host = Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        waitFor { screen().findViewById<View>(R.id.et_username) != null }
        view<EditText>(R.id.et_username).setText("Carol")
        view<View>(R.id.btn_join).performClick()
        val inWebinar = { http("GET", "webinar/list/inmeeting?meetingRoomID=$roomId", user = bobUser) }
        waitFor { "Carol" in inWebinar() }
        val carol = JSONObject(inWebinar()).getJSONArray("sessionParticipantList").getJSONObject(0).getString("clientID")
        // Bob's client, hosting, promotes her with the password his entry gave him.
        val promote = JSONObject(http("POST", "rooms/$roomId/enterCheck", """{"attendeeName":"Bob"}""", bobUser))
            .getString("webinarPromotePanelistPassword")
        val toCarol = { event: String, data: String -> attendee!!.publish("teamlink/webinar/${AccountServer.accountServerCustom.name}/" +
            "$roomId/$roomId/cmd/$carol", MqttMessage("""{"eventType":"$event","env":"custom","from":"bob-1","data":$data}""".toByteArray())) }
        val entries = { http("GET", "room_history/participants/$roomId", user = bobUser) }
        toCarol("promote-panelist", """{"webinarPromotePanelistPassword":"$promote"}""")
        waitFor { "\"role\":\"panelist\"" in entries() && "panelists" in inWebinar() }
        // Made an attendee again, she enters once more, as an attendee.
        toCarol("make-attendee", """{"attendeeEntercheckPassword":""}""")
        waitFor { entries().split("\"name\":\"Carol\"").size == 4 && "attendees" in inWebinar() }
    }

    /** Going live reaches the server and the attendee; the live mark's pause reaches the attendee. */
    @Test
    fun goLiveAndPause() {
        annHostsWebinar()
        host.findViewById<View>(R.id.btn_broadcast).performClick()
        waitFor { heard["broadcasting"]?.contains("true") == true }
        waitFor { webinar().getBoolean("broadcasting") }
        // The live mark now shows; tapping it offers to pause.
        waitFor { shown(R.id.iv_webinar_live, host.window.decorView) != null }
        shown(R.id.iv_webinar_live, host.window.decorView)!!.performClick()
        idle()
        ok()
        waitFor { heard["broadcastingPaused"]?.contains("true") == true && heard["broadcasting"]?.contains("false") == true }
    }

    /**
     * Live, the host lets attendee Carl speak and promotes him to panelist, then makes panelist
     * Bob an attendee; Carl's and Bob's MQTT topics carry each.
     */
    @Test
    fun attendeeAudioPromoteAndDemote() {
        annHostsWebinar()
        bob = MeetingJobTest.Participant("Bob", roomId)
        bob!!.conference.sendCommand("info", CommandUtils.generateInfoCommand("a", 1123, "bob-1"))
        host.findViewById<View>(R.id.btn_broadcast).performClick()
        waitFor { webinar().getBoolean("broadcasting") }
        // Carl joins as an attendee, the way an attendee's app announces itself.
        attendee!!.publish("teamlink/webinar/${AccountServer.accountServerCustom.name}/$roomId/$roomId/user",
            MqttMessage("""{"eventType":"join","env":"custom","from":"carl-1","data":{"id":"","clientID":"carl-1",
                "nickName":"Carl","role":"attendees","os":"a","v":"1123"}}""".toByteArray()))
        shown(R.id.layout_participants, host.window.decorView)!!.performClick()
        idle()
        waitFor { screen().findViewById<View>(R.id.tab_view) != null }
        view<TabLayout>(R.id.tab_view).getTabAt(1)!!.select()
        waitFor { rowOf(host.window.decorView, "Carl") != null }
        rowAction("Carl", R.id.layout_allow_audio)
        waitFor { heard["allowAudio"]?.contains("carl-1") == true }
        rowAction("Carl", R.id.layout_make_panelist)
        waitFor { heard["carl-1"]?.contains("promote-panelist") == true }
        view<TabLayout>(R.id.tab_view).getTabAt(0)!!.select()
        waitFor { host.conferenceComponent.getInMeetingParticipants().any { it.clientId == "bob-1" } && rowOf(host.window.decorView, "Bob") != null }
        rowAction("Bob", R.id.layout_make_attendee)
        waitFor { heard["bob-1"]?.contains("make-attendee") == true }
    }

    /** Taps [name]'s row in the participant list, then [action] in the options it opens. */
    private fun rowAction(name: String, action: Int) {
        rowOf(host.window.decorView, name)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(action).performClick()
    }

    /** The webinar as the server has it. */
    private fun webinar() = JSONObject(http("GET", "webinar/$roomId", user = ann)).getJSONObject("data")
}
