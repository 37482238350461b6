/*
 * Shows the meeting's waiting room as one section of a sectioned RecyclerView. The section has a
 * header with the waiting count and an "admit all" action, plus one row per waiting participant
 * with admit and remove buttons. The rows come from a snapshot copied from the view model's
 * conference component by notifyDataSetChanged. The constructor runs it once, and it must be
 * called again to pick up changes. Removing someone opens a confirmation dialog whose wrapper is
 * kept in rejectDialog, so onParticipantLeft and onDestroyView can reach it while it is shown.
 */
package app.velrania.teamlink.view.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.view.usercontrol.ParticipantAlertDialog
import app.velrania.teamlink.viewmodel.ParticipantViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class WaitingParticipantSection(val context: Context, private val viewModel : ParticipantViewModel) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.item_list_waiting_participant)
            .headerResourceId(R.layout.item_list_waiting_participant_header)
            .build()
    ) {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatar = view.findViewById<ImageView>(R.id.iv_avatar)
        val name = view.findViewById<TextView>(R.id.tv_name)
        val admit = view.findViewById<ImageView>(R.id.iv_admit)
        val remove = view.findViewById<ImageView>(R.id.iv_remove)
    }

    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(R.id.tv_text)
        val admitAll = view.findViewById<TextView>(R.id.tv_admit_all)
    }

    private val glideOptions = RequestOptions().transform(CircleCrop())
    var rejectDialog : ParticipantAlertDialog? = null
    /**
     * Snapshot read by both the item count and binding; only notifyDataSetChanged replaces it.
     */
    var participants = listOf<Participant>()
        private set

    init {
        // Loads the first snapshot so the section has rows before any outside refresh.
        notifyDataSetChanged()
    }

    override fun getContentItemsTotal(): Int {
        return participants.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return
        val participant = participants[position]
        val uid = participant.id
        val displayName = participant.displayName
        val image = participant.avatarUrl
        holder.name.text = displayName
        if ( image.isNullOrEmpty() ){
            holder.avatar.setImageResource(R.drawable.ic_avatar)
        } else {
            Glide.with(context).load(image).apply(glideOptions).placeholder(R.drawable.ic_avatar).into(holder.avatar)
        }
        // Admits only this participant by id, whereas the header's button calls admitJoin with no
        // argument.
        holder.admit.setOnClickListener { viewModel.conferenceComponent.admitJoin(uid) }
        holder.remove.setOnClickListener { showRejectParticipant(participant) }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder !is HeaderViewHolder) return
        // The count shown is the filtered snapshot size, so owners, hosts, co-hosts and the local
        // user are not counted.
        holder.text.text = context.getString(app.velrania.teamlink.middleware.R.string.waitingRoom,
            contentItemsTotal.toString())
        holder.admitAll.setOnClickListener {
            viewModel.conferenceComponent.admitJoin()
        }

    }

    @Suppress("UNCHECKED_CAST")
    fun notifyDataSetChanged() {
        var participants = viewModel.conferenceComponent.waitingParticipants
        if (participants.isNotEmpty()) {
            // Drops owners, hosts, co-hosts and the local user; an empty list is kept as returned.
            participants = (participants as List<Participant>).filterNot { it.isOwnerOrHostOrCoHost || it.local }
        }
        this.participants = participants
    }

    private fun showRejectParticipant(participant : Participant) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.removeContent, participant.displayName))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                viewModel.conferenceComponent.rejectJoin(participant.id) }
            .setOnDismissListener {
                // Clears the reference once the dialog closes by any route, so later calls find no
                // dialog.
                this.rejectDialog = null
            }
            .create()

        this.rejectDialog =
            ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    fun onParticipantLeft(it: Participant) {
        // Passes the id to the open dialog wrapper, if any, which was built with the id of the
        // participant it asks about.
        rejectDialog?.onParticipantLeft(it.id)
    }

    fun onDestroyView() {
        // Closes any reject dialog that is still open when the view is torn down.
        rejectDialog?.dismiss()
    }
}
