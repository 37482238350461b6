/*
 * Event carrying the id of the conversation whose group to fetch.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FetchGroupEvent(val conversationId: String)
