/*
 * Holds an optional ArrayList of Device entries, which stays null until populated.
 */
package app.velrania.teamlink.middleware.api.response

class DeviceList {

    var deviceList: ArrayList<Device>? = null
}
