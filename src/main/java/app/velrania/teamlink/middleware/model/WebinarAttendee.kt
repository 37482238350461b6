/*
 * Serializable webinar attendee whose six string fields Gson maps to JSON keys of the same names;
 * each starts as the literal text "null", not a Kotlin null.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WebinarAttendee : Serializable {
    @SerializedName("id")
    var id: String = "null"

    @SerializedName("webinarID")
    var webinarID: String = "null"

    @SerializedName("email")
    var email: String = "null"

    @SerializedName("name")
    var name: String = "null"

    @SerializedName("role")
    var role: String = "null"

    @SerializedName("joinedTimestamp")
    var joinedTimestamp: String = "null"

}
