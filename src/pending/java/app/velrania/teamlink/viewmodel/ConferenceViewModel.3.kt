package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.infrastructure.DesktopAnnotationComponent
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.RequestLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.StopPostFrameEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.WhiteboardStopSharingEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.type.MediaType
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

/**
 * Holds the conference screen state: view mode, pinned participant, sharing flags and the grid
 * order built by measureGridView. The lateinit LiveData fields must be set before any method that
 * reads them runs.
 */
class ConferenceViewModel : AbstractConferenceViewModel() {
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

    private var timer: Timer? = null

    private var gridViewPageIndex = 0
    private var readdNotificationHolder = false

    private var deviceEventType: String? = null

    private lateinit var viewState: MutableLiveData<ViewState>

    private lateinit var requestLayout: MutableLiveData<Boolean>
    private lateinit var callControlVisible: MutableLiveData<Boolean>
    private lateinit var oneOneSwapped: MutableLiveData<Boolean>

    private lateinit var gridViewSpeakers: ArrayList<Participant>
    private lateinit var pinnedParticipant: MutableLiveData<Participant?>
    private var enableHDVideo = false

    private lateinit var destoryControl: MutableLiveData<Boolean>
    private lateinit var shareStateChanged: MutableLiveData<Boolean>
    private lateinit var refreshWebControl: MutableLiveData<Boolean>
    private lateinit var shareViewInfo: MutableLiveData<ShareViewInfo>
    private lateinit var oldViewMode: String
    private var webViewUrl: String? = null

    private lateinit var desktopAnnotationComponent: DesktopAnnotationComponent

    /**
     * The track is removed from the conference before it is disposed.
     */
    fun removeTrack(track: CbLocalTrack) {
        conferenceComponent.removeTrack(track)
        track.dispose()
    }

    fun startSharingDesktop(sharingTrack: CbLocalTrack, showAudioTip: Boolean = true) {
        // The camera direction must be read before its track is removed below.
        conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)?.let {
            ConfStatus.frontFacingWhenStartSharing = it.isFrontFacing // 暂存屏幕共享之前的摄像头方向
            removeTrack(it)
        }

        conferenceComponent.setVideoMuted(true, 1)

        addTrack(sharingTrack)

        if (!conferenceComponent.isWebinarConference) {
            if (!ConfStatus.isSharingView) {
                desktopAnnotationComponent.setSharing(true)
            }
        }

        EventBus.getDefault().post(RequestLayoutEvent())

        EventBus.getDefault().post(AnalyticsEvent("meeting", "ScreenSharing", "Start"))

        // lastN stays 1 while sharing. stopSharingDesktop sets it back to -1.
        conferenceComponent.lastN = 1

        var item = conferenceComponent.getLocalTrackByMediaType(MediaType.AUDIO)

        // The tip appears when there is no local audio track or it is muted, unless the caller
        // passes false.
        if (SystemUtils.has10() && (item == null || item.isMuted) && showAudioTip) {
            EventBus.getDefault().post(ToastEvent(R.string.shareSystemAudioTip))
        }

        if (SystemUtils.has10() && sharingTrack.shareSystemAudio) {
            conferenceComponent.videoMode = "quality"
        }

        shareStateChanged.postValue(true)

