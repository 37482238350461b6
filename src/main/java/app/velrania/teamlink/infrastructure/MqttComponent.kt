package app.velrania.teamlink.infrastructure

import android.app.AlarmManager
import android.content.Context
import android.os.Build

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.GetMqttResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.MessageHandler

import info.mqtt.android.service.MqttAndroidClient

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus

class MqttComponent(
    private val context: Context,
    private val authenticator: Authenticator,
    private val apiHandler: ApiHandler,
    private val apiDelegate: ApiDelegate,
    private val messageHandler: MessageHandler
) : Component() {
    /**
     * The current client. It is replaced or set to null only by connect and disconnect while they
     * hold connectionLock; the listener callbacks read it without the lock.
     */
    private var client: MqttAndroidClient? = null
    /**
     * The last URL given to onMqttServer. It is written under syncLock and read by connect under
     * connectionLock.
     */
    private var mqttServer: String? = null
    private val syncLock = Object()
    private val connectionLock = Object()
    /**
     * Cached status that onAuthenticationChanged compares with the fresh one, so it can spot the
     * change into LOGGED_IN.
     */
    private var authStatus = authenticator.getAuthStatus()

    override fun start() {
        super.start()
        maybeConnectMqtt()
    }

    private fun maybeConnectMqtt() {
        // Without a login there is no account to build a client id from, so nothing is fetched. A
        // later login reaches this method again through onAuthenticationChanged.
        if (authStatus != AuthStatus.LOGGED_IN) {
            CLog.i("MqttComponent not logged in - ignored")
            return
        }
        val successCallback = object : ApiHandler.SuccessCallback<GetMqttResponse> {
            override fun onSuccess(data: GetMqttResponse) {
                CLog.i("MqttComponent getMqttServer success: $data")
                ConfStatus.mqttResponse = data
                onMqttServer("ws://${data.host}:${data.ports.ws}/mqtt")
            }
        }
        val errorCallback = object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                // On error the stored response is cleared and no connection is attempted; this
                // method does not retry.
                ConfStatus.mqttResponse = null
                CLog.w("MqttComponent getMqttServer error: ${error.message}")
            }
        }
        apiHandler.handle(apiDelegate.accountService.getMqttServer(), successCallback, errorCallback)
    }

    fun connect() {
        synchronized(this.connectionLock) {
            // A client that is already connected is kept as it is, so a repeated server URL never
            // opens a second connection.
            if (this.client != null && this.client != null && this.client!!.isConnected()) {
                CLog.e("MqttComponent is already connected")
                return
            } else if (mqttServer.isNullOrEmpty()) {
                CLog.e("MqttComponent server address is null")
                return
            } else {
                // Reaching this point means any existing client is not connected, for example
                // while it waits to reconnect. It is released before a new client replaces it.
                if (this.client != null && (this.client == null || !this.client!!.isConnected())) {
                    releaseClient(this.client!!)
                    this.client = null
                }
                val account = authenticator.getAccount()
                if (account == null) {
                    CLog.e("MqttComponent account is null")
                    return
                } else if (account.profileId.isNullOrEmpty() || account.deviceId == -1L) {
                    CLog.e("MqttComponent account profileId or deviceId is null, profileId: ${account.profileId}, deviceIds: ${account.deviceId}")
                    return
                } else {
                    // For example, profile p1 with device 42 gives the client id p1_42_a.
                    val clientId = "${account.profileId}_${account.deviceId}_a"
                    CLog.i("MqttComponent clientId: $clientId")
                    CLog.i("MqttComponent server: $mqttServer")
                    this.client = MqttAndroidClient(this.context, this.mqttServer!!, clientId)
                    this.client!!.setCallback(object : MqttCallbackExtended {
                        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                            // connectComplete fires on the first connect and again on each
                            // automatic reconnect. Because the session is clean, the broker drops
                            // subscriptions between connections, so the topic is subscribed again
                            // every time. The callback is skipped if the client has been released
                            // or is not connected.
                            if (this@MqttComponent.client == null || this@MqttComponent.client == null || !this@MqttComponent.client!!.isConnected()) {
                                CLog.e("MqttComponent is disconnected, return")
                                return
                            }

                            CLog.i("MqttComponent connect connectComplete")
                            try {
                                // The subscription uses QoS 2. A thrown failure is only logged and
                                // reported, and nothing retries it until the next connectComplete.
                                this@MqttComponent.client?.subscribe(ContactUtils.getTopic(authenticator), 2)
                            } catch (e: Exception) {
                                CLog.e("MqttComponent failed to subscribe topic")
                                EventBus.getDefault().post(AnalyticsEvent("mqtt", "SubscribeFailed"))
                            }
                        }

                        override fun connectionLost(cause: Throwable?) {
                            // Automatic reconnect handles recovery, so this callback only logs and
                            // reports the loss.
                            cause?.printStackTrace()
                            CLog.e("MqttComponent connectionLost")
                            EventBus.getDefault().post(AnalyticsEvent("mqtt", "ConnectionLost"))
                        }

                        override fun messageArrived(topic: String?, message: MqttMessage) {
                            // A null payload is dropped. Otherwise the bytes are decoded with the
                            // platform default charset, which is UTF-8 on Android.
                            val payload = message.payload ?: return
                            val data = String(payload)
                            CLog.i("MqttComponent message arrived: $data")
                            this@MqttComponent.messageHandler.handleMessage(data, "mqtt")
                        }

                        override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        }
                    })
                    val connectOptions = MqttConnectOptions()
                    // Automatic reconnect keeps retrying after a lost connection. The clean
                    // session keeps no server-side state between connections, which is why
                    // connectComplete subscribes again. The keep-alive interval is 30 seconds.
                    connectOptions.setAutomaticReconnect(true)
                    connectOptions.setCleanSession(true)
                    connectOptions.setKeepAliveInterval(30)
                    // connect returns at once. Its outcome arrives through this listener, while
                    // connectComplete fires on its own callback.
                    this.client?.connect(connectOptions, null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            // disconnect may have released the client before this success arrives.
                            if (this@MqttComponent.client == null) {
                                return
                            }

                            CLog.i("MqttComponent connect onSuccess")
                            // While offline, up to 100 published messages are buffered in memory
                            // only. With deleteOldestMessages set to false, publishing beyond 100
                            // fails instead of evicting older messages.
                            val disconnectedBufferOptions = DisconnectedBufferOptions()
                            disconnectedBufferOptions.setBufferEnabled(true)
                            disconnectedBufferOptions.setBufferSize(100)
                            disconnectedBufferOptions.setPersistBuffer(false)
                            disconnectedBufferOptions.setDeleteOldestMessages(false)
                            this@MqttComponent.client?.setBufferOpts(disconnectedBufferOptions)
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            CLog.e("MqttComponent connect onFailure：${exception?.cause}, ${exception?.message}")
                            EventBus.getDefault().post(AnalyticsEvent("mqtt", "ConnectionFailed"))
                            exception?.printStackTrace()
                        }
                    })
                    return
                }
            }
        }
    }

    fun disconnect() {
        CLog.i("MqttComponent disconnect")
        // Sharing connectionLock with connect means a client is never released while connect is
        // building or replacing one.
        synchronized(this.connectionLock) {
            this.client?.let { releaseClient(it) }
            this.client = null
        }
    }

    /**
     * The client is closed only once its disconnect has finished: a close while the disconnect is
     * still under way is merely marked pending and then never carried out, leaving the client and
     * its threads behind. A client with nothing to disconnect (for example one waiting to
     * reconnect) is closed at once, which also ends its automatic reconnect.
     */
    private fun releaseClient(client: MqttAndroidClient) {
        try {
            client.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    closeClient(client)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    closeClient(client)
                }
            })
        } catch (e: Exception) {
            // Even when disconnect throws, closeClient is still called. Closing is attempted on
            // success, on failure and on a thrown exception alike.
            CLog.w("MqttComponent disconnect error: ${e.message}")
            closeClient(client)
        }
    }

    private fun closeClient(client: MqttAndroidClient) {
        try {
            // unregisterResources follows close and releases the client's Android service binding
            // and receivers. Any error from either call is only logged.
            client.close()
            client.unregisterResources()
        } catch (e: Exception) {
            CLog.w("MqttComponent close error: ${e.message}")
        }
    }

    /**
     * The URL is written under syncLock, and connect then takes connectionLock, so this method
     * never holds both locks at once. A new URL does not replace a connected client, because
     * connect returns early in that case.
     */
    fun onMqttServer(server: String) {
        synchronized(this.syncLock) {
            this.mqttServer = server
        }
        connect()
    }

    private fun checkPermission(): Boolean {
        // Before Android 12 (API level S), exact alarms need no grant, so the answer is true. From
        // S on, AlarmManager reports whether the app may schedule exact alarms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        val alarmManager = this.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.canScheduleExactAlarms()
    }

    override fun onAuthenticationChanged() {
        // The old status is kept so that a login triggers a fetch only on the change into
        // LOGGED_IN, not on every authentication change while already logged in.
        val currAuthStatus = authStatus
        authStatus = authenticator.getAuthStatus()
        // Any loss of authentication drops the connection, whatever the cached status was.
        if (!authenticator.isAuthenticated()) {
            disconnect()
        } else if (currAuthStatus != AuthStatus.LOGGED_IN && authStatus == AuthStatus.LOGGED_IN) {
            maybeConnectMqtt()
        }
    }
}
