/*
 * Handles a successful room-entry response. It checks for webinar info, fetches the MQTT server
 * for room type 255 when none is cached, then processes the response.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.model.ConfStatus

class EnterRoomSuccessCallback(private val component: ConferenceComponent, private val rejoin: Boolean, private val isRemoteToPanelist: Boolean?, private val successHandler: (() -> Unit)?) : ApiHandler.SuccessCallback<EnterRoomResponse> {
    override fun onSuccess(response: EnterRoomResponse) {
        component.run {
            checkNeedGetWebinarInfo(response)
            // A missing room or room type skips the MQTT fetch.
            response.room?.let { room ->
                room.type?.let {
                    // Room type 255 needs an MQTT server
                    if (it == 255 && ConfStatus.mqttResponse == null) {
                        getMqttServer(false)
                    }
                }
            }
            // onEntryChecked runs only when processEnterRoomResponse returns true; the optional
            // successHandler below runs in either case.
            if (processEnterRoomResponse(response, rejoin)) {
                onEntryChecked(isRemoteToPanelist)
            }
            successHandler?.invoke()
        }
    }
}
