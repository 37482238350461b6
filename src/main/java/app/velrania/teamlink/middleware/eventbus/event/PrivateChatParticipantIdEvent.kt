/*
 * Event carrying the participant id chosen for a private chat.
 */
package app.velrania.teamlink.middleware.eventbus.event

class PrivateChatParticipantIdEvent(val id: String)
