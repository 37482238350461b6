/*
 * Event carrying the id of a remote whiteboard that was removed.
 */
package app.velrania.teamlink.middleware.eventbus.event

class RemoteWhiteboardRemovedEvent(val id: String)
