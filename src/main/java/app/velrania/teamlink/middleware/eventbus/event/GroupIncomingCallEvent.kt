package app.velrania.teamlink.middleware.eventbus.event

/**
 * Immutable payload with required conversation, meeting and caller Ids, a nullable password,
 * nickname and avatar, and isVideoCall defaulting to false.
 */
class GroupIncomingCallEvent(
    val conversationId: String,
    val meetingId: String,
    val meetingPwd: String?,
    val callerId: String,
    val nickname: String?,
    val avatarUrl: String?,
    val isVideoCall: Boolean = false
)
