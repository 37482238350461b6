/*
 * Opens a WebRTC data channel with a fixed label and protocol and observes it. Outgoing JSON
 * messages, each tagged with a colibriClass, are sent only while the channel is open. Incoming
 * messages are parsed as JSON. Only ConfInfoChangeEvent messages go on to the listener, and only
 * when their id is newer than the last one accepted. A change to the OPEN state is also passed on,
 * and the listener is expected to wait for it before sending.
 */
package app.velrania.teamlink.sdk.rtc

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.entity.ConfInfo
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import java.nio.ByteBuffer
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.DataChannel

class BridgeChannel(
    peerConnection: TraceablePeerConnection, private val listener:
    InternalConferenceListener
) : DataChannel.Observer {

    private val dataChannel: DataChannel
    /**
     * This is the last conf info accepted. The ordering check compares each incoming id with its
     * sequenceId.
     */
    private var lastConfInfo: ConfInfo? = null

    init {
        val dcInit = DataChannel.Init()
        dcInit.protocol = PROTOCOL
        // The following members will remain unset: id, maxRetransmitTimeMs,
        // maxRetransmits, negotiated, ordered, reliable
        dataChannel = peerConnection.createDataChannel(LABEL, dcInit)
        dataChannel.registerObserver(this)
    }

    fun close() {
        dataChannel.close()
    }

    fun isOpen() = dataChannel.state() == DataChannel.State.OPEN

    /**
     * A message sent while the channel is not open is logged and dropped, not queued.
     */
    private fun send(json: String) {
        if (!isOpen()) {
            CbLog.i(TAG, "No opened channel")
            return
        }
        // The false flag marks a text frame. The string is encoded as UTF-8.
        val buffer = DataChannel.Buffer(ByteBuffer.wrap(json.toByteArray()), false)
        dataChannel.send(buffer)
    }

    fun sendMessage(to: String, payload: String) {
        val msg = JSONObject()
        msg.put("colibriClass", "EndpointMessage")
        // An empty `to` leaves the field out of the message completely.
        if (to.isNotEmpty()) msg.put("to", to)
        msg.put("msgPayload", payload)

        send(msg.toString())
    }

    fun sendSetLastNMessage(value: Int) {
        val msg = JSONObject()
        msg.put("colibriClass", "LastNChangedEvent")
        msg.put("lastN", value)

        send(msg.toString())
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        val data: ByteArray = if (buffer.data.hasArray()) {
            buffer.data.array()
        } else {
            // For a buffer without an array behind it, copy the remaining bytes. The get call
            // moves the buffer's position forward.
            val bytes = ByteArray(buffer.data.remaining())
            buffer.data[bytes]
            bytes
        }

        // Binary frames are read as UTF-8 text, which then goes through the same JSON parse as text
        // frames.
        val dataStr = String(
                data,
                Charset.forName("UTF-8")
            )

        val json: JSONObject
        try {
            json = JSONObject(dataStr)
        } catch (e: JSONException) {
            CbLog.e(TAG, "Failed to parse channel message as JSON: $dataStr")
            return
        }

        val colibriClass = json["colibriClass"]
        if (colibriClass == "ConfInfoChangeEvent") {
            CbLog.d(TAG, "Channel new conf info event: $dataStr")
            val confInfo = json.getJSONObject("confInfo")
            val id = confInfo.getLong("id")
            var isNewer = true
            // For example, if the last sequenceId is 5, an id of 4 or 5 is skipped and 6 is
            // accepted. The first event is always accepted.
            if (lastConfInfo != null && id <= lastConfInfo!!.sequenceId) {
                CbLog.i(TAG, "Skip out of order conf info")
                isNewer = false
            }

            if (isNewer) {
                // The new conf info is stored before the listener runs, so it is already the
                // baseline when the listener is called.
                lastConfInfo = ConfInfo(confInfo)
                listener.onConfInfoChangeEvent(confInfo)
            }
        } else {
            CbLog.d(TAG, "Ignore no need channel message: $dataStr")
        }
    }

    override fun onBufferedAmountChange(previousAmount: Long) {}

    override fun onStateChange() {
        // Only OPEN reaches the listener. CLOSED and every other state are only logged.
        when(dataChannel.state()) {
            DataChannel.State.OPEN-> {
                CbLog.i(TAG, "DataChannel opened")
                listener.onDataChannelOpened()
            }

            DataChannel.State.CLOSED ->
             CbLog.i(TAG, "DataChannel closed")

            else -> CbLog.i(TAG, "DataChannel State: ${dataChannel.state()}")
        }
    }

    companion object {
        private val TAG = BridgeChannel::class.java.simpleName
        private const val PROTOCOL = "http://jitsi.org/protocols/colibri"
        private const val LABEL = "JVB data channel"
    }
}