        val p = conferenceComponent.localParticipant
        conferenceComponent.addMeetingEvent(
            MeetingEvent(
                System.currentTimeMillis(),
                p?.id,
                p?.displayName,
                "share_screen_start"
            )
        )
    }

    fun stopSharingDesktop(
        sharingTrack: CbLocalTrack,
        ensureTrackAction: () -> Unit = {}
    ) {
        // Annotation and the shared view are torn down before the share track goes away.
        stopSharingAnnotationWhiteboard()

        sharingTrack.mute()

        removeTrack(sharingTrack)

        // The camera comes back unmuted. ensureTrackAction is passed through to that call.
        conferenceComponent.setVideoMuted(false, 1, ensureTrackAction)

        EventBus.getDefault().post(RequestLayoutEvent())

        EventBus.getDefault().post(AnalyticsEvent("meeting", "ScreenSharing", "Stop"))

        conferenceComponent.lastN = -1

        if (SystemUtils.has10()) {
            conferenceComponent.videoMode = "smooth"
        }

        shareStateChanged.postValue(true)

        val p = conferenceComponent.localParticipant
        conferenceComponent.addMeetingEvent(
            MeetingEvent(
                System.currentTimeMillis(),
                p?.id,
                p?.displayName,
                "share_screen_stop"
            )
        )
    }

    fun startSharingWhiteboard() {
        conferenceComponent.startSharingWhiteboard()
        requestLayout()
        shareStateChanged.postValue(true)

        EventBus.getDefault().post(AnalyticsEvent("meeting", "WhiteboardSharing", "Start"))
    }

    fun stopSharingWhiteboard() {
        conferenceComponent.stopSharingWhiteboard()
        requestLayout(false)
        EventBus.getDefault().post(WhiteboardStopSharingEvent())
        shareStateChanged.postValue(true)

        EventBus.getDefault().post(AnalyticsEvent("meeting", "WhiteboardSharing", "stop"))
    }

    fun startSharingAnnotationWhiteboard(width: Int, height: Int) {
        conferenceComponent.sendAnnotateCommand(width, height)
    }

    fun sendClearShapes(whiteboardId: String) {
        conferenceComponent.sendClearShapes(whiteboardId)
    }

    fun stopSharingAnnotationWhiteboard() {
        stopSharingView()

        conferenceComponent.localAnnotationWhiteboard?.apply {
            sendClearShapes(id)
        }
        conferenceComponent.stopSharingAnnotationWhiteboard()

        desktopAnnotationComponent.setSharing(false)
        desktopAnnotationComponent.stopAnnotation()
    }

    fun stopSharingView() {
        // The guard makes repeated calls do nothing.
        if (ConfStatus.isSharingView) {
            ConfStatus.isSharingView = false
            destoryControl.postValue(true)
            refreshWebControl.postValue(true)
            webViewUrl = ""

            //readd widget!
            readdNotificationHolder = true

            EventBus.getDefault().post(StopPostFrameEvent())

            // isSharingView is already false here, so changeViewMode applies the mode instead of
            // storing it again.
            when (oldViewMode) {
                "0" -> changeViewMode("0")
                "1" -> changeViewMode("1")
            }
            // "-1" matches no branch above, so a later stop restores nothing.
            oldViewMode = "-1"
        }
    }

    /**
     * 0 -> auto view
     * 1 -> grid view
     */
    fun changeViewMode(viewMode: String) {
        // While a view is shared, the requested mode is only stored. stopSharingView applies it
        // later.
        if (ConfStatus.isSharingView) {
            oldViewMode = viewMode
            updateViewState(ViewState.SHARING_PIC)
        } else {
            conferenceComponent.changeViewMode(viewMode)

            if (viewMode == "1") {
                updateViewState(ViewState.MEETING_ROOM_GRID_VIEW)
            } else {
                updateViewState(ViewState.MEETING_ROOM_AUTO_VIEW)
            }
        }

        requestLayout(false)

        sendSubSettings(0)

        if (conferenceComponent.isWebinarConference
            && conferenceComponent.inMeetingLocalParticipant?.isHost == true
            && ! conferenceComponent.useMyLayout.isNullOrEmpty()
        ) {
            // Any mode other than "0" is stored as "1".
            conferenceComponent.useMyLayout = if (viewMode == "0")
                "0" else "1"
        }
    }

    fun changeHDVideo(enable: Boolean) {
        enableHDVideo = enable
        onMeetingInfoChange()

        requestLayout(false)
    }

    fun resetReceiveSettings() {
        conferenceComponent.setReceiveSettings(ArrayList(), ArrayList())
    }

    fun toggleFullScreen(participant: Participant?, pageIndex: Int = 0) {
        var newPs = participant
        // Passing null, or the participant already pinned, unpins.
        if (participant == null || pinnedParticipant.value == participant) {
            newPs = null
        }

        setPinnedParticipant(newPs)

        // The page index is recorded only when pinning in grid view.
        if (newPs != null && viewState.value == ViewState.MEETING_ROOM_GRID_VIEW) {
            gridViewPageIndex = pageIndex
        }

        requestLayout(false)
    }

    fun toggleCallControlVisible() {
        callControlVisible.postValue(callControlVisible.value!!.not())
    }

    fun toggleOneOneSwapped() {
        // This uses setValue, so it must be called on the main thread.
        oneOneSwapped.value = oneOneSwapped.value!!.not()

        requestLayout(false)
    }

    /**
     * Delayed calls are debounced. Each call cancels the pending timer, so only the last call in a
     * burst within 200 ms lays out. The lock keeps the timer swap consistent across threads.
     */
    @Synchronized
    fun requestLayout(delay: Boolean = true) {
        if (delay) {
            restartDeferredUpdateLayoutTask(object : TimerTask() {
                override fun run() {
                    doRequestLayout()
                }
            })
        } else {
            doRequestLayout()
        }
    }

    private fun restartDeferredUpdateLayoutTask(timerTask: TimerTask) {
        timer?.cancel()

        // A cancelled Timer cannot schedule again, so every call creates a new non-daemon one.
        val timer = Timer(false)
        timer.schedule(timerTask, 200L)
        this.timer = timer
    }

    /**
     * This can run on a timer thread, so results go out through postValue.
     */
    @Synchronized
    private fun doRequestLayout() {
        conferenceComponent.inMeetingLocalParticipant?.run {
            // The grid is measured only in view mode "1". The auto view is always measured.
            if (viewMode == "1") {
                measureGridView()
            }
        }

        measureAutoView()

        maybeSendingVideoSize()

        requestLayout.postValue(true)
    }


    fun isSharingDevice(): Boolean {
        return deviceEventType == "share/camera" || deviceEventType == "share/screen"
    }

    private fun measureGridView() {
        val allParticipants = ArrayList(getMeetingRoomParticipants())
        // On an empty room the previous gridViewSpeakers is left unchanged.
        if (allParticipants.isEmpty()) {
            CLog.i("ConferenceViewModel measureAutoView: No participant in meeting room - IGNORE")
            return
        }

        val participantList = ArrayList<Participant>()

        // A shared grid layout replaces the local ordering. It uses largeIds if any, else
        // smallIds. Ids with no matching participant are dropped.
        if (shareViewInfo.value != null && shareViewInfo.value!!.isGridView) {
            val ids =
                if (shareViewInfo.value!!.largeIds.isNotEmpty()) shareViewInfo.value!!.largeIds
                else shareViewInfo.value!!.smallIds
            for (id in ids) {
                allParticipants.firstOrNull { p -> p.id == id }
                    ?.run {
                        participantList.add(this)
                    }
            }
            gridViewSpeakers.clear()
            gridViewSpeakers.addAll(participantList)
            return
        }


        //先添加自己
        if (desktopSharing || isSharingDevice()) {
            allParticipants.firstOrNull { p -> p.local }
                ?.run {
                    participantList.add(this)
                }

            gridViewSpeakers.clear()
            gridViewSpeakers.addAll(participantList)
            return
        }


        //查找是否有人共享桌面
        conferenceComponent.desktopTrack?.let { track ->
            val sharer = conferenceComponent.getInMeetingParticipantById(track.participantId)
            if (sharer == null) {
                CLog.i("ConferenceViewModel Got desktop track but no matched participant - IGNORED")
            }
            sharer?.let {
                CLog.i("ConferenceViewModel Found sharing track, participantId: ${track.participantId} ")
                allParticipants.remove(it)
                participantList.add(it)

                // Also place the sharer's main-stream participant next to the share, if it is a speaker
                allParticipants.firstOrNull { p -> (p.id == it.mainStreamId || (it.shareStream && p.clientId == it.shareStreamMainClientId)) && p.isSpeaker }
                    ?.run {
                        allParticipants.remove(this)
                        participantList.add(this)
                    }
            }
        }
        conferenceComponent.activeWhiteboard?.let { wb ->
            if (wb.type == "whiteboard") {
                CLog.i("ConferenceViewModel Found sharing whiteboard, participantId: ${wb.creatorId} ")
                allParticipants.firstOrNull { p -> p.id == wb.creatorId }
                    ?.run {
                        allParticipants.remove(this)
                        participantList.add(createOrUpdateFakeWhiteboardParticipant(this))
                        participantList.add(this)

                        addSharedParticipant(this, allParticipants, participantList)
                    }
            }
        }


        //presenter
        allParticipants.firstOrNull { p -> p.host && p.isSpeaker }
            ?.run {
                allParticipants.remove(this)
                participantList.add(this)

                addSharedParticipant(this, allParticipants, participantList)
            }

        //添加自己
        allParticipants.firstOrNull { p -> p.local }
            ?.run {
                allParticipants.remove(this)
                participantList.add(this)

                addSharedParticipant(this, allParticipants, participantList)
            }


        // The grid holds at most 49 entries. If the fixed entries plus the rest fit, everyone is
        // added. Otherwise the rest are ranked and trimmed.
        if (allParticipants.size + participantList.size <= 49) {
            participantList.addAll(sortParticipants(allParticipants))
        } else {
            val speakerList = ArrayList<Participant>()
            val sharedVideoList = ArrayList<Participant>()
            val sharedNoneList = ArrayList<Participant>()
            val pickedList = ArrayList<Participant>()

            // The sort is stable. Speakers come first, then raised hands, then hosts, then others.
            // Share-stream entries are left out of this ranking.
            val mustTransmitNonLocalList = allParticipants.filter { !it.shareStream }.sortedBy {
                if (it.isSpeaker) 0 else if (it.handsUp) 1 else if (it.isHost) 2 else 3
            }
            // Share-stream participants are never ranked on their own. They are only passed to
            // addSharedParticipant along with a ranked participant.
            val filterShareStreamList = ArrayList(allParticipants.filter { it.shareStream }) //发支流的
            for (p in mustTransmitNonLocalList) {
                val videoTrack = conferenceComponent.getTrackByParticipantIdAndMediaType(p.id, MediaType.VIDEO)
                val isCameraOn = videoTrack?.let {
                    !it.isMuted
                } ?: false

                if (p.isSpeaker) {
                    speakerList.add(p)
                    addSharedParticipant(p, filterShareStreamList, speakerList)

                    continue
                }

                if (isCameraOn) {
                    sharedVideoList.add(p)
                    addSharedParticipant(p, filterShareStreamList, sharedVideoList)

                    continue
                }

                sharedNoneList.add(p)
                addSharedParticipant(p, filterShareStreamList, sharedNoneList)
            }

            val temp = ArrayList<Participant>()
            temp.addAll(speakerList)
            temp.addAll(sharedVideoList)
            temp.addAll(sharedNoneList)

            // With 3 fixed entries and 60 candidates, only the first 46 are kept. Their order is
            // speakers, then by camera, speakers first, then those with video, then others.
            // Trimming happens before this re-sort, so the earlier ranking decides who stays.
            if (temp.size + participantList.size > 49) {
                pickedList.addAll(temp.subList(0, 49 - participantList.size).sortedBy {
                    if (it.isSpeaker) 0 else if (it.hasVideo()) 2 else 4
                })
            } else {
                pickedList.addAll(temp.sortedBy {
                    // Example ranks: a speaker with video gets 0, a speaker without video 2, a
                    // non-speaker with video 4, anyone else 6.
                    if (it.isSpeaker && it.hasVideo()) 0 else if (it.isSpeaker) 2 else if (it.hasVideo()) 4 else 6
                })
            }
            participantList.addAll(pickedList)
        }

        gridViewSpeakers.clear()
        gridViewSpeakers.addAll(participantList)
    }
}
