/*
 * Pairs a conversation id with its group call's meeting info, which may be null.
 */
package app.velrania.teamlink.middleware.api.response

class GroupCall(
    val conversationId: String,
    var meetingInfo: GroupCallMeetingInfo? = null
)
