/*
 * Describes a device request with room details; implements Serializable, and srcDeviceId and
 * roomPassword may be null.
 */
package app.velrania.teamlink.middleware.eventbus.event

import java.io.Serializable

class DeviceEvent(
    val srcDeviceId: Long?,
    val clientId: String,
    val eventType: String,
    val roomId: String,
    val roomName: String,
    val roomPassword: String?
) : Serializable
