/*
 * Declares a single callback that is given the tapped MeetingRoom.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.MeetingRoom

interface MeetingRoomClickListener {
    fun onClick(item: MeetingRoom)
}
