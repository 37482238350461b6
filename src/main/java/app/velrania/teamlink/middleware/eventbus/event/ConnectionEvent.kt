/*
 * Reports a connection state for a room type, optionally with the exception behind it.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.RoomType

class ConnectionEvent(
    val roomType: RoomType,
    val connectionEventType: ConnectionState
) {
    /**
     * The private setter means only the secondary constructor can set this, so it never changes
     * after construction.
     */
    var exception: Exception? = null
        private set

    /**
     * A two-argument call resolves to the primary constructor, which needs no defaults, so
     * exception stays null unless passed here.
     */
    constructor(
        roomType: RoomType,
        connectionEventType: ConnectionState,
        exception: Exception? = null
    ) : this(roomType, connectionEventType) {
        this.exception = exception
    }
}
