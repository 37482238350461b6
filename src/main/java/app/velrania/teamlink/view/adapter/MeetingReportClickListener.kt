/*
 * Declares callbacks for a tapped report and for placeholder link taps.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.MeetingReport

interface MeetingReportClickListener {
    fun onClick(item: MeetingReport)
    fun onEmptyClick()
}
