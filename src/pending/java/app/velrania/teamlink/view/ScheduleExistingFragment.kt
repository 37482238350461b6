package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentScheduleExistingBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.view.adapter.MeetingItemClickListener
import app.velrania.teamlink.view.adapter.ScheduleMeetingAdapter
import app.velrania.teamlink.viewmodel.ScheduleExistingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ScheduleExistingFragment : Hilt_ScheduleExistingFragment<FragmentScheduleExistingBinding>(), MeetingItemClickListener {

    private val vm: ScheduleExistingViewModel by viewModels()
    private lateinit var meetingAdapter: ScheduleMeetingAdapter

    @Inject
    lateinit var authenticator: Authenticator

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentScheduleExistingBinding {
        // The attachToRoot argument is ignored and false is always passed, because the fragment
        // manager attaches the returned view itself.
        return FragmentScheduleExistingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.existMeetingId))

        // "MEETING" may be missing. Then meetingRoom is null and the id comparisons below run
        // against null.
        val meetingRoom = arguments?.getSerializable("MEETING") as MeetingRoom?

        meetingAdapter = ScheduleMeetingAdapter().apply {
            itemClickListener = this@ScheduleExistingFragment
        }
        binding.rvMeetingList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = meetingAdapter
        }

        vm.meetingList.observe(viewLifecycleOwner) { data ->
            // The meeting passed in arguments is listed first, followed by all others
            val meetingList = mutableListOf<MeetingRoom>()
            // Only the first entry whose id matches goes to the top. If nothing matches, nothing
            // is moved and the list keeps its order.
            data.firstOrNull {
                it.id == meetingRoom?.id
            }?.let {
                meetingList.add(it)
            }
            // Every other entry with the selected id is skipped, so duplicates of the selected
            // meeting are dropped. The rest keep their incoming order.
            data.forEach {
                if (it.id != meetingRoom?.id) {
                    meetingList.add(it)
                }
            }
            meetingAdapter.setData(meetingList)
        }
    }

    override fun onClick(item: MeetingRoom, index: Int) {
        // The result must be written before popping, while previousBackStackEntry is still the
        // screen that asked. The "MEETING" key must match the key that screen reads.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("MEETING", item)
        findNavController().popBackStack()
    }
}
