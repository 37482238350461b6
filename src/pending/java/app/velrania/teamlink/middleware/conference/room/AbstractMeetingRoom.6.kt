package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.ReactionMessage
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.sdk.type.MediaType
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AbstractMeetingRoom : AbstractRoom() {
    private var lastConfInfo: ConfInfo? = null

    private val messageHandlers = arrayListOf<MessageHandler>()

    override fun onConfInfoChangeEvent(confInfo: JSONObject) {
        CLog.i("AbstractMeetingRoom onConfInfoChangeEvent: $confInfo")
        val curConfInfo = ConfInfo(confInfo)
        val resetLastConfInfo = lastConfInfo
        val hasConfInfoReset = hasConfInfoReset(resetLastConfInfo, curConfInfo)
        val isFirstTime = resetLastConfInfo == null
        conferenceComponent.onConfInfoChange(resetLastConfInfo, curConfInfo)
        lastConfInfo = curConfInfo

        assignRoles(curConfInfo)

        //assign host & cohost & prevHost
        if (curConfInfo.host != resetLastConfInfo?.host) {
            onHostChange(false)
        }

        if (isFirstTime) {
            maybePostMuteOnEntry()
            setLocalRole(curConfInfo.host)
            maybePostEnterTrackLogEvent(participants.size)
        } else {
            if (hasConfInfoReset) {
                setLocalRoleAfterConfInfoReset(resetLastConfInfo!!, curConfInfo)
            }
        }

        updateSpotlight()

        observerRef.get()?.onMeetingRoomInfoChanged()
    }

    private fun maybePostEnterTrackLogEvent(participantCount: Int) {
        if (participantCount > 9) {
            val hasLocalVideo = getLocalTrackByMediaType(MediaType.VIDEO) != null
            val hasLocalAudio = getLocalTrackByMediaType(MediaType.AUDIO) != null
            val localTrackState = if (hasLocalVideo && hasLocalAudio) {
                "all"
            } else if (hasLocalVideo) {
                "video"
            } else if (hasLocalAudio) {
                "audio"
            } else {
                "none"
            }
            EventBus.getDefault().post(AnalyticsEvent("meeting", "enter_track_$localTrackState"))
        }

        observerRef.get()?.onFirstConfInfo(localParticipant?.status == Status.AUDIENCE)
    }

    override fun onTextMessage(id: String?, isPrivate: Boolean, message: String) {
        if (id.isNullOrEmpty()) {
            CLog.e("AbstractMeetingRoom onTextMessage with id is null or empty")
            return
        }

        val localUserId = conference?.myUserId() ?: return

        // discard the message sent by local self
        if (id == localUserId) return

        //discard the message sent from bots
        if (bots.firstOrNull { it.id == id } != null) return

        messageHandlers.forEach {
            it.onTextMessage(id, isPrivate, message, false)
        }
    }

    /*
     * Include bot's cbsys messages
     */
    override fun onCbSysMessage(id: String?, message: String?) {
        CLog.d("AbstractMeetingRoom onCbSysMessage -> $id ->$message")

        if (message.isNullOrEmpty()) {
            CLog.e("AbstractMeetingRoom onCbSysMessage with id is null or empty")
            return
        }

        try {
            val msg = JSONObject(message)
            val command = msg.getString("type")

            // the host asked to lower the local raised hand
            if (command == "host-lower-hand") {
                if (inDeviceShareMode) {
                    return
                }
                localParticipant?.let {
                    if (it.raisedHand) {
                        it.raisedHand = false
                        observerRef.get()?.onLocalHandLowered()
                    }
                    conference?.sendCommand(
                        "raise-hand",
                        CommandUtils.generateLowerHandCommand()
                    )
                    conference?.removeCommand("raise-hand")

                    observerRef.get()?.onParticipantUpdated(
                        roomType,
                        ParticipantAction.HAND_LOWERED,
                        it
                    )

                    val event = MeetingEvent(
                        System.currentTimeMillis(),
                        it.id,
                        it.displayName,
                        "lower_hand"
                    )
                    conferenceComponent.addMeetingEvent(event)
                }

                return
            }

            // reactions are shown also when sent by local self
            if (command == "reaction") {
                if (inDeviceShareMode) {
                    return
                }
                val localUserId = conference?.myUserId() ?: return
                val fromSelf = id == localUserId
                val emoji = msg.getString("emoji")
                val reactionMessage: IChatMessage = ReactionMessage.Builder()
                    .setMessage(emoji)
                    .setSender(id ?: "")
                    .setFromSelf(fromSelf)
                    .setPrivate(false)
                    .build()
                observerRef.get()?.onReactionAdded(reactionMessage)

                val sender = getParticipantById(id ?: "")
                val event = MeetingEvent(
                    System.currentTimeMillis(),
                    id,
                    sender?.displayName,
                    "emoji",
                    false,
                    emoji
                )
                conferenceComponent.addMeetingEvent(event)
                return
            }

            val localUserId = conference?.myUserId() ?: return

            // discard the command sent by local self
            if (id == localUserId) return

            when (command) {
                "end-meeting" -> {
                    val kickAll = msg.optInt("code") == 500
                    observerRef.get()?.onConferenceEnded(kickAll)
                    if (!kickAll) {
                        val sender = getParticipantById(id ?: "")
                        conferenceComponent.addMeetingEvent(
                            MeetingEvent(
                                System.currentTimeMillis(),
                                sender?.id,
                                sender?.displayName,
                                "end"
                            )
                        )
                    }
                    return
                }
                "owner-manageKey" -> {
                    ConfStatus.setManageKey(msg.getString("manageKey"))
                    return
                }
                "webinar-host-passwords" -> {
                    conferenceComponent.setAttendeeEnterCheckPassword(msg.optString("attendeeEntercheckPassword"))
                    conferenceComponent.setWebinarPromotePanelistPassword(msg.optString("webinarPromotePanelistPassword"))
                    return
                }
                "kick-participant" -> {
                    if (inDeviceShareMode) {
                        val sender = getParticipantById(id ?: "")
                        val value = localParticipant?.shareStreamMainClientId == sender?.clientId
                        if (value) {
                            observerRef.get()?.onLocalRemoved(true)
                            return
                        }
                    }
                    observerRef.get()?.onLocalRemoved(false)
                    return
                }
                "make-attendee" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    val attendeeEntercheckPassword = msg.getString("attendeeEntercheckPassword")
                    if (localParticipant?.coHost == true) {
                        observerRef.get()?.onLocalHostReleased(true)
                    }
                    observerRef.get()?.onMakeAttendee(attendeeEntercheckPassword)
                    return
                }
                "stop-recording" -> {
                    stopRecord()
                    observerRef.get()?.onStopRecording()
                    return
                }
                "host-turn-on-off-live-transcript" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    if (id == null) return

                    val participant = getParticipantById(id)
                    if (participant == null) {
                        return
                    }

                    observerRef.get()?.onLiveTranscriptOn(participant.displayName ?: id, msg.optBoolean("isOn"))
                    return
                }
                "stop-sharing" -> {
                    observerRef.get()?.onStopSharing()
                    return
                }
                "sync-pwa-message" -> {
                    observerRef.get()?.onSyncPwa(msg.optJSONObject("attributes"))
                    return
                }
                "reaction" -> {
                    observerRef.get()?.onSyncPwa(msg.optJSONObject("attributes"))
                    return
                }
                "sync-state" -> {
                    conferenceComponent.getConferenceInfo()
                    return
                }
                "unmute-participant" -> {
                    if (id == null) return
                    val bot = getBotById(id)
                    if (bot == null) return
                    observerRef.get()?.onUnMute(msg.optBoolean("video"), msg.optBoolean("audio"))
                    return
                }
                "change-layout" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    if (id == null) return
                    val bot = getBotById(id)
                    if (bot == null) return
                    if (msg.has("layout")) {
                        observerRef.get()?.onChangeLayout(msg.optInt("layout"))
                    }
                    return
                }
                "transfer-command" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    when (msg.getString("command")) {
                        "jitsi_participant_roomPassword" -> {
                            setRoomPassword(msg.optString("value"))
                            return
                        }
                        "jitsi_participant_transcriptionLanguage" -> {
                            setTranscriptionLanguage(msg.optString("value"))
                            return
                        }
                        "jitsi_participant_requestingTranscription" -> {
                            setLiveTranscription(msg.optBoolean("value"), true)
                            return
                        }
                        "spotlightOnly" -> {
                            setSpotlightOnly(msg.optBoolean("value"))
                            return
                        }
                        "set-chat-policy" -> {
                            if (conferenceComponent.isWebinarConference) {
                                return
                            }
                            val jsonObject = msg.getJSONObject("attributes")
                            val chatPolicyCommand = CbSysMessageUtils.parseJsonToChatPolicyCommand(jsonObject)
                            if (chatPolicyCommand != null) {
                                setChatPolicy(chatPolicyCommand.permission ?: "all")
                            }
                            return
                        }
                        "set-mute-policy" -> {
                            val jsonObject = msg.getJSONObject("attributes")
                            val mutePolicyCommand = CbSysMessageUtils.parseJsonToMutePolicyCommand(jsonObject)
                            if (mutePolicyCommand != null) {
                                setMutePolicy(mutePolicyCommand)
                            }
                            return
                        }
                        "set-recording-policy" -> {
                            val jsonObject = msg.getJSONObject("attributes")
                            val allowedRecordingIds = JSONArray(jsonObject.getString("allowedRecordingIds"))
                            val recordingIds = ArrayList<String>()
                            for (i in 0 until allowedRecordingIds.length()) {
                                recordingIds.add(allowedRecordingIds.getString(i))
                            }
                            setRecordingPolicy(recordingIds)
                            return
                        }
                    }
                    return
                }
            }

            messageHandlers.forEach {
                if (it.isMatched(command)) {
                    it.onCbSysMessage(command, id!!, msg)
                }
            }
        } catch (e: JSONException) {
            CLog.e("AbstractMeetingRoom Parse Cbsys Message exception, ${e.message}")
        }
    }
}
