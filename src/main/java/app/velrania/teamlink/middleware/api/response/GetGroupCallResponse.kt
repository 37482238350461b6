/*
 * Reports whether a meeting is ongoing, plus optional meeting details; the two default to false
 * and null.
 */
package app.velrania.teamlink.middleware.api.response

class GetGroupCallResponse(
    var hasOngoingMeeting: Boolean = false,
    var meetingInfo: GroupCallMeetingInfo? = null
)
