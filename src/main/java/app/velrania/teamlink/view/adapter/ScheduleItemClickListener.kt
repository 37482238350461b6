/*
 * Callback that hands a clicked MeetingRoom to its receiver.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.MeetingRoom

interface ScheduleItemClickListener {
    fun onClick(item: MeetingRoom)
}
