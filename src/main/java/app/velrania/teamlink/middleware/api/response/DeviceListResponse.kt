/*
 * Response envelope whose code is a string and whose payload is a DeviceList.
 */
package app.velrania.teamlink.middleware.api.response

class DeviceListResponse {
    lateinit var code: String
    lateinit var message: String
    var data: DeviceList? = null
}
