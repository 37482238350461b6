/*
 * Shows a fixed list of meeting rooms, one row each with its formatted id and name. The list is
 * passed in at construction and never replaced, so the row count is always its size. Each bound
 * row passes a tap to the optional itemClickListener along with the room it shows.
 */
package app.velrania.teamlink.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.util.StringUtils

class ScheduleMeetingListAdapter(private val meetingList: List<MeetingRoom>) :
    RecyclerView.Adapter<ScheduleMeetingListAdapter.ViewHolder>() {

    /**
     * The click lambda reads this property when the row is tapped, not when it is bound, so a
     * listener set after binding still receives taps; while it is null, taps do nothing.
     */
    var itemClickListener: ScheduleItemClickListener? = null
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView
        val id: TextView
        init {
            name = view.findViewById(R.id.tv_name)
            id = view.findViewById(R.id.tv_id)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_meeting, parent, false))
    }

    override fun getItemCount(): Int {
        return meetingList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = meetingList[position]
        holder.id.text = StringUtils.formatMeetingId(item.id)
        holder.name.text = item.name
        // The handler is set again on every bind, so a recycled row reports the room it now shows
        // rather than an earlier one.
        holder.view.setOnClickListener {
            itemClickListener?.onClick(item)
        }

    }


}
