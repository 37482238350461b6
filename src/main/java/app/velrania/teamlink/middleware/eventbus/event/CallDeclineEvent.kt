/*
 * Carries the meetingId and callerName; neither may be null.
 */
package app.velrania.teamlink.middleware.eventbus.event

class CallDeclineEvent(val meetingId:String, val callerName: String)
