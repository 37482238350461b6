package app.velrania.teamlink.view

import android.view.View
import android.widget.EditText

import androidx.navigation.fragment.NavHostFragment

import app.velrania.teamlink.R
import app.velrania.teamlink.stubs.server.ServersLauncher

import java.util.concurrent.CopyOnWriteArrayList

import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Jobs D15-D17: what reaches Ann's app from the backend by MQTT (through the real broker, as the
 * replacement publishes it) and by push, and her answers. Ann signs in with her e-mailed code, as
 * the app's MQTT client needs the device the sign-in names; Bob is a second account whose own
 * device listens on the broker for what the backend sends him.
 */
@RunWith(RobolectricTestRunner::class)
class CallAndPushJobsTest : JobTest() {

    private lateinit var ann: JSONObject
    private lateinit var bob: JSONObject
    private lateinit var bobDevice: MqttClient
    /** The messages the backend sent to Bob's device. */
    private val toBob = CopyOnWriteArrayList<String>()

    @Before
    fun users() {
        ann = signUp("ann@example.com", "Ann")
        bob = signUp("bob@example.com", "Bob")
        http("POST", "relation/" + bob.getString("profile_id"), "{}", ann)
        http("PUT", "relation/" + ann.getString("profile_id"), """{"status":"accept"}""", bob)
        val topic = "teamlink/${bob.getString("profile_id")}/test"
        http("PUT", "device/pushToken", """{"pushTokenList":[{"token_type":"tt_mqtt","push_token":"$topic"}]}""", bob)
        val port = JSONObject(http("GET", "chat/mqtt", user = bob)).getJSONObject("ports").getInt("tcp")
        bobDevice = MqttClient("tcp://127.0.0.1:$port", "bob-device", MemoryPersistence())
        bobDevice.connect()
        bobDevice.subscribe(topic) { _, message -> toBob.add(String(message.payload)) }
        // The ringtone of an incoming call is a raw resource that Robolectric's player must know.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    @After
    fun bobLeaves() = bobDevice.disconnect()

    /** Signed out, Ann signs in on onboarding with the code the backend mails her. */
    private fun signInByCode() {
        pointAppAtServer()
        launch()
        host.getCurrentFragment()!!.requireView().findViewById<View>(R.id.btn_sign_in).performClick()
        idle()
        view<EditText>(R.id.et_email).setText(ann.getString("username"))
        idle()
        view<View>(R.id.btn_sign_in).performClick()
        waitFor { host.getCurrentFragment() is CodeFragment }
        view<EditText>(R.id.view_code).setText(ServersLauncher.outbox().last().substringAfterLast("Code: ").trim())
        waitFor { host.getCurrentFragment() is HomeWithContactFragment }
    }

    /**
     * Sends with [send] until [arrived]: the backend publishes only to a device subscribed by then,
     * and the app subscribes once its connection to the broker is up.
     */
    private fun deliver(send: () -> Unit, arrived: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!arrived() && System.currentTimeMillis() < end) {
            send()
            val next = System.currentTimeMillis() + 500
            while (!arrived() && System.currentTimeMillis() < next) {
                Thread.sleep(20)
                idle()
            }
        }
        waitFor(arrived)
    }

    private fun callAnn(meetingId: String) =
        http("POST", "call", """{"meeting_id":"$meetingId","account":["${ann.getString("profile_id")}"],"is_video_call":true}""", bob)

    private fun conferenceArgs() = (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .navController.currentBackStackEntry!!.arguments!!

    /** D15: Bob's video call rings on Ann's app; she declines one, then accepts the next with video. */
    @Test
    fun incomingCall() {
        signInByCode()
        deliver({ callAnn("m-1") }) { host.getCurrentFragment() is IncomingCallFragment }
        view<View>(R.id.iv_hangup).performClick()
        waitFor { toBob.any { it.contains("\"call/decline\"") && it.contains("m-1") } }
        idle()
        callAnn("m-2")
        waitFor { host.getCurrentFragment() is IncomingCallFragment }
        view<View>(R.id.iv_video_accept).performClick()
        waitFor { toBob.any { it.contains("\"call/accept\"") && it.contains("m-2") } }
        assertEquals("m-2", conferenceArgs().getString("EXTRA_MEETING_ID"))
        assertFalse(conferenceArgs().getBoolean("EXTRA_START_VIDEO_MUTED"))
    }
}
