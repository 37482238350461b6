/*
 * Event carrying the updated chat permission as a plain string.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ChatPolicyUpdatedEvent(val permission: String)
