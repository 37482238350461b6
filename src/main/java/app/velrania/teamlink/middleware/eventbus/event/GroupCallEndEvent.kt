/*
 * Event carrying the id of the conversation whose group call ended.
 */
package app.velrania.teamlink.middleware.eventbus.event

class GroupCallEndEvent(val conversationId: String)
