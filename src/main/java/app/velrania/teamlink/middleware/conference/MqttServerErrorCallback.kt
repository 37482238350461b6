/*
 * Handles a failed MQTT server lookup. It clears the cached MQTT response, shows a toast when a
 * webinar room join was pending, and logs the error.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus

import org.greenrobot.eventbus.EventBus

class MqttServerErrorCallback(private val needJoinWebinarRoom: Boolean) : ApiHandler.ErrorCallback {
    override fun onError(error: ErrorResponse) {
        // Clearing it lets the null check in EnterRoomSuccessCallback request the server again.
        ConfStatus.mqttResponse = null
        if (needJoinWebinarRoom) {
            EventBus.getDefault().post(ToastEvent(R.string.webinarNoMqttUrlError))
        }
        CLog.w(ConferenceComponent.TAG, " getMqttServer error: ${error.message}")
    }
}
