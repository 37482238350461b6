/*
 * Wraps a Paho MqttAndroidClient that is built once at construction, with the caller's
 * MqttCallback for arriving messages. connect, subscribe, unsubscribe and publish each use the
 * asynchronous action-listener API. Only connect passes its outcome back to the caller; the other
 * methods just log it. Exceptions thrown synchronously are caught and printed. After disconnect
 * the client reference is null, so every later call does nothing, and a new instance is needed to
 * reconnect.
 */
package app.velrania.teamlink.sdk.mqtt

import android.content.Context
import app.velrania.teamlink.sdk.CbLog
import info.mqtt.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class CbMqttClient(
    context: Context,
    serverURI: String,
    clientId: String,
    callback: MqttCallback
) {

    companion object {
        const val TAG = "MqttClient"
    }

    /**
     * Nullable only so that disconnect can drop it. It is never reassigned after that.
     */
    private var mqttClient: MqttAndroidClient? = null


    init {
        // The broker sees the client id as TopicType.header, a slash, and then the given id.
        this.mqttClient =
            MqttAndroidClient(context, serverURI, "${TopicType.header}/$clientId")
                .also { c -> c.setCallback(callback) }

        // The hash code lets log lines tell apart instances created for separate sessions.
        CbLog.i(TAG, " mqtt serverURI $serverURI and clientId: $clientId  hash ${this.mqttClient?.hashCode()}")
    }

    fun connect(
        mqttConnectOptions: MqttConnectOptions,
        connectListener: IMqttActionListener
    ) {


        // The outcome reaches connectListener through the async callbacks. An exception thrown
        // synchronously by connect is printed and passed to the listener's onFailure.
        try {
            // The user context is null because the anonymous listener needs no extra state.
            mqttClient?.connect(mqttConnectOptions, null, object : IMqttActionListener {

                            override fun onSuccess(asyncActionToken: IMqttToken?) {

                                CbLog.i(TAG, "Connection success")
                                connectListener.onSuccess(asyncActionToken)
                            }

                            override fun onFailure(
                                asyncActionToken: IMqttToken?,
                                exception: Throwable?
                            ) {
                                // Prints the token's exception, if any, and logs Unit or null in its place
                                CbLog.e(TAG, "Connection failure ${asyncActionToken?.exception?.run { this.printStackTrace(); Unit }}  /n  ${exception?.message}")

                                connectListener.onFailure(asyncActionToken, exception)
                            }

                        })
        }catch (e: Exception){
            e.printStackTrace()
            connectListener.onFailure(null, e)
        }


    }

    /**
     * Success or failure of the subscription is only logged, so the caller cannot tell whether the
     * topic is active.
     */
    fun subscribe(topic: String, qos: Int) {
        try {
            mqttClient?.subscribe(topic, qos, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CbLog.i(TAG, "Subscribed to $topic")

                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    CbLog.e(TAG, "Failed to subscribe $topic ${exception?.message}")
                }

            })
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    fun unsubscribe(topic: String) {
        try {
            mqttClient?.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CbLog.i(TAG, "Unsubscribed to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    CbLog.e(TAG, "Failed to unsubscribe $topic ${exception?.message}")
                }
            })
        }catch (e: Exception){
            e.printStackTrace()
        }


    }

    /**
     * By default messages are sent with QoS 2 and are not retained.
     */
    fun publish(topic: String, msg: String, qos: Int = 2, retained: Boolean = false) {
        try {
            val message = MqttMessage().apply {
                // The String is encoded with Kotlin's default charset, UTF-8.
                payload = msg.toByteArray()
                this.qos = qos
                id = 102
                isRetained = retained
            }


            // This is logged before the publish is attempted, so it appears even if the publish
            // then fails.
            CbLog.i(TAG, "published to $topic")
            mqttClient?.publish(topic, message, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CbLog.i(TAG, "$msg published to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    CbLog.e(TAG, "Failed to publish $msg to $topic ${exception?.message}")

                }

            })
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun disconnect() {
        try {
            // The client is copied locally so that the callbacks release this same instance even
            // though the field is cleared below.
            val client = mqttClient
            client?.disconnect(
                null,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        CbLog.i(TAG, "Disconnected")
                        releaseClient(client)
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        CbLog.e(TAG, "Failed to disconnect ${exception?.message}")
                        releaseClient(client)
                    }

                })

            // The field is cleared at once, without waiting for the disconnect callback, so later
            // calls become no-ops straight away.
            mqttClient = null
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Called on both success and failure of disconnect, so resources are freed either way. Its own
     * exceptions are only printed.
     */
    private fun releaseClient(client: MqttAndroidClient?) {
        try {
            client?.close()
            client?.unregisterResources()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This does nothing once disconnect has cleared the client.
     */
    fun setBufferOpts(disconnectedBufferOptions: DisconnectedBufferOptions) {
        mqttClient?.setBufferOpts(disconnectedBufferOptions)
    }

}
