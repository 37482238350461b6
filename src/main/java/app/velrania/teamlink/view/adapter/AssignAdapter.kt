/*
 * Shows participant client IDs as rows with an avatar, a display name and a checkbox, and keeps
 * track of which rows are checked. At bind time each ID is looked up through conferenceComponent,
 * and a row whose ID finds no participant is left as it was. Checked IDs are stored as keys in
 * selectMap, which outlives view recycling, so each bind restores its checkbox from the map.
 * getSelectList copies the keys out, and onParticipantLeave drops one.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class AssignAdapter(
    private var participants: List<String>, private val context: Context,
    val conferenceComponent: ConferenceComponent,
) :
    RecyclerView.Adapter<AssignAdapter.ViewHolder>() {

    private val glideOptions =
        RequestOptions().transform(CircleCrop())

    /**
     * Keys are the checked client IDs. Every value written is an empty string, so only the keys
     * carry data.
     */
    private val selectMap = HashMap<String, String>()

    /**
     * Only the map changes here and nothing is redrawn, so a visible checkbox keeps its state
     * until its row is bound again.
     */
    fun onParticipantLeave(clientId: String) {
        selectMap.remove(clientId)
    }

    /**
     * Returns a new list, so the caller cannot change the selection through it; its order follows
     * HashMap iteration, not row order.
     */
    fun getSelectList() = ArrayList<String>(selectMap.keys)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_assigin, parent, false)
        )
    }

    override fun getItemCount(): Int = participants.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val target = conferenceComponent.getBreakoutParticipantByClientId(participants[position])
        if (target != null) {
            holder.view.let {
                holder.tvName.text = target.displayName
                if (target.avatarUrl.isNullOrEmpty()) {
                    // Clearing cancels any pending load into this recycled view, so an earlier
                    // participant's avatar cannot arrive after the default image is set.
                    Glide.with(context).clear(holder.ivAvatar)
                    holder.ivAvatar.setImageResource(R.drawable.ic_avatar)
                } else {
                    Glide.with(context)
                        .load(target.avatarUrl)
                        .apply(glideOptions)
                        .placeholder(R.drawable.ic_avatar)
                        .into(holder.ivAvatar)
                }
                // The old listener is detached first; otherwise restoring isChecked on a recycled
                // holder would fire it and change another participant's entry.
                holder.cbCheck.setOnCheckedChangeListener(null)
                // A null clientId is looked up and stored as "".
                holder.cbCheck.isChecked = selectMap.containsKey(target.clientId ?: "")
                holder.cbCheck.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectMap[target.clientId ?: ""] = ""
                    } else {
                        selectMap.remove(target.clientId)
                    }
                }
                // A tap anywhere on the row flips the checkbox; setting isChecked also fires the
                // checkbox listener, which makes the same map change.
                holder.llItem.setOnClickListener {
                    if (!holder.cbCheck.isChecked) {
                        holder.cbCheck.isChecked = true
                        selectMap[target.clientId ?: ""] = ""
                    } else {
                        holder.cbCheck.isChecked = false
                        selectMap.remove(target.clientId)
                    }
                }
            }
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val cbCheck: CheckBox = view.findViewById(R.id.cb_check)
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val llItem: LinearLayout = view.findViewById(R.id.ll_item)
    }

}
