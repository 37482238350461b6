package app.velrania.teamlink.middleware.conference.room

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.utils.EglUtils
import org.json.JSONException

abstract class AbstractMeetingRoom : AbstractRoom() {
    private var hasSetLiveTranscript = false
    private var recordingIsPreparer = false
    private var stats: RTPStats? = null
    private var videoAudioFileRender: VideoAudioFileRender? = null

    /**
     * Reconciles the spotlight flags on the current participants with the ids in
     * ConfStatus.spotlightSet and notifies the observer of the differences.
     */
    private fun updateSpotlight() {
        val oriSpotlightSet = ConfStatus.spotlightSet
        val newSpotlightSet = LinkedHashSet<Participant>()
        val newSpotlightIds = LinkedHashSet<String>()
        var localId: String = ""
        var localParticipant: Participant? = null
        getParticipants().forEach { participant ->
            if (participant.spotlight) {
                newSpotlightSet.add(participant)
                newSpotlightIds.add(participant.id)
            }
            if (participant.local) {
                localId = participant.id
                localParticipant = participant
            }
        }

        // Any newly spotlighted participant forces the view back to auto mode.
        var needsToBeAutomatic = false
        newSpotlightSet.forEach {
            // The stored set holds participant ids, so membership is checked by id. Removed remote
            // spotlights raise no callback here; only the local one does.
            if (!oriSpotlightSet.contains(it.id)) {
                if (localId == it.id) {
                    observerRef.get()?.onLocalSpotlightChanged(true)
                } else {
                    observerRef.get()?.onRemoteSpotlightChanged(true, it.id, it.displayName ?: "")
                }
                needsToBeAutomatic = true
            }
        }

        if (oriSpotlightSet.contains(localId) && !newSpotlightIds.contains(localId)) {
            observerRef.get()?.onLocalSpotlightChanged(false)
        }

        // A view mode of "0" is treated as auto. The request is skipped when the local participant
        // is already in "0" or is missing, since that defaults to "0".
        if (needsToBeAutomatic) {
            CLog.i("AbstractMeetingRoom updateSpotlight switching to auto mode")
            val viewMode = localParticipant?.viewMode ?: "0"
            if (viewMode != "0") observerRef.get()?.onRequestChangedViewMode("0")
        }

        // Set equality ignores order, so reordering alone raises no size callback and keeps the
        // stored set.
        if (oriSpotlightSet != newSpotlightIds) {
            CLog.i("AbstractMeetingRoom Spotlight=> spotlightChange: ${newSpotlightIds.size}")
            // With no spotlight left, the spotlight-only preference is cleared, and only the host
            // removes the shared command.
            if (newSpotlightIds.isEmpty()) {
                conferenceComponent.conferenceSharedPrefs.setSpotlightOnly(false)
                if (localParticipant?.isHost == true) {
                    conferenceComponent.removeSpotlightOnlyCmd()
                }
            }
            observerRef.get()?.onSpotlightSizeChanged(newSpotlightIds.size)
            ConfStatus.spotlightSet = newSpotlightIds
        }
    }

    override fun onConnectionStats(stats: RTPStats) {
        CLog.d("AbstractMeetingRoom onConnectionStats")
        this.stats = stats
        observerRef.get()?.onRtpStatusChanged(stats)
        saveRtpStats(stats)
    }

    fun sendSyncState() {
        getConference()?.let { conference ->
            getParticipants().forEach {
                // Sync state goes to every remote participant one by one. The local participant is
                // skipped.
                if (!it.local) conference.sendCbsysMessage(it.id, CbSysMessageUtils.generateSyncState())
            }
        }
    }

