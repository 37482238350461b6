package app.velrania.teamlink.middleware.conference

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.ParcelFileDescriptor
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.InAttendeeRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class ConferenceComponent: Component() {

    private lateinit var observer: ConferenceObserver

    companion object {
        lateinit var TAG: String
    }

    internal var meetingRoom: AbstractMeetingRoom? = null
    private var webinarRoom: InWebinarRoom? = null

    private var videoMuted: Int = 0
    private var videoMuteByBackground = false
    private var password: String? = null
    private var isOwner: Boolean = false
    private lateinit var localTracks: CopyOnWriteArrayList<CbLocalTrack>
    private var removeAudioTrackRunnable: Runnable? = null
    private var removeVideoTrackRunnable: Runnable? = null
    private var deviceEventType: String? = null
    private lateinit var apiDelegate: ApiDelegate
    private lateinit var apiHandler: ApiHandler
    private lateinit var mHandler: Handler
    private lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    private var freeUserHostTrialTipShow = false

    fun startSharingWhiteboard() = meetingRoom?.whiteboardImpl?.startSharingWhiteboard()

    fun stopSharingWhiteboard() = meetingRoom?.whiteboardImpl?.stopSharingWhiteboard()

    fun updateWhiteboard(wb: Whiteboard) = meetingRoom?.whiteboardImpl?.updateWhiteboard(wb)

    fun stopSharingAnnotationWhiteboard() = meetingRoom?.whiteboardImpl?.stopSharingAnnotationWhiteboard()

    fun sendAnnotateCommand(width: Int, height: Int) =
            meetingRoom?.whiteboardImpl?.startAnnotateCommand(width, height)

    /**
     * Unlike the whiteboard checks, this has no heartbeat check.
     */
    fun isRemoteDesktopSharingAnnotatable(): Boolean {
        val whiteboard = getActiveWhiteboard() ?: return false
        return whiteboard.type == "annotation" && whiteboard.editable && !whiteboard.local
    }

    fun isRemoteSharingWhiteboard(): Boolean {
        val whiteboard = getActiveWhiteboard() ?: return false

        // the remote whiteboard counts as shared only while its heartbeat is younger than 10 seconds
        return whiteboard.type == "whiteboard" && !whiteboard.local &&
                (System.currentTimeMillis() - (meetingRoom?.sharingHeartBeatTicks?.get("whiteboard") ?: 0L)) < 10000L
    }

    /**
     * Same 10-second heartbeat rule as isRemoteSharingWhiteboard. A missing tick counts as 0, so
     * it reads as not shared.
     */
    fun isRemoteSharingWhiteboardEditable(): Boolean {
        val whiteboard = getActiveWhiteboard() ?: return false
        return whiteboard.type == "whiteboard" && whiteboard.editable && !whiteboard.local &&
                (System.currentTimeMillis() - (meetingRoom?.sharingHeartBeatTicks?.get("whiteboard") ?: 0L)) < 10000L
    }

    override fun appBroughtToForeground(currentActivity: Activity?) {
        // -1 lifts the background lastN limit set when the app went to the background.
        meetingRoom?.setLastN(-1)

        // If the camera track is gone by now, nothing can be unmuted, so the mute state is reset
        // and the observer is told. The flag is cleared on both paths.
        if (videoMuteByBackground) {
            val videoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
            if (videoTrack != null) {
                // A track the user muted again or switched to desktop is left as it is.
                if (videoTrack.videoType != VideoType.DESKTOP && videoTrack.isMuted) {
                    setVideoMuted(false, 4)
                }
            } else {
                videoMuted = 0
                observer.onVideoMuteByBackgroundBack()
            }
            videoMuteByBackground = false
        }
    }

    override fun appEnteringBackground(currentActivity: Activity?) {
        // While the local user shares the desktop, one remote stream (lastN 1) is kept in the
        // background; otherwise none are received.
        val wl = if (isLocalSharingDesktop()) {
            1
        } else {
            0
        }

        meetingRoom?.setLastN(wl)

        // Only a camera track that is still live is muted, and the flag records that the
        // background did it, so returning to the foreground undoes only this mute.
        val videoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
        if (videoTrack != null && videoTrack.videoType != VideoType.DESKTOP &&
                !videoTrack.isMuted) {
            setVideoMuted(true, 4)
            videoMuteByBackground = true
        }
    }

    override fun stop() {
        CLog.i("$TAG Stop Conference Component")
        leave(false)
    }

    fun setLastN(value: Int) {
        meetingRoom?.setLastN(value)
    }

    fun getAudioTrack(): CbLocalTrack? {
        return localTracks.firstOrNull { it.isLocal && it.mediaType == MediaType.AUDIO }
    }

    fun getVideoTrack(): CbLocalTrack? {
        return localTracks.firstOrNull {
            it.isLocal && it.mediaType == MediaType.VIDEO &&
                    it.videoType == VideoType.CAMERA
        }
    }

    fun isInheritedRoleHostOrCoHost(): Boolean {
        return meetingRoom?.inheritedRole in arrayOf(
                "host",
                "co-host"
        )
    }

    fun isInheritedRoleHost(): Boolean {
        return meetingRoom?.inheritedRole == "host"
    }

    fun localIsOwnerOrHostOrCoHost(): Boolean {
        // Any one of the three sources is enough: the participant role, the inherited role, or the
        // owner flag.
        return (getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true) ||
                isInheritedRoleHostOrCoHost() || isOwner
    }

    fun getLastSpeaker(): Participant? = meetingRoom?.lastSpeaker

    fun startRecord(
        bitmap: Bitmap,
        participant: Participant?,
        path: String?,
        fd: ParcelFileDescriptor?,
        fileName: String
    ) {
        meetingRoom?.startRecord(
                bitmap,
                participant,
                path,
                fd,
                fileName
        )
        // The recording flag is set after startRecord is issued; onRecordEnd clears it whether or
        // not the recording succeeded.
        meetingRoom?.setRecording(true)
    }

    fun updateRecordTrack(
        bitmap: Bitmap,
        displayName: String,
        newTrack: CbTrack?
    ) {
        meetingRoom?.updateRecordVideoTrack(
                bitmap,
                displayName,
                newTrack
        )
    }

    fun stopRecord() {
        meetingRoom?.stopRecord()
    }

    fun onRecordEnd(success: Boolean) {
        CLog.d("$TAG onRecordEnd -> $success")
        meetingRoom?.setRecording(false)
    }

    fun isSupportLiveTranscription(): Boolean {
        val host = getInMeetingHostParticipant()
        // With no host in the meeting, transcription is supported only when the local owner is
        // alone, e.g. one participant who is both local and owner.
        return if (host != null) {
            CbSysMessageUtils.isSupportLiveTranscript(host)
        } else {
            val list = getInMeetingParticipants()
            list.size == 1 && list[0].local && list[0].owner
        }
    }

    fun setLiveTranscription(isOn: Boolean) {
        // The room password is applied only when turning transcription on and a non-empty password
        // is held.
        if (isOn && !password.isNullOrEmpty()) {
            meetingRoom?.setRoomPassword(password!!)
        }
        meetingRoom?.setLiveTranscription(isOn, false)
    }

    fun setLiveTranscriptionLanguage(language: String) {
        meetingRoom?.setTranscriptionLanguage(language)
    }

    fun getTranscriptMessages(): List<TranscriptModel> = meetingRoom?.chatImpl?.getTranscriptMessages()
            ?: ArrayList<TranscriptModel>()

    fun getHasSetLiveTranscript() = meetingRoom?.getHasSetLiveTranscript()

    fun setHasSetLiveTranscript(value: Boolean?) {
        // A null value is ignored and leaves the room's flag unchanged.
        value?.let { meetingRoom?.setHasSetLiveTranscript(it) }
    }

    fun pin(to: String?) {
        meetingRoom?.pin(to)
    }

    fun unpin(to: String?) {
        meetingRoom?.unpin(to)
    }

    fun getAttendeeBroadcaster(): Participant? {
        val room = meetingRoom
        // Broadcaster and attendee tracks exist only in an attendee room; other rooms give null or
        // an empty list.
        if (room is InAttendeeRoom) {
            return room.getBroadCaster()
        }
        return null
    }

    fun getBroadcastType(): BroadcastType {
        // STOP is returned when there is no webinar room.
        return webinarRoom?.broadcastType ?: BroadcastType.STOP
    }

    fun getAttendeeTracksByParticipantId(participantId: String): List<CbTrack> {
        val room = meetingRoom
        if (room is InAttendeeRoom) {
            return room.getAttendeeBotTrackById(participantId)
        }
        return arrayListOf()
    }

    fun broadcastStream(type: BroadcastType) {
        // The broadcast type goes to both the meeting room and the webinar room, whichever exist.
        meetingRoom?.broadcastStream(type)
        webinarRoom?.broadcastStream(type)
    }

    fun conferenceIsRecording() = meetingRoom?.recordingIsPreparer == true

    fun getMqttServer(needJoinWebinarRoom: Boolean) {
        // The result comes back through the callbacks, which carry needJoinWebinarRoom forward.
        apiHandler.handle(
                apiDelegate.accountService.getMqttServer(),
                MqttServerSuccessCallback(needJoinWebinarRoom, this),
                MqttServerErrorCallback(needJoinWebinarRoom)
        )
    }

    fun getClientId() = meetingRoom?.clientId

    fun setTransferClient(clientId: String) {
        CLog.d("$TAG setTransferClient -> $clientId")
        meetingRoom?.setTransferClient(clientId)
    }

    fun removeTransferCommand() {
        CLog.d("$TAG removeTransferCommand")
        meetingRoom?.removeTransferCommand()
    }

    fun setShareStream(clientId: String) {
        CLog.d("$TAG setShareStream -> $clientId")
        meetingRoom?.setShareStream(clientId)
    }

    fun inDeviceShareMode(): Boolean {
        return deviceEventType == "share/camera" ||
                deviceEventType == "share/screen"
    }

    fun setVideoMode(mode: String) {
        CLog.d("$TAG setVideoMode -> $mode")
        meetingRoom?.setVideoMode(mode)
    }

    fun setVideoMode(shareSystemAudio: Boolean) {
        // The mode is changed only when SystemUtils.has10() holds. Sharing system audio picks
        // "quality", otherwise "smooth".
        if (SystemUtils.has10()) {
            if (shareSystemAudio) {
                setVideoMode("quality")
            } else {
                setVideoMode("smooth")
            }
        }
    }

    /**
     * Each call cancels any removal still pending for that media type and posts a new one, so at
     * most one removal per type waits and a repeated call restarts the wait.
     */
    fun restartRemoveTrackRunnable(isAudio: Boolean, immediately: Boolean = false) {
        // the local track is removed after the configured wait, or at once when asked to
        val delay = if (immediately) 0L else conferenceSharedPrefs.getWaitBeforeRemoveMs()
        if (isAudio) {
            removeAudioTrackRunnable?.let { mHandler.removeCallbacks(it) }
            removeAudioTrackRunnable = Runnable {

                // This takes the first audio track in the list without checking isLocal, then
                // removes it from the conference before disposing it.
                localTracks.firstOrNull {
                    it.mediaType == MediaType.AUDIO
                }?.also { track ->
                    CLog.d("$TAG remove audio track by mute delay")
                    removeTrack(track)
                    track.dispose()
                }
            }
            // With immediately set the delay is 0, so the removal runs on the handler's next turn
            // rather than inside this call.
            mHandler.postDelayed(removeAudioTrackRunnable!!, delay)
        } else {
            removeVideoTrackRunnable?.let { mHandler.removeCallbacks(it) }
            removeVideoTrackRunnable = Runnable {
                // video case always just remove the camera track
                localTracks.firstOrNull {
                    it.mediaType == MediaType.VIDEO && it.videoType != VideoType.DESKTOP
                }?.also { track ->
                    CLog.d("$TAG remove video track by mute delay")
                    removeTrack(track)
                    track.dispose()
                }
            }
            mHandler.postDelayed(removeVideoTrackRunnable!!, delay)
        }
    }

    /**
     * Only the pending post is cancelled; the stored runnable stays, so a later restart still
     * finds and cancels it.
     */
    fun clearRemoveTrackRunnable(isAudio: Boolean) {
        if (isAudio) {
            removeAudioTrackRunnable?.let { mHandler.removeCallbacks(it) }
        } else {
            removeVideoTrackRunnable?.let { mHandler.removeCallbacks(it) }
        }
    }

    fun getFreeUserHostTrialTipShow(): Boolean {
        return freeUserHostTrialTipShow
    }
}
