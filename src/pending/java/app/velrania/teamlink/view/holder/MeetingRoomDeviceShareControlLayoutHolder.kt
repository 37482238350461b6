package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.LayoutMeetingRoomDeviceShareControlBinding
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.viewmodel.ConferenceViewModel

import java.util.Timer
import java.util.TimerTask

/**
 * This class controls the UI while a meeting room device shares its screen or camera.
 */
class MeetingRoomDeviceShareControlLayoutHolder(val context: Context, val delegate: ConfFragDelegate, val devSharedPrefs: DevSharedPrefs, val vm: ConferenceViewModel): ConfFragListener {

    private var binding: LayoutMeetingRoomDeviceShareControlBinding = LayoutMeetingRoomDeviceShareControlBinding.inflate(LayoutInflater.from(context))
    private var isAdded = false
    private var contentWidth = 0

    private var visibilityTimer: Timer? = null
    private var isShowingButtons = false

    private fun setupView() {
        setMeetingId()
        setLayoutParams()
        binding.btnHangUp.setOnClickListener {
            delegate.hangUp()
        }

        binding.btnVirtualBackground.setOnClickListener {
            delegate.openVirtualBackgroundFragment()
        }

        binding.btnSwitchCamera.setOnClickListener {
            delegate.switchCamera()
        }

        when (vm.deviceEventType) {
            "share/screen" -> {
                binding.tvMeetingId.visibility = View.VISIBLE
                binding.rlShareCamera.visibility = View.GONE
            }
            "share/camera" -> {
                binding.tvMeetingId.visibility = View.GONE
                binding.rlShareCamera.visibility = View.VISIBLE
            }
            else -> {
                binding.tvMeetingId.visibility = View.GONE
                binding.rlShareCamera.visibility = View.GONE
            }
        }

        toggleVisibility(true)
    }

    /**
     * Show or hide the buttons
     * @param show true to show the buttons, false to hide the buttons, null to toggle the current visibility
     */
    fun toggleVisibility(show: Boolean? = null) {
        // Any event type other than a screen or camera share keeps the controls hidden, whatever
        // show is. The hide timer is then neither cancelled nor restarted.
        if (vm.deviceEventType != "share/screen" && vm.deviceEventType != "share/camera") {
            binding.rlParent.visibility = View.GONE
            return
        }

        // A null show flips the current state. If the controls are hidden, they become visible.
        isShowingButtons = show ?: (binding.rlParent.visibility != View.VISIBLE)
        binding.rlParent.visibility = if (isShowingButtons) View.VISIBLE else View.GONE

        // hide the call control a few seconds after the buttons are shown
        visibilityTimer?.cancel()
        // The previous timer is cancelled first, so at most one hide is pending. Each show
        // restarts the 5000 ms (5 second) countdown.
        if (isShowingButtons) {
            visibilityTimer = Timer()
            visibilityTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's own background thread, not on the thread that
                    // called toggleVisibility.
                    delegate.hideCallControl()
                }
            }, 5000)
        }
    }

    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW || viewState == ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW) {
            if (binding.root.parent == null) {
                val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // setupView and isAdded follow only a successful add. Listeners, texts and the
                // hide timer are therefore set again on every re-attach.
                if (delegate.addView(binding.root, layoutParams)) {
                    setupView()
                    isAdded = true
                }
            }
        } else {
            delegate.removeView(binding.root)
            // isAdded is cleared so that orientation changes leave the layout params of a detached
            // view alone.
            isAdded = false
        }
    }

    override fun onSizeChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        contentWidth = width
    }

    override fun onOrientationChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        contentWidth = width
        if (isAdded) {
            setLayoutParams()
        }
    }

    private fun setLayoutParams() {
        // This cast requires that the gradient view's parent is a RelativeLayout; any other parent
        // throws ClassCastException.
        val params = binding.viewLinearGradient.layoutParams as RelativeLayout.LayoutParams
        params.height = context.resources.getDimensionPixelOffset(R.dimen.conference_linear_gradient_height)
        binding.viewLinearGradient.layoutParams = params
    }

    private fun setMeetingId() {
        when (delegate.inMeetingRoomType) {
            InternalRoomType.BREAKOUT -> {
                // If no breakout room matches the current room id, the name is null and both
                // labels show empty text.
                val breakoutRoomName = delegate.breakoutRoomInfo?.breakoutRooms?.firstOrNull { it.id == delegate.inMeetingRoomId }?.name
                binding.tvMeetingId.text = breakoutRoomName
                binding.tvMeetingId2.text = breakoutRoomName
            }
            else -> {
                // display the id
                val mid = StringUtils.formatMeetingId(delegate.meetingId)
                binding.tvMeetingId.text = context.getString(app.velrania.teamlink.middleware.R.string.id, mid)
                binding.tvMeetingId2.text = context.getString(app.velrania.teamlink.middleware.R.string.id, mid)
            }
        }
    }

    override fun onDestroyView() {
        delegate.removeView(binding.root)
        isAdded = false
        // Cancelling stops a pending hide from reaching the delegate after the view is destroyed.
        visibilityTimer?.cancel()
    }
}
