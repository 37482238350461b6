/*
 * Event carrying the userId tied to a breakout-room ask-for-help invite.
 */
package app.velrania.teamlink.middleware.eventbus.event

class BreakoutRoomAskForHelpInviteEvent(val userId: String)
