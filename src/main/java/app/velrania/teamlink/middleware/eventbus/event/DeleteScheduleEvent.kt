/*
 * Carries scheduleId plus an optional eventStartTime that stays null when omitted.
 */
package app.velrania.teamlink.middleware.eventbus.event

class DeleteScheduleEvent(
    val scheduleId: String,
    val eventStartTime: Long? = null
)
