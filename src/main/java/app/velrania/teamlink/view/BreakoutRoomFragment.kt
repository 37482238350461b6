/*
 * Lets a host arrange and run breakout rooms by editing the shared assignment model in
 * ConfStatus.breakoutRoomModel and showing it as an expandable room-by-participant list. setupView
 * registers with EventBus, can reconcile the model against the live participant list, builds the
 * adapter and wires every button. setupViewModel observes view-model LiveData that trigger list or
 * toolbar redraws. Each edit (add, delete, move, assign) changes the model in place and then calls
 * refreshShowList, which rebuilds showList, the list the adapter holds. At most one bottom sheet
 * and one alert dialog are tracked in fields, and onDestroyView dismisses both and undoes the
 * EventBus registration.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogBrGroupMoreBinding
import app.velrania.teamlink.databinding.DialogBrIntoBinding
import app.velrania.teamlink.databinding.DialogBrLeaveBinding
import app.velrania.teamlink.databinding.DialogBrMoveToBinding
import app.velrania.teamlink.databinding.DialogCloseAllBrBinding
import app.velrania.teamlink.databinding.DialogDeleteBrBinding
import app.velrania.teamlink.databinding.FragmentBreakoutRoomBinding
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomUnassignedEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.BreakoutRoomParticipantsAdapter
import app.velrania.teamlink.view.adapter.MoveToAdapter
import app.velrania.teamlink.viewmodel.BreakoutRoomViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt-managed fragment whose base class is typed by the binding that inflate returns; vm and
 * binding used throughout come from that base.
 */
@AndroidEntryPoint
class BreakoutRoomFragment : Hilt_BreakoutRoomFragment<FragmentBreakoutRoomBinding>() {

    companion object {
        /**
         * Argument key read in setupView; when its value is true the room model is reconciled with
         * the participants currently in the meeting before the list is built.
         */
        const val FROM_CONFERENCE = "FROM_CONFERENCE"
        const val IN_PROGRESS = "IN_PROGRESS"
    }

    /**
     * Scoped to this fragment, so every observer and handler here shares one BreakoutRoomViewModel
     * instance.
     */
    override val vm: BreakoutRoomViewModel by viewModels()
    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentBreakoutRoomBinding {
        // The attachToRoot parameter is not used; the root is never attached here and is left for
        // the fragment host to add.
        return FragmentBreakoutRoomBinding.inflate(inflater, container, false)
    }

    /**
     * Assigned in setupView; refreshShowList calls adapter.refreshData, so nothing may call
     * refreshShowList before setupView has built the adapter.
     */
    private lateinit var adapter: BreakoutRoomParticipantsAdapter
    /**
     * Holds the alert dialog on screen; each builder's dismiss listener sets it back to null.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Non-null while a bottom sheet is open; the show methods return early when it is set, so only
     * one sheet opens at a time.
     */
    private var bottomSheetDialog: TLBottomSheetDialog? = null

    /**
     * The same ArrayList instance is handed to the adapter and then cleared and refilled by
     * refreshShowList. Most entries are the model's own room objects, not copies.
     */
    private var showList = ArrayList<BreakoutRoom>()

