/*
 * Mutable, java.io-serializable holder for one contact's fields; most strings default to empty,
 * while avatarUrl and role may be null.
 */
package app.velrania.teamlink.middleware.model

import java.io.Serializable

class MqttContact : Serializable {
    var id = ""
    var clientID = ""
    var nickName = ""
    var avatarUrl: String? = null
    var meetingRoomID = ""
    var waitingRoomID = ""
    /**
     * Defaults to the four-letter text "null", not a null reference.
     */
    var topicID = "null"
    var os = "a"
    var v = ""
    var role: String? = null
    var raiseHand = false
    var speakingInAttendee = false

    companion object {
        const val PANELISTS = "panelists"
        const val ATTENDEES = "attendees"
    }
}
