/*
 * Builds and manages the notification overlay on the meeting-room screen: a list of recent chat
 * messages plus banners for the waiting room, raised hands and the latest transcript line. The
 * conference fragment drives it through ConfFragListener. onLayoutRequested attaches the root view
 * through the delegate only in the auto, grid, webinar and picture-sharing states, and detaches it
 * in every other state. The on...Changed methods are called with fresh data and set each banner's
 * visibility and text. Taps on chat items go through callback to the delegate, which opens the
 * chat, polls or notes screen. The adapter reads delegate.chatMessages directly, so
 * onChatMsgChange only tells it what changed, and oldSize remembers the last count it was given.
 */
package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.LayoutMeetingRoomNotificationsBinding
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.PollMessage
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.view.LayoutManager.WrapContentLayoutManager
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.view.adapter.ChatMsgNotificationAdapter
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import org.greenrobot.eventbus.EventBus

class MeetingRoomNotificationsHolder(
    val context: Context, val delegate: ConfFragDelegate, val vm: ConferenceViewModel
) : ConfFragListener {
    /**
     * Inflated once in init and reused across every attach and detach, so the click listeners set
     * in addToParent stay on the same views.
     */
    private var binding: LayoutMeetingRoomNotificationsBinding
    private lateinit var chatAdapter: ChatMsgNotificationAdapter
    /**
     * Chat list size from the previous onChatMsgChange call, used to choose between an insert
     * notification and a full refresh.
     */
    private var oldSize = 0
    /**
     * Set to true only after the delegate reports a successful add, and cleared whenever the root
     * is removed.
     */
    private var isAdded = false
    private val callback = object : ChatMsgNotificationAdapter.ChatMsgItemClickCallback {
        override fun onclick(it: IChatMessage?) {
            // A null item opens the chat screen. Otherwise the message type picks where to go, and
            // types not listed below do nothing.
            if (it == null) {
                delegate.openChatFragment()
            } else {
                when (it.messageType) {
                    3 -> {
                        val pollMsg = it as PollMessage
                        // A poll whose type is 1 opens at position 4, and any other poll opens at
                        // position 3, together with its pollId.
                        val currentPos =
                            if (pollMsg.type == 1) 4 else 3
                        val pollId = pollMsg.pollId
                        // Polls and notes need authentication. Unauthenticated users instead get a
                        // toast, posted on the default EventBus.
                        if (delegate.isAuthenticated) {
                            delegate.openPollsFragment(currentPos, pollId)
                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
                        }
                    }
                    4 -> {
                        if (delegate.isAuthenticated) {
                            // The owner, host or co-host flag is passed to the notes screen.
                            val responsive = delegate.isLocalOwnerOrHostOrCoHost
                            delegate.openNotesFragment(responsive)
                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
                        }
                    }
                    1, 5 -> {
                        delegate.openChatFragment()
                    }
                }
            }
        }
    }

    init {
        // Inflated without a parent. The root is attached later by addToParent.
        binding = LayoutMeetingRoomNotificationsBinding.inflate(LayoutInflater.from(context))
        // The adapter gets the delegate's own chatMessages list, so onChatMsgChange must be called
        // after that list changes.
        chatAdapter = ChatMsgNotificationAdapter(
            context, delegate.chatMessages, delegate, callback
        )
        binding.chatMessageRecycler.layoutManager =
            WrapContentLayoutManager(binding.chatMessageRecycler.context)
        binding.chatMessageRecycler.adapter = chatAdapter
    }


    fun onWaitingRoomParticipantsChanged(participants: MutableList<Participant>) {
        // The banner is hidden when nobody is waiting, or always while the local room type is
        // BREAKOUT.
        if (participants.isEmpty() || delegate.inMeetingRoomType == InternalRoomType.BREAKOUT) {
            binding.layoutWaitingTips.visibility = View.GONE
        } else {
            val count = participants.size
            binding.layoutWaitingTips.visibility = View.VISIBLE
            // With exactly one waiter, their name is shown with an admit button for their id.
            // With, say, 3 waiters, the count string gets 3 and the button is hidden.
            if (count == 1) {
                val participant = participants[0]
                val display = participant.displayName
                binding.tvWaitingTips.text =
                    context.getString(app.velrania.teamlink.middleware.R.string.someoneInWaitingRoom, display)
                binding.btnAdmit.visibility = View.VISIBLE
                // The listener is replaced on each call, so it always admits the participant from
                // the latest list.
                binding.btnAdmit.setOnClickListener {
                    delegate.admitJoin(participant.id)
                }
            } else {
                binding.tvWaitingTips.text =
                    context.getString(app.velrania.teamlink.middleware.R.string.peopleInWaitingRoom, count)
                binding.btnAdmit.visibility = View.GONE
            }
        }
    }

    fun onHostChanged() {
        // Non-hosts lose both banners. For hosts, only the raise-hand banner is rebuilt from the
        // delegate's current list, and the waiting banner stays as it is until the next
        // onWaitingRoomParticipantsChanged call.
        if (!delegate.isLocalOwnerOrHostOrCoHost) {
            binding.layoutWaitingTips.visibility = View.GONE
            binding.layoutRaiseHand.visibility = View.GONE
        } else {
            onRaiseHandsParticipantsChanged(delegate.raiseHandParticipants)
        }
    }

    fun onRaiseHandsParticipantsChanged(participants: List<Participant>) {
        if (participants.isNotEmpty()) {
            binding.layoutRaiseHand.visibility = View.VISIBLE
            val size = participants.size
            // One raiser shows their name. Two or more show the count through raiseHandTip.
            if (size == 1) {
                val raisePerson = participants[0]
                binding.tvRaisedHand.text = raisePerson.displayName
            } else {
                binding.tvRaisedHand.text =
                    context.getString(app.velrania.teamlink.middleware.R.string.raiseHandTip, size)
            }

        } else {
            binding.layoutRaiseHand.visibility = View.GONE
        }
        // This check runs after the branch above, so webinar attendees never see this banner, even
        // when the list has entries.
        if (delegate.isWebinarAttendee) {
            binding.layoutRaiseHand.visibility = View.GONE
        }
    }

    fun onChatMsgChange(newSize: Int) {
        // Example: oldSize 4 and newSize 5 notifies an insert at the last adapter position. A
        // smaller or equal size triggers a full refresh.
        if (newSize > oldSize) {
            chatAdapter.notifyItemInserted(chatAdapter.itemCount - 1)
        } else {
            chatAdapter.notifyDataSetChanged()
        }
        oldSize = newSize
    }

    fun onLastTranscript(transcript: TranscriptModel?) {
        // The safe call makes a null transcript, null text and blank text all hide the banner.
        if (transcript?.text.isNullOrBlank()) {
            binding.layoutTranscript.visibility = View.GONE
        } else {
            binding.layoutTranscript.visibility = View.VISIBLE
            // If the pid is null or the lookup finds no one, p is null and the other-speaker
            // format is used.
            val p = transcript?.pid?.let {
                delegate.getAllParticipantById(it)
            }
            val txt = if (p?.local == true) {
                context.getString(R.string.youTranscript, transcript?.text)
            } else {
                context.getString(R.string.otherTranscript, p?.displayName, transcript?.text)
            }
            binding.tvTranscript.text = txt
        }

    }

    private fun addToParent() {
        // -1 is MATCH_PARENT in both directions. The listeners are wired only when the delegate
        // reports that the add succeeded.
        if (delegate.addView(binding.root, ViewGroup.LayoutParams(-1, -1))) {
            isAdded = true
            binding.tvSeeWaitingRoom.setOnClickListener {
                delegate.openParticipantFragment()
            }
            binding.ivClose.setOnClickListener {
                // Closing assigns a new empty list to the delegate's waitingRoomParticipants.
                delegate.waitingRoomParticipants = mutableListOf()
            }
        }
    }

    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        // The overlay belongs only in these four view states.
        if (viewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW ||
            viewState == ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW ||
            viewState == ConferenceViewModel.ViewState.WEBINAR ||
            viewState == ConferenceViewModel.ViewState.SHARING_PIC
        ) {
            if (binding.root.parent != null) {
                // When the root is already attached, it is removed and added again only while
                // vm.readdNotificationHolder is set. The flag is cleared first, so this happens
                // once per request.
                if (vm.readdNotificationHolder) {
                    vm.readdNotificationHolder = false
                    delegate.removeView(binding.root)
                    addToParent()
                }
            } else {
                addToParent()
            }
        } else {
            // Every other state detaches the overlay.
            delegate.removeView(binding.root)
            isAdded = false
        }
    }

    override fun onDestroyView() {
        // The raise-hand banner is hidden before detaching.
        binding.layoutRaiseHand.visibility = View.GONE
        delegate.removeView(binding.root)
        isAdded = false
    }

}