    override fun setupView() {
        with(vm) {
            // Paired with the unregister in onDestroyView, so registration lasts exactly one view
            // lifetime.
            EventBus.getDefault().register(this@BreakoutRoomFragment)
            updateToolBar()
            // Missing arguments make the safe call yield null, which is not equal to true, so
            // reconciliation is skipped.
            if (arguments?.getBoolean(FROM_CONFERENCE) == true) {
                refreshBreakoutRoomParticipants()
            }
            adapter = BreakoutRoomParticipantsAdapter(requireContext(), showList,
                LayoutInflater.from(requireContext()), conferenceComponent,
                object : BreakoutRoomParticipantsAdapter.ExpandClickListener {
                    override fun onGroupMoreButtonClick(breakoutRoomId: String) {
                        checkNeedHiedMessageLayout()
                        // While rooms are running, the group button offers join or leave; before
                        // they start it offers assign, rename and delete.
                        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                            showJoinOrLeaveDialog(breakoutRoomId)
                        } else {
                            showGroupMoreDialog(breakoutRoomId)
                        }
                    }

                    // isExpand is the group's current state, so the click toggles it.
                    override fun onGroupLayoutClick(position: Int, isExpand: Boolean) {
                        checkNeedHiedMessageLayout()
                        if (isExpand) {
                            binding.participantListView.collapseGroup(position)
                        } else {
                            binding.participantListView.expandGroup(position)
                        }

                    }

                    override fun onChildMoveToClick(clientId: String, breakoutRoomId: String) {
                        checkNeedHiedMessageLayout()
                        showMoveToDialog(clientId, breakoutRoomId)
                    }
                })
            binding.participantListView.setAdapter(adapter)
            binding.participantListView.setGroupIndicator(null)
            binding.participantListView.setDivider(null)
            // Returning false leaves touch handling to the list, so scrolling and clicks still
            // work; the listener only closes an open message panel.
            binding.participantListView.setOnTouchListener { view, motionEvent ->
                checkNeedHiedMessageLayout()
                false
            }
            binding.includeToolbar.ivSettings.setOnClickListener {
                TeamLinkFragment.navigateSafely(
                    findNavController(),
                    R.id.settingBreakoutRoom
                )
            }

            binding.btnRecreate.setOnClickListener {
                showRecreateDialog()
            }

            binding.btnAddRoom.setOnClickListener {
                // Without a model the button does nothing.
                val model = ConfStatus.breakoutRoomModel ?: return@setOnClickListener
                // The id joins the conference id and a random UUID with "_". The name counts from
                // the current size, so a model with 3 rooms gets "Room_4".
                model.breakoutRooms.add(
                    BreakoutRoom(
                        conferenceComponent.id + "_" + UUID.randomUUID().toString(),
                        "Room_" + (model.breakoutRooms.size + 1),
                        CopyOnWriteArrayList()
                    )
                )
                ConfStatus.breakoutRoomModel = model
                // Also re-checks the 50-room limit that greys out and disables this button.
                refreshShowList()
            }

            refreshShowList()

            binding.btnStart.setOnClickListener {
                // A non-null breakoutRoomInfo means a session is already running, so only a toast
                // is shown and nothing else changes.
                if (vm.conferenceComponent.breakoutRoomInfo != null) {
                    EventBus.getDefault()
                        .post(ToastEvent(R.string.alreadyStart, null, 0, true))
                    return@setOnClickListener
                }

                // The state is switched before the hall room is joined, so any toolbar redraw from
                // here on sees IS_IN_PROGRESS.
                ConfStatus.breakoutRoomModel?.let {
                    it.stats = BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS
                }

                // Joins the hall room given by the model's main room id. If the local participant
                // has liveTranscription on, toggleTurnOnLiveTranscript is called.
                ConfStatus.breakoutRoomModel?.let { model ->
                    conferenceComponent.joinBreakoutHallRoomSync(model.breakoutMainRoomId)
                    val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
                    localParticipant?.let {
                        if (it.liveTranscription) {
                            toggleTurnOnLiveTranscript()
                        }
                    }
                }

                val localParticipant = vm.conferenceComponent.localParticipant
                // Logs a "breakout_room_start" event with the current time; id and display name
                // are null when there is no local participant.
                vm.conferenceComponent.addMeetingEvent(
                    MeetingEvent(
                        System.currentTimeMillis(),
                        localParticipant?.id,
                        localParticipant?.displayName,
                        "breakout_room_start"
                    )
                )
            }

            binding.btnCloseAllRooms.setOnClickListener {
                showCloseAllDialog()
            }

            binding.btnBroadcast.setOnClickListener {
                // Swaps the in-progress bar for the message panel and opens the keyboard on the
                // input.
                binding.llMessaage.visibility = View.VISIBLE
                binding.etMessage.isFocusable = true
                binding.llInProgress.visibility = View.GONE
                ViewUtils.showKeyboard(requireActivity(), binding.etMessage)
            }

            binding.etMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Send is enabled only for non-blank text; "   " or null leaves it disabled.
                    binding.tvSend.isEnabled = !(s == null || s.isBlank())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            binding.tvSend.setOnClickListener {
                val msg = binding.etMessage.text.toString()
                // Sends the text under the local display name, then clears the input and restores
                // the in-progress bar.
                vm.conferenceComponent.sendBreakOutMsg(vm.conferenceComponent.displayName, msg)
                clearAndHideMessageLayout(true)
            }
            initActionBar(binding.includeToolbar.toolbarBreakOutRoom)
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        with(vm) {
            // The flag is reset to false after handling. Setting the value re-delivers it to this
            // observer, which ignores false.
            onParticipantChange.observe(viewLifecycleOwner) { needRefresh ->
                if (needRefresh == true) {
                    refreshShowList()
                    vm.onParticipantChange.value = false
                }
            }

            // Drops a departed participant from the model: the id is turned into its MAIN-prefixed
            // form, removed from the unassigned list and from any room, and that room is recorded
            // in leaveParticipants.
            onParticipantLeft.observe(viewLifecycleOwner) { clientIdWithDisplayName ->
                if (clientIdWithDisplayName.isNullOrEmpty()) {
                    // Also filters out the "" written back at the end of this observer, so the
                    // reset does not loop.
                    return@observe
                }
                val clientId =
                    conferenceComponent.getPrefixClientId(clientIdWithDisplayName, InternalRoomType.MAIN)
                if (ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.contains(clientId) == true) {
                    ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.remove(clientId)
                }

                ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach { breakoutRoom ->
                    if (breakoutRoom.participantIds.contains(clientId)) {
                        breakoutRoom.participantIds.remove(clientId)
                        // leaveParticipants maps the prefixed client id to the id of the room it
                        // was removed from.
                        ConfStatus.breakoutRoomModel?.leaveParticipants?.put(clientId, breakoutRoom.id)
                    }
                }

                refreshShowList()
                // Cleared so a re-delivered value does not process the same departure again.
                vm.onParticipantLeft.value = ""
            }

            onBreakoutRoomInProgress.observe(viewLifecycleOwner) {
                updateToolBar()
            }

            // Only true navigates back to the conference; false or null is ignored.
            onBreakoutRoomEnd.observe(viewLifecycleOwner) { shouldEnd ->
                if (shouldEnd == true) {
                    TeamLinkFragment.navigateSafely(
                        findNavController(),
                        R.id.back_to_conference
                    )
                }
            }

            // Shows the countdown panel and hides the in-progress bar while seconds remain. A
            // value of 0, a negative value or null hides the countdown panel again.
            onBrleaveCountDownSec.observe(viewLifecycleOwner) {
                val leaveCountDownSec = onBrleaveCountDownSec.value
                if (leaveCountDownSec == null || leaveCountDownSec <= 0) {
                    binding.llCurrentDown.visibility = View.GONE
                } else {
                    binding.llCurrentDown.visibility = View.VISIBLE
                    binding.llInProgress.visibility = View.GONE
                    // For 10 seconds, countDownTips is filled with the string "10".
                    binding.txCountDown.text = resources.getString(R.string.countDownTips, leaveCountDownSec.toString())
                }

                // In COUNT_DOWN state refreshShowList empties every shown participant list, so the
                // list is redrawn on each tick.
                refreshShowList()
            }

            // The toolbar title shows the remaining auto-close time, so each new value redraws it.
            onBrAutoCloseSec.observe(viewLifecycleOwner) {
                updateToolBar()
            }
        }
    }

