/*
 * Pairs a Schedule with one ScheduleEvent, and compares two pairs by value.
 */
package app.velrania.teamlink.middleware.model

data class ScheduleDisplay(
    var schedule: Schedule,
    var event: ScheduleEvent
)
