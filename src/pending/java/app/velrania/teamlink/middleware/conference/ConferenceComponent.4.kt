package app.velrania.teamlink.middleware.conference

import android.content.Context
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutRoom
import app.velrania.teamlink.middleware.conference.room.InMainRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

class ConferenceComponent(
    private val context: Context,
    private val appExecutors: AppExecutors,
    private val authenticator: Authenticator,
    private val conferenceSharedPrefs: ConferenceSharedPrefs,
    internal val observer: ConferenceObserver,
    private val mediaComponent: AbstractMediaComponent
) : Component() {
    private var isWebinarConference = false
    private var isWebinarAttendees = false
    private var webinarRoom: InWebinarRoom? = null
    internal var meetingRoom: AbstractMeetingRoom? = null
    internal var breakoutHallRoom: InBreakoutHallRoom? = null
    internal var creatorPlanCode: String? = null
    private var leaveBrRoomCountDown: Timer? = null
    private var backToMainRoomCountDown: Timer? = null
    private var leaveBrCountDown = 0

    private val localTracks = CopyOnWriteArrayList<CbLocalTrack>()
    private val meetingSync = Any()
    private val breakoutRoomSharedImpl = BreakoutRoomSharedImpl()

    fun switchToMeetingRoom() {
        // Leaving and joining run on the network executor, so callers return before the switch is
        // done.
        appExecutors.networkIO().execute {
            if (meetingRoom is InMainRoom) {
                CLog.w("$TAG switchToMeetingRoom: already in main room.")
                return@execute
            }

            // Cancel any pending automatic return first, so that timer cannot start a second
            // switch after this one.
            stopBackToMainRoomTimer()
            // Once the breakout session has ended, the hall room and the shared breakout state are
            // dropped as well. Otherwise only the breakout room itself is left.
            if (breakoutRoomSharedImpl.ended) {
                leaveBreakoutHallRoom()
                breakoutRoomSharedImpl.dispose()
            }

            // Read the role before leaving, because the main room is joined with it.
            val inheritedRole = meetingRoom?.inheritedRole
            leaveMeetingRoom(false)
            joinMainRoom(null, inheritedRole)

            maybeStopDesktopSharingAndStartVideo()
        }
    }

    fun getAssignedBreakoutRoom(): BreakoutRoom? {
        val breakoutRoomCmd = getBreakoutRoomInfo() ?: return null
        val myAccountId = authenticator.account?.id ?: "0"
        // id of the local user as a participant of the main room
        val participantId = "${conferenceSharedPrefs.installId}_${myAccountId}_0_${InternalRoomType.MAIN.value}"

        // The first room that lists the local participant wins.
        for (breakoutRoom in breakoutRoomCmd.breakoutRooms) {
            if (breakoutRoom.participantIds.contains(participantId)) {
                return breakoutRoom
            }
        }
        return null
    }

    fun getInBreakOutParticipants(): List<Participant> {
        // While a breakout hall room exists, its participants take precedence over those of the
        // current meeting room.
        return if (breakoutHallRoom != null) {
            breakoutHallRoom?.participants ?: ArrayList()
        } else {
            meetingRoom?.participants ?: ArrayList()
        }
    }

    fun getBreakOutParticipantById(id: String): Participant? {
        return breakoutHallRoom?.getParticipantById(id)
    }

    fun updateBreakoutRoomStatus(id: String, status: BreakoutRoom.Status) {
        breakoutHallRoom?.updateBreakoutRoomStatus(id, status)
    }

    fun onBreakoutRoomUnassigned() {
        // Only a participant currently in a breakout room can be marked unassigned.
        if (getInMeetingRoomType() == InternalRoomType.BREAKOUT) {
            meetingRoom?.unassigned = true
        }
    }

    fun askForHelp() {
        val breakOutRoom = meetingRoom
        if (breakOutRoom is InBreakoutRoom) {
            breakoutHallRoom?.askForHelp(breakOutRoom.roomId)
        }
    }

    fun moveTo(id: String, groupId: String) {
        breakoutHallRoom?.moveTo(id, groupId)
    }

    fun unAssign(clientId: String) {
        breakoutHallRoom?.unAssign(clientId)
    }

    fun ansAskForHelp(id: String, isAgree: Boolean) {
        breakoutHallRoom?.ansAskForHelp(id, isAgree)
    }

    fun sendBreakOutMsg(senderDisplayName: String, msg: String) {
        breakoutHallRoom?.sendBreakOutMsg(senderDisplayName, msg)
        val event = MeetingEvent(
            System.currentTimeMillis(),
            getLocalParticipant()?.id,
            senderDisplayName,
            "message",
            true,
            msg,
            getString(R.string.breakoutRooms)
        )
        // The sent message is also recorded locally as a meeting event from the local participant.
        addMeetingEvent(event)
    }

    fun endAllBreakOutRoom(immediately: Boolean? = false) {
        meetingRoom?.removeBreakOutRoom()
        // A null argument is treated as false.
        breakoutHallRoom?.endBreakOutRoom(immediately ?: false)
        leaveBreakoutHallRoom()
    }

    fun startLeaveBrCountDownTimer(delay: Long) {
        leaveBrCountDown = delay.toInt()
        val timer = Timer(false)
        val timerTask = object : TimerTask() {
            override fun run() {
                // The count starts at delay and the task first runs at once, decrementing before
                // it reports. With delay 3 the observer sees 2, 1 and 0 at 0 s, 1 s and 2 s; at 3
                // s the count reaches -1, so the timer is cancelled and the breakout model goes
                // back to NOT_START. This runs on the Timer's own thread.
                leaveBrCountDown--
                if (leaveBrCountDown >= 0) {
                    observer.onLeaveBrRoomCountDownTimerChange(leaveBrCountDown)
                } else {
                    stopLeaveBrRoomTimer()
                    ConfStatus.breakoutRoomModel?.stats = BreakoutRoomModel.BreakoutStats.NOT_START
                    observer.onBreakOutRoomNotStart()
                }
            }
        }
        timer.schedule(timerTask, 0, 1000)
        this.leaveBrRoomCountDown = timer
    }

    private fun stopLeaveBrRoomTimer() {
        leaveBrRoomCountDown?.cancel()
        leaveBrRoomCountDown = null
    }

    fun startBackToMainRoomTimer(delay: Long) {
        val timer = Timer(false)
        val timerTask = object : TimerTask() {
            override fun run() {
                switchToMeetingRoom()
            }
        }
        // The delay is in seconds, and this fires once: a delay of 5 schedules the switch after
        // 5000 ms.
        timer.schedule(timerTask, delay * 1000)
        this.backToMainRoomCountDown= timer
    }

    private fun stopBackToMainRoomTimer() {
        backToMainRoomCountDown?.cancel()
        backToMainRoomCountDown= null
    }

    fun syncBreakoutRoomStatus() {
        (meetingRoom as? InBreakoutRoom)?.syncStatus()
    }

    private fun maybeStopDesktopSharingAndStartVideo() {
        // Only the first local desktop track is replaced. It is muted, then detached from the
        // room, then disposed, before the camera is turned back on.
        localTracks.firstOrNull {
            it.mediaType == MediaType.VIDEO && it.videoType == VideoType.DESKTOP
        }?.also {
            it.mute()
            removeTrack(it)
            it.dispose()

            setVideoMuted(false, 1) {
                // A camera track is created only with video permission. If creation yields null,
                // no track is added.
                if (mediaComponent.videoPermissionGranted()) {
                    val track = mediaComponent.createTrackWithPlanCode(creatorPlanCode, authenticator.account?.planCode, MediaType.VIDEO)
                    if (track != null) {
                        VirtualBackgroundUtils.updateVirtualBackground(
                            context,
                            conferenceSharedPrefs.virtualBackground,
                            conferenceSharedPrefs.virtualBackgroundList,
                            track,
                            true
                        )
                        addTrack(track)
                    }
                }
            }
        }
    }

    fun getBreakOutRoomId(): String? {
        return meetingRoom?.run {
            if (this.internalRoomType() == InternalRoomType.BREAKOUT) {
                this.roomId
            } else {
                null
            }
        }
    }

    fun isBreakOutRoomStart(): Boolean {
        // A hall room exists only while a breakout session is running.
        return breakoutHallRoom != null
    }

    fun getInMeetingRoomId(): String? {
        return meetingRoom?.roomId
    }

    fun getInMeetingRoomType(): InternalRoomType? {
        // A webinar attendee always reports WEBINAR, whatever meetingRoom holds. Other room kinds,
        // or no room, give null.
        return if (isWebinarAttendees) {
            // attendee in webinar
            InternalRoomType.WEBINAR
        } else {
            when (meetingRoom) {
                is InMainRoom -> {
                    InternalRoomType.MAIN
                }
                is InBreakoutRoom -> {
                    InternalRoomType.BREAKOUT
                }
                else -> {
                    null
                }
            }
        }
    }

    fun isBreakoutRoomPresenterInRoom(): Boolean {
        // The returns inside run leave the whole function; the trailing ?: false only covers a
        // missing hall room.
        return breakoutHallRoom?.run {
            val presenter = this.presenter
            if (presenter != null) {
                val clientId = presenter.clientId
                if (clientId != null) {
                    // look the presenter up by its client id without the last character
                    return meetingRoom?.getParticipantByPrefixClientId(
                        clientId.substring(0, clientId.lastIndex)
                    ) != null
                }
            }

            return false
        } ?: false
    }

    fun meetingRoomRTPState(): RTPStats? {
        return meetingRoom?.stats
    }

    fun meetingRoomState(): AbstractRoom.RoomState {
        return meetingRoom?.state ?: AbstractRoom.RoomState.NONE
    }

    fun stopSharingDesktop(sharingTrack: CbLocalTrack) {
        meetingRoom?.stopSharing(sharingTrack)
    }

    fun addTrack(track: CbLocalTrack) {
        // The lock keeps the room's tracks and localTracks changing together. localTracks is
        // copy-on-write, so reads elsewhere can iterate it without the lock.
        synchronized(meetingSync) {
            meetingRoom?.addTrack(track)
            localTracks.add(track)
        }
    }

    fun removeTrack(track: CbLocalTrack, isLeave:Boolean = false) {
        synchronized(meetingSync) {
            meetingRoom?.removeTrack(track, isLeave)
            localTracks.remove(track)
        }
    }

    fun getLocalTrackByMediaType(mediaType: MediaType): CbLocalTrack? {
        return meetingRoom?.getLocalTrackByMediaType(mediaType)
    }

    fun getTracksByParticipantId(participantId: String): MutableList<CbTrack> {
        return meetingRoom?.getTracksByParticipantId(participantId) ?: ArrayList()
    }

    fun getDesktopTrack(): CbTrack? {
        return meetingRoom?.desktopTrack
    }

    fun isSharingHeartBeatExpired(): Boolean {
        // With no meeting room, the heartbeat counts as expired.
        return meetingRoom?.isSharingHeartBeatExpired ?: true
    }

    fun getTrackByParticipantIdAndMediaType(participantId: String, mediaType: MediaType): CbTrack? {
        return meetingRoom?.getTrackByParticipantIdAndMediaType(participantId, mediaType)
    }

    fun getLocalParticipant(): Participant? {
        return if (isWebinarConference()) {
            getInWebinarLocalParticipant()
        } else {
            getInMeetingLocalParticipant()
        }
    }

    fun getAllParticipant(): List<Participant> {
        return if (isWebinarConference()) {
            getInWebinarParticipants()
        } else {
            getInMeetingParticipants()
        }
    }

    fun getAllParticipantById(id: String): Participant? {
        return if (isWebinarConference()) {
            // In a webinar, the webinar room is searched by client id first, then the meeting room
            // by participant id.
            webinarRoom?.getParticipantByClientId(id) ?: meetingRoom?.getParticipantById(id)
        } else {
            meetingRoom?.getParticipantById(id)
        }
    }

    fun getAllHostOrCoHostParticipants(): List<Participant> {
        return if (isWebinarConference()) {
            webinarRoom?.hostOrCoHostParticipant ?: ArrayList()
        } else {
            meetingRoom?.hostOrCoHostParticipant ?: ArrayList()
        }
    }

    fun getAllHostParticipantId(): String? {
        // In a webinar the host is identified by client id, outside one by participant id.
        return if (isWebinarConference()) {
            meetingRoom?.hostParticipant?.clientId
        } else {
            meetingRoom?.hostParticipant?.id
        }
    }

    fun getInWebinarAttendees(): List<Participant> {
        return (webinarRoom?.participants ?: ArrayList()).filter { it.isAttendee }
    }

    fun getInWebinarParticipants(): List<Participant> {
        return webinarRoom?.participants ?: ArrayList()
    }

    fun getInWebinarLocalParticipant(): Participant? {
        return webinarRoom?.localParticipant
    }

    fun getInMeetingParticipants(): List<Participant> {
        return meetingRoom?.participants ?: ArrayList()
    }

    companion object {
        internal val TAG: String = ConferenceComponent::class.java.simpleName
    }
}
