package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentAssignBinding
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.view.adapter.AssignAdapter
import app.velrania.teamlink.viewmodel.AssignModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class AssignFragment : Hilt_AssignFragment<FragmentAssignBinding>() {
    override val vm: AssignModel by viewModels()
    private lateinit var unAssignList: CopyOnWriteArrayList<String>
    private lateinit var adapter: AssignAdapter
    private lateinit var groupId: String


    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAssignBinding = FragmentAssignBinding.inflate(inflater, container, false)

    override fun setupView() {
        // Registration is paired with the unregister in onDestroyView, so each view lifecycle
        // registers once; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
        initActionBar(binding.includeToolbar.toolbarScheduleMeeting, getString(R.string.assign))
        groupId = arguments?.getString("GROUP_ID") ?: ""
        // When the model has a list, the adapter gets that same instance rather than a copy, so
        // the removeAll on done also shrinks the adapter's list. Otherwise a fresh empty list is
        // used.
        unAssignList = if(ConfStatus.breakoutRoomModel?.unAssigned?.participantIds == null)
            CopyOnWriteArrayList()
        else ConfStatus.breakoutRoomModel?.unAssigned?.participantIds!!
        adapter = AssignAdapter(unAssignList, requireContext(), vm.conferenceComponent)
        binding.rvAssign.setHasFixedSize(true)
        binding.rvAssign.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAssign.adapter = adapter
        binding.includeToolbar.ivDone.setOnClickListener {
            if(adapter.getSelectList().isNotEmpty()){
                ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.removeAll(adapter.getSelectList())
                val groupList = ConfStatus.breakoutRoomModel?.breakoutRooms
                groupList?.forEach {
                    if(it.id == groupId){
                        it.participantIds.addAll(adapter.getSelectList())
                    }
                }
            }
            findNavController().popBackStack()
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        // Resetting to null after handling keeps LiveData from replaying this leave to a recreated
        // view's observer. A null or empty clientId is ignored but still cleared.
        vm.onParticipantleave.observe(viewLifecycleOwner) {
            if (it != null) {
                it.clientId?.takeIf { it.isNotEmpty() }?.let { clientId ->
                    adapter.onParticipantLeave(clientId)
                    adapter.notifyDataSetChanged()
                }
                vm.onParticipantleave.value = null
            }
        }
        vm.onParticipantChange.observe(viewLifecycleOwner) {
            if (it == true) {
                adapter.notifyDataSetChanged()
                // Reset to false so a re-observing view does not refresh again for an already
                // handled change.
                vm.onParticipantChange.value = false
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        vm.conferenceComponent.inMeetingLocalParticipant?.let {
            // Losing host or co-host rights while here sends the user back to the conference.
            // Nothing happens if there is no local participant.
            if(!it.isOwnerOrHostOrCoHost) {
                navigateSafely(
                    findNavController(),
                    R.id.back_to_conference
                )
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
