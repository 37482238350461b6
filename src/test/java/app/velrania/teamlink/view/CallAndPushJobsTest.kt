package app.velrania.teamlink.view

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.receiver.MiMessageReceiver
import app.velrania.teamlink.service.TeamLinkMiMessagingService
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.stubs.server.ServersLauncher

import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage

import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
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
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Jobs D15-D17: what reaches Ann's app from the backend by MQTT (through the real broker, as the
 * replacement publishes it) and by push, and her answers. Ann signs in with her e-mailed code, as
 * the app's MQTT client needs the device the sign-in names; Bob is a second account whose own
 * device listens on the broker for what the backend sends him.
 */
@RunWith(RobolectricTestRunner::class)
class CallAndPushJobsTest : ContactsJobTest() {

    private val devices = mutableListOf<MqttClient>()
    /** The messages the backend sent to Bob's device. */
    private lateinit var toBob: List<String>

    @Before
    fun bobListens() {
        // The app keeps its MQTT topic for the life of its process; each test is a new process.
        ContactUtils::class.java.getDeclaredField("topic").apply { isAccessible = true }.set(null, "")
        toBob = listen(bob)
        // The ringtone of an incoming call is a raw resource that Robolectric's player must know.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    @After
    fun devicesLeave() = devices.forEach { it.disconnect() }

    /** A device of [user] (its sign-up session) that registers its MQTT topic and collects what arrives. */
    private fun listen(user: JSONObject): List<String> {
        val topic = "teamlink/${user.getString("profile_id")}/test"
        http("PUT", "device/pushToken", """{"pushTokenList":[{"token_type":"tt_mqtt","push_token":"$topic"}]}""", user)
        val port = JSONObject(http("GET", "chat/mqtt", user = user)).getJSONObject("ports").getInt("tcp")
        val received = CopyOnWriteArrayList<String>()
        devices += MqttClient("tcp://127.0.0.1:$port", topic.replace('/', '-'), MemoryPersistence()).apply {
            connect()
            subscribe(topic) { _, message -> received.add(String(message.payload)) }
        }
        return received
    }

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

    private fun callAnn(meetingId: String, video: Boolean = true) =
        http("POST", "call", """{"meeting_id":"$meetingId","account":["${annId()}"],"is_video_call":$video}""", bob)

    private fun annId() = ann.getString("profile_id")

    /** The id of the device Ann's app signed in as: her devices other than the sign-up session. */
    private fun appDevice() = JSONObject(http("GET", "device/list", user = ann)).getJSONObject("data")
        .getJSONArray("deviceList").let { list ->
            (0 until list.length()).map { list.getJSONObject(it) }.single { !it.getBoolean("current") }
        }

    private fun notificationTexts() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .allNotifications.map { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)} ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }

    /** The message [id] as Room stores it (Room reads off the main thread). */
    private fun storedMessage(id: String): ContactChatMessage? =
        Executors.newSingleThreadExecutor().submit<ContactChatMessage?> { host.databaseDelegate.dao.getMessage(id) }.get()

    /** Runs the service that the app last started, as the system would. */
    private fun runStartedService(service: Class<out Service>) {
        val intent = shadowOf(app).nextStartedService
        assertEquals(service.name, intent.component!!.className)
        Robolectric.buildService(service, intent).create().startCommand(0, 1)
        idle()
    }

    /**
     * D15: Bob's video call rings on Ann's app; she declines one, then accepts the next with video.
     * A call that comes while she is in that meeting asks first; joining it keeps to its kind
     * (an audio call starts with the camera off).
     */
    @Test
    fun incomingCall() {
        signInByCode()
        deliver({ callAnn("m-1") }) { host.getCurrentFragment() is IncomingCallFragment }
        view<View>(R.id.iv_hangup).performClick()
        waitFor { toBob.any { it.contains("\"call/decline\"") && it.contains("m-1") } }
        idle()
        // Without the preview screen, accepting enters the meeting screen at once.
        host.conferenceSharedPrefs.showPreviewBeforeMeeting = false
        callAnn("m-2")
        waitFor { host.getCurrentFragment() is IncomingCallFragment }
        view<View>(R.id.iv_video_accept).performClick()
        waitFor { toBob.any { it.contains("\"call/accept\"") && it.contains("m-2") } }
        assertEquals("m-2", conferenceArgs().getString("EXTRA_MEETING_ID"))
        assertFalse(conferenceArgs().getBoolean("EXTRA_START_VIDEO_MUTED"))
        // In the meeting, Bob's audio call asks to leave it; joining starts his meeting with the camera off.
        callAnn("m-3", video = false)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The app leaves the meeting, then starts the new one half a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("m-3", conferenceArgs().getString("EXTRA_MEETING_ID"))
        assertTrue(conferenceArgs().getBoolean("EXTRA_START_VIDEO_MUTED"))
    }

    /**
     * D16: a contact request (MQTT) shows a notification, Bob's chat message (MQTT) is stored, a
     * Xiaomi registration registers its token with the backend and a Xiaomi message rings.
     */
    @Test
    fun messagesByMqttAndPush() {
        signInByCode()
        val carol = signUp("carol@example.com", "Carol")
        deliver({ http("POST", "relation/${annId()}", "{}", carol) }) { notificationTexts().any { it.contains("Carol") } }
        val sent = JSONObject(http("POST", "chat/private", """{"dstProfileId":"${annId()}","messageType":"t","content":"Hi Ann"}""", bob))
        waitFor { storedMessage(sent.getString("id"))?.content == "Hi Ann" }

        MiMessageReceiver().onReceiveRegisterResult(app, MiPushCommandMessage("register", listOf("mi-token"), 0))
        runStartedService(TeamLinkMiMessagingService::class.java)
        waitFor { appDevice().getString("deviceName") == SystemUtils.getDeviceName(app) }
        val call = """{"message_type":"call","meeting":{"meeting_id":"m-3"},"caller":{"profile_id":"${bob.getString("profile_id")}","nickname":"Bob"}}"""
        MiMessageReceiver().onReceivePassThroughMessage(app, MiPushMessage(call))
        runStartedService(TeamLinkMiMessagingService::class.java)
        waitFor { host.getCurrentFragment() is IncomingCallFragment }
    }

    /** D17: Ann's other device asks this one to share its camera; accepting answers it and starts the meeting muted. */
    @Test
    fun otherDeviceRequest() {
        signInByCode()
        val toOtherDevice = listen(ann)
        val request = """{"dstDeviceId":${appDevice().getLong("id")},"clientId":"c-1","eventType":"share/camera","roomId":"r-1","roomName":"Weekly","roomPassword":"pw"}"""
        deliver({ http("POST", "device/event/dispatch", request, ann) }) { host.getCurrentFragment() is DeviceEventFragment }
        view<View>(R.id.iv_accept).performClick()
        waitFor { toOtherDevice.any { it.contains("\"share/accept\"") && it.contains("c-1") } }
        assertEquals("r-1", conferenceArgs().getString("EXTRA_MEETING_ID"))
        assertEquals("share/camera", conferenceArgs().getString("EXTRA_DEVICE_EVENT"))
        assertTrue(conferenceArgs().getBoolean("EXTRA_START_AUDIO_MUTED"))
    }
}
