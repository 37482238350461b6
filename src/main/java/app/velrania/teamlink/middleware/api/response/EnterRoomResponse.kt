/*
 * Holds everything returned on entering a meeting room: server and websocket URLs, domain,
 * credentials, room and region ids, and webinar settings, each mapped from JSON by its
 * SerializedName key.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.MeetingRoom

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * As a data class it gets equals, hashCode and copy over all of these properties; Java
 * serialization also needs any non-null MeetingRoom, Octo or WebinarResponse it holds to be
 * Serializable, or writing it throws NotSerializableException.
 */
data class EnterRoomResponse(
    @SerializedName("conf_server_url")
    val url: String,
    @SerializedName("ws_url")
    val wsUrl: String,
    @SerializedName("xmpp_domain")
    val domain: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("room_info")
    val room: MeetingRoom?,
    @SerializedName("waiting_room_id")
    val waitingId: String,
    @SerializedName("meeting_room_id")
    val meetingId: String,
    @SerializedName("user_region")
    val region: String,
    @SerializedName("sip_pin")
    val sipPin: String,
    @SerializedName("breakout_room_hall_id")
    val breakoutHallRoomId: String,
    @SerializedName("octo")
    val octo: Octo?,
    @SerializedName("webinarPracticeMode")
    val webinarPracticeMode: Boolean?,
    @SerializedName("attendeeEntercheckPassword")
    val attendeeEntercheckPassword: String,
    @SerializedName("webinarPromotePanelistPassword")
    val webinarPromotePanelistPassword: String,
    @SerializedName("topicID")
    val topicID: String,
    @SerializedName("manageKey")
    val manageKey: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: WebinarResponse?
) : Serializable
