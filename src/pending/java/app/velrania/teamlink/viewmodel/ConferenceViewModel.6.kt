package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.eventbus.event.AllowParticipantUnMuteEvent
import app.velrania.teamlink.middleware.eventbus.event.FirstConfInfoEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingInfoReady
import app.velrania.teamlink.middleware.eventbus.event.MuteAllEvent
import app.velrania.teamlink.middleware.eventbus.event.MuteOnEntry
import app.velrania.teamlink.middleware.eventbus.event.NewChatMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.NewReactionMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.RequestLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteAllEvent
import app.velrania.teamlink.middleware.eventbus.event.ViewModeChanged
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.sdk.type.MediaType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConferenceViewModel() :
    AbstractConferenceViewModel() {

    private val authenticator = Authenticator.instance()

    enum class ViewState {
        NONE,
        CONNECTING,
        RECONNECTING,
        WAITING_ROOM,
        MEETING_ROOM_AUTO_VIEW,
        MEETING_ROOM_GRID_VIEW,
        DISCONNECTING,
        ERROR,
        WEBINAR,
        SHARING_PIC
    }

    enum class Sound {
        NONE,
        JOIN,
        LEFT
    }

    private var deviceEventType: String? = null
    private var deviceEventClientID: String? = null

    /**
     * 整个大界面state
     */
    private val viewState = MutableLiveData<ViewState>(ViewState.NONE)

    /**
     * 布局变化
     */
    val requestLayout = MutableLiveData<Boolean>()

    /**
     * participant信息更新，断流等
     */
    val updatedParticipant = MutableLiveData<Participant>()

    val isCalling = MutableLiveData<Boolean>(false)

    /**
     * 第一次收到会议信息
     */
    val meetingInfoReady = MutableLiveData<Boolean>(false)

    val participantCount = MutableLiveData<Int>(0)

    /**
     * 预置gridView时的speakers
     */
    val gridViewSpeakers = ArrayList<Participant>()

    val pinnedParticipant = MutableLiveData<Participant>()

    /**
     * 等候区玩家列表
     */
    val waitingRoomParticipants = MutableLiveData<List<Participant>?>(emptyList())

    /**
     * webinar参与者列表
     */
    val webinarRoomParticipants = MutableLiveData<List<Participant>?>(emptyList())

    /**
     * 举手参与者
     */
    val raiseHandParticipants = MutableLiveData<List<Participant>?>(emptyList())

    /**
     * 音量最大参与者
     */
    val updatedLastSpeaker = MutableLiveData<Participant?>(null)

    val onJoinSuccess = MutableLiveData(false)

    val adsShouldShowChanged = MutableLiveData(false)

    private var inChat = false

    private var inParticipant = false

    var shareViewInfo: MutableLiveData<ShareViewInfo> = MutableLiveData<ShareViewInfo>()

    private var fragmentActive = false

    val playSound = MutableLiveData(Sound.NONE)

    /**
     * An explicit state always wins. Otherwise the priority is: checking, then the webinar room
     * for attendees, then the meeting room, then the waiting room.
     */
    private fun updateViewState(state: ViewState? = null) {
        if (state != null) {
            viewState.value = state
            return
        }
        if (conferenceComponent.isChecking()) {
            viewState.value = ViewState.CONNECTING
            return
        }
        if (conferenceComponent.isWebinarAttendees()) {
            val wState = conferenceComponent.webinarRoomState()
            if (wState == AbstractRoom.RoomState.CONNECTED) {
                viewState.value = ViewState.WEBINAR
                return
            } else if (wState == AbstractRoom.RoomState.CONNECTING) {
                viewState.value = ViewState.CONNECTING
                return
            }
        }
        val mState = conferenceComponent.meetingRoomState()
        viewState.value =
        if (mState == AbstractRoom.RoomState.CONNECTED) {
            val participant = conferenceComponent.getInMeetingLocalParticipant()
            if (participant == null) {
                ViewState.MEETING_ROOM_AUTO_VIEW
            } else if (participant.viewMode == "0") {
                ViewState.MEETING_ROOM_AUTO_VIEW
            } else {
                ViewState.MEETING_ROOM_GRID_VIEW
            }
        } else if (mState == AbstractRoom.RoomState.CONNECTING) {
            ViewState.CONNECTING
        } else {
            val waitingState = conferenceComponent.waitingRoomState()
            if (waitingState == AbstractRoom.RoomState.CONNECTED) {
                ViewState.WAITING_ROOM
            } else if (waitingState == AbstractRoom.RoomState.CONNECTING) {
                ViewState.CONNECTING
            } else {
                ViewState.NONE
            }
        }
    }

    /**
     * Grid subscriptions are paged nine tiles at a time from gridViewSpeakers, and only the first
     * 49 speakers are ever paged. `position` is the zero-based page. With 30 speakers and position
     * 2, the page is indices 18 to 26. With 60 speakers, the list is capped at 49, so page 5 holds
     * only indices 45 to 48.
     */
    fun sendSubSettings(position: Int) {
        if (viewState.value == ViewState.MEETING_ROOM_GRID_VIEW) {
            val participants = gridViewSpeakers
            val clients = ArrayList<String>()
            // With nine or fewer speakers no page ids are sent, so only the pinned participant, if
            // any, ends up in the list.
            if (participants.size > 9) {
                val size = if (participants.size > 49) {
                    49
                } else {
                    participants.size
                }
                val startIndex = position * 9
                val left = size - startIndex
                val endIndex = if (left > 9) {
                    startIndex + 9
                } else {
                    startIndex + left
                }
                val turnParticipant = participants.subList(startIndex, endIndex)
                turnParticipant.forEach {
                    clients.add(it.id)
                }
            }
            // The pinned participant is always subscribed in grid view, even when off the current
            // page. It is added only once.
            if (pinnedParticipant.value != null && !clients.contains(pinnedParticipant.value!!.id)) {
                clients.add(pinnedParticipant.value!!.id)
            }
            conferenceComponent.sendSubSettings(clients)
        } else {
            // Outside grid view an empty list is sent.
            conferenceComponent.sendSubSettings(arrayListOf())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewModeChanged(event: ViewModeChanged) {
        changeViewMode(event.mode)
    }

    /**
     * 参与者事件：进出会议、状态变化、举手等
     */
    @Subscribe
    fun onParticipantEvent(event: ParticipantEvent) {
        // Waiting-room events always stop here and never reach the meeting logic. While
        // inParticipant is set, list refreshes are skipped.
        if (event.roomType == RoomType.WAITING) {
            if (!inParticipant) {
                when (event.type) {
                    ParticipantAction.JOINED,
                    ParticipantAction.ROLE_CHANGED,
                    ParticipantAction.LEFT -> {
                        waitingRoomParticipants.postValue(getWaitingParticipants())
                    }
                    else -> {}
                }
            }
            return
        }
        // Only the four listed webinar actions return early. Every other webinar action falls
        // through to the meeting dispatch below.
        if (event.roomType == RoomType.WEBINAR) {
            when (event.type) {
                ParticipantAction.JOINED,
                ParticipantAction.ROLE_CHANGED,
                ParticipantAction.LEFT,
                ParticipantAction.ATTENDEE_TO_PANELIST -> {
                    val oldList = raiseHandParticipants.value
                    val newList = getWebinarRoomParticipants()
                    if (!inParticipant) {
                        webinarRoomParticipants.postValue(newList)
                    }
                    // The raise-hand list is refreshed only when the changed participant was in
                    // it, matched by either id or clientId.
                    if (!oldList.isNullOrEmpty()) {
                        oldList.forEach { oldP ->
                            if (oldP.id == event.participant.id || oldP.clientId == event.participant.clientId) {
                                raiseHandParticipants.postValue(getRaiseHandParticipants())
                            }
                        }
                    }
                    return
                }
                else -> {}
            }
        }
        // Branches are keyed by the ParticipantAction ordinal
        when (event.type.ordinal) {
            0, 1, 7, 8, 11, 12 -> {
                requestLayout()
                val meetingParticipants = getMeetingRoomParticipants()
                val count = meetingParticipants.size
                participantCount.postValue(count)
                if (event.roomType == RoomType.MEETING) {
                    // Join and leave sounds play only in the meeting room, below 45 participants,
                    // when the account enables them, and never for side streams. Leaving skips the
                    // sound for the local participant. Joining plays it for the local participant
                    // too.
                    if (count < 45 && authenticator.getAccountData()?.playSound == true) {
                        if (!event.participant.sideStream) {
                            if (event.type == ParticipantAction.LEFT) {
                                if (!event.participant.local) {
                                    playSound.postValue(Sound.LEFT)
                                }
                            }
                            if (event.type == ParticipantAction.JOINED) {
                                playSound.postValue(Sound.JOIN)
                            }
                        }
                    }
                }
                // A call stops counting as "calling" once anyone else is present, meaning a count
                // above 1.
                if (this.isCalling.value == true && count > 1) {
                    isCalling.postValue(false)
                    conferenceComponent.isCalling = false
                }
                val shareInfo = shareViewInfo.value
                // If the sharer is no longer among the meeting participants, the share is cleared
                // and the refreshed info is published.
                if (shareInfo != null && shareInfo.isSharing()) {
                    val pc = meetingParticipants.find { it.id == shareInfo.fromId }
                    if (pc == null) {
                        conferenceComponent.clearShareViewInfo()
                        shareViewInfo.postValue(conferenceComponent.getShareViewInfo())
                    }
                }
                if (event.type == ParticipantAction.LEFT) {
                    if (event.participant == pinnedParticipant.value) {
                        setPinnedParticipant(null)
                    }
                    val oldList = raiseHandParticipants.value
                    if (!oldList.isNullOrEmpty()) {
                        oldList.forEach { oldP ->
                            if (oldP.id == event.participant.id || oldP.clientId == event.participant.clientId) {
                                raiseHandParticipants.postValue(getRaiseHandParticipants())
                            }
                        }
                    }
                }
                // These steps run only on the local participant's own join into the meeting room.
                if (event.type == ParticipantAction.JOINED && event.participant.local &&
                    event.roomType == RoomType.MEETING) {
                    onJoinSuccess.postValue(true)
                    if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
                        addAudioTrackDelayWhenJoin(shouldCreate = true, join = true)
                    }
                    when (deviceEventType) {
                        "transfer" -> {
                            if (!deviceEventClientID.isNullOrEmpty()) {
                                conferenceComponent.setTransferClient(deviceEventClientID ?: "")
                            }

                        }
                        "share/screen",
                        "share/camera" -> {
                            if (!deviceEventClientID.isNullOrEmpty()) {
                                conferenceComponent.setShareStream(deviceEventClientID ?: "")
                            }
                            // For a shared screen or camera, the wildcard lists ask to receive
                            // every stream.
                            conferenceComponent.setReceiveSettings(listOf("*"), listOf("*"))
                            checkMainDeviceIsIn()
                        }
                    }
                }
                // A pin held from before the local join is dropped.
                if (event.type == ParticipantAction.JOINED && event.participant.local &&
                    pinnedParticipant.value != null) {
                    setPinnedParticipant(null)
                }
                if (event.participant.owner &&
                    PlanUtils.isBusinessPlanOrPlus(conferenceComponent.getCreatorPlanCode())
                ) {
                    when (event.type) {
                        ParticipantAction.JOINED,
                        ParticipantAction.LEFT -> {
                            onOwnerStateChanged()
                        }
                        else -> {}
                    }
                }
            }
            4, 5, 6 -> {
                requestLayout()
                if (event.participant.local) {
                    updatedParticipant.postValue(event.participant)
                }
            }
            2, 3, 15 -> {
                updatedParticipant.postValue(event.participant)
            }
            9, 10 -> {
                val raiseHand = getRaiseHandParticipants()
                if (event.type == ParticipantAction.HAND_RAISED &&
                    !event.participant.local && !conferenceComponent.isWebinarAttendees()) {
                    val isPanelList =
                        conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true
                    // A toast is shown when the local user is not owner, host or co-host, or when
                    // the fragment is inactive. One raiser is named. Two or more are given as a
                    // count.
                    if (!isPanelList || !fragmentActive) {
                        val size = raiseHand.size
                        if (raiseHand.size == 1) {
                            val participant = raiseHand[0]
                            EventBus.getDefault().post(ToastEvent(R.string.raiseHandName, participant.displayName))

                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.raiseHandTip, size.toString()))
                        }
                    }
                }
                // As with the other lists, the raise-hand list is not republished while
                // inParticipant is set.
                if (!inParticipant) {
                    raiseHandParticipants.postValue(raiseHand)
                }
                updatedParticipant.postValue(event.participant)
            }
            14 -> {
                updatedParticipant.postValue(event.participant)
                updatedLastSpeaker.postValue(event.participant)
            }
            18 -> {
                requestLayout(false)
            }
            17 -> {
                if (event.participant.owner &&
                    PlanUtils.isBusinessPlanOrPlus(conferenceComponent.getCreatorPlanCode())
                ) {
                    onOwnerStateChanged()
                }
            }
            else -> {}
        }
    }

    private fun onOwnerStateChanged() {
        val account = authenticator.getAccount()
        // Only a free-plan account is told that ad visibility may have changed.
        if (PlanUtils.isFreePlan(account?.planCode)) {
            adsShouldShowChanged.postValue(true)
        }
        onMeetingInfoChange()
        maybeSendingVideoSize()
    }

    @Subscribe
    fun onMuteAllEvent(event: MuteAllEvent) {
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true) {
            EventBus.getDefault().post(ToastEvent(R.string.tipMuted2))
        } else {
            EventBus.getDefault().post(ToastEvent(R.string.tipHostMutedAll))
        }
    }

    @Subscribe
    fun onUnMuteAllEvent(event: UnMuteAllEvent) {
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true) {
            EventBus.getDefault().post(ToastEvent(R.string.tipMuteRestrictionRemoved))
        } else {
            if (event.allowAudioUnMutedTransition == "on") {
                EventBus.getDefault().post(ToastEvent(R.string.tipHostAllowUnmute))
            }
        }
    }

    @Subscribe
    fun onAllowParticipantUnMuteEvent(event: AllowParticipantUnMuteEvent) {
        // `!= true` means the toast also shows when there is no local participant yet.
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() != true) {
            EventBus.getDefault().post(ToastEvent(R.string.tipHostForbidUnmute))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewChatMessageEvent(event: NewChatMessageEvent) {
        // Webinar attendees never receive messages addressed to panelists.
        if (conferenceComponent.isWebinarAttendees() && event.chatMessage.isToPanelists) {
            return
        }
        // Messages are queued here only while the chat screen is not open.
        if (!inChat) {
            addMsg(event.chatMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewReactionMessageEvent(event: NewReactionMessageEvent) {
        if (!inChat) {
            addMsg(event.reactionMessage)
        }
    }

    @Subscribe
    fun onRequestLayoutEvent(event: RequestLayoutEvent) {
        requestLayout()
    }

    @Subscribe
    fun onMeetingInfoReady(event: MeetingInfoReady) {
        onMeetingInfoChange()
        meetingInfoReady.postValue(true)
    }

    @Subscribe
    fun onMuteOnEntry(event: MuteOnEntry) {
        // `== false` means nothing is muted while the local participant is still unknown. Mute on
        // entry applies only to a known non-host.
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == false) {
            // 入会静音只作用于非主持人
            conferenceComponent.setAudioMuted(true)
        }
    }

    @Subscribe
    fun onFirstConfInfo(event: FirstConfInfoEvent) {
        CLog.d("ConferenceViewModel onFirstConfInfo: ${event.isAudience()}, ${conferenceComponent.audioTrackShouldCreateWhenJoin}")
        if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
            // The audio track is created only for a non-audience user.
            addAudioTrackDelayWhenJoin(!event.isAudience(), false)
        }
        // If there is no local participant or no local video track, nothing more is done.
        val localParticipant = conferenceComponent.getLocalParticipant() ?: return
        val videoTrack = conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO) ?: return
        // In rooms with more than nine participants, a non-speaker's unmuted camera is muted.
        if (!localParticipant.isSpeaker() && !videoTrack.isMuted() &&
            conferenceComponent.allParticipant.size > 9) {
            conferenceComponent.setVideoMuted(true)
        }
    }
}
