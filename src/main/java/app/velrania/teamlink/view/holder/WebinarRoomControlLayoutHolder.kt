/*
 * Runs the webinar control overlay, a view inflated once at construction and attached to the
 * conference fragment through the delegate only while the view state is WEBINAR. onLayoutRequested
 * adds or removes the overlay. A successful add sets isAdded and runs setupView, which wires the
 * click listeners and syncs the meeting name, mute, raise-hand and allowed-audio controls. Later
 * fragment callbacks refresh single controls, and several of them do nothing until isAdded is
 * true. toggleVisibility shows or hides the button bars and, when showing them, schedules a hide
 * after five seconds; that timer is cancelled on every toggle, on leaving WEBINAR and in
 * onDestroyView.
 */
package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.LayoutWebinarRoomControlBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class WebinarRoomControlLayoutHolder(
    val context: Context,
    val delegate: ConfFragDelegate,
    val devSharedPrefs: DevSharedPrefs,
    val vm: ConferenceViewModel
) : ConfFragListener {

    private var binding = LayoutWebinarRoomControlBinding.inflate(LayoutInflater.from(context))

    /**
     * Tracks whether the top and bottom bars are meant to be shown; setTipsParams reads it to
     * choose the tips margin.
     */
    private var isShowingButtons = false
    /**
     * True only after delegate.addView succeeded. Cleared on removal so that late callbacks leave
     * the detached view alone.
     */
    private var isAdded = false
    private var visibilityTimer: Timer? = null

    override fun onOrientationChanged(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        width: Int,
        height: Int
    ) {
        if (isAdded) {
            setLayoutParams()
        }
    }

    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.WEBINAR) {
            // A view that already has a parent is not added again, so repeated WEBINAR requests
            // neither double-add it nor rerun setupView.
            if (binding.root.parent != null) return
            // isAdded and setupView depend on addView returning true; if the add is rejected, the
            // holder stays inactive.
            if (delegate.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))) {
                isAdded = true
                setupView()
            }
        } else {
            delegate.removeView(binding.root)
            isAdded = false
            visibilityTimer?.cancel()
        }
    }

    private fun setupView() {
        setLayoutParams()

        binding.tvMeetingName.text = delegate.meetingName
        onAudioMuteChanged(delegate.audioMuted)

        binding.btnHangUp.setOnClickListener {
            delegate.hangUp()
        }
        binding.layoutChats.setOnClickListener {
            binding.btnChats.setImageResource(R.drawable.ic_chats_webinar)
            delegate.openChatFragment()
        }
        binding.layoutRaise.setOnClickListener {
            // The state is read before the toggle, so the analytics label below names the action
            // taken. A null participant or flag counts as not raised, so the click raises the
            // hand.
            val raiseHand = vm.conferenceComponent.inWebinarLocalParticipant?.raisedHand
            if (raiseHand == true) {
                vm.conferenceComponent.lowerHand()
            } else {
                vm.conferenceComponent.raiseHand()
                EventBus.getDefault().post(ToastEvent(R.string.handRaised))
            }
            EventBus.getDefault().post(
                AnalyticsEvent(
                    "Webinar",
                    if (raiseHand == true) "LowerHand" else "RaiseHand"
                )
            )
        }
        binding.layoutPolls.setOnClickListener {
            if (delegate.isAuthenticated) {
                val owner: Boolean = delegate.local?.owner == true
                // Owners open the polls fragment on page 1, everyone else on page 2
                val defaultFragment = if (owner) 1 else 2
                delegate.openPollsFragment(defaultFragment)
            } else {
                // Users who are not authenticated get only a toast. The PollClicked analytics
                // event is posted in both branches.
                EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
            }
            EventBus.getDefault().post(AnalyticsEvent("Webinar", "PollClicked"))
        }
        onRaiseHandChanged()

        // The bars start visible only when the broadcast has started; otherwise they start hidden
        // and no hide timer runs.
        toggleVisibility(vm.conferenceComponent.broadcastType == BroadcastType.START)
        binding.layoutAudio.setOnClickListener {
            delegate.toggleAudioMute()
        }
        // With no local participant or clientId, an empty string is passed as the id.
        onattendeeRoomAllowAudioChange(vm.conferenceComponent.getParticipantAllowAudio(vm.conferenceComponent.inWebinarLocalParticipant?.clientId?:""))
    }

    override fun onParticipantUpdated(participant: Participant) {
        // Only updates for the local participant matter, because these controls show the user's
        // own hand and mute state.
        if (isAdded && participant.local) {
            onRaiseHandChanged()
            onAudioMuteChanged(delegate.audioMuted)
        }
    }

    private fun setLayoutParams() {
    }

    /**
     * Moves the webinar tips below the top button bar while it is shown.
     */
    private fun setTipsParams() {
        // Four fixed margins: with currentOrientation 2 the margin is 75dp or 15dp, otherwise
        // 125dp or 65dp, the larger value used while the buttons show. For example, another
        // orientation with the buttons shown gives 125dp.
        val topDp = if (delegate.currentOrientation == 2) {
            if (isShowingButtons) 75F else 15F
        } else {
            if (isShowingButtons) 125F else 65F
        }
        (binding.layoutWebinarTips.layoutParams as RelativeLayout.LayoutParams).topMargin =
            ViewUtils.dpToPxInt(context, topDp)
    }

    fun onAudioMuteChanged(muted: Boolean) {
        val resId = if (muted) R.drawable.ic_audio_off_2 else R.drawable.ic_audio_on_2
        // The label names the action a tap performs, so a muted state shows the unmute string.
        val stringId = if (muted) app.velrania.teamlink.middleware.R.string.unmute else app.velrania.teamlink.middleware.R.string.mute
        binding.btnAudio.setImageResource(resId)
        binding.tvAudio.setText(stringId)
    }

    fun onattendeeRoomAllowAudioChange(allowAudio: Boolean) {
        if (allowAudio) {
            binding.layoutAudio.visibility = View.VISIBLE
        } else {
            binding.layoutAudio.visibility = View.GONE
        }
    }

    fun onRaiseHandChanged() {
        val raiseHand = vm.conferenceComponent.inWebinarLocalParticipant?.raisedHand
        val resId = if (raiseHand == true) R.drawable.ic_lower_hand_webinar else R.drawable.ic_raise_hand_webinar
        val stringId = if (raiseHand == true) R.string.lowerHand else R.string.raiseHand
        binding.btnRaise.setImageResource(resId)
        binding.tvRaise.setText(stringId)
    }

    fun onChatMsgChange(chatmsgs: ArrayList<IChatMessage>?) {
        // The loop returns at the first message whose type is not 6, so one such message sets the
        // red dot. Clicking the chats layout resets the icon to the plain one.
        chatmsgs?.forEach {
            // Messages of type 6 do not mark the chat button as unread
            if (it.messageType != 6) {
                binding.btnChats.setImageResource(R.drawable.ic_chats_webinar_red_dot)
                return
            }
        }
    }

    /**
     * @param show (Optional) pass true if you want to show the buttons,
     *             pass false if you want to hide the buttons,
     *             do not pass if you want to toggle existing status
     */
    fun toggleVisibility(show: Boolean? = null) {
        if (!isAdded) return
        // With no argument the new state is the opposite of viewTop's current visibility. For
        // example, if viewTop is VISIBLE, both bars become GONE and no new timer is scheduled.
        isShowingButtons = show ?: (binding.viewTop.visibility != View.VISIBLE)
        setTipsParams()
        val value = if (isShowingButtons) View.VISIBLE else View.GONE
        binding.viewTop.visibility = value
        binding.viewBottom.visibility = value
        // Cancelling first means each show restarts the five-second countdown rather than stacking
        // timers.
        visibilityTimer?.cancel()
        if (isShowingButtons) {
            visibilityTimer = Timer()
            visibilityTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's background thread 5000 ms after the bars were shown.
                    delegate.hideCallControl()
                }
            }, 5000)
        }
    }

    fun updateWebinarNetTips(isWebinarError: Boolean) {
        if (isWebinarError) {
            binding.tvMqttTips.visibility = View.VISIBLE
        } else {
            binding.tvMqttTips.visibility = View.GONE
        }
    }

    fun showWaitView(show: Boolean) {
        // Changes bar visibility without updating isShowingButtons, so a later argument-free
        // toggle works from viewTop's visibility as this call left it.
        binding.viewTop.visibility = if (show) View.GONE else View.VISIBLE
        binding.viewBottom.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun onAttendeeSpeaking(name: String?) {
        if (isAdded) {
            // The speaker name shows only when it is non-empty and the broadcast has started;
            // otherwise the label is hidden.
            if (! name.isNullOrEmpty()&& vm.conferenceComponent.broadcastType== BroadcastType.START){
                binding.tvAttendeeSpeaking.text=name
                binding.tvAttendeeSpeaking.visibility = View.VISIBLE
            }else{
                binding.tvAttendeeSpeaking.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Removal and timer cancellation match the non-WEBINAR branch of onLayoutRequested, so no
        // pending hide fires after the view is destroyed.
        delegate.removeView(binding.root)
        isAdded = false
        visibilityTimer?.cancel()
    }
}
