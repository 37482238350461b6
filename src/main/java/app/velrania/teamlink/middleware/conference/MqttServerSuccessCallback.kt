/*
 * Stores the fetched MQTT server response in ConfStatus and, when requested, starts joining the
 * webinar room.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.GetMqttResponse
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus

class MqttServerSuccessCallback(private val needJoinWebinarRoom: Boolean, private val component: ConferenceComponent) : ApiHandler.SuccessCallback<GetMqttResponse> {
    override fun onSuccess(data: GetMqttResponse) {
        CLog.i(ConferenceComponent.TAG, " getMqttServer success: $data")
        // Set before the join call so the response is already stored when joinWebinarRoomAsync
        // runs.
        ConfStatus.mqttResponse = data
        if (needJoinWebinarRoom) {
            component.joinWebinarRoomAsync()
        }
    }
}
