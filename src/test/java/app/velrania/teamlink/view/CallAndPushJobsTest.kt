package app.velrania.teamlink.view

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.DialogInterface
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.receiver.MiMessageReceiver
import app.velrania.teamlink.service.TeamLinkMiMessagingService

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
 * What reaches Ann's app from the backend by MQTT (through the real broker, as the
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

    /** Ann's other device (her sign-up session) asks this app for [type] in her room r-1. */
    private fun askFromOtherDevice(type: String, clientId: String) = http("POST", "device/event/dispatch",
        """{"dstDeviceId":${appDevice().getLong("id")},"clientId":"$clientId","eventType":"$type","roomId":"r-1","roomName":"Weekly","roomPassword":"pw"}""", ann)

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
     * Bob's video call rings on Ann's app; she declines one, then accepts the next with video.
     * A call that comes while she is in that meeting asks first; joining it keeps to its kind
     * (an audio call starts with the camera off).
     */
    @Test
    fun incomingCall() {
        signInByCode(ann)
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
     * A contact request (MQTT) shows a notification, Bob's chat message (MQTT) is stored, a
     * Xiaomi registration registers its token with the backend and a Xiaomi message rings.
     */
    @Test
    fun messagesByMqttAndPush() {
        signInByCode(ann)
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

    /** Ann's other device asks this one to share its camera; accepting answers it and starts the meeting muted. */
    @Test
    fun otherDeviceRequest() {
        signInByCode(ann)
        val toOtherDevice = listen(ann)
        deliver({ askFromOtherDevice("share/camera", "c-1") }) { host.getCurrentFragment() is DeviceEventFragment }
        view<View>(R.id.iv_accept).performClick()
        waitFor { toOtherDevice.any { it.contains("\"share/accept\"") && it.contains("c-1") } }
        assertEquals("r-1", conferenceArgs().getString("EXTRA_MEETING_ID"))
        assertEquals("share/camera", conferenceArgs().getString("EXTRA_DEVICE_EVENT"))
        assertTrue(conferenceArgs().getBoolean("EXTRA_START_AUDIO_MUTED"))
    }

    /**
     * Declining a request to move the meeting here tells the other device; accepting the next
     * one answers it and opens the meeting's preview, unmuted, as a move of that meeting.
     */
    @Test
    fun transferRequest() {
        signInByCode(ann)
        val toOtherDevice = listen(ann)
        deliver({ askFromOtherDevice("transfer", "c-2") }) { host.getCurrentFragment() is DeviceEventFragment }
        view<View>(R.id.iv_hangup).performClick()
        waitFor { toOtherDevice.any { it.contains("\"transfer/reject\"") && it.contains("c-2") } }
        askFromOtherDevice("transfer", "c-3")
        waitFor { host.getCurrentFragment() is DeviceEventFragment }
        view<View>(R.id.iv_accept).performClick()
        waitFor { toOtherDevice.any { it.contains("\"transfer/accept\"") && it.contains("c-3") } }
        waitFor { host.getCurrentFragment() is PreviewFragment }
        assertEquals("transfer", conferenceArgs().getString("EXTRA_DEVICE_EVENT"))
        assertFalse(conferenceArgs().getBoolean("EXTRA_START_AUDIO_MUTED"))
    }

    /**
     * In a meeting, a request to share the screen asks in a dialog; cancelling tells the other
     * device, agreeing to the next leaves the meeting and starts the new one sharing the screen.
     */
    @Test
    fun screenRequestInMeeting() {
        signInByCode(ann)
        val toOtherDevice = listen(ann)
        deliver({ askFromOtherDevice("share/camera", "c-1") }) { host.getCurrentFragment() is DeviceEventFragment }
        view<View>(R.id.iv_accept).performClick()
        waitFor { host.getCurrentFragment() is ConferenceFragment }
        askFromOtherDevice("share/screen", "c-4")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val asked = ShadowDialog.getLatestDialog() as AlertDialog
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { toOtherDevice.any { it.contains("\"share/reject\"") && it.contains("c-4") } }
        askFromOtherDevice("share/screen", "c-5")
        waitFor { ShadowDialog.getLatestDialog().let { it != asked && it?.isShowing == true } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { toOtherDevice.any { it.contains("\"share/accept\"") && it.contains("c-5") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("c-5", conferenceArgs().getString("EXTRA_DEVICE_EVENT_CLIENT_ID"))
        assertTrue(conferenceArgs().getBoolean("EXTRA_SHARE_SCREEN"))
    }
}
