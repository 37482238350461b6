/*
 * Mutable holder pairing an optional device event with a notification id, an optional runnable and
 * a time value.
 */
package app.velrania.teamlink.infrastructure

import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent

data class DeviceEventCall(
    var deviceEvent: DeviceEvent?,
    var notificationId: Int,
    var runnable: Runnable?,
    var time: Long
)