    /**
     * When isTransfer is true, the request is still sent, but the per-participant broadcast and
     * hasSetLiveTranscript are skipped.
     */
    fun setLiveTranscription(isOn: Boolean, isTransfer: Boolean) {
        getConference()?.let { conference ->
            val host = getParticipants().find { it.host }
            if (CbSysMessageUtils.shouldUseTransferCMD(host))
                conference.sendCbsysMessage(
                    host!!.id,
                    CbSysMessageUtils.generateTransferCMD("jitsi_participant_requestingTranscription", isOn.toString())
                )
            else conference.sendCommand("jitsi_participant_requestingTranscription", CommandUtils.generateLiveTranscriptionCommand(isOn))

            if (!isTransfer) {
                sendTurnOnLiveTranscript(isOn)
                hasSetLiveTranscript = true
            }

            // A local host applies the new state to its own participant and notifies the observer.
            if (host?.local == true) {
                host.liveTranscription = isOn
                observerRef.get()?.onLiveTranscriptStateChanged()
            }
        }
    }

    fun setTranscriptionLanguage(language: String) {
        getConference()?.let { conference ->
            val host = getParticipants().find { it.host }
            if (CbSysMessageUtils.shouldUseTransferCMD(host))
                conference.sendCbsysMessage(host!!.id, CbSysMessageUtils.generateTransferCMD("jitsi_participant_transcriptionLanguage", language))
            else conference.sendCommand("jitsi_participant_transcriptionLanguage", CommandUtils.generateTranscriptionLanguageCommand(language))

            if (host?.local == true) {
                host.transcriptionLanguage = language
                observerRef.get()?.onLiveTranscriptStateChanged()
            }
        }
    }

    fun setRoomPassword(password: String) {
        getConference()?.let { conference ->
            val host = getParticipants().find { it.host }
            if (CbSysMessageUtils.shouldUseTransferCMD(host)) conference.sendCbsysMessage(
                host!!.id, CbSysMessageUtils.generateTransferCMD("jitsi_participant_roomPassword", password)
            )
            else conference.sendCommand("jitsi_participant_roomPassword", CommandUtils.generateRoomPasswordCommand(password))
        }
    }

    private fun sendTurnOnLiveTranscript(isOn: Boolean) {
        getConference()?.let { conference ->
            val msg = CbSysMessageUtils.generateTurnOnLiveTranscript(isOn)
            getParticipants().forEach {
                if (!it.local) conference.sendCbsysMessage(it.id, msg)
            }
        }
    }

    fun pin(to: String?) {
        getConference()?.let { conference ->
            val participant = getParticipants().find { it.local }
            // A null or empty target removes the pin command instead of sending one. A missing
            // local participant is sent as an empty id.
            if (!to.isNullOrEmpty()) conference.sendCommand(
                "pin", CommandUtils.generatePinCommand(to, participant?.id ?: "")
            )
            else conference.removeCommand("pin")
        }
    }

    fun unpin(to: String?) {
        getConference()?.let { conference ->
            val participant = getParticipants().find { it.local }
            if (!to.isNullOrEmpty()) conference.sendCommand(
                "unpin", CommandUtils.generateUnpinCommand(to, participant?.id ?: "")
            )
            else conference.removeCommand("unpin")
        }
    }

    /**
     * Returns the local participant when alone. Otherwise it returns the participant flagged as
     * last speaker, then falls back to the first remote one, and is null only when none match.
     */
    val lastSpeaker: Participant?
        get() {
            var participant: Participant? = if (getParticipants().size == 1) {
                getParticipants().find { it.local }
            } else {
                getParticipants().find { it.lastSpeaker }
            }
            if (participant == null) participant = getParticipants().find { !it.local }
            return participant
        }

    fun startRecord(
        bitmap: Bitmap,
        participant: Participant?,
        path: String?,
        fd: ParcelFileDescriptor?,
        fileName: String
    ) {
        // Does nothing when neither output target is given. When both are given, path wins over
        // fd.
        if (path != null || fd != null) {
            // Blocks a second start until a record callback clears the flag.
            if (recordingIsPreparer) return
            preparRender(bitmap, participant, fileName)
            val shareTrack = getDesktopTrack()
            val videoTrack = if (participant != null) {
                val track = getTrackByParticipantIdAndMediaType(participant.id, MediaType.VIDEO)
                track
            } else {
                null
            }
            val audioTrack = getLocalTrackByMediaType(MediaType.AUDIO)
            val render = videoAudioFileRender
            if (render != null) {
                if (path != null) render.setOutPutDir(path, fileName)
                else if (fd != null) render.setOutPutDir(fd, fileName)

                if (shareTrack != null) render.setShareTrack(true, shareTrack)

                render.setCurrentTrack(bitmap, participant?.displayName, videoTrack)
                // Two or fewer participants, local included, counts as P2P for the render.
                render.setP2P(getParticipants().size <= 2)
                if (audioTrack != null && audioTrack.isMuted) render.setLocalAudioMuted(true)
                else render.setLocalAudioMuted(false)
            }
        }
    }

