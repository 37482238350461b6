package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentChatWithBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.view.adapter.LanguageAdapter
import app.velrania.teamlink.viewmodel.LanguageViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class LanguageFragment : Hilt_LanguageFragment<FragmentChatWithBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    override val vm: LanguageViewModel by viewModels()

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentChatWithBinding.inflate(inflater, container, false)

    override fun setupView() {
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.changeTheLanguage))

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The custom divider is set only if the drawable resolves; otherwise the
                // decoration keeps its default.
                requireContext().getDrawable(R.drawable.meeting_list_divider)?.let {
                    setDrawable(it)
                }
            })
            // The current language marks the selection; it is null when there is no local
            // participant.
            adapter = LanguageAdapter(
                TranscriptUtils.getLanguageList(devSharedPrefs, requireContext()),
                vm.conferenceComponent.inMeetingLocalParticipant?.transcriptionLanguage
            ) {
                vm.conferenceComponent.setLiveTranscriptionLanguage(it.key)
                TeamLinkFragment.navigateSafely(findNavController(), R.id.back_to_conference)
                EventBus.getDefault().post(AnalyticsEvent("LiveTranscript", "ChangeLanguage"))
            }
        }

        // A host change or transcript state change can revoke permission while this screen is
        // open, so the check reruns on each.
        vm.hostChanged.observe(viewLifecycleOwner) {
            updateView()
        }

        vm.liveTranscriptStateChanged.observe(viewLifecycleOwner) {
            updateView()
        }
    }

    private fun updateView() {
        val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant

        // Changing language needs transcription support, a local participant who is owner, host or
        // co-host, and one of: the meeting creator's plan is Enterprise Plus, the signed-in
        // account's plan is, or the participant already has live transcription. A null participant
        // fails the check.
        if (vm.conferenceComponent.isSupportLiveTranscription &&
            localParticipant?.isOwnerOrHostOrCoHost == true &&
            (PlanUtils.isEnterPrisePlusPlan(vm.conferenceComponent.creatorPlanCode) ||
                PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode) ||
                localParticipant.liveTranscription)
        ) {
            // still permit to change language
        } else {
            TeamLinkFragment.navigateSafely(findNavController(), R.id.back_to_conference)
        }
    }

}
