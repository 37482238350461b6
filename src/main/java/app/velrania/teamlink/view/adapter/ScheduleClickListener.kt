/*
 * Callback that ScheduleAdapter invokes with a tapped row's Schedule and ScheduleEvent.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleEvent

interface ScheduleClickListener {
    fun onClick(item: Schedule, event: ScheduleEvent)
}
