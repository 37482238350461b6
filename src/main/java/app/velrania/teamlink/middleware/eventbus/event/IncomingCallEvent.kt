/*
 * Immutable payload of meeting and caller Ids with a nullable password, nickname and avatar, where
 * isVideoCall defaults to false.
 */
package app.velrania.teamlink.middleware.eventbus.event

class IncomingCallEvent(
    val meetingId: String,
    val meetingPwd: String?,
    val callerId: String,
    val nickname: String?,
    val avatarUrl: String?,
    val isVideoCall: Boolean = false
)
