/*
 * Carries the non-null meetingId that the accepted call refers to.
 */
package app.velrania.teamlink.middleware.eventbus.event

class CallAcceptEvent(val meetingId:String)
