/*
 * Callbacks for a meeting history row: a plain tap and a pin action.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.MeetingHistoryDisplay

interface HistoryItemClickListener {
    fun onClick(item: MeetingHistoryDisplay)
    fun onPin(item: MeetingHistoryDisplay)
}
