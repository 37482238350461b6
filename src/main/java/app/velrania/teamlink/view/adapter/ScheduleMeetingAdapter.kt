/*
 * Lists meeting rooms as selectable rows with a radio button, checked only on the row whose
 * position equals selectedIndex. setData replaces the list and redraws. Row taps hand the
 * MeetingRoom and its position to itemClickListener.
 */
package app.velrania.teamlink.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.databinding.ItemScheduleMeeting2Binding
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.util.StringUtils

class ScheduleMeetingAdapter : RecyclerView.Adapter<ScheduleMeetingAdapter.ViewHolder>() {

    private var meetingList: List<MeetingRoom>? = null
    var itemClickListener: MeetingItemClickListener? = null
    /**
     * A plain field: changing it doesn't redraw rows, so a caller must notify the adapter for the
     * radio buttons to follow.
     */
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemScheduleMeeting2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Zero rows until setData, which keeps the !! in onBindViewHolder from meeting a null
        // list.
        return meetingList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        meetingList!![position].run {
            holder.nameTv.text = name
            holder.idTv.text = StringUtils.formatMeetingId(id)
            holder.binding.root.setOnClickListener {
                // this is the MeetingRoom from run, not the adapter.
                itemClickListener?.onClick(this, position)
            }
            holder.radioButton.isChecked = position == selectedIndex
        }
    }

    fun setData(meetingList: List<MeetingRoom>) {
        this.meetingList = meetingList
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemScheduleMeeting2Binding) : RecyclerView.ViewHolder(binding.root) {
        val nameTv: TextView = binding.tvName
        val idTv: TextView = binding.tvId
        val radioButton: RadioButton = binding.radioButton
    }

}
