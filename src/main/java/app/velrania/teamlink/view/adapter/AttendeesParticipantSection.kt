/*
 * Shows the webinar's attendees as one section of a sectioned RecyclerView and, for a local owner,
 * host or co-host, opens an options dialog for each attendee. notifyDataSetChanged rebuilds the
 * sorted participants snapshot from the view model's conference component. onBindItemViewHolder
 * indexes that snapshot and attaches a click handler that builds the dialog, where each update
 * helper decides on its own whether to show its action row. The two dialog fields let
 * onDestroyView, onHostChanged, onBroadCastChange and onParticipantLeft reach whichever dialogs
 * are open, and each dialog's dismiss listener clears its field.
 */
package app.velrania.teamlink.view.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.usercontrol.ParticipantAlertDialog
import app.velrania.teamlink.viewmodel.ParticipantViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class AttendeesParticipantSection(
    val context: Context, private val viewModel: ParticipantViewModel
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_list_attendees_participant)
        .build()
) {
    /**
     * Built on first use and shared by the row avatar and the dialog avatar, so both are cropped
     * to a circle the same way.
     */
    private val glideOptions by lazy { RequestOptions().transform(CircleCrop()) }
    /**
     * Set when a row is clicked and cleared by that dialog's dismiss listener; onDestroyView,
     * onHostChanged(true) and onBroadCastChange dismiss it.
     */
    var participantActionsDialog: ParticipantAlertDialog? = null
    /**
     * Set by showRemoveParticipant and cleared by its dismiss listener; onBroadCastChange leaves
     * this dialog open.
     */
    var removeParticipantDialog: ParticipantAlertDialog? = null

    /**
     * Reassigned only by notifyDataSetChanged, so item counts and binding positions refer to the
     * same snapshot until the next rebuild.
     */
    var participants: List<Participant> = ArrayList()
        private set

    /**
     * Fetched lazily during binding and not read again from the component once it is non-null.
     */
    private var local: Participant? = null

    /**
     * Fills the snapshot at construction so getContentItemsTotal has a size before the first bind.
     */
    init {
        notifyDataSetChanged()
    }

    fun onDestroyView() {
        participantActionsDialog?.dismiss()
        removeParticipantDialog?.dismiss()
    }

    override fun getContentItemsTotal(): Int {
        return participants.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ViewHolder(view)
    }

    /**
     * Left empty because the section parameters set no header layout.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against a holder that getItemViewHolder did not create.
        if (holder !is ViewHolder) return

        val item = participants[position]
        // An empty string stands in for a null clientId in the lower-hand and mute calls;
        // allow-audio checks item.clientId for null itself.
        val clientId = item.clientId ?: ""
        val itemName = item.displayName
        val itemPhoto = item.avatarUrl
        val itemHandRaised = item.raisedHand
        val itemUnmuted = item.speakingInAttendee

        // Read at bind time and captured by the click listener, so the dialog's start-dependent
        // rows follow the broadcast state from the last bind, not the state at click time.
        val isStart = viewModel.conferenceComponent.broadcastType == BroadcastType.START
        holder.name.text = itemName

        if (itemPhoto.isNullOrEmpty().not()) {
            Glide.with(context)
                .load(itemPhoto)
                .apply(glideOptions)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.avatar)
        } else {
            // Clearing cancels any Glide load still pending from a recycled row, so an older
            // avatar cannot arrive after the placeholder is set.
            Glide.with(context).clear(holder.avatar)
            holder.avatar.setImageResource(R.drawable.ic_avatar)
        }

        ViewUtils.setVisibility(holder.hand, itemHandRaised)
        ViewUtils.setVisibility(holder.audio, itemUnmuted)

        // Caches the first non-null local participant; while the component returns null, each bind
        // asks again.
        if (local == null) {
            local = viewModel.conferenceComponent.inMeetingLocalParticipant
        }

        val localIsOwnerOrHost = local?.isOwnerOrHost ?: false
        val localIsOwnerOrHostOrCoHost = local?.isOwnerOrHostOrCoHost ?: false
        val localIsCoHost = local?.coHost ?: false
        val itemIsLocal = item.local

        // Rows get the arrow and the options dialog only when the local user is owner, host or
        // co-host.
        val showArrow = localIsOwnerOrHost || localIsCoHost

        ViewUtils.setVisibility(holder.arrow, showArrow)
        if (showArrow) {
            holder.view.setOnClickListener {
                // A new dialog view is inflated on every click, so no row state carries over
                // between dialogs.
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_attendee_options, null)
                val builder = AlertDialog.Builder(context).apply {
                    setView(dialogView)
                }
                val dialog = builder.create()
                // participantId is taken from the same clientId field that onParticipantLeft
                // forwards, which links this dialog to that participant.
                participantActionsDialog =
                    ParticipantAlertDialog(dialog).apply { participantId = item.clientId ?: "" }
                // Registered on the created dialog so that dismissing it clears the reference
                dialog.setOnDismissListener {
                    participantActionsDialog = null
                }

                if (itemPhoto.isNullOrEmpty().not()) {
                    Glide.with(context)
                        .load(itemPhoto)
                        .apply(glideOptions)
                        .placeholder(R.drawable.ic_avatar)
                        .into(dialogView.findViewById<ImageView>(R.id.iv_avatar))
                } else {
                    dialogView.findViewById<ImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_avatar)
                }

                dialogView.findViewById<TextView>(R.id.tv_name).text = itemName
                // Each helper shows or hides only its own row, so they can run in any order; the
                // dialog is shown after all of them have run.
                updateAllowAudio(dialogView, dialog, item, isStart)
                updateLowerHand(dialogView, dialog, itemHandRaised, clientId, isStart)
                updateMuteAudio(dialogView, dialog, itemUnmuted, itemIsLocal, clientId, isStart)
                updateMakePanelist(dialogView, dialog, localIsOwnerOrHostOrCoHost, itemIsLocal, item, isStart)
                updateRemove(dialogView, dialog, localIsOwnerOrHost, localIsCoHost, itemIsLocal, item)
                dialog.show()
            }
        } else {
            // Recycled holders can still carry an earlier handler, so non-managers must have it
            // removed.
            holder.view.setOnClickListener(null)
        }
    }

    fun notifyDataSetChanged() {
        // Side streams are dropped and the rest are ordered by raisedHandTime, newest first. The
        // stable sortedWith then puts speakers first and raised hands next, and ties keep the time
        // order. Example: A speaking; B hand at 5; C hand at 9; D neither. The result is A, C, B,
        // D.
        participants =
            (viewModel.conferenceComponent.inWebinarAttendees.takeIf { it.isNotEmpty() }
                ?.filter { !it.sideStream }?.sortedByDescending { it.raisedHandTime }
                ?: emptyList())
                .sortedWith(Comparator { p1, p2 ->
                    when {
                        // When both entries have the same speaking state, returning 1 for p2's
                        // raised hand puts p2 before p1.
                        p2.speakingInAttendee == p1.speakingInAttendee -> if (p2.raisedHand == p1.raisedHand) 0 else if (p2.raisedHand) 1 else -1
                        p2.speakingInAttendee -> 1
                        else -> -1
                    }
                })
    }

    /**
     * Hidden when the item has no clientId, the broadcast has not started, or the component says
     * that client cannot be allowed audio. Otherwise the label shows the current permission, and a
     * click toggles it.
     */
    private fun updateAllowAudio(
        dialogView: View, dialog: AlertDialog, item: Participant, isStart: Boolean
    ) {
        val layoutAllowAudio = dialogView.findViewById<View>(R.id.layout_allow_audio)
        val clientId = item.clientId
        if (clientId == null || isStart.not()) {
            layoutAllowAudio.visibility = View.GONE
            return
        }
        if (viewModel.conferenceComponent.getClientSupportAllowAudio(clientId).not()) {
            layoutAllowAudio.visibility = View.GONE
            return
        }
        val ivAllowAudio = dialogView.findViewById<ImageView>(R.id.iv_allow_audio)
        val tvAllowAudio = dialogView.findViewById<TextView>(R.id.tv_allow_audio)
        val allowSpeaking = viewModel.conferenceComponent.getParticipantAllowAudio(clientId)
        if (allowSpeaking) {
            ivAllowAudio.setImageResource(R.drawable.ic_indicator_talking_2)
            tvAllowAudio.setText(app.velrania.teamlink.middleware.R.string.disableSpeaking)
        } else {
            ivAllowAudio.setImageResource(R.drawable.ic_indicator_talking_1)
            tvAllowAudio.setText(app.velrania.teamlink.middleware.R.string.allowToSpeak)
        }
        layoutAllowAudio.visibility = View.VISIBLE
        layoutAllowAudio.setOnClickListener {
            // Sends the opposite of the permission read when the dialog was built, not a value
            // read again at click time.
            viewModel.conferenceComponent.setWebinarParticipantAllowAudio(allowSpeaking.not(), clientId)
            dialog.dismiss()
        }
    }

    private fun updateLowerHand(
        dialogView: View, dialog: AlertDialog, itemHandRaised: Boolean, clientId: String, isStart: Boolean
    ) {
        val layoutLowerHand = dialogView.findViewById<View>(R.id.layout_lower_hand)
        // Offered only for a raised hand during a started broadcast.
        if (itemHandRaised.not() || isStart.not()) {
            layoutLowerHand.visibility = View.GONE
            return
        }
        layoutLowerHand.visibility = View.VISIBLE
        layoutLowerHand.setOnClickListener {
            viewModel.conferenceComponent.lowerHands(clientId, false)
            dialog.dismiss()
        }
    }

    private fun updateMuteAudio(
        dialogView: View,
        dialog: AlertDialog,
        itemUnmuted: Boolean,
        itemIsLocal: Boolean,
        clientId: String,
        isStart: Boolean
    ) {
        val layoutMuteAudio = dialogView.findViewById<View>(R.id.layout_mute_audio)
        if (itemUnmuted.not() || isStart.not()) {
            layoutMuteAudio.visibility = View.GONE
            return
        }
        // The local user's own row mutes local audio, and any other row asks the component to mute
        // that attendee.
        if (itemIsLocal) {
            layoutMuteAudio.visibility = View.VISIBLE
            layoutMuteAudio.setOnClickListener {
                viewModel.conferenceComponent.setAudioMuted(true)
                dialog.dismiss()
            }
        } else {
            layoutMuteAudio.visibility = View.VISIBLE
            layoutMuteAudio.setOnClickListener {
                viewModel.conferenceComponent.muteAttendee(clientId)
                dialog.dismiss()
            }
        }
    }

    private fun updateMakePanelist(
        dialogView: View,
        dialog: AlertDialog,
        localIsOwnerOrHostOrCoHost: Boolean,
        itemIsLocal: Boolean,
        item: Participant,
        isStart: Boolean
    ) {
        val layoutMakePanelist = dialogView.findViewById<View>(R.id.layout_make_panelist)
        // Every check below must pass: webinar, started broadcast, not practice mode with a
        // stopped broadcast, someone other than the local user, and a local owner, host or
        // co-host.
        if (viewModel.conferenceComponent.isWebinarConference.not() || isStart.not()) {
            layoutMakePanelist.visibility = View.GONE
            return
        }
        if (viewModel.conferenceComponent.enterRoomResponse?.webinarPracticeMode == true && viewModel.conferenceComponent.broadcastType == BroadcastType.STOP) {
            layoutMakePanelist.visibility = View.GONE
            return
        }
        if (itemIsLocal) {//can't change self role
            layoutMakePanelist.visibility = View.GONE
            return
        }
        if (localIsOwnerOrHostOrCoHost.not()) {
            layoutMakePanelist.visibility = View.GONE
            return
        }

        layoutMakePanelist.visibility = View.VISIBLE

        layoutMakePanelist.setOnClickListener {
            // An empty string is passed when clientId is null, unlike the kick call, which falls
            // back to item.id.
            viewModel.conferenceComponent.makePanelist(item.clientId ?: "")
            dialog.dismiss()
        }
    }

    private fun updateRemove(
        dialogView: View,
        dialog: AlertDialog,
        localIsOwnerOrHost: Boolean,
        localIsCoHost: Boolean,
        itemIsLocal: Boolean,
        item: Participant
    ) {
        val layoutRemove = dialogView.findViewById<View>(R.id.layout_remove)
        // Unlike the other rows, removal does not depend on whether the broadcast has started;
        // only self-removal and non-managers are excluded.
        if (itemIsLocal) {
            layoutRemove.visibility = View.GONE
            return
        }
        if (localIsOwnerOrHost.not() && localIsCoHost.not()) {
            layoutRemove.visibility = View.GONE
            return
        }
        layoutRemove.visibility = View.VISIBLE
        layoutRemove.setOnClickListener {
            // The confirmation opens before the options dialog is dismissed; that dismiss clears
            // only participantActionsDialog, so the new removal reference survives.
            showRemoveParticipant(item)
            dialog.dismiss()
        }
    }

    private fun showRemoveParticipant(item: Participant) {
        val dialog = AlertDialog.Builder(context).setMessage(context.getString(R.string.removeContent2, item.displayName))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                viewModel.conferenceComponent.kickAttendee(item.clientId ?: item.id)
            }.setOnDismissListener { removeParticipantDialog = null }.create()
        removeParticipantDialog = ParticipantAlertDialog(dialog).apply { participantId = item.clientId ?: "" }
        dialog.show()
    }

    /**
     * Only losing the role closes dialogs; lost == false leaves any open dialog as it is.
     */
    fun onHostChanged(lost: Boolean) {
        if (lost) {
            participantActionsDialog?.dismiss()
            removeParticipantDialog?.dismiss()
        }
    }

    /**
     * Passes the leaving participant's clientId, or an empty string when null, to each open dialog
     * so it can compare it with its own participantId.
     */
    fun onParticipantLeft(participant: Participant) {
        participantActionsDialog?.onParticipantLeft(participant.clientId ?: "")
        removeParticipantDialog?.onParticipantLeft(participant.clientId ?: "")
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * the layout again.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatar = view.findViewById<ImageView>(R.id.iv_avatar)
        val name = view.findViewById<TextView>(R.id.tv_name)
        val hand = view.findViewById<ImageView>(R.id.iv_raise_hand)
        val arrow = view.findViewById<ImageView>(R.id.iv_arrow)
        val audio = view.findViewById<ImageView>(R.id.iv_audio)
    }

    /**
     * Only the options dialog is closed, because its start-dependent rows may be out of date; the
     * removal confirmation does not depend on broadcast state.
     */
    fun onBroadCastChange() {
        participantActionsDialog?.dismiss()
    }

}
