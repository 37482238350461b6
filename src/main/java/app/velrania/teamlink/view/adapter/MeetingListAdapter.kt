/*
 * Shows meeting rooms with a formatted id and a name. Tapping a row calls
 * itemClickListener.onClick with that room, and tapping the action icon opens
 * RoomActionDialogFragment for it. The room list is passed in at construction and has no setter,
 * so showing other rooms needs a new adapter.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.view.RoomActionDialogFragment

class MeetingListAdapter(private val context : Context, private val meetingList: List<MeetingRoom>) : RecyclerView.Adapter<MeetingListAdapter.ViewHolder>() {
    /**
     * When this is null, row taps do nothing, but the action icon still opens its dialog.
     */
    var itemClickListener: MeetingRoomClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meeting, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return meetingList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meeting = meetingList[position]
        holder.id.text = StringUtils.formatMeetingId(meeting.id)
        holder.name.text = meeting.name
        holder.view.setOnClickListener {
            itemClickListener?.onClick(meeting)
        }
        // The action icon opens the dialog directly, without going through itemClickListener.
        holder.action.setOnClickListener {
            showActionDialog(meeting)
        }
    }

    private fun showActionDialog(meeting : MeetingRoom) {
        val fragment = RoomActionDialogFragment(meeting)
        // The cast requires the adapter's context to be a FragmentActivity; any other Context
        // throws ClassCastException here. The dialog is shown under the tag "room_action".
        fragment.show((context as FragmentActivity).supportFragmentManager, "room_action")
    }

    class ViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val id: TextView = view.findViewById(R.id.tv_id)
        val action : View = view.findViewById(R.id.iv_action)
        val webinarTx: View = view.findViewById(R.id.tv_webinar)
    }
}
