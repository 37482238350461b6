package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentStartMeetingBinding
import app.velrania.teamlink.middleware.eventbus.event.FinishStartMeetingEvent

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "Start" from Home: start with a new meeting ID (the create form of MeetingRoomFragment) or with
 * a meeting ID used before (the meeting search and history screen). Once the form has started a
 * meeting (FinishStartMeetingEvent) this screen is done and closes itself when shown again, so
 * leaving the meeting does not land back here.
 */
@AndroidEntryPoint
class StartMeetingFragment : Hilt_StartMeetingFragment<FragmentStartMeetingBinding>() {

    private var meetingStarted = false

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentStartMeetingBinding =
        FragmentStartMeetingBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole life of the fragment: the event arrives while the create form,
        // not this screen, has the view.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.startMeeting))
        binding.createMeetingView.setOnClickListener {
            findNavController().navigateSafely(R.id.create_meeting, null, navigationOptions)
        }
        binding.meetingidView.setOnClickListener {
            findNavController().navigateSafely(R.id.start_meeting_search, null, navigationOptions)
        }
    }

    override fun onResume() {
        super.onResume()
        if (meetingStarted) findNavController().popBackStack()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishStartMeeting(event: FinishStartMeetingEvent) {
        meetingStarted = true
    }
}
