/*
 * Mutable record of an incoming meeting call: meeting id and optional password, caller details,
 * video flag, conversation, notification id, optional runnable and time.
 */
package app.velrania.teamlink.infrastructure

data class IncomingCall(
    var meetingId: String,
    var meetingPwd: String?,
    var callerId: String,
    var nickname: String?,
    var avatarUrl: String?,
    var isVideoCall: Boolean,
    var conversationId: String?,
    var notificationId: Int,
    var runnable: Runnable?,
    var time: Long
)
