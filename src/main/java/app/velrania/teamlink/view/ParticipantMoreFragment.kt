/*
 * Shows the in-meeting "more options" screen and turns each switch change into a call on the
 * conference component. Most switch listeners read the other switches' current states and resend
 * the full settings set through setConferenceInfo. View-model LiveData pushes updated values back
 * into the switches. Every switch listener first returns when the new state equals the stored one,
 * so values set by observers are not sent again. Unlock and mute-on-entry wait on confirmation
 * dialogs, which are kept in fields so onDestroyView can dismiss them.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentParticipantMoreBinding
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.viewmodel.ParticipantMoreViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParticipantMoreFragment : Hilt_ParticipantMoreFragment<FragmentParticipantMoreBinding>() {
    override val vm: ParticipantMoreViewModel by viewModels()
    /**
     * Set only while the unlock confirmation exists; its dismiss listener clears it and
     * onDestroyView dismisses whatever is left.
     */
    var lockDialog: AlertDialog? = null
    /**
     * Same lifetime rule as lockDialog, for the mute-on-entry confirmation.
     */
    var muteEntryDialog: AlertDialog? = null

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentParticipantMoreBinding {
        return FragmentParticipantMoreBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.moreOptions))

        // Breakout rooms hide both the lock row and the bottom section; every other room type
        // shows them.
        binding.layoutLock.visibility = if (vm.conferenceComponent.inMeetingRoomType == InternalRoomType.BREAKOUT) View.GONE else View.VISIBLE
        binding.layoutBottom.visibility = if (vm.conferenceComponent.inMeetingRoomType == InternalRoomType.BREAKOUT) View.GONE else View.VISIBLE
        // Locking is sent at once, while unlocking waits for confirmation; the early return keeps
        // the meetingLocked observer's own isChecked writes from sending a second request.
        binding.swMeetingLock.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == vm.meetingLocked.value) return@setOnCheckedChangeListener

            if (isChecked) {  // lock
                // The other three switches and the stored recording permission are passed
                // unchanged, so only the lock flag differs from the current settings.
                vm.conferenceComponent.setConferenceInfo(
                    true,
                    binding.swScreenWatermark.isChecked,
                    binding.swShareScreen.isChecked,
                    vm.conferenceComponent.getAllowMemberRecording(),
                    binding.swMuteEntry.isChecked
                )
            } else {    // unlock
                // The switch already shows unlocked while this dialog is up; nothing is sent until
                // OK.
                lockDialog = AlertDialog.Builder(requireContext()).apply {
                    setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                        vm.conferenceComponent.setConferenceInfo(
                            false,
                            binding.swScreenWatermark.isChecked,
                            binding.swShareScreen.isChecked,
                            vm.conferenceComponent.getAllowMemberRecording(),
                            binding.swMuteEntry.isChecked
                        )
                    }
                    // Re-checking the switch matches meetingLocked again, so the listener returns
                    // without sending anything.
                    setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ ->
                        binding.swMeetingLock.isChecked = true
                    }
                    setTitle(R.string.unlockYourMeeting)
                    setMessage(R.string.unlockYourMeetingContent)
                    // Back or outside taps cannot close it, so the switch is never left unchecked
                    // without a decision.
                    setCancelable(false)

                    // Clearing the field here keeps onDestroyView from dismissing a dialog that
                    // has already closed.
                    setOnDismissListener { lockDialog = null }
                }.create()
                lockDialog?.show()
            }

        }

        // Only the watermark argument takes the new value; lock, share-screen and mute-entry come
        // from their switches.
        binding.swScreenWatermark.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == vm.waterMark.value) return@setOnCheckedChangeListener

            vm.conferenceComponent.setConferenceInfo(
                binding.swMeetingLock.isChecked,
                isChecked,
                binding.swShareScreen.isChecked,
                vm.conferenceComponent.getAllowMemberRecording(),
                binding.swMuteEntry.isChecked
            )
        }

        binding.swShareScreen.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == vm.onlyHostShareScreen.value) return@setOnCheckedChangeListener

            vm.conferenceComponent.setConferenceInfo(
                binding.swMeetingLock.isChecked,
                binding.swScreenWatermark.isChecked,
                isChecked,
                vm.conferenceComponent.getAllowMemberRecording(),
                binding.swMuteEntry.isChecked
            )
        }

        // The initial state is set before the listener below is attached, so it sends no request;
        // the switch starts checked if either muteParticipantAudio or startAudioMuted is true.
        val mutePolicy = vm.conferenceComponent.getMutePolicy()
        binding.swMuteEntry.isChecked = vm.conferenceComponent.muteParticipantAudio || mutePolicy.startAudioMuted
        binding.swAllowUnmute.isChecked = mutePolicy.allowAudioUnMuted
        binding.swMuteEntry.setOnCheckedChangeListener { _, isChecked ->
            val oldPolicy = vm.conferenceComponent.getMutePolicy()
            // Compares against the live mute policy rather than a view-model value, so refreshes
            // driven by mutePolicyChanged return here.
            if (isChecked == oldPolicy.startAudioMuted) return@setOnCheckedChangeListener

            if (isChecked) {
                // Turning mute-on-entry on needs confirmation; OK updates both the mute policy and
                // the conference info.
                muteEntryDialog = AlertDialog.Builder(requireContext()).apply {
                    // Unchecking restores agreement with startAudioMuted, so the listener returns
                    // without sending.
                    setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ ->
                        binding.swMuteEntry.isChecked = false
                    }
                    setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                        vm.conferenceComponent.setMutePolicy(oldPolicy.mutedAll, true, binding.swAllowUnmute.isChecked)
                        vm.conferenceComponent.setConferenceInfo(
                            binding.swMeetingLock.isChecked,
                            binding.swScreenWatermark.isChecked,
                            binding.swShareScreen.isChecked,
                            vm.conferenceComponent.getAllowMemberRecording(),
                            isChecked
                        )
                    }
                    setTitle(R.string.tipMuteOnEntry)
                    setMessage(R.string.tipNewMuted)
                    setCancelable(false)

                    setOnDismissListener { muteEntryDialog = null }
                }.create()
                muteEntryDialog?.show()
            } else {
                // Turning mute-on-entry off needs no confirmation and writes policy and conference
                // info right away.
                vm.conferenceComponent.setMutePolicy(oldPolicy.mutedAll, false, binding.swAllowUnmute.isChecked)

                vm.conferenceComponent.setConferenceInfo(
                    binding.swMeetingLock.isChecked,
                    binding.swScreenWatermark.isChecked,
                    binding.swShareScreen.isChecked,
                    vm.conferenceComponent.getAllowMemberRecording(),
                    isChecked
                )
            }
        }

        binding.swAllowUnmute.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == vm.conferenceComponent.getMutePolicy().allowAudioUnMuted) return@setOnCheckedChangeListener

            val oldPolicy = vm.conferenceComponent.getMutePolicy()

            // Only allow-unmute changes in the policy; the participants are then told separately,
            // and setConferenceInfo is not called.
            vm.conferenceComponent.setMutePolicy(oldPolicy.mutedAll, binding.swMuteEntry.isChecked, isChecked)

            vm.conferenceComponent.allowParticipantUnMute(isChecked)
        }

        binding.layoutRecordingPermissions.setOnClickListener {
            findNavController().navigateSafely(R.id.participant_recording_permission, null, navigationOptions)
        }

        binding.layoutExportAttendees.setOnClickListener {
            // Webinars use the webinar attendee request; other meetings also pass the ConfStatus
            // manageKey.
            if (vm.conferenceComponent.isWebinarConference()) {
                vm.getAttendeeListInWebinar(vm.conferenceComponent.id, null, requireContext())
            } else {
                val manageKey = ConfStatus.manageKey
                vm.getAttendeeList(vm.conferenceComponent.id, null, manageKey, requireContext())
            }
        }

        // A null local participant makes the left side false, so export stays hidden; the user
        // must also be authenticated.
        val showExportAttendees = vm.conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost == true && vm.conferenceComponent.isAuthenticated()
        binding.layoutExportAttendeesParent.visibility = if (showExportAttendees) View.VISIBLE else View.GONE

        // A null or empty useMyLayout counts as off.
        binding.swUseMyLayout.isChecked = !vm.conferenceComponent.useMyLayout.isNullOrEmpty()
        binding.swUseMyLayout.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == !vm.conferenceComponent.useMyLayout.isNullOrEmpty()) return@setOnCheckedChangeListener

            if (isChecked) {
                // Stores "0" only when the local participant's viewMode is "0"; any other mode, or
                // no local participant, stores "1".
                vm.conferenceComponent.useMyLayout = if (vm.conferenceComponent.getInMeetingLocalParticipant()?.viewMode != "0") "1" else "0"
            } else {
                // The empty string is what the isNullOrEmpty checks read as off.
                vm.conferenceComponent.useMyLayout = ""
            }
        }

        val participant = vm.conferenceComponent.getInMeetingLocalParticipant()
        // Only the host flag is checked here, so co-hosts and owners without it do not get this
        // option.
        if (vm.conferenceComponent.isWebinarConference() && participant?.host == true) {
            binding.llUseMyLayout.visibility = View.VISIBLE
        } else {
            binding.llUseMyLayout.visibility = View.GONE
        }

        updateRecordingPermissions()
    }

    override fun setupViewModel() {
        super.setupViewModel()

        // hostChanged is handled once per true value: resetting it to false before acting means
        // the observer's repeat call with false does nothing.
        vm.hostChanged.observe(viewLifecycleOwner) {
            if (it) {
                vm.hostChanged.value = false
                showOrHideHostViews()
            }
        }

        vm.meetingLocked.observe(viewLifecycleOwner) {
            // Writing isChecked fires the switch listener, which returns early because the value
            // already matches meetingLocked.
            binding.swMeetingLock.isChecked = it
        }

        vm.waterMark.observe(viewLifecycleOwner) {
            binding.swScreenWatermark.isChecked = it
        }

        vm.onlyHostShareScreen.observe(viewLifecycleOwner) {
            binding.swShareScreen.isChecked = it
        }

        // The emitted value is ignored; both switches are re-read from the current policy, and
        // mute-on-entry here follows startAudioMuted alone.
        vm.mutePolicyChanged.observe(viewLifecycleOwner) {
            val mutePolicy = vm.conferenceComponent.getMutePolicy()
            binding.swMuteEntry.isChecked = mutePolicy.startAudioMuted
            binding.swAllowUnmute.isChecked = mutePolicy.allowAudioUnMuted
        }

        vm.allowMemberRecording.observe(viewLifecycleOwner) {
            updateRecordingPermissions()
        }

        // A null processing value leaves the progress bar as it is.
        vm.processing.observe(viewLifecycleOwner) {
            it?.let { isProcessing ->
                binding.progress.visibility = if (isProcessing) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showOrHideHostViews() {
        val participant = vm.conferenceComponent.getInMeetingLocalParticipant()
        // Losing owner, host or co-host rights returns to ParticipantFragment, which stays on the
        // back stack because inclusive is false.
        if (participant == null || !participant.isOwnerOrHostOrCoHost) {
            findNavController().popBackStack(R.id.ParticipantFragment, false)
        } else {
            if (vm.conferenceComponent.isWebinarConference() && participant.host) {
                binding.llUseMyLayout.visibility = View.VISIBLE
            } else {
                binding.llUseMyLayout.visibility = View.GONE
            }
        }
    }

    private fun updateRecordingPermissions() {
        // The label follows the component's stored permission, which is also what the switch
        // listeners send as the recording argument.
        binding.tvRecordingPermissions.setText(if (vm.conferenceComponent.getAllowMemberRecording()) app.velrania.teamlink.middleware.R.string.allParticipantsCanRecord else app.velrania.teamlink.middleware.R.string.onlyHostsCanRecord)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismissal keeps dialog buttons that write to binding from outliving the view; their
        // dismiss listeners then clear the fields.
        lockDialog?.dismiss()
        muteEntryDialog?.dismiss()
    }
}
