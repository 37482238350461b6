package app.velrania.teamlink.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.viewmodel.ChatWithViewModel

class ChatWithAdapter(
    private var participants: List<Participant>,
    private var vm: ChatWithViewModel,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<ChatWithAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_chat_with, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return participants.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val participant = participants[position]
        holder.name.text = participant.displayName
        // The listener captures this position's participant at bind time, so a click reports the
        // row as it was last bound.
        holder.view.setOnClickListener {
            // In webinar conferences the click reports clientId, falling back to id when clientId
            // is null; other conferences always report id.
            if (vm.conferenceComponent.isWebinarConference) {
                onItemClick.invoke(participant.clientId ?: participant.id)
            } else {
                onItemClick.invoke(participant.id)
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun updateData(data: List<Participant>) {
        participants = data
        notifyDataSetChanged()
    }
}
