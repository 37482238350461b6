/*
 * Holds a list of meeting rooms and a private next_page_token from the rooms reply.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.MeetingRoom

import com.google.gson.annotations.SerializedName

class GetRoomsResponse {
    @SerializedName("next_page_token")
    private var nextToken: String? = null

    @SerializedName("rooms")
    var roomList: List<MeetingRoom>? = null
        private set
}
