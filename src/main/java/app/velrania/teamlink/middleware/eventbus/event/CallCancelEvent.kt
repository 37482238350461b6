/*
 * Carries the non-null meetingId that the cancelled call refers to.
 */
package app.velrania.teamlink.middleware.eventbus.event

class CallCancelEvent(val meetingId:String)
