package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.LayoutInflater
import app.velrania.teamlink.databinding.LayoutWaitingRoomBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.viewmodel.ConferenceViewModel

class WaitingRoomLayoutHolder(val context: Context,  val delegate: ConfFragDelegate) : ConfFragListener {
    private var binding: LayoutWaitingRoomBinding

    init {
        binding = LayoutWaitingRoomBinding.inflate(LayoutInflater.from(context))
    }

    private fun setupView() {
        binding.tvMeetingName.text ="${delegate.creatorName} - ${delegate.meetingName}"
        binding.tvMeetingId.text = context.getString(R.string.id, StringUtils.formatMeetingId(delegate.meetingId))

        binding.tvLeave.setOnClickListener {
            delegate.leave(false)
        }
        // The tip is a string resource id from the delegate.
        binding.tvTip.setText(delegate.waitingTip)
    }

    fun onWaitingRoomTipChanged(id: Int) {
        binding.tvTip.setText(id)
    }

    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.WAITING_ROOM) {
            // Full setup runs only when addView reports a new add; otherwise only the tip is
            // refreshed.
            if (delegate.addView(binding.root)) {
                setupView()
            } else {
                binding.tvTip.setText(delegate.waitingTip)
            }
        } else {
            delegate.removeView(binding.root)
        }
    }

    override fun onDestroyView() {
        delegate.removeView(binding.root)
    }
}
