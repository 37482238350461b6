/*
 * Wraps an MQTT client so that the rest of the code can join a conference's topics, publish to
 * them and hear about messages and failures. The constructor stores the topic settings in
 * TopicType, builds the client with this object as its callback and queues the connect. A
 * successful connect sets up offline buffering and then subscribes to every topic. An automatic
 * reconnect subscribes again. Client calls and listener calls all run in turn on one worker
 * thread, so they happen in the order they were queued.
 */
package app.velrania.teamlink.sdk.mqtt

import android.content.Context
import app.velrania.teamlink.sdk.CbLog
import info.mqtt.android.service.QoS
import java.util.concurrent.Executors
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttConnection(
    private val context: Context,
    private val serverURI: String,
    private val clientId: String,
    private val env: String,
    private val roomId: String,
    private val topicId: String,
    val listener: CbMqttListener
) : MqttCallbackExtended, IMqttActionListener {
    private val TAG = "MqttClient"
    private var client: CbMqttClient
    /**
     * The single worker thread keeps connect, subscribe, publish, disconnect and listener
     * callbacks in queue order. disConnect shuts it down, and a shut-down executor rejects any
     * task submitted later.
     */
    private var dispatchThreadPool = Executors.newSingleThreadExecutor()

    init {
        // This must come before any subscribe, because each topic name is built from TopicType's
        // fields at the moment it is read.
        TopicType.setConfig(env, roomId, topicId, clientId)
        client = CbMqttClient(context, serverURI, clientId, this)

        val options = MqttConnectOptions()
        options.isAutomaticReconnect = true
        // With a clean session the broker keeps no subscriptions between connections, so
        // connectComplete has to subscribe again after an automatic reconnect. The keep-alive is
        // in seconds.
        options.isCleanSession = true
        options.keepAliveInterval = 30
        dispatchThreadPool.execute {
            client.connect(options, this@MqttConnection)
        }
    }

    override fun connectionLost(cause: Throwable?) {
        CbLog.e(TAG, "connectionLost ${cause?.run {
            printStackTrace()
        }}")
        dispatchThreadPool.execute {
            listener.onConferenceFailed()
        }
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        CbLog.i(TAG, "messageArrived topic: $topic  /n message: $message")
        dispatchThreadPool.execute {
            listener.messageArrived(topic, message)
        }
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        CbLog.i(TAG, "deliveryComplete ${token?.client?.clientId}")
    }

    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        // The first connect reports reconnect as false and subscribes through onSuccess instead,
        // so the topics are subscribed once per connection.
        if (reconnect) {
            subscribe(reconnect)
        }
        CbLog.i(TAG, "connectComplete $reconnect  uri $serverURI")
    }

    /**
     * This runs when the connect passed this object as its action listener succeeds.
     */
    override fun onSuccess(asyncActionToken: IMqttToken?) {
        val disconnectedBufferOptions = DisconnectedBufferOptions()
        disconnectedBufferOptions.isBufferEnabled = true
        // While disconnected, up to 100 outgoing messages are held in memory only. Once the buffer
        // is full, further publishes are refused rather than old messages being dropped.
        disconnectedBufferOptions.bufferSize = 100
        disconnectedBufferOptions.isPersistBuffer = false
        disconnectedBufferOptions.isDeleteOldestMessages = false
        client.setBufferOpts(disconnectedBufferOptions)
        subscribe(false)
    }

    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
        dispatchThreadPool.execute {
            listener.onConferenceFailed()
        }
    }

    /**
     * Subscribes all twelve topics at QoS 2. It then reports the join with the same reconnect
     * flag, after the subscribe calls have returned.
     */
    fun subscribe(reconnect: Boolean) {
        dispatchThreadPool.execute {
            for (topic in TopicType.getSubscribeTopick()) {
                client.subscribe(topic, QoS.ExactlyOnce.value)
            }
            listener.onConferenceJoined(reconnect)
        }
    }

    fun publish(topic: String, msg: String, qos: Int = 2, retained: Boolean = false) {
        dispatchThreadPool.execute {
            client.publish(topic, msg, qos, retained)
        }
    }

    /**
     * Tasks queued before this still run, because the shutdown happens inside the last task.
     * Nothing should be published or subscribed after this call.
     */
    fun disConnect() {
        dispatchThreadPool.execute {
            for (topic in TopicType.getSubscribeTopick()) {
                client.unsubscribe(topic)
            }
            client.disconnect()
            dispatchThreadPool.shutdown()
        }
    }

}
