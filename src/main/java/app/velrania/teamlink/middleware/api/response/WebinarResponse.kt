/*
 * Serializable Gson model of a webinar: topic, attendee room id and password, creator name, and
 * optional domain, WebSocket URL, room name and waiting room id.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WebinarResponse(
    @SerializedName("topicID")
    val topicID: String,
    @SerializedName("attendeeRoomID")
    val attendeeRoomID: String,
    @SerializedName("attendeeRoomPassword")
    val attendeeRoomPassword: String,
    @SerializedName("xmpp_domain")
    val domain: String? = "",
    @SerializedName("ws_url")
    val wsUrl: String? = "",
    @SerializedName("creatorName")
    val creatorName: String,
    @SerializedName("roomName")
    val roomName: String? = "",
    @SerializedName("waiting_room_id")
    val waiting_room_id: String? = ""
) : Serializable
