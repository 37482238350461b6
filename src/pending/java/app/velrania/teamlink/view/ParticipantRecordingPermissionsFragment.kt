package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentParticipantRecordingPermissionsBinding
import app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParticipantRecordingPermissionsFragment :Hilt_ParticipantRecordingPermissionsFragment<FragmentParticipantRecordingPermissionsBinding>() {
    override val vm: ParticipantRecordingPermissionsViewModel by viewModels()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentParticipantRecordingPermissionsBinding = FragmentParticipantRecordingPermissionsBinding.inflate(inflater, container, false)

    override fun setupView()  {
        this.initActionBar(binding.includeToolbar.toolbarDefault, getString(app.velrania.teamlink.middleware.R.string.recordingPermissions))
        updateViews()
        binding.layoutAll.setOnClickListener {
            if (!vm.conferenceComponent.allowMemberRecording) {
                // Only the fourth argument changes; the other settings are passed back as they
                // are. The call is skipped when recording is already allowed.
                vm.conferenceComponent.setConferenceInfo(
                    vm.conferenceComponent.meetingLocked,
                    vm.conferenceComponent.waterMark,
                    vm.conferenceComponent.onlyHostShareScreen,
                    true,
                    vm.conferenceComponent.muteParticipantAudio
                )
            }
            // Closes the screen even when nothing changed.
            findNavController().popBackStack()
        }
        binding.layoutHost.setOnClickListener {
            if (vm.conferenceComponent.allowMemberRecording) {
                // Same as above, but turns member recording off, and only when it is currently on.
                vm.conferenceComponent.setConferenceInfo(
                    vm.conferenceComponent.meetingLocked,
                    vm.conferenceComponent.waterMark,
                    vm.conferenceComponent.onlyHostShareScreen,
                    false,
                    vm.conferenceComponent.muteParticipantAudio
                )
            }
            findNavController().popBackStack()
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        vm.hostChanged.observe(viewLifecycleOwner) { b: Boolean ->
            if (b) {
                // Clearing the flag consumes the event, so a re-attached view's observer does not
                // pop the screen again for the same change.
                vm.hostChanged.value = false
                showOrHideHostViews()
            }
        }
        vm.allowMemberRecording.observe(viewLifecycleOwner) {
            // The emitted value is ignored; updateViews reads the flag from conferenceComponent.
            updateViews()
        }
    }

    private fun updateViews() {
        if (vm.conferenceComponent.allowMemberRecording) {
            binding.ivAllSelected.visibility = View.VISIBLE
            binding.ivHostSelected.visibility = View.INVISIBLE
        } else {
            binding.ivAllSelected.visibility = View.INVISIBLE
            binding.ivHostSelected.visibility = View.VISIBLE
        }
    }

    // Leaves this screen when the local participant is no longer owner, host or co-host
    private fun showOrHideHostViews() {
        val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
        if (localParticipant == null || !localParticipant.isOwnerOrHostOrCoHost) {
            // Returns to ParticipantFragment and keeps it on the stack, since inclusive is false.
            findNavController().popBackStack(R.id.ParticipantFragment, false)
        }
    }
}
