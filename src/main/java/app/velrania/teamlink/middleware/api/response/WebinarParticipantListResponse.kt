/*
 * Holds a list of MqttContact entries and a page token; both stay null until set.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.MqttContact

import com.google.gson.annotations.SerializedName

class WebinarParticipantListResponse {
    /**
     * Has no annotation, so Gson matches it by its field name.
     */
    var nextPageToken: String? = null

    @SerializedName("sessionParticipantList")
    var sessionParticipantList: List<MqttContact>? = null
}
