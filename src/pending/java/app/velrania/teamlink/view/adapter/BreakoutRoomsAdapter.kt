package app.velrania.teamlink.view.adapter

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemBreakoutRoomBinding
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.view.abs.ConfFragDelegate

class BreakoutRoomsAdapter(
    private val context: Context,
    private val delegate: ConfFragDelegate,
    private val breakoutRooms: ArrayList<BreakoutRoom>
) :
    RecyclerView.Adapter<BreakoutRoomsAdapter.ViewHolder>() {
    /**
     * Index of the room the user is in, or -1 when none matches; -1 means nothing is selected.
     */
    private var selected = breakoutRooms.indexOfFirst { room -> room.id == delegate.inMeetingRoomId }
    /**
     * Read once at construction; later changes to the assigned room are not picked up by this
     * adapter.
     */
    private var assignedBreakoutRoom: BreakoutRoom? = delegate.assignedBreakoutRoom

    var itemSelectedListener: ItemSelectedListener? = null

    fun getSelectedId(): String? {
        return when {
            selected < 0 -> null
            else -> breakoutRooms[selected].id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreakoutRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Captured for the click listener below, which uses it as this row's index.
        val bindingAdapterPos = holder.bindingAdapterPosition
        val room = breakoutRooms[bindingAdapterPos]
        val joined = room.id == delegate.inMeetingRoomId

        // Branch order matters: the joined room always gets the label, then open choice or
        // owner/host/co-host, then the assigned room. Anything else is greyed and not chooseable.
        when {
            joined -> {
                holder.name.text = context.resources.getString(R.string.joined, room.name)
                holder.name.ellipsize = TextUtils.TruncateAt.MIDDLE
                holder.name.setTextColor(context.resources.getColor(R.color.white))
                holder.chooseable = true
            }
            delegate.breakoutRoomInfo?.allowChooseRoom == true || delegate.isLocalOwnerOrHostOrCoHost -> {
                holder.name.text = room.name
                holder.name.ellipsize = TextUtils.TruncateAt.END
                holder.name.setTextColor(context.resources.getColor(R.color.white))
                holder.chooseable = true
            }
            assignedBreakoutRoom?.id == room.id -> {
                holder.name.text = room.name
                holder.name.ellipsize = TextUtils.TruncateAt.END
                holder.name.setTextColor(context.resources.getColor(R.color.white))
                holder.chooseable = true
            }
            else -> {
                holder.name.text = room.name
                holder.name.ellipsize = TextUtils.TruncateAt.END
                holder.name.setTextColor(context.resources.getColor(R.color.white_38))
                holder.chooseable = false
            }
        }

        if (selected == position) {
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }

        holder.root.setOnClickListener {
            // Clicking the row that is already selected does nothing. A non-chooseable row shows
            // an alert and keeps the selection.
            if (selected != bindingAdapterPos) {
                if (holder.chooseable) {
                    // Both rows are redrawn on a later layout pass, after selected is updated
                    // below, so the check icon moves from the old row to the new one.
                    notifyItemChanged(selected)
                    notifyItemChanged(bindingAdapterPos)
                    selected = bindingAdapterPos
                    itemSelectedListener?.onItemSelected(bindingAdapterPos, joined)
                } else {
                    val alertDialogBuilder = AlertDialog.Builder(context)
                    alertDialogBuilder.setMessage(R.string.breakoutRoomNotAllowChooseAlertTitle)
                    alertDialogBuilder.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    alertDialogBuilder.show()
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return breakoutRooms.size
    }

    class ViewHolder(binding: ItemBreakoutRoomBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: LinearLayout = binding.root
        val name: TextView = binding.name
        val icon: ImageView = binding.icon
        /**
         * Reset on every bind and read by the row's click listener.
         */
        var chooseable = false
    }

    interface ItemSelectedListener {
        fun onItemSelected(index: Int, isJoined: Boolean)
    }
}