    /**
     * Sets the guard flag first, then releases any earlier render with false before replacing it,
     * so only one render is held at a time.
     */
    private fun preparRender(bitmap: Bitmap, participant: Participant?, fileName: String) {
        recordingIsPreparer = true
        videoAudioFileRender?.release(false)
        videoAudioFileRender = VideoAudioFileRender(
            bitmap, participant?.displayName, EglUtils.getRootEglBaseContext(),
            object : VideoAudioFileRender.OnRecordCallback {
                override fun onRecordSuccess(fileName: String) {
                    observerRef.get()?.onRecordSuccess(fileName)
                    // Both terminal callbacks drop the render and the guard, which makes
                    // isRecording false and allows a new startRecord.
                    setVideoAudioFileRender(null)
                    setRecordingIsPreparer(false)
                }

                override fun onRecordError(code: Int) {
                    observerRef.get()?.onRecordError(code)
                    setVideoAudioFileRender(null)
                    setRecordingIsPreparer(false)
                }

                override fun onAnalytics(category: String?, action: String?) {
                    // Prefixing with "" turns a null argument into the text "null". For example, a
                    // null category is passed on as "null".
                    observerRef.get()?.onAnalytics("" + category, "" + action)
                }

                override fun lastSpeakerIsLocal(isLocal: Boolean) {
                    // Only maps the render's local/remote hint onto a participant when at most two
                    // are present, where "not local" names a single remote peer.
                    if (getParticipants().size <= 2) {
                        var lastSpeaker: Participant? = null
                        lastSpeaker = if (isLocal) {
                            getParticipants().find { it.local }
                        } else {
                            getParticipants().find { !it.local }
                        }
                        if (lastSpeaker != null) observerRef.get()
                            ?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.LAST_SPEAKER_GRANTED,
                                lastSpeaker
                            )
                        CLog.i("AbstractMeetingRoom Change LastSpeaker from record in p2p status --- isLocal? $isLocal")
                    }
                }
            })
    }

    fun updateRecordVideoTrack(bitmap: Bitmap, displayName: String, videoTrack: CbTrack?) {
        val render = videoAudioFileRender
        if (render != null) {
            render.setCurrentTrack(bitmap, displayName, videoTrack)
        }
    }

    fun setShareTrack(isShare: Boolean, track: CbTrack?) {
        val render = videoAudioFileRender
        if (render != null) {
            render.setShareTrack(isShare, track)
        }
    }

    /**
     * Releasing does not clear the render field, so isRecording stays true until onRecordSuccess
     * or onRecordError runs.
     */
    fun stopRecord() {
        videoAudioFileRender?.release(true)
        setRecording(false)
    }

    fun isRecording(): Boolean {
        return videoAudioFileRender != null
    }

    fun getRecordFileName(): String {
        return videoAudioFileRender?.getRecordFileName() ?: ""
    }

    @Throws(JSONException::class)
    fun makeAttendee(id: String, attendeeEnterCheckPassword: String) {
        getConference()?.let {
            it.sendCbsysMessage(id, CbSysMessageUtils.generateMakeAttendeeMsg(attendeeEnterCheckPassword))
        }
    }

    fun setRecording(recording: Boolean) {
        getConference()?.let { conference ->
            conference.sendCommand("recording", CommandUtils.generateRecordingCommand(recording))
            // Turning recording off sends the false command and then removes the "recording"
            // command.
            if (!recording) {
                conference.removeCommand("recording")
            }
        }
    }

}