    /**
     * Called before every list interaction, so the broadcast panel closes as soon as the user
     * touches the room list.
     */
    private fun checkNeedHiedMessageLayout() {
        if (binding.llMessaage.visibility == View.VISIBLE) {
            clearAndHideMessageLayout()
        }
    }

    /**
     * Only the send path clears the text, so a draft survives when the panel is closed by touching
     * the list.
     */
    private fun clearAndHideMessageLayout(needClearText: Boolean = false) {
        if (needClearText) {
            binding.etMessage.text?.clear()
        }
        binding.llMessaage.visibility = View.GONE
        binding.llInProgress.visibility = View.VISIBLE
        ViewUtils.hideKeyboard(requireActivity(), binding.etMessage)
    }

    /**
     * Draws one of three states from the model: in progress (bar shown, title with optional
     * auto-close time), countdown (both bars hidden, the countdown panel is handled by its
     * observer) and otherwise not started (settings and start controls shown). A null model falls
     * into the not-started branch.
     */
    fun updateToolBar() {
        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
            binding.includeToolbar.ivSettings.visibility = View.GONE
            binding.llNotStart.visibility = View.GONE
            binding.llInProgress.visibility = View.VISIBLE
            val onBrAutoCloseSec = vm.onBrAutoCloseSec.value
            // A positive auto-close value adds the formatted remaining time to the title, for
            // example 125 gives "02:05".
            if (onBrAutoCloseSec != null && onBrAutoCloseSec > 0) {
                val autoCloseSec = getString(
                    R.string.inProgressAutoClose,
                    formatSec(onBrAutoCloseSec)
                )
                initActionBar(binding.includeToolbar.toolbarBreakOutRoom, autoCloseSec)
            } else {
                initActionBar(
                    binding.includeToolbar.toolbarBreakOutRoom,
                    getString(R.string.inProgress)
                )
            }
        } else if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.COUNT_DOWN) {
            binding.includeToolbar.ivSettings.visibility = View.GONE
            binding.llNotStart.visibility = View.GONE
            binding.llInProgress.visibility = View.GONE
            initActionBar(binding.includeToolbar.toolbarBreakOutRoom, getString(R.string.inProgress))
        } else {
            binding.includeToolbar.ivSettings.visibility = View.VISIBLE
            initActionBar(binding.includeToolbar.toolbarBreakOutRoom, getString(R.string.notStart))
            binding.llInProgress.visibility = View.GONE
            binding.llNotStart.visibility = View.VISIBLE
        }

    }

    /**
     * Builds a clock string from seconds, adding an hour part only from 3600 up. Example: 3725
     * gives hours 3725/3600 = 1, minutes 62 % 60 = 2 and seconds 5, so "01:02:05". 59 gives
     * "00:59".
     */
    private fun formatSec(sec: Int): String {
        return StringBuilder().run {
            if (sec >= 3600) {
                append(String.format("%02d", sec / 60 / 60 % 60) + ":")
            }
            append(String.format("%02d", sec / 60 % 60) + ":")
            append(String.format("%02d", sec % 60))
            toString()
        }
    }

    /**
     * Syncs the model with the participants present now. Room members still present stay, and
     * absent members are removed and recorded in leaveParticipants. Everyone else present, except
     * the local participant, becomes the unassigned list.
     */
    fun refreshBreakoutRoomParticipants() {
        val model = ConfStatus.breakoutRoomModel ?: return

        val inMeetingParticipants = vm.participants

        // With no participants, the unassigned list is replaced by an empty one and every room
        // member is moved into leaveParticipants.
        if (inMeetingParticipants.isEmpty()) {
            model.unAssigned.participantIds = CopyOnWriteArrayList()
            model.breakoutRooms.forEach { breakoutRoom ->
                breakoutRoom.participantIds.forEach { clientId ->
                    breakoutRoom.participantIds.remove(clientId)
                    ConfStatus.breakoutRoomModel?.leaveParticipants?.put(clientId, breakoutRoom.id)
                }
            }
            return
        }

        // Used as a set of MAIN-prefixed ids of present participants; the "" values are never
        // read.
        val clientIdsMap: HashMap<String, String> = hashMapOf()
        inMeetingParticipants.forEach {
            it.clientId?.let { clientId ->
                clientIdsMap.put(vm.conferenceComponent.getPrefixClientId(clientId, InternalRoomType.MAIN), "")
            }
        }

        // Example: present A, B, C and room1 holding A and D. A stays and is taken out of the set,
        // D is removed and leaveParticipants[D] = room1's id, and B and C are left over.
        model.breakoutRooms.forEach { breakoutRoom ->
            breakoutRoom.participantIds.forEach { clientId ->
                if (clientIdsMap.containsKey(clientId)) {
                    clientIdsMap.remove(clientId)
                } else {
                    breakoutRoom.participantIds.remove(clientId)
                    ConfStatus.breakoutRoomModel?.leaveParticipants?.put(clientId, breakoutRoom.id)
                }
            }
        }

        // The local participant is never put in the unassigned list; continuing the example, a
        // local C leaves only B unassigned.
        val clientId = vm.conferenceComponent.inMeetingLocalParticipant?.clientId?.let {
            vm.conferenceComponent.getPrefixClientId(it, InternalRoomType.MAIN)
        }
        if (clientId != null && clientIdsMap.containsKey(clientId)) {
            clientIdsMap.remove(clientId)
        }

        // The unassigned list is replaced wholesale, so its order follows HashMap key order and
        // not any earlier order.
        model.unAssigned.participantIds = CopyOnWriteArrayList(clientIdsMap.keys)
    }

    fun refreshShowList() {
        // At 50 or more rooms the add button is greyed out and made unclickable; below that it is
        // restored.
        if (ConfStatus.breakoutRoomModel?.breakoutRooms?.size?.let{ it >= 50 } == true) {
            binding.btnAddRoom.setTextColor(
                requireContext().resources.getColor(R.color.blue_eyes_54)
            )
            binding.btnAddRoom.isClickable = false
        } else {
            binding.btnAddRoom.setTextColor(
                requireContext().resources.getColor(R.color.blue_eyes)
            )
            binding.btnAddRoom.isClickable = true
        }

        // Cleared before the null check, so with no model the method returns with the list emptied
        // and no adapter refresh.
        showList.clear()
        val conferenceBreakoutRoomModel = ConfStatus.breakoutRoomModel ?: return
        // The unassigned group is listed only while it has members.
        if (conferenceBreakoutRoomModel.unAssigned.participantIds.isNotEmpty()) {
            showList.add(conferenceBreakoutRoomModel.unAssigned)
        }
        // Falls back to "" when the local participant or its client id is missing.
        val localParticipantId =
            vm.conferenceComponent.inMeetingLocalParticipant?.clientId ?: ""
        conferenceBreakoutRoomModel.breakoutRooms?.forEach { breakoutRoom ->
            // The room the local participant is in is shown with the local participant added
            if (breakoutRoom.id == vm.conferenceComponent.inMeetingRoomId) {
                val copyRoom = breakoutRoom.copy()
                copyRoom.participantIds.add(
                    vm.conferenceComponent.getPrefixClientId(
                        localParticipantId,
                        InternalRoomType.MAIN
                    )
                )
                showList.add(copyRoom)
            } else {
                showList.add(breakoutRoom)
            }
        }
        // During the countdown every shown entry's list is cleared. These are the model's own room
        // and unassigned objects, except the copied local room, so the model's lists are emptied
        // too.
        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.COUNT_DOWN) {
            showList.forEach {
                it.participantIds.clear()
            }
        }
        adapter.refreshData(showList)
    }

    /**
     * Bottom sheet with assign, rename and delete for one room. It returns at once if another
     * sheet is open, and the dismiss listener frees the slot.
     */
    fun showGroupMoreDialog(groupId: String) {
        if (bottomSheetDialog != null) {
            return
        }
        bottomSheetDialog = TLBottomSheetDialog(requireContext())
        bottomSheetDialog!!.setOnDismissListener { bottomSheetDialog = null }
        val view = DialogBrGroupMoreBinding.inflate(LayoutInflater.from(requireContext()))

        view.txAssign.setOnClickListener {
            val bundle = Bundle()
            // Assign and rename screens receive the room id under the "GROUP_ID" key.
            bundle.putString("GROUP_ID", groupId)
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.to_assignFragment,
                bundle
            )
            bottomSheetDialog?.dismiss()
        }
        view.txRename.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("GROUP_ID", groupId)
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.renameBreakoutRoomFragment,
                bundle
            )
            bottomSheetDialog?.dismiss()
        }
        view.txDelete.setOnClickListener {
            // Deletion only happens after the confirmation in showAlertDialog; this sheet closes
            // right away.
            showAlertDialog(groupId, true)
            bottomSheetDialog?.dismiss()
        }
        // Delete is hidden when a single room remains, so this menu cannot remove the last room.
        if (ConfStatus.breakoutRoomModel?.breakoutRooms?.size == 1) {
            view.txDelete.visibility = View.GONE
        }
        // Peek height 0 together with STATE_EXPANDED opens the sheet fully instead of half-way.
        bottomSheetDialog!!.behavior.peekHeight = 0
        bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog!!.setContentView(view.root)
        // The sheet's container is made transparent, leaving only the inflated layout's own
        // background visible.
        val bottomSheet =
            bottomSheetDialog!!.window?.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        bottomSheetDialog!!.show()

    }

    /**
     * Confirms deleting or joining a room. If no room has this id, for example after it was
     * already removed, nothing is shown.
     */
    fun showAlertDialog(groupId: String, isDelete: Boolean) {
        val breakoutRoom =
            ConfStatus.breakoutRoomModel?.breakoutRooms?.find() { it.id == groupId } ?: return
        val builder = AlertDialog.Builder(context)
        val view = DialogDeleteBrBinding.inflate(LayoutInflater.from(requireContext()))
        builder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog: DialogInterface?, i: Int ->
            alertDialog?.dismiss()
        }
        if (isDelete) {
            view.txContent.text = getString(R.string.delete_room, breakoutRoom.name)
            builder.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { dialogInterface, i ->
                ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.addAll(breakoutRoom.participantIds)
                ConfStatus.breakoutRoomModel?.breakoutRooms?.remove(breakoutRoom)
                refreshShowList()
                alertDialog?.dismiss()
            }
        } else {
            view.txContent.text = getString(R.string.join_room, breakoutRoom.name)
            builder.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { dialogInterface, i ->
                vm.conferenceComponent.switchToBreakoutRoom(groupId)
                alertDialog?.dismiss()
                TeamLinkFragment.navigateSafely(
                    findNavController(),
                    R.id.back_to_conference
                )
            }
        }
        // Unlike the sheets there is no open-dialog guard, so a new dialog simply replaces the
        // stored reference.
        builder.setOnDismissListener { alertDialog = null }
        builder.setView(view.root)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Move-to sheet for one participant. Its destinations are every room except the current one,
     * plus the unassigned group when groupId is non-empty.
     */
    fun showMoveToDialog(clientId: String, groupId: String) {
        if (bottomSheetDialog != null) {
            return
        }
        bottomSheetDialog = TLBottomSheetDialog(requireContext())
        bottomSheetDialog!!.setOnDismissListener { bottomSheetDialog = null }
        val view = DialogBrMoveToBinding.inflate(LayoutInflater.from(requireContext()))
        val breakoutRooms = arrayListOf<BreakoutRoom>()
        if (groupId.isNotEmpty()) {
            ConfStatus.breakoutRoomModel?.unAssigned?.let {
                breakoutRooms.add(
                    it
                )
            }
        }
        breakoutRooms.addAll(
            ConfStatus.breakoutRoomModel?.breakoutRooms?.filter {
                it.id != groupId
            } ?: arrayListOf()
        )
        val adapter = MoveToAdapter(requireContext(), breakoutRooms)
        adapter.itemSelectedListener = object : MoveToAdapter.ItemSelectedListener {
            // The model is updated before the participant lookup. When the lookup returns null,
            // the sheet closes with no state change, redraw or call to the conference.
            override fun onMoveTo(selectGroupId: String) {
                moveOneToOtherGroup(clientId, groupId, selectGroupId)
                val participant = vm.conferenceComponent.getBreakoutParticipantByClientId(clientId)
                if (participant == null) {
                    bottomSheetDialog?.dismiss()
                    return
                }
                // Marks the participant as not joined, redraws, and then unassigns them when the
                // chosen id is empty or moves them by participant id (not client id) otherwise.
                participant.breakoutRoomState = BreakoutRoom.Status.NOT_JOINED
                refreshShowList()
                if (selectGroupId.isEmpty()) {
                    vm.conferenceComponent.unAssign(participant.id)
                } else {
                    vm.conferenceComponent.moveTo(participant.id, selectGroupId)
                }
                bottomSheetDialog?.dismiss()

            }
        }
        view.roomsList.layoutManager = LinearLayoutManager(requireContext())
        view.roomsList.adapter = adapter
        bottomSheetDialog!!.behavior.peekHeight = 0
        bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog!!.setContentView(view.root)
        val bottomSheet =
            bottomSheetDialog!!.window?.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        bottomSheetDialog!!.show()
    }

    /**
     * Asks for confirmation, then opens the room-creation screen.
     */
    fun showRecreateDialog() {
        val builder = AlertDialog.Builder(context)
        val view = DialogDeleteBrBinding.inflate(LayoutInflater.from(requireContext()))
        builder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog: DialogInterface?, i: Int ->
            alertDialog?.dismiss()
        }
        view.txContent.text = getString(app.velrania.teamlink.middleware.R.string.recreateTips)
        builder.setPositiveButton(app.velrania.teamlink.middleware.R.string.yes) { dialogInterface, i ->
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.to_CreateBreakoutRoomFragment
            )
            alertDialog?.dismiss()
        }
        builder.setOnDismissListener { alertDialog = null }
        builder.setView(view.root)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Moves one prefixed client id from the old group to the new one, across both the rooms and
     * the unassigned group. The add is skipped when the id is already present, so no duplicates
     * appear. A null clientId changes nothing.
     */
    private fun moveOneToOtherGroup(clientId: String?, oldGroupId: String, newGroupId: String) {
        if (clientId == null) {
            return
        }
        val modifyClientId = vm.conferenceComponent.getPrefixClientId(clientId, InternalRoomType.MAIN)
        ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach { room ->
            if (room.id == oldGroupId) {
                room.participantIds.remove(modifyClientId)
            }
            // When old and new ids are equal, the id is removed and re-added, which only moves it
            // to the end of that list.
            if (room.id == newGroupId && !room.participantIds.contains(modifyClientId)) {
                room.participantIds.add(modifyClientId)
            }
        }
        ConfStatus.breakoutRoomModel?.unAssigned?.let {
            if (it.id == oldGroupId) {
                it.participantIds.remove(modifyClientId)
            }
            if (it.id == newGroupId && !it.participantIds.contains(modifyClientId)) {
                it.participantIds.add(modifyClientId)
            }
        }
    }

    /**
     * Closing all rooms needs this confirmation; only the positive button calls closeBreakoutRoom.
     */
    fun showCloseAllDialog() {
        val builder = AlertDialog.Builder(context)
        val view = DialogCloseAllBrBinding.inflate(LayoutInflater.from(requireContext()))
        builder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog: DialogInterface?, i: Int ->
            alertDialog?.dismiss()
        }
        builder.setPositiveButton(R.string.close) { dialogInterface, i ->
            closeBreakoutRoom()
            alertDialog?.dismiss()
        }
        builder.setOnDismissListener { alertDialog = null }
        builder.setView(view.root)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * While rooms run, shows leave when the group is the room the local participant is in now, and
     * join otherwise. It uses the same single-sheet guard as the other sheets.
     */
    fun showJoinOrLeaveDialog(groupId: String) {
        if (bottomSheetDialog != null) {
            return
        }
        bottomSheetDialog = TLBottomSheetDialog(requireContext())
        bottomSheetDialog!!.setOnDismissListener { bottomSheetDialog = null }
        bottomSheetDialog!!.behavior.peekHeight = 0
        bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        if (vm.conferenceComponent.breakOutRoomId == groupId) {
            val view = DialogBrLeaveBinding.inflate(LayoutInflater.from(requireContext()))
            view.txLeave.setOnClickListener {
                // Leaving returns to the main room, posts BreakoutRoomUnassignedEvent on the bus
                // and goes back to the conference.
                vm.conferenceComponent.switchToMeetingRoom()
                EventBus.getDefault().post(BreakoutRoomUnassignedEvent())
                TeamLinkFragment.navigateSafely(
                    findNavController(),
                    R.id.back_to_conference
                )
                bottomSheetDialog?.dismiss()
            }
            bottomSheetDialog!!.setContentView(view.root)
        } else {
            val view = DialogBrIntoBinding.inflate(LayoutInflater.from(requireContext()))
            view.txJoin.setOnClickListener {
                // Join goes through the confirmation in showAlertDialog(groupId, false) rather
                // than switching at once.
                showAlertDialog(groupId, false)
                bottomSheetDialog?.dismiss()
            }
            bottomSheetDialog!!.setContentView(view.root)
        }

        val bottomSheet =
            bottomSheetDialog!!.window?.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        bottomSheetDialog!!.show()

    }

    /**
     * Runs on the main thread, so navigation is allowed. It leaves this screen once the local
     * participant is no longer owner, host or co-host; a null participant is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(hostChangedEvent: HostChangedEvent) {
        val me = vm.conferenceComponent.inMeetingLocalParticipant
        if (me != null && !me.isOwnerOrHostOrCoHost) {
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.back_to_conference
            )
        }
    }

    /**
     * Sets showLiveTranscription, makes sure a language is set (the stored preference or else
     * "en-US"), then sends the negation of liveTranscription to setLiveTranscription. From the
     * start button it is reached only while liveTranscription is true.
     */
    fun toggleTurnOnLiveTranscript() {
        val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant ?: return

        localParticipant.showLiveTranscription = true
        var languageKey = localParticipant.transcriptionLanguage

        if (languageKey.isNullOrEmpty()) {
            val language = TranscriptUtils.getLanguage(
                null, vm.devSharedPrefs, requireContext()
            )
            languageKey = language?.key ?: "en-US"
            vm.conferenceComponent.setLiveTranscriptionLanguage(languageKey)
        }
        vm.conferenceComponent.setLiveTranscription(
            !localParticipant.liveTranscription)
    }

    /**
     * Back always returns to the conference and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        TeamLinkFragment.navigateSafely(
            findNavController(),
            R.id.back_to_conference
        )
        return true
    }

    override fun onNavBackPressed() {
        onBackPressed()
    }

    /**
     * Open dialogs are dismissed before the view goes away, and the EventBus registration from
     * setupView is removed, so no event reaches a destroyed view.
     */
    override fun onDestroyView() {
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        bottomSheetDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
