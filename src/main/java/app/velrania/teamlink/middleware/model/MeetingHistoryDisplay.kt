/*
 * Data class of a history entry's id, name, password state and pin flag.
 */
package app.velrania.teamlink.middleware.model

data class MeetingHistoryDisplay(
    var id: String,
    var name: String?,
    var hasPassword: Boolean? ,
    var password: String? ,
    var pin: Boolean = false,

    )
