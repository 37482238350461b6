/*
 * Supplies the pages of a participant pager: one page in a regular meeting and two in a webinar,
 * with page 0 for panelists and page 1 for attendees. Binding a page builds a sectioned list
 * adapter and its sections, keeps them in fields, and wires the panelists page's mute controls to
 * the view model's conference component. The owner then sends events through notifyData,
 * onHostChange, onParticipantLeft and onBroadCastChange, which pass them to whichever sections
 * exist. Calls made before a page is bound reach null fields and do nothing. onDestroyView
 * dismisses the mute-all dialog and releases the sections.
 */
package app.velrania.teamlink.view.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.databinding.DialogMuteAllBinding
import app.velrania.teamlink.databinding.ItemViewPagerAttendeesBinding
import app.velrania.teamlink.databinding.ItemViewPagerPanelistsBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.viewmodel.ParticipantViewModel

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

class ParticipantViewPagerAdapter(
    val context: Context,
    private val vm: ParticipantViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_PENLISTS = 0
        const val VIEW_TYPE_ATTENDESS = 1
    }

    /**
     * Non-null only while a mute-all dialog exists. The click handler returns early while it is
     * set, so at most one dialog is open at a time, and the dismiss listener clears it again.
     */
    var muteAllDialog: AlertDialog? = null
    /**
     * Replaced on every bind of page 0. It holds the waiting section, except in breakout rooms,
     * and the in-meeting section.
     */
    private var participantSectionAdapter: SectionedRecyclerViewAdapter? = null
    private var waitingParticipantSection: WaitingParticipantSection? = null
    private var participantSection: ParticipantSection? = null


    private var attendeesSectionAdapter: SectionedRecyclerViewAdapter? = null
    private var attendeesSection: AttendeesParticipantSection? = null

    /**
     * Cached from the panelists page binding so notifyMuteView can restyle and hide these views
     * later. Both stay null until page 0 is bound.
     */
    private var btnMuteAllTmp: Button? = null
    private var layoutMuteTmp: View? = null
    /**
     * Read only by getItemCount. Nothing here calls a notify method when it changes, so the page
     * count stays stale until the owner notifies the adapter.
     */
    var isWebinarConference = false

    /**
     * create view holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_PENLISTS) {
            val binding = ItemViewPagerPanelistsBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
            viewHolder = PanelistsViewHolder(binding)

        } else {
            val binding = ItemViewPagerAttendeesBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
            viewHolder = AttendeesViewHolder(binding)
        }

        return viewHolder
    }


    /**
     * item count
     *
     * @return viewPager's size
     * 1. if webinar, return 2
     * 2. if normal, return 1
     */
    override fun getItemCount(): Int {
        // In a webinar, positions 0 and 1 exist and map to the panelists and attendees view types.
        // Otherwise only the panelists page is created.
        return if (isWebinarConference) 2 else 1
    }

    /**
     * on bind view holder
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This split must match getItemViewType, because each binder casts the holder to its own
        // type and would throw on a mismatch.
        if (position == 0) {
            bindPanelistsViewHolder(holder)
        } else {
            bindAttendeesViewHolder(holder)
        }
    }

    /**
     * bind panelists page view holder
     *
     * @param holder
     */
    private fun bindPanelistsViewHolder(holder: RecyclerView.ViewHolder) {
        val bindingItem = (holder as PanelistsViewHolder).bindingItem
        val participantListView = bindingItem.participantListView
        participantListView.setHasFixedSize(true)
        participantListView.setLayoutManager(LinearLayoutManager(participantListView.context))


        // Each bind creates a new adapter and new sections and overwrites the fields. The previous
        // sections are not passed to onDestroyView here.
        participantSectionAdapter = SectionedRecyclerViewAdapter()
        waitingParticipantSection = WaitingParticipantSection(participantListView.context, vm)
        participantSection = ParticipantSection(participantListView.context, vm)
        // In a breakout room the waiting section is still created, so it is still notified and
        // destroyed, but it is never added to the list.
        if (vm.conferenceComponent.inMeetingRoomType != InternalRoomType.BREAKOUT) {
            participantSectionAdapter?.addSection(waitingParticipantSection!!)
        }
        participantSectionAdapter?.addSection(participantSection!!)

        // Header visibility is set before the adapter is attached, so the first layout already
        // uses it.
        showOrHideSectionHeaders()

        participantListView.setAdapter(participantSectionAdapter)

        layoutMuteTmp = bindingItem.layoutMute
        btnMuteAllTmp = bindingItem.btnMuteAll


        // Transitions are computed from the current policy before setMutePolicy overwrites it:
        // startAudioMuted moves to false and allowAudioUnMuted moves to true. The conference info
        // is then re-sent unchanged except for its last flag, which is set to false.
        bindingItem.btnAllowSpeak.setOnClickListener { v: View? ->
            val mutePolicy = vm.conferenceComponent.mutePolicy
            vm.conferenceComponent.unMuteAll(
                CommandUtils.getMuteStateTransition(mutePolicy.startAudioMuted, false),
                CommandUtils.getMuteStateTransition(mutePolicy.allowAudioUnMuted, true)
            )
            vm.conferenceComponent.setMutePolicy(false, false, true)
            vm.conferenceComponent.setConferenceInfo(
                vm.conferenceComponent.meetingLocked,
                vm.conferenceComponent.waterMark,
                vm.conferenceComponent.onlyHostShareScreen,
                vm.conferenceComponent.allowMemberRecording,
                false
            )

        }

        bindingItem.btnMuteAll.setOnClickListener { view: View? ->
            if (muteAllDialog != null) return@setOnClickListener

            val builder = AlertDialog.Builder(context)

            val binding =
                DialogMuteAllBinding.inflate(LayoutInflater.from(context))
            // The checkbox starts from the current allowAudioUnMuted value, so confirming without
            // touching it keeps that permission as it is.
            binding.cbAllowUnMute.isChecked =
                vm.conferenceComponent.mutePolicy.allowAudioUnMuted


            builder.setNegativeButton(
                R.string.cancel
            ) { dialogInterface: DialogInterface?, i: Int -> }
            builder.setPositiveButton(
                R.string.ok
            ) { dialogInterface: DialogInterface?, i: Int ->
                val allowSelfUnMute = binding.cbAllowUnMute.isChecked
                // The policy is read when OK is pressed and before setMutePolicy replaces it. The
                // transitions therefore run from the live values to muted and to the permission
                // chosen in the checkbox.
                val mutePolicy: Participant.MutePolicy =
                    vm.conferenceComponent.mutePolicy
                vm.conferenceComponent.muteAll(
                    CommandUtils.getMuteStateTransition(mutePolicy.startAudioMuted, true),
                    CommandUtils.getMuteStateTransition(mutePolicy.allowAudioUnMuted, allowSelfUnMute)
                )
                vm.conferenceComponent.setMutePolicy(true, true, allowSelfUnMute)
                vm.conferenceComponent.setConferenceInfo(
                    vm.conferenceComponent.meetingLocked,
                    vm.conferenceComponent.waterMark,
                    vm.conferenceComponent.onlyHostShareScreen,
                    vm.conferenceComponent.allowMemberRecording,
                    true
                )
            }
            // This also runs after OK or Cancel closes the dialog, so the next click can open a
            // new one.
            builder.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
                muteAllDialog = null
            })
            builder.setTitle(app.velrania.teamlink.R.string.muteAll)
            builder.setView(binding.root)
            muteAllDialog = builder.create()
            muteAllDialog?.show()
        }

        // Applies the role-based visibility and the muted-all styling as soon as the page is
        // bound, without waiting for notifyData.
        notifyMuteView()

    }

    /**
     * bind attendees page view holder
     *
     * @param holder
     */
    private fun bindAttendeesViewHolder(holder: RecyclerView.ViewHolder) {

        val recyclerView = (holder as AttendeesViewHolder).bindingItem.recyclerView

        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))

        attendeesSectionAdapter = SectionedRecyclerViewAdapter()
        attendeesSection = AttendeesParticipantSection(recyclerView.context, vm)
        attendeesSectionAdapter?.addSection(attendeesSection!!)
        recyclerView.setAdapter(attendeesSectionAdapter)

    }

    /**
     * notify mute all button state
     */
    private fun notifyMuteView() {

        // Only an owner, host or co-host sees the mute controls. When the local participant is
        // missing or loses that role, the controls hide and any open dialog is dismissed.
        val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
        if (localParticipant != null && localParticipant.isOwnerOrHostOrCoHost) {
            layoutMuteTmp?.setVisibility(View.VISIBLE)
        } else {
            layoutMuteTmp?.setVisibility(View.GONE)
            muteAllDialog?.dismiss()
        }

        // The filled style with white text marks that everyone is muted. The white style with blue
        // text marks that they are not.
        if (vm.conferenceComponent.mutePolicy.mutedAll) {
            btnMuteAllTmp?.setBackgroundResource(app.velrania.teamlink.R.drawable.selector_button)
            btnMuteAllTmp?.setTextColor(context.resources.getColor(app.velrania.teamlink.R.color.white))
        } else {
            btnMuteAllTmp?.setBackgroundResource(app.velrania.teamlink.R.drawable.selector_button_white)
            btnMuteAllTmp?.setTextColor(context.resources.getColor(app.velrania.teamlink.R.color.blue_eyes))
        }
    }

    /**
     * notify live data for attendees and participants
     */
    fun notifyData() {
        // Sections are refreshed before their adapters. Headers are then recomputed because the
        // waiting list may have become empty or non-empty since the last refresh.
        attendeesSection?.notifyDataSetChanged()
        attendeesSectionAdapter?.notifyDataSetChanged()

        waitingParticipantSection?.notifyDataSetChanged()
        participantSection?.notifyDataSetChanged()
        participantSectionAdapter?.notifyDataSetChanged()

        showOrHideSectionHeaders()
        notifyMuteView()
    }

    /**
     * on destroy view
     */
    fun onDestroyView() {
        muteAllDialog?.dismiss()
        waitingParticipantSection?.onDestroyView()
        participantSection?.onDestroyView()
        attendeesSection?.onDestroyView()
    }

    /**
     * on host change
     *
     * @param lost
     */
    fun onHostChange(lost: Boolean) {
        // This dismisses the dialog when the role is lost but leaves the mute layout visible until
        // the next notifyMuteView call.
        val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
        if (localParticipant == null || !localParticipant.isOwnerOrHostOrCoHost) {
            muteAllDialog?.dismiss()
        }
        participantSection?.onHostChanged(lost)
        attendeesSection?.onHostChanged(lost)

        //refresh panelists list
        waitingParticipantSection?.notifyDataSetChanged()
        // Only the panelists page is refreshed here. The attendees page is updated through
        // attendeesSection.onHostChanged alone.
        participantSection?.notifyDataSetChanged()
    }

    /**
     * show or hide section headers
     */
    private fun showOrHideSectionHeaders() {
        // Both sections share one header state. For example, with 0 waiting participants, or in a
        // breakout room, neither section shows a header, so the list looks flat. With 1 or more
        // waiting participants, both sections show headers.
        val participants = waitingParticipantSection?.participants
        if (participants != null && !participants.isEmpty() && vm.conferenceComponent.inMeetingRoomType != InternalRoomType.BREAKOUT) {
            waitingParticipantSection?.setHasHeader(true)
            participantSection?.setHasHeader(true)
        } else {
            waitingParticipantSection?.setHasHeader(false)
            participantSection?.setHasHeader(false)
        }
    }

    /**
     * Passes the departure to every section that exists. In a non-webinar meeting attendeesSection
     * is null, so that call does nothing.
     */
    fun onParticipantLeft(it: Participant) {
        participantSection?.onParticipantLeft(it)
        waitingParticipantSection?.onParticipantLeft(it)
        attendeesSection?.onParticipantLeft(it)

    }

    /**
     * Only the in-meeting and attendees sections react to broadcast changes. The waiting section
     * is not told.
     */
    fun onBroadCastChange() {
        participantSection?.onBroadCastChange()
        attendeesSection?.onBroadCastChange()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position other than 0 is treated as the attendees page.
        return if (position == 0) VIEW_TYPE_PENLISTS else VIEW_TYPE_ATTENDESS
    }

    /**
     * Carries only the generated binding. All listener wiring and adapter setup happen in
     * bindPanelistsViewHolder.
     */
    class PanelistsViewHolder(val bindingItem: ItemViewPagerPanelistsBinding) :
        RecyclerView.ViewHolder(bindingItem.getRoot())

    class AttendeesViewHolder(val bindingItem: ItemViewPagerAttendeesBinding) :
        RecyclerView.ViewHolder(bindingItem.getRoot())

}
