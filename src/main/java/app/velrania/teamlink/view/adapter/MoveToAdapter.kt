/*
 * Lists breakout rooms as one text row each, and a tap on a row reports that room's id to
 * itemSelectedListener. A room with an empty id is labelled with the mainRoom string instead of
 * its own name.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemMoveToBinding
import app.velrania.teamlink.middleware.model.BreakoutRoom

/**
 * Rows are read by index on every bind, so changes to the list appear only after the adapter is
 * notified.
 */
class MoveToAdapter(
    private val context: Context,
    private val breakoutRooms: ArrayList<BreakoutRoom>
) :
    RecyclerView.Adapter<MoveToAdapter.ViewHolder>() {

    /**
     * While this is null, tapping a row does nothing.
     */
    var itemSelectedListener: ItemSelectedListener? = null

    interface ItemSelectedListener {
        /**
         * Receives the room's id, which is empty for the row labelled as the main room.
         */
        fun onMoveTo(groupID: String)
    }

    class ViewHolder(binding: ItemMoveToBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: LinearLayout = binding.root
        val name: TextView = binding.name
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemMoveToBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes by the holder's own binding position rather than the position parameter.
        val pos = holder.bindingAdapterPosition
        val item = breakoutRooms[pos]
        // An empty id is what marks the main-room row, so that row shows a fixed label.
        if (item.id.isEmpty()) {
            holder.name.text = context.resources.getText(R.string.mainRoom)
        } else {
            holder.name.text = item.name
        }
        // The listener captures this bind's item, so a recycled holder reports the room it
        // currently shows.
        holder.root.setOnClickListener { itemSelectedListener?.onMoveTo(item.id) }
    }

    override fun getItemCount(): Int = breakoutRooms.size
}
