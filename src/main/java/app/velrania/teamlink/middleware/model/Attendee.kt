/*
 * Describes one participant, linked to a meeting or webinar id, as a Serializable object whose
 * fields Gson fills by JSON key.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Attendee : Serializable {
    @SerializedName("meetingId")
    var meetingId: String? = null

    @SerializedName("webinarID")
    var webinarID: String? = null

    @SerializedName("id")
    var id: String = "null"

    @SerializedName("email")
    var email: String = "null"

    @SerializedName("name")
    var name: String = "null"

    @SerializedName("role")
    var role: String = "null"

    @SerializedName("joinedTimestamp")
    var joinedTimestamp: String = "null"
}
