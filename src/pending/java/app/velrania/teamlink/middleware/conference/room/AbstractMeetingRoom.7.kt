package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import org.json.JSONException
import org.json.JSONObject

abstract class AbstractMeetingRoom : AbstractRoom() {

    private val messageHandlers = arrayListOf<AbstractRoom.MessageHandler>()

    private var videoAudioFileRender: VideoAudioFileRender? = null

    private var currentSpeakerDisplayName: String? = null
    private var currentSpeakerIsBot: Boolean = false
    private var postMuteOnEntry: Boolean = false

    private var changeHost: Boolean = false

    private var inheritedRole: String? = null

    /**
     * Null or empty messages are only logged. A message is parsed once, and every handler gets the
     * same JSONObject in list order. If parsing fails, no handler runs.
     */
    override fun onJsonMessage(id: String, message: String?) {
        CLog.d("AbstractMeetingRoom onJsonMessage -> $message")
        if (!message.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(message)
                messageHandlers.forEach { messageHandler ->
                    messageHandler.onJsonMessage(id, jsonObject)
                }
            } catch (e: JSONException) {
                CLog.e( "AbstractMeetingRoom Parse Json Message exception, " + e.message)
            }
        } else {
            CLog.e("AbstractMeetingRoom onJsonMessage with id is null or empty")
        }
    }

    /**
     * Syncs each participant's last-speaker, host, co-host, status and spotlight fields with
     * lastConfInfo. Commands and callbacks fire only when a role flag flips, so applying the same
     * info again has no role side effects.
     */
    private fun assignRoles(lastConfInfo: ConfInfo) {
        var localRoleUpdate = false
        // assign an initial value to avoid compile error
        var currentLastSpeaker : Participant? = null
        var oldLastSpeaker : Participant? = null

        participants.forEach { participant ->
            val isHost = lastConfInfo.host == participant.id
            val isCoHost = lastConfInfo.coHosts.contains(participant.id)

            if (participant.lastSpeaker) {
                if (participant.id != lastConfInfo.lastSpeaker) {
                    participant.lastSpeaker = false
                }
                // A participant who was flagged and still matches ends up as both the old and the
                // current last speaker, so no speaker event fires for it below.
                oldLastSpeaker = participant
            }
            if (participant.id == lastConfInfo.lastSpeaker) {
                participant.lastSpeaker = true
                currentLastSpeaker = participant
            }

            if (isHost != participant.host) {

                participant.host = isHost

                if (isHost) {
                    observerRef.get()?.onMuteAllStateChanged(participant.mutePolicy.mutedAll)
                    observerRef.get()?.onMutePolicyChanged()
                    // Only the local participant publishes policies, and not in device share mode.
                    // The granted callback is skipped for webinar attendees.
                    if (participant.local && !inDeviceShareMode) {

                        CLog.i("AbstractMeetingRoom Local becoming host")

                        CLog.i("AbstractMeetingRoom Sending Mute Policy")
                        conference?.sendCommand("set-mute-policy", CommandUtils.generateMutePolicyCommand(participant.mutePolicy))
                        if (!conferenceComponent.isWebinarAttendees) observerRef.get()
                            ?.onLocalHostGranted(false)

                        CLog.i("AbstractMeetingRoom Sending Recording Policy")
                        conference?.sendCommand(
                            "set-recording-policy",
                            CommandUtils.generateRecordingPolicyCommand(participant.allowedRecordingIds)
                        )

                        CLog.i("AbstractMeetingRoom Sending Chat Policy")
                        conference?.sendCommand(
                            "set-chat-policy",
                            CommandUtils.generateChatPolicyCommand(participant.chatPermission)
                        )

                        CLog.i("AbstractMeetingRoom Sending Live Transcription Language Policy")
                        conference?.sendCommand(
                            "jitsi_participant_transcriptionLanguage",
                            CommandUtils.generateTranscriptionLanguageCommand(participant.transcriptionLanguage ?: "")
                        )

                        CLog.i("AbstractMeetingRoom Sending Room password")
                        val roomPassword = password
                        // The password command is sent only when a password is set.
                        if (!roomPassword.isNullOrEmpty()) {
                            conference?.apply {
                                sendCommand("jitsi_participant_roomPassword", CommandUtils.generateRoomPasswordCommand(roomPassword))
                            }
                        }

                        CLog.i("AbstractMeetingRoom Sending Live Transcription Policy")
                        conference?.sendCommand(
                            "jitsi_participant_requestingTranscription",
                            CommandUtils.generateLiveTranscriptionCommand(participant.liveTranscription)
                        )

                        conferenceComponent.joinWaitingRoomSync()
                        conferenceComponent.conferenceInfo
                    } else {
                        // a remote host takes over: adopt its transcription, mute and chat settings locally
                        val localUser = participants.firstOrNull {
                            it.local
                        }

                        if (localUser?.transcriptionLanguage != participant.transcriptionLanguage
                            || localUser?.liveTranscription != participant.liveTranscription
                        ) {
                            localUser?.transcriptionLanguage = participant.transcriptionLanguage
                            localUser?.liveTranscription = participant.liveTranscription
                            observerRef.get()?.onLiveTranscriptStateChanged()
                        }
                        localUser?.mutePolicy = participant.mutePolicy
                        localUser?.chatPermission = participant.chatPermission
                    }
                } else {
                    if (participant.local && !inDeviceShareMode) {

                        CLog.i("AbstractMeetingRoom Local losing host")

                        CLog.i("AbstractMeetingRoom Removing Mute Policy")
                        // Withdraws every command published while host, so none of them outlives
                        // the role.
                        conference?.removeCommand("set-mute-policy")

                        CLog.i("AbstractMeetingRoom Removing Recording Policy")
                        conference?.removeCommand("set-recording-policy")

                        CLog.i("AbstractMeetingRoom Removing Chat Policy")
                        conference?.removeCommand("set-chat-policy")

                        CLog.i("AbstractMeetingRoom Removing Live Transcription Policy")
                        conference?.removeCommand("jitsi_participant_requestingTranscription")
                        conference?.removeCommand("jitsi_participant_roomPassword")
                        conference?.removeCommand("jitsi_participant_transcriptionLanguage")
                        conference?.removeCommand("use-my-layout")
                        conference?.removeCommand("breakoutRoom")

                        // This participant's host flag was already cleared above, so this finds
                        // another participant still flagged as host at this point in the loop, if
                        // there is one.
                        val lastHost = participants.firstOrNull {
                            it.host
                        }

                        // With no host left, the transcription language is cleared, live
                        // transcription turns off, and the observer is always notified.
                        if (participant.transcriptionLanguage != lastHost?.transcriptionLanguage
                            || lastHost == null
                            || participant.liveTranscription != lastHost.liveTranscription
                        ) {
                            participant.transcriptionLanguage = lastHost?.transcriptionLanguage
                            participant.liveTranscription = lastHost?.liveTranscription ?: false
                            observerRef.get()?.onLiveTranscriptStateChanged()
                        }

                        conference?.sendCommand(
                            "info",
                            CommandUtils.generateInfoCommand(
                                "a",
                                1123,
                                clientId
                            )
                        )

                        if (!isOwner()) {
                            conferenceComponent.leaveWaitingRoomSync()
                        }

                        // A set changeHost flag suppresses exactly one release callback and is
                        // cleared either way.
                        if (!changeHost) {
                            observerRef.get()?.onLocalHostReleased(false)
                        }
                        changeHost = false
                    }
                }
            }
            // Only a co-host flip sets localRoleUpdate, for any participant, local or not. A host
            // flip alone does not call onHostChange from here.
            if (isCoHost != participant.coHost) {
                CLog.i("AbstractMeetingRoom co-host change !!")
                participant.coHost = isCoHost
                localRoleUpdate = true
                if (isCoHost) {
                    if (participant.local && !inDeviceShareMode) {
                        CLog.i("AbstractMeetingRoom Local becoming co-host")
                        observerRef.get()?.onLocalHostGranted(true)
                        conferenceComponent.joinWaitingRoomSync()
                        conferenceComponent.conferenceInfo
                    }
                } else {
                    if (participant.local && !inDeviceShareMode) {

                        CLog.i("AbstractMeetingRoom Local losing co-host")

                        observerRef.get()?.onLocalHostReleased(true)
                        if (!isOwner()) {
                            conferenceComponent.leaveWaitingRoomSync()
                        }
                    }
                }
            }

            // Participants missing from lastConfInfo become AUDIENCE and keep their previous
            // spotlight value.
            val confParticipant = lastConfInfo.participants.find { it.id == participant.id }
            if (confParticipant != null) {
                // speaker and active gives ACTIVE_SPEAKER, speaker alone gives SPEAKER, anything
                // else gives AUDIENCE.
                participant.status = if (confParticipant.speaker && confParticipant.active) {
                    Status.ACTIVE_SPEAKER
                } else {
                    if (confParticipant.speaker) Status.SPEAKER else Status.AUDIENCE
                }
                participant.spotlight = confParticipant.spotlight
            } else {
                participant.status = Status.AUDIENCE
            }
        }

        if (localRoleUpdate) {
            onHostChange(true)
        }

        // Recording stops only when a render exists and the local participant has no owner, host
        // or co-host role, is not in allowRecordingIds, and member recording is off.
        if (videoAudioFileRender != null) {
            val local = localParticipant
            if (local != null && !local.isOwnerOrHostOrCoHost() &&
                !allowRecordingIds.contains(local.id) && !conferenceComponent.allowMemberRecording) {
                stopRecord()
            }
        }

        // The release event is sent before the grant. Both are skipped when the last speaker is
        // unchanged.
        if (oldLastSpeaker != currentLastSpeaker) {
            oldLastSpeaker?.let {
                observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.LAST_SPEAKER_RELEASED, it)
            }
            currentLastSpeaker?.let {
                observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.LAST_SPEAKER_GRANTED, it)
            }
        }

        currentSpeakerIsBot = false
        // The bot lookup runs only when the last speaker id matched no participant.
        if (currentLastSpeaker == null) {
            val currentSpeakerBot = getBotById(lastConfInfo.lastSpeaker)
            currentSpeakerIsBot = currentSpeakerBot != null
        }

        if (currentSpeakerIsBot) {
            observerRef.get()?.onAttendeeSpeaking(currentSpeakerDisplayName)
        } else {
            // An empty name is reported whenever the current speaker is not a bot.
            observerRef.get()?.onAttendeeSpeaking("")
        }
    }

    private fun onHostChange(coHostChange: Boolean) {

        observerRef.get()?.onHostChanged(coHostChange)

        // Breakout rooms are ended only while they are in progress and no inherited role is
        // pending.
        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS &&
            inheritedRole == null) {
            // end the running breakout rooms when the local participant holds no host role
            val local = localParticipant
            if (local == null || !local.isOwnerOrHostOrCoHost()) {
                conferenceComponent.endAllBreakOutRoom()
            }
        }

        val local = localParticipant
        if (local != null) {
            if (local.isHost && conferenceComponent.isWebinarConference &&
                useMyLayout.isNotEmpty()) {
                // reset layout mode when host change
                val layoutMode = if (local.viewMode.equals("0")) "0" else "1"
                // useMyLayout is written only when it differs from the local participant's value.
                if (layoutMode != local.useMyLayout) {
                    // layout need change
                    useMyLayout = layoutMode
                }
            }
        }
    }

    private fun maybePostMuteOnEntry() {
        // Once a host has been seen, this becomes a no-op. With no host yet, the check runs again
        // on the next call.
        if (postMuteOnEntry) return

        val host = participants.firstOrNull {
            it.host
        }

        host?.let {
            if (it.mutePolicy.startAudioMuted) {
                observerRef.get()?.muteAudioOnEntry()
            }
            postMuteOnEntry = true
        }
    }

    private fun setLocalRole(currentHostId: String) {
        // Nothing happens when there is no conference or no local user id.
        conference?.myUserId()?.let { localId ->

            when (inheritedRole) {
                "host" -> changeHost(currentHostId, localId)
                "co-host" -> makeCoHost(localId, true)
                else -> { /** do nothing */ }
            }
            // The inherited role is kept outside the main room and cleared once the main room is
            // reached.
            if (internalRoomType() == InternalRoomType.MAIN) {
                inheritedRole = null
            }
        }
    }

    private fun hasConfInfoReset(lastConfInfo: ConfInfo?, newConfInfo: ConfInfo): Boolean {
        // A drop in duration counts as a reset. For example, a last duration of 600 and a new one
        // of 30 returns true. Equal durations and a null lastConfInfo return false.
        return lastConfInfo != null && newConfInfo.duration < lastConfInfo.duration
    }

    /**
     * Restores the local host or co-host role after the conference info was reset.
     */
    private fun setLocalRoleAfterConfInfoReset(lastConfInfo: ConfInfo, newConfInfo: ConfInfo) {
        conference?.myUserId()?.let { localId ->

            if (lastConfInfo.host == localId) {
                // The host role takes precedence. Co-host is restored only when the local id was
                // not the host.
                changeHost(newConfInfo.host, localId)
            } else if (lastConfInfo.coHosts.contains(localId)) {
                makeCoHost(localId, true)
            }
        }
    }
}
