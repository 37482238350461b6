/*
 * Shows a form that either creates a new meeting room or edits an existing one, with the mode and
 * room taken from the fragment arguments in onViewCreated. Each text watcher and switch listener
 * calls checkBtnValid, which enables OK only for a non-blank name and, when editing, only if some
 * value differs from the loaded room. OK passes the form values to MeetingRoomViewModel.createRoom
 * or saveRoom. The view model's processing, meetingRoom and finished LiveData then drive the
 * progress view, the launch of the conference after a create, and the return to the previous
 * screen.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentMeetingRoomBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.FinishStartMeetingEvent
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.MeetingRoomViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@AndroidEntryPoint
class MeetingRoomFragment : Hilt_MeetingRoomFragment<FragmentMeetingRoomBinding>() {
    /**
     * Argument keys read in onViewCreated: a Boolean selecting create mode and a Serializable
     * MeetingRoom to edit.
     */
    companion object {
        const val EXTRA_CREATE = "EXTRA_CREATE"
        const val EXTRA_ROOM = "EXTRA_ROOM"
    }

    private val vm: MeetingRoomViewModel by viewModels()
    /**
     * Starts true and is overwritten from the arguments in onViewCreated.
     */
    private var create = true
    private var room: MeetingRoom? = null
    /**
     * The mute-on-entry value the loaded room started with, used by checkBtnValid as the baseline
     * to detect a change; it stays false in create mode or when the room carries no extOption.
     */
    private var isMuteParticipantsOnEntry = false

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentMeetingRoomBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both fall back to create mode.
        create = arguments?.getBoolean(EXTRA_CREATE, true) ?: true
        // Null in create mode; edit mode needs a room, since the code below dereferences it with
        // !!.
        room = arguments?.getSerializable(EXTRA_ROOM) as MeetingRoom?

        // Set mute participants state from room
        room?.extOption?.let {
            // optBoolean yields false when the key is absent, e.g. {"mute_participant_audio":true}
            // gives true and {} gives false; text that isn't valid JSON makes JSONObject throw.
            isMuteParticipantsOnEntry = JSONObject(it).optBoolean("mute_participant_audio")
        }

        if (create) {
            initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.useNewMeetingId))
            // In create mode the lock starts off and joining before the host starts on.
            binding.swAllowBeforeHost.isChecked = true //default
            binding.btnOk.setText(app.velrania.teamlink.middleware.R.string.ok)
            binding.textProcessing.setText(R.string.creating)
        } else {
            // Fields are prefilled before any watcher or switch listener is attached below, so the
            // prefill triggers no checkBtnValid call.
            initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.editRoom))
            binding.btnOk.setText(R.string.save)
            binding.textProcessing.setText(R.string.saving)
            binding.etName.setText(room?.name)
            binding.etPassword.setText(room?.password)
            binding.swLock.isChecked = room!!.meetingLock
            // Join-before-host is greyed out while the room is locked, the same rule the lock
            // listener applies later.
            binding.swAllowBeforeHost.isEnabled = !room!!.meetingLock
            binding.swAllowBeforeHost.isChecked = room!!.joinBeforeHost
            binding.swWatermark.isChecked = room!!.waterMark
            binding.swShareScreen.isChecked = room!!.onlyHostShareScreen
            // The switch means "only hosts may record", so it is the inverse of
            // allowMemberRecording: true leaves it unchecked.
            binding.swRecordingPermission.isChecked = !room!!.allowMemberRecording
            binding.swMuteParticipantsOnEntry.isChecked = isMuteParticipantsOnEntry
        }
        binding.etName.addTextChangedListener(nameTextWatcher)
        binding.etPassword.addTextChangedListener(passwordTextWatcher)
        // Locking disables and clears join-before-host; unlocking only re-enables it and does not
        // restore its earlier state.
        binding.swLock.setOnCheckedChangeListener { _, isChecked ->
            binding.swAllowBeforeHost.isEnabled = !isChecked
            if (isChecked) {
                binding.swAllowBeforeHost.isChecked = false
            }
            checkBtnValid()
        }
        binding.swAllowBeforeHost.setOnCheckedChangeListener { _, _ ->
            checkBtnValid()
        }
        binding.swWatermark.setOnCheckedChangeListener { _, _ ->
            checkBtnValid()
        }
        binding.ivWatermarkInfo.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.tipWatermark)
        }
        binding.ivLockInfo.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.tipMeetingLock)
        }
        binding.ivShareScreen.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.notCheckedEveryoneCan)
        }
        binding.swShareScreen.setOnCheckedChangeListener { _, _ ->
            checkBtnValid()
        }
        binding.ivRecordingPermission.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), app.velrania.teamlink.middleware.R.string.onlyHostsCanRecordInfo)
        }
        binding.swRecordingPermission.setOnCheckedChangeListener { _, _ ->
            checkBtnValid()
        }
        binding.swMuteParticipantsOnEntry.setOnCheckedChangeListener { _, _ ->
            checkBtnValid()
        }
        // Toggles the advanced section, swapping the arrow between down when collapsed and up when
        // expanded.
        binding.llAdvancedOptions.setOnClickListener {
            if (binding.llAdvancedMore.isVisible) {
                binding.llAdvancedMore.isVisible = false
                binding.ivArrow.setImageResource(R.drawable.ic_arrow_blue_down)
            } else {
                binding.llAdvancedMore.isVisible = true
                binding.ivArrow.setImageResource(R.drawable.ic_arrow_blue_up)
            }
        }
        // The name is sent as typed while the password is trimmed; the recording switch is negated
        // back into the allow-member-recording sense.
        binding.btnOk.setOnClickListener {
            if (create) {
                vm.createRoom(
                    binding.etName.text.toString(),
                    binding.etPassword.text.toString().trim(),
                    binding.swLock.isChecked,
                    binding.swAllowBeforeHost.isChecked,
                    binding.swWatermark.isChecked,
                    binding.swShareScreen.isChecked,
                    !binding.swRecordingPermission.isChecked,
                    binding.swMuteParticipantsOnEntry.isChecked,
                )
            } else {
                // Editing sends the same values as create, plus the id of the loaded room.
                vm.saveRoom(
                    room!!.id,
                    binding.etName.text.toString(),
                    binding.etPassword.text.toString().trim(),
                    binding.swLock.isChecked,
                    binding.swAllowBeforeHost.isChecked,
                    binding.swWatermark.isChecked,
                    binding.swShareScreen.isChecked,
                    !binding.swRecordingPermission.isChecked,
                    binding.swMuteParticipantsOnEntry.isChecked,
                )
            }
        }
        // While a request is running, OK is hidden behind the processing view, so it cannot be
        // tapped again.
        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnOk.isVisible = false
                binding.viewProcessing.isVisible = true
            } else {
                binding.btnOk.isVisible = true
                binding.viewProcessing.isVisible = false
            }
        }
        // A null value is skipped. A room closes this form and then launches the conference with
        // its id and password, using the same nav controller. authenticator.account must be
        // non-null here or !! throws.
        vm.meetingRoom.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            findNavController().popBackStack()
            ViewUtils.launchConference(
                findNavController(),
                it.id,
                it.password,
                authenticator.account!!,
                authenticator.accountData,
                conferenceSharedPrefs.showPreviewBeforeMeeting
            )
            // Posted only after a room is returned and the conference launch has been requested.
            EventBus.getDefault().post(FinishStartMeetingEvent())
        }
        // A true value only closes the form; unlike meetingRoom, it launches nothing.
        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * In create mode the keyboard opens on the name field on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        if (create) {
            ViewUtils.showKeyboard(requireContext(), binding.etName)
        }
    }

    /**
     * The watchers are removed while binding is still used here, before the base teardown in super
     * runs.
     */
    override fun onDestroyView() {
        binding.etName.removeTextChangedListener(nameTextWatcher)
        binding.etPassword.removeTextChangedListener(passwordTextWatcher)
        super.onDestroyView()
    }

    /**
     * Kept as properties so the same instances added in onViewCreated can be removed in
     * onDestroyView.
     */
    private val nameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            checkBtnValid()
        }
    }

    private val passwordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            checkBtnValid()
        }
    }

    /**
     * The name is trimmed before the checks. In create mode any non-blank name enables OK. In edit
     * mode at least one field must also differ from the room: if a room is named "Team" and the
     * user types "Team " with nothing else changed, OK stays disabled. The password is compared
     * untrimmed, and the recording switch is compared against the negated allowMemberRecording.
     */
    private fun checkBtnValid() {
        binding.btnOk.isEnabled = binding.etName.text.toString().trim().let {
            if (create) {
                it.isNotEmpty()
            } else it.isNotEmpty() && (
                    it != room!!.name
                            || binding.etPassword.text.toString() != room!!.password
                            || binding.swLock.isChecked != room!!.meetingLock
                            || binding.swAllowBeforeHost.isChecked != room!!.joinBeforeHost
                            || binding.swWatermark.isChecked != room!!.waterMark
                            || binding.swShareScreen.isChecked != room!!.onlyHostShareScreen
                            || binding.swRecordingPermission.isChecked != !room!!.allowMemberRecording
                            || binding.swMuteParticipantsOnEntry.isChecked != isMuteParticipantsOnEntry
                    )
        }
    }
}
