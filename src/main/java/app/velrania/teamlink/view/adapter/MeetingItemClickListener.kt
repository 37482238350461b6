/*
 * Callback receiving a meeting room together with its index, usable as a lambda since it is a fun
 * interface.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.MeetingRoom

fun interface MeetingItemClickListener {
    fun onClick(item: MeetingRoom, index : Int)
}
