package app.velrania.teamlink.middleware.conference.room

import android.content.Context
import android.os.Handler
import app.velrania.teamlink.middleware.conference.AbstractConferenceComponent
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.sdk.CbConferenceEvent
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class AbstractMeetingRoom(
    context: Context,
    roomType: RoomType,
    conferenceComponent: AbstractConferenceComponent,
    preRoomType: RoomType?,
    groupId: Int
) : AbstractRoom(context, roomType, conferenceComponent, preRoomType, groupId) {
    private val PENDING_REMOVED_PARTICIPANT_IDS_MAX_AGE_MS: Long = 5000
    /** Lock guarding [tracks]. */
    private val remoteTrackSync = Any()
    private val tracks = CopyOnWriteArrayList<CbTrack>()
    private val removedParticipantIds = ConcurrentHashMap<String, Long>()


    private val remoteDisplayNamesMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    private var remoteAudioEnabled = false
    var lastConfInfo: ConfInfo? = null
        private set
    private var dataChannelOpened = false
    private var pendingVideoSizeMsg: JSONObject? = null
    private var shouldReportStats = false
    private var mHandler: Handler? = null
    private var updateMeetingStatsRunnable: Runnable? = null
    private var videoAudioFileRender: VideoAudioFileRender? = null
    private val audioModeManager = AudioModeManager(context)
    private val meetingListeners = ArrayList<AbstractRoom.MeetingListener>()


    fun setReceiveSettings(audioRecExcl: List<String>, videoRecExcl: List<String>) {
        synchronized(dataChannelOpened) {
            conference?.let { conference ->
                if (!dataChannelOpened) return@let
                val msg = JSONObject()
                msg.put("method", "set-snd-rec")
                val recExcl = JSONObject()
                val audioArray = JSONArray()
                for (audio in audioRecExcl) {
                    audioArray.put(audio)
                }
                // "a" holds the audio exclusions and "v" the video ones. An empty list is sent as
                // an empty array.
                recExcl.put("a", audioArray)
                val videoArray = JSONArray()
                for (video in videoRecExcl) {
                    videoArray.put(video)
                }
                recExcl.put("v", videoArray)
                msg.put("recExcl", recExcl)


                conference.sendBridgeMessage(msg)
            }
        }
    }

    override fun onRemoteTrackAdded(track: CbRemoteTrack) {
        onRemoteTrackAddedOrRemoved(true, track)
        updateMeetingRemoteStats(true)
    }

    override fun onRemoteTrackRemoved(track: CbRemoteTrack) {
        onRemoteTrackAddedOrRemoved(false, track)
        updateMeetingRemoteStats(true)
    }

    private fun onRemoteTrackAddedOrRemoved(isAdd: Boolean, track: CbRemoteTrack) {
        val mediaType = track.mediaType
        val videoType = track.videoType
        val participantId = track.participantId

        val tag = if (isAdd) "onRemoteTrackAdded" else "onRemoteTrackRemoved"
        CLog.i("AbstractMeetingRoom $tag $participantId $mediaType $videoType")
        synchronized(remoteTrackSync) {
            if (isAdd) {
                tracks.add(track)
                // New remote audio tracks take the current remoteAudioEnabled value, which starts
                // false.
                if (track.isAudioTrack) track.isEnable = remoteAudioEnabled
            } else {
                tracks.remove(track)
            }
        }
        // The track list is updated even when the participant is unknown. Observers and events are
        // skipped in that case.
        val participant = getParticipantById(participantId)
        if (participant == null) {
            CLog.w("AbstractMeetingRoom $tag: No participant $participantId")
            return
        }

        // A desktop video track maps to desktop grant or release and a share start or stop event.
        // It also sets or clears the share track.
        if (mediaType == MediaType.VIDEO && videoType == VideoType.DESKTOP) {
            val action = if (isAdd) ParticipantAction.DESKTOP_GRANTED else ParticipantAction.DESKTOP_RELEASED
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, action, participant)

            this@AbstractMeetingRoom.setShareTrack(isAdd, track)
            var eventType: String? = null
            eventType = if (isAdd) {
                "share_screen_start"
            } else {
                "share_screen_stop"
            }
            conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), participant.id, participant.displayName, eventType))
        } else {
            val action = if (isAdd) ParticipantAction.TRACK_ADDED else ParticipantAction.TRACK_REMOVED
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, action, participant)

            var eventType: String? = null
            if (mediaType == MediaType.AUDIO) {
                // Adding an unmuted audio track logs "unmute_audio". Removing a non-desktop track
                // logs no event.
                if (isAdd && !track.isMuted) {
                    eventType = "unmute_audio"
                }
            }
            eventType?.let { eventType ->
                conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), participant.id, participant.displayName, eventType))
            }
        }
    }

    override fun onRemoteTrackMuteChanged(track: CbRemoteTrack) {
        val mediaType = track.mediaType
        val videoType = track.videoType
        val participantId = track.participantId
        CLog.i("AbstractMeetingRoom onRemoteTrackMuteChanged: $participantId $mediaType $videoType")
        val participant = getParticipantById(participantId)
        if (participant == null) {
            CLog.w("AbstractMeetingRoom onRemoteTrackMuteChanged: No participant $participantId")
            return
        }

        observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.TRACK_MUTE_CHANGED, participant)

        updateMeetingRemoteStats(true)

        var eventType: String? = null
        if (mediaType == MediaType.AUDIO) {
            eventType = if (track.isMuted) "mute_audio" else "unmute_audio"
        }

        eventType?.let { eventType ->
            conferenceComponent.addMeetingEvent( MeetingEvent( System.currentTimeMillis(), participant.id, participant.displayName, eventType))
        }
    }

    override fun onRemoteTrackVideoTypeChanged(track: CbRemoteTrack) {
        val mediaType = track.mediaType
        val videoType = track.videoType
        val participantId = track.participantId

        CLog.i("AbstractMeetingRoom onRemoteTrackVideoTypeChanged $participantId $mediaType $videoType")
        val participant = getParticipantById(participantId)
        if (participant == null) {
            CLog.w("AbstractMeetingRoom onRemoteTrackVideoTypeChanged: No participant $participantId")
            return
        }

        if (videoType == VideoType.DESKTOP) {
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.DESKTOP_GRANTED, participant)
            conferenceComponent.addMeetingEvent( MeetingEvent( System.currentTimeMillis(), participant.id, participant.displayName, "share_screen_start"))

        } else {
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.DESKTOP_RELEASED, participant)
            // Leaving desktop type clears the share track with null rather than with this track.
            setShareTrack(false, null)
            conferenceComponent.addMeetingEvent( MeetingEvent( System.currentTimeMillis(), participant.id, participant.displayName, "share_screen_stop"))

        }

        updateMeetingRemoteStats(true)
    }

    override fun onLocalRoleChanged(role: String) {
        // The room is locked only when the local role becomes moderator and a non-empty password
        // is set.
        if (role == "moderator" && !password.isNullOrEmpty()) {
            conference?.lock(password)
        }
    }


    override fun onLocalTrackMuteChanged(track: CbLocalTrack) {
        CLog.i("AbstractMeetingRoom onLocalTrackMuteChanged: ${track.mediaType} ${track.videoType}")
        // Only the first local participant is updated, and client info is uploaded once.
        for (p in participants) {
            if (p.local) {
                observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.TRACK_MUTE_CHANGED, p)
                uploadClientInfo()
                return
            }
        }
    }

    override fun onDisplayNameChanged(userId: String, name: String?) {
        super.onDisplayNameChanged(userId, name)
        // Names starting with "TeamLinkBot-" still reach super but are kept out of
        // remoteDisplayNamesMap. A null name is stored as "".
        if (name?.startsWith("TeamLinkBot-") == true)  return
        this.remoteDisplayNamesMap.put(userId, name ?: "")
    }

    override fun onConferenceJoined() {
        super.onConferenceJoined()
        localParticipant?.let {
            it.mutePolicy?.setStartAudioMuted(conferenceComponent.muteParticipantAudio)
        }
        audioModeManager.setMode(2)
        if (this.isOwner()) {
            conference?.sendCommand("role", CommandUtils.generateRoleCommand("owner"))
        }
        authenticator.getAccount()?.profileId?.let { profileId ->
            val command = CommandUtils.generateProfileCommand(profileId)
            conference?.sendCommand("profile-id", command)
        }

        if (conferenceComponent.isWebinarPanelist()) {
            conference?.sendCommand("cb-meeting-type", CommandUtils.generateCbMeetingTypeCommand(255))
        }

        ConfStatus.breakoutRoomModel?.let {
            // Breakout rooms are started again only from the main room, and only while a breakout
            // is in progress.
            if (it.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS && internalRoomType() == InternalRoomType.MAIN) {
                startBreakoutRoom()
            }
        }
        for (listener in meetingListeners) {
            listener.onConferenceJoined()
        }
        conferenceComponent.getConferenceInfo()
        updateMeetingStats()
        updateMeetingRemoteStats(false)
    }

    override fun onConferenceLeft() {
        super.onConferenceLeft()
        // The stats runnable is removed only when stats reporting was enabled and a runnable
        // exists.
        if (shouldReportStats && updateMeetingStatsRunnable != null) {
            mHandler?.removeCallbacks(updateMeetingStatsRunnable!!)
        }
    }

    override fun connected() {
        super.connected()

        // On reconnect, the sharing heartbeat restarts if a local desktop video track exists.
        for (track in localTracks) {
            if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
                this.startSharingHeartTimer()
            }
        }
    }

    override fun connectionClosed() {
        super.connectionClosed()
        // The audio mode set on join is reset when the connection closes.
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
    }

    override fun connectionClosedOnError(e: Exception?) {
        // If the room is already reconnecting, a closed connection ends in NETWORK_ERROR.
        // Otherwise a deferred reconnect is scheduled instead.
        if (state == RoomState.RECONNECTING) {
            nextState(RoomState.NETWORK_ERROR)
            observerRef.get()?.onRoomConnectionStateChanged(this@AbstractMeetingRoom.roomType, ConnectionState.NETWORK_ERROR, e)

        } else this.restartDeferredReconnectTimer()
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
    }

    override fun onUserLeft(user: User) {
        // These values are read before super.onUserLeft runs, so the steps below use them as they
        // were before the base class handles the leave.
        val sideScream = getParticipantById(user.id)?.sideStream ?: false
        val displayName = getParticipantById(user.id)?.displayName
        val spotlightUpdate = getParticipantById(user.id)?.spotlight ?: false
        super.onUserLeft(user)
        val timestamp:Long = removedParticipantIds[user.id] ?:0
        // A leave counts as a removal only if its id was stamped in removedParticipantIds within
        // the last 5000 ms. For example, stamped at 10000 and left at 13000 gives 3000 < 5000, so
        // it is reported. An id with no stamp reads as 0, so the difference is huge and nothing is
        // reported.
        if (System.currentTimeMillis() - timestamp < PENDING_REMOVED_PARTICIPANT_IDS_MAX_AGE_MS) {
            observerRef.get()?.onRemoteRemoved(user.id, displayName?: user.name)
        }

        if (spotlightUpdate) {
            this@AbstractMeetingRoom.updateSpotlight()
        }

        for (listener in meetingListeners) {
            listener.onUserLeft(user.id, sideScream)
        }
        
        // With one participant left, a running recording is stopped and the method returns before
        // setP2P.
        if (this.participants.size == 1) {
            if (videoAudioFileRender != null && videoAudioFileRender!!.isRunning) {
                stopRecord()
                return
            }
        }
        // P2P is true for two or fewer participants. For example, 2 gives true and 3 gives false.
        videoAudioFileRender?.setP2P(this.participants.size <= 2)
    }

    override fun onUserJoined(user: User) {
        super.onUserJoined(user)

        // Until conference info has been received, joining users are marked SPEAKER.
        if (lastConfInfo == null) {
            getParticipantById(user.id)?.let {
                it.status = Status.SPEAKER
            }
        }

        val sideScream = getParticipantById(user.id)?.sideStream ?: false
        for (listener in meetingListeners) {
            listener.onUserJoined(user.id, sideScream)
        }

        videoAudioFileRender?.setP2P(this.participants.size <= 2)
    }

    override fun onConferenceFailed(event: CbConferenceEvent) {
        super.onConferenceFailed(event)

        if (event == CbConferenceEvent.ICE_FAILED) {
            // ICE failure follows the same rule: ICE_ERROR while reconnecting, otherwise a
            // deferred reconnect.
            if (state == RoomState.RECONNECTING) {
                nextState(RoomState.ICE_ERROR)
                observerRef.get()?.onRoomConnectionStateChanged(this@AbstractMeetingRoom.roomType, ConnectionState.ICE_ERROR)
            } else restartDeferredReconnectTimer()
        }
        // The audio mode set on join is reset on every failure, not only on ICE failure.
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
    }

    override fun onDataChannelOpened() {
        synchronized(dataChannelOpened) {
            dataChannelOpened = true
            CLog.i("AbstractMeetingRoom DataChannel opened")
            // A video size message stored before the channel opened is broadcast now. If
            // conference is null, only an error is logged.
            pendingVideoSizeMsg?.let { video ->
                conference?.broadcastEndpointMessage(video.toString()) ?: CLog.e("AbstractMeetingRoom onDataChannelOpened: Illegal state, data channel opened but conference is null")

            }
        }
        // Client info is uploaded after the flag is set and any pending message is sent.
        uploadClientInfo()

        // setReceiveSettings sends nothing until dataChannelOpened is true, so device share mode
        // applies its exclusions here, once the channel is up.
        if (inDeviceShareMode) setReceiveSettings(listOf("*"), listOf("*"))
    }
}
