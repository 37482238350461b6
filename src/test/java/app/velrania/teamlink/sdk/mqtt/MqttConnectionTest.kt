/*
 * Starts a mosquitto broker process on a free port before each test and stops it after. Each test
 * then drives the SDK's MQTT classes against it. The first test goes through MqttConnection and
 * its CbMqttListener callbacks, the second through CbMqttClient and a Paho action listener. The
 * callbacks run on other threads, so the tests wait on latches and a blocking queue, each with a
 * 10 s limit.
 */
package app.velrania.teamlink.sdk.mqtt

import androidx.test.core.app.ApplicationProvider
import app.velrania.logger.Logger
import app.velrania.teamlink.sdk.CbLog
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The webinar MQTT connection connects to a real broker (Debian's mosquitto on 127.0.0.1),
 * subscribes to the room topics and receives what is published on them.
 */
@RunWith(RobolectricTestRunner::class)
class MqttConnectionTest {
    private lateinit var broker: Process
    private var port = 0

    @Before
    fun startBroker() {
        // Binding port 0 makes the OS pick a free port; the socket is closed at once so the broker
        // can take that port.
        port = ServerSocket(0).use { it.localPort }
        broker = ProcessBuilder("/usr/sbin/mosquitto", "-p", port.toString()).redirectErrorStream(true).start()
        // The broker needs time to start listening. Connecting is retried every 100 ms until it
        // works, and after 10 s the last IOException is thrown.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket("127.0.0.1", port).close()
                break
            } catch (e: java.io.IOException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(100)
            }
        }
    }

    @After
    fun stopBroker() {
        // destroy only asks the process to end; waitFor gives it up to 5 s to exit.
        broker.destroy()
        broker.waitFor(5, TimeUnit.SECONDS)
    }

    @Test
    fun connectsSubscribesAndReceivesRoomMessages() {
        // CbLog is initialised before any SDK object that logs is built.
        CbLog.init(ApplicationProvider.getApplicationContext(), Logger.LogLevel.INFO)
        val joined = CountDownLatch(1)
        val arrived = LinkedBlockingQueue<Pair<String?, String>>()
        // No connect call follows: the test expects the constructor itself to start connecting and
        // report success through onConferenceJoined.
        val connection = MqttConnection(
            ApplicationProvider.getApplicationContext(), "tcp://127.0.0.1:$port", "client01",
            "test", "room1", "topic1",
            object : CbMqttListener {
                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    // Records the topic and the payload as text; the queue lets the test thread
                    // block until they arrive.
                    arrived.add(topic to String(message!!.payload))
                }

                override fun onConferenceJoined(reconnect: Boolean) {
                    joined.countDown()
                }

                override fun onConferenceLeft() = Unit

                override fun onConferenceFailed() = Unit
            }
        )
        assertTrue(joined.await(10, TimeUnit.SECONDS))

        // Published only after onConferenceJoined fired. The message must come back on this same
        // topic string, so the connection has to be subscribed to the topic it publishes on.
        connection.publish(TopicType.topicMsgPublic, "hello")

        // poll returns null when 10 s pass with nothing queued, and that null fails the
        // comparison.
        assertEquals(TopicType.topicMsgPublic to "hello", arrived.poll(10, TimeUnit.SECONDS))
        connection.disConnect()
    }

    /** A connect that the client refuses at once (it is already connected) reaches the listener as a failure. */
    @Test
    fun refusedConnectIsReportedToTheListener() {
        CbLog.init(ApplicationProvider.getApplicationContext(), Logger.LogLevel.INFO)
        val client = CbMqttClient(
            ApplicationProvider.getApplicationContext(), "tcp://127.0.0.1:$port", "client02",
            object : MqttCallback {
                override fun connectionLost(cause: Throwable?) = Unit

                override fun messageArrived(topic: String?, message: MqttMessage?) = Unit

                override fun deliveryComplete(token: IMqttDeliveryToken?) = Unit
            }
        )
        val connected = CountDownLatch(1)
        val failed = CountDownLatch(1)
        val listener = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) = connected.countDown()

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) = failed.countDown()
        }
        // The same listener serves both connects: the first must count down connected before the
        // second is tried.
        client.connect(MqttConnectOptions(), listener)
        assertTrue(connected.await(10, TimeUnit.SECONDS))

        client.connect(MqttConnectOptions(), listener)

        assertTrue(failed.await(10, TimeUnit.SECONDS))
        client.disconnect()
    }
}
