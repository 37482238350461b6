/*
 * Sets up breakout rooms: the host picks a room count with plus and minus buttons or by typing,
 * picks how participants are assigned, and confirms. The buttons, the text watcher and
 * updateTxNumPerRoom share the room count in roomsNum. checkRoomsNum keeps that count in range,
 * updates the buttons and the field, and refreshes the people-per-room hint from the view model's
 * participant count. Confirming asks the view model to create the rooms and moves to the breakout
 * room screen. Observers show an old-version tip and leave when the local participant is no longer
 * owner, host or co-host.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentCreateBreakoutRoomBinding
import app.velrania.teamlink.middleware.model.BreakoutRoomModel.AssignType
import app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateBreakoutRoomFragment :
    Hilt_CreateBreakoutRoomFragment<FragmentCreateBreakoutRoomBinding>() {

    override val vm: CreateBreakoutRoomViewModel by viewModels()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentCreateBreakoutRoomBinding.inflate(inflater, container, false)

    /**
     * Starts at 1, the lower bound checkRoomsNum enforces. It is the divisor in
     * updateTxNumPerRoom, so it has to stay at least 1.
     */
    private var roomsNum = 1

    override fun setupView() {
        initActionBar(
            binding.includeToolbar.toolbarScheduleMeeting,
            getString(R.string.createBreakRoom)
        )
        binding.includeToolbar.toolbarScheduleMeeting.apply {
            setNavigationIcon(R.drawable.ic_schedule_close)
            setNavigationOnClickListener {
                // The isAdded check skips navigation for a click that arrives after the fragment
                // has left its activity.
                if (isAdded) {
                    navigateSafely(findNavController(), R.id.back_to_conference)
                }
            }
        }
        binding.includeToolbar.ivDone.setOnClickListener {
            // If neither the automatic nor the manual button is checked, the choice falls back to
            // self-choose.
            val autoAssignment = when {
                binding.rbAutomatically.isChecked -> {
                    AssignType.AUTOMATICALLY
                }

                binding.rbManually.isChecked -> {
                    AssignType.MANUALLY
                }

                else -> {
                    AssignType.SELF_CHOOSE
                }
            }
            vm.createBreakoutRoom(roomsNum, autoAssignment, getString(R.string.unassigned))
            Bundle().apply {
                // The destination receives FROM_CONFERENCE set to false in its arguments.
                putBoolean("FROM_CONFERENCE", false)
            }.also {
                navigateSafely(findNavController(), R.id.breakoutRoomFragment, it)
            }
        }

        binding.ivBrPlus.setOnClickListener {
            // The count may pass 50 or drop below 1 here for a moment; checkRoomsNum clamps it
            // back at once.
            roomsNum++
            checkRoomsNum()
        }

        binding.ivBrMinus.setOnClickListener {
            roomsNum--
            checkRoomsNum()
        }

        binding.etBrNumbers.addTextChangedListener(textWatcher)

        // The people-per-room hint is only visible while automatic assignment is selected.
        binding.rbAutomatically.setOnCheckedChangeListener { _, isChecked ->
            binding.txNumPerRoom.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    // Clamps the room count to 1..50, updates the +/- buttons and rewrites the input without re-triggering the watcher
    private fun checkRoomsNum() {
        // For example, typing 75 sets roomsNum to 75, this clamps it to 50, and the field is
        // rewritten to "50"; typing 0 becomes 1.
        if (roomsNum < 1) roomsNum = 1
        if (roomsNum > 50) roomsNum = 50

        when (roomsNum) {
            1 -> {
                binding.ivBrMinus.setImageResource(R.drawable.ic_minus_disable)
                binding.ivBrMinus.isClickable = false

                binding.ivBrPlus.setImageResource(R.drawable.ic_plus)
                binding.ivBrPlus.isClickable = true
            }

            50 -> {
                binding.ivBrPlus.setImageResource(R.drawable.ic_plus_disable)
                binding.ivBrPlus.isClickable = false

                binding.ivBrMinus.setImageResource(R.drawable.ic_minus)
                binding.ivBrMinus.isClickable = true
            }

            else -> {
                binding.ivBrMinus.setImageResource(R.drawable.ic_minus)
                binding.ivBrMinus.isClickable = true

                binding.ivBrPlus.setImageResource(R.drawable.ic_plus)
                binding.ivBrPlus.isClickable = true
            }
        }

        // Without detaching the watcher, setText would fire afterTextChanged, which calls this
        // method again.
        binding.etBrNumbers.removeTextChangedListener(textWatcher)
        binding.etBrNumbers.setText(roomsNum.toString())
        // Keeps the cursor after the last digit of the rewritten number.
        binding.etBrNumbers.setSelection(roomsNum.toString().length)
        binding.etBrNumbers.addTextChangedListener(textWatcher)

        updateTxNumPerRoom()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            try {
                // An empty field leaves the previous count in place. Text that doesn't parse as an
                // Int throws, is only logged, and also leaves roomsNum unchanged.
                if (!s.isNullOrEmpty()) {
                    roomsNum = s.toString().toInt()
                    checkRoomsNum()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()

        vm.participantCount.observe(viewLifecycleOwner) {
            updateTxNumPerRoom()
        }

        vm.showVersionOldTips.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.llOldVersionTips.visibility = View.VISIBLE
            } else {
                binding.llOldVersionTips.visibility = View.GONE
            }
        }

        vm.hostChanged.observe(viewLifecycleOwner) {
            // The local participant is looked up twice, so both lookups must return the same
            // non-null participant for the rights check to hold.
            if (it) {
                if (vm.conferenceComponent.getInMeetingLocalParticipant() != null &&
                    vm.conferenceComponent.getInMeetingLocalParticipant()!!
                        .isOwnerOrHostOrCoHost.not()
                ) {
                    navigateSafely(findNavController(), R.id.back_to_conference)
                }
                // Resetting to false means a later re-delivery of the value won't repeat the
                // check.
                vm.hostChanged.value = false
            }
        }
    }

    fun updateTxNumPerRoom() {
        val participantCount = if (vm.participantCount.value != null) vm.participantCount.value!! else 0
        // Integer division drops the remainder: 10 participants in 3 rooms shows 3. With no
        // participants, or no value yet, it shows 0.
        val perRoom = if(participantCount < 1) 0 else participantCount / roomsNum
        binding.txNumPerRoom.text = getString(R.string.numberOfRoomsTips, perRoom.toString())
    }

    override fun onDestroyView() {
        // The watcher is removed while binding is still usable, before the superclass call.
        binding.etBrNumbers.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }
}
