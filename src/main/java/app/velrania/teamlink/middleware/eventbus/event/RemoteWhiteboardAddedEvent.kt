/*
 * Event carrying the id of a remote whiteboard that was added.
 */
package app.velrania.teamlink.middleware.eventbus.event

class RemoteWhiteboardAddedEvent(val id: String)
