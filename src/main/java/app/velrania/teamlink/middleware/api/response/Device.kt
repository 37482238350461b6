package app.velrania.teamlink.middleware.api.response

/**
 * One signed-in device of the account. id is compared with DeviceEventRequest.dstDeviceId, so both
 * are Long.
 */
class Device {
    var id: Long? = null
    var deviceName: String? = null
    var deviceType: String? = null
    var createTimestamp: Long? = null
}
