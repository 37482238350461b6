/*
 * Describes a device event tied to a room; dstDeviceId and roomPassword may be null, and eventType
 * can change after construction.
 */
package app.velrania.teamlink.middleware.api.request

class DeviceEventRequest(
        val dstDeviceId: Long?,
        val clientId: String,
        var eventType: String,
        val roomId: String,
        val roomName: String,
        val roomPassword: String?,
)
