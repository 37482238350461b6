/*
 * Event carrying the conversation id whose group messages to fetch.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FetchGroupMessageEvent(val conversationId: String)
