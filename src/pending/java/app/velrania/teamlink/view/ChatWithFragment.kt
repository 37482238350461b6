package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentChatWithBinding
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.eventbus.event.PrivateChatParticipantIdEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.view.adapter.ChatWithAdapter
import app.velrania.teamlink.viewmodel.ChatWithViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class ChatWithFragment : Hilt_ChatWithFragment<FragmentChatWithBinding>() {

    override val vm: ChatWithViewModel by viewModels()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentChatWithBinding {

        return FragmentChatWithBinding.inflate(inflater, container, false)
    }

    override fun setupView() {

        // set action bar
        initActionBar(
            binding.includeToolbar.toolbarDefault,
            getString(R.string.chatWith)
        )

        binding.recyclerView.apply {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val divider = DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                // If the drawable is null, the decoration keeps its default divider.
                requireContext().getDrawable(R.drawable.meeting_list_divider)?.let { drawable ->
                    setDrawable(drawable)
                }
            }
            this.addItemDecoration(divider)
            // The chosen id goes out on the default EventBus, then the screen pops itself, so the
            // receiver of the event handles the chat.
            this.adapter = ChatWithAdapter(getChatWithParticipants(), vm) {participantId ->
                EventBus.getDefault().post(PrivateChatParticipantIdEvent(participantId))
                this.findNavController().popBackStack()
            }
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        // Host role and chat permission both decide which branch builds the list, so either change
        // rebuilds it.
        vm.hostChanged.observe(viewLifecycleOwner) {
            updateList()
        }
        vm.chatPermissionUpdated.observe(viewLifecycleOwner) {
            updateList()
        }
    }

    private fun updateList() {
        // The cast relies on the adapter set in setupView and throws if it is absent or another
        // type.
        val adapter = binding.recyclerView.adapter as ChatWithAdapter
        adapter.updateData(getChatWithParticipants())
    }

    /**
     * Builds a fresh list on each call. The local participant and side or share streams are always
     * left out. A webinar panelist is checked first, then owner, host or co-host, and then
     * chatPermission decides.
     */
    private fun getChatWithParticipants(): ArrayList<Participant> {
        val participants = arrayListOf<Participant>()

        val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant

        if (vm.conferenceComponent.isWebinarPanelist) {
            val allParticipant = vm.conferenceComponent.allParticipant.filter { participant ->
                !participant.local && !participant.sideStream && !participant.shareStream
            }

            // Group entries are added before the participants so they head the list.
            participants.add(
                Participant(
                    getString(MiddlewareR.string.everyone),
                    false,
                    getString(MiddlewareR.string.everyone)
                )
            )

            participants.add(
                Participant(
                    getString(MiddlewareR.string.allPanelists),
                    false,
                    getString(MiddlewareR.string.allPanelists)
                )
            )

            participants.addAll(allParticipant)

        } else if (localParticipant != null && localParticipant.isOwnerOrHostOrCoHost) {
            val allParticipant = vm.conferenceComponent.allParticipant.filter { participant ->
                !participant.local && !participant.sideStream && !participant.shareStream
            }
            participants.add(Participant("", false, getString(MiddlewareR.string.everyone)))
            participants.addAll(allParticipant)
        } else {
            // The when has no else branch, so an unmatched permission value gives an empty list.
            when (vm.conferenceComponent.chatPermission) {
                "host" -> {
                    // Only hosts and co-hosts are listed here, with no group entry.
                    val allHostParticipants = vm.conferenceComponent.inMeetingHostOrCoHostParticipants.filter { participant ->
                        !participant.local && !participant.sideStream && !participant.shareStream
                    }
                    participants.addAll(allHostParticipants)
                }

                "all" -> {

                    // Webinar attendees can address everyone, all panelists, or any participant
                    // who is not an attendee.
                    if (vm.conferenceComponent.isWebinarAttendees) {
                        participants.add(Participant(getString(MiddlewareR.string.everyone), false, getString(MiddlewareR.string.everyone)))
                        participants.add(Participant(getString(MiddlewareR.string.allPanelists), false, getString(MiddlewareR.string.allPanelists)))
                        val allParticipant = vm.conferenceComponent.allParticipant.filter { participant ->
                            !participant.local && !participant.sideStream && !participant.shareStream && !participant.isAttendee
                        }
                        participants.addAll(allParticipant)
                    } else {
                        participants.add(Participant("", false, getString(MiddlewareR.string.everyone)))
                        val allParticipant = vm.conferenceComponent.allParticipant.filter { participant ->
                            !participant.local && !participant.sideStream && !participant.shareStream
                        }
                        participants.addAll(allParticipant)
                    }

                }

                "public" -> {
                    // Everyone can be addressed as a group, but individuals are limited to hosts
                    // and co-hosts.
                    participants.add(Participant("", false, getString(MiddlewareR.string.everyone)))
                    val allHostParticipants = vm.conferenceComponent.inMeetingHostOrCoHostParticipants.filter { participant ->
                        !participant.local && !participant.sideStream && !participant.shareStream
                    }
                    participants.addAll(allHostParticipants)
                }

                "panelists" -> {
                    // There is no everyone entry here, only all panelists plus non-attendee
                    // participants.
                    participants.add(
                        Participant(
                            getString(MiddlewareR.string.allPanelists),
                            false,
                            getString(MiddlewareR.string.allPanelists)
                        )
                    )
                    val allParticipant = vm.conferenceComponent.allParticipant.filter { participant ->
                        !participant.local && !participant.sideStream && !participant.shareStream && !participant.isAttendee
                    }
                    participants.addAll(allParticipant)
                }

            }
        }
        return participants
    }
}
