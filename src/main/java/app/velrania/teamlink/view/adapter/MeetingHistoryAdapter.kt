/*
 * Shows meeting history entries with a name, a formatted id and a pin icon. setData replaces the
 * whole list and redraws it. A tap on the row goes to itemClickListener.onClick, and a tap on the
 * pin icon goes to onPin, each with that entry. No listener means taps do nothing.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemMeetingHistoryBinding
import app.velrania.teamlink.middleware.model.MeetingHistoryDisplay
import app.velrania.teamlink.middleware.util.StringUtils

class MeetingHistoryAdapter(val context: Context) :
    RecyclerView.Adapter<MeetingHistoryAdapter.ViewHolder>() {

    var itemClickListener: HistoryItemClickListener? = null

    private var historyList: List<MeetingHistoryDisplay>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMeetingHistoryBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so binding runs only after setData supplies a list and the
        // non-null assertion in onBindViewHolder holds.
        return historyList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = historyList!![position]
        holder.nameTv.text = history.name
        holder.idTv.text = StringUtils.formatMeetingId(history.id)

        // The filled icon marks a pinned entry; the outline icon marks every other entry.
        val pinImageRes = if (history.pin) R.drawable.ic_pin_fill else R.drawable.ic_pin
        holder.ivPin.setImageResource(pinImageRes)

        holder.binding.root.setOnClickListener {
            itemClickListener?.onClick(history)
        }
        // The pin icon has its own listener, so a tap on it goes to onPin rather than to the row's
        // onClick.
        holder.ivPin.setOnClickListener {
            itemClickListener?.onPin(history)
        }
    }

    fun setData(historyList: List<MeetingHistoryDisplay>?) {
        this.historyList = historyList
        // There is no diffing: every row is rebound on each call.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemMeetingHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameTv: TextView = binding.tvName
        val idTv: TextView = binding.tvId
        val ivPin: ImageView = binding.ivPin
    }

}
