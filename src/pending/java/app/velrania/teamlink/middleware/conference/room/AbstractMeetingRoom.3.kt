package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.conference.command.MutePolicyCommand
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.sdk.CbConference
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

abstract class AbstractMeetingRoom() : AbstractRoom() {
    private val removedParticipantIds: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private var changeHost = false
    private var dataChannelOpened = false

    fun sendReactionMsg(msg: String) {
        conference?.sendCbsysMessage(CbSysMessageUtils.generateReactionMsg(msg))
    }

    /**
     * Absent fields default to not muted-all, not start-muted, and unmute allowed.
     */
    private fun setMutePolicy(mutePolicyCommand: MutePolicyCommand) {
        val isMutedAll = mutePolicyCommand.mutedAll ?: false
        val isStartAudioMuted = mutePolicyCommand.startAudioMuted ?: false
        val isAllowAudioUnMuted = mutePolicyCommand.allowAudioUnMuted ?: true
        setMutePolicy(isMutedAll, isStartAudioMuted, isAllowAudioUnMuted)
    }

    /**
     * A host that passes shouldUseTransferCMD gets the policy as a transfer message addressed to
     * it; otherwise it is broadcast as a command. The cached policy is then written to the host
     * record if it is local, else to the local participant.
     */
    fun setMutePolicy(mutedAll: Boolean, startAudioMuted: Boolean, allowAudioUnMuted: Boolean) {
        val conference = conference ?: return
        var toParticipant = participants.find { it.host }
        if (CbSysMessageUtils.shouldUseTransferCMD(toParticipant)) {
            conference.sendCbsysMessage(
                toParticipant!!.id,
                CbSysMessageUtils.generateTransferCMD(
                    "set-mute-policy",
                    CbSysMessageUtils.generateMutePolicyCommand(
                        mutedAll,
                        startAudioMuted,
                        allowAudioUnMuted
                    )
                )
            )
        } else {
            conference.sendCommand(
                "set-mute-policy",
                CommandUtils.generateMutePolicyCommand(
                    mutedAll,
                    startAudioMuted,
                    allowAudioUnMuted
                )
            )
        }

        if (toParticipant?.local != true) {
            toParticipant = participants.find { it.local }
        }
        // With neither a local host nor a local participant, nothing is cached and observers are
        // not notified.
        if (toParticipant == null) {
            return
        }
        toParticipant.mutePolicy.mutedAll = mutedAll
        toParticipant.mutePolicy.startAudioMuted = startAudioMuted
        toParticipant.mutePolicy.allowAudioUnMuted = allowAudioUnMuted
        observerRef.get()?.onMuteAllStateChanged(mutedAll)
        observerRef.get()?.onMutePolicyChanged()
    }

    fun muteAll(startAudioMutedTransition: String, allowAudioUnMutedTransition: String) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "mute-all",
            CommandUtils.generateMuteAllCommand(startAudioMutedTransition, allowAudioUnMutedTransition)
        )
    }

    fun unMuteAll(startAudioMutedTransition: String, allowAudioUnMutedTransition: String) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "unmute-all",
            CommandUtils.generateUnMuteAllCommand(startAudioMutedTransition, allowAudioUnMutedTransition)
        )
    }

    fun allowParticipantUnMute(allow: Boolean) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "allow-participant-unmute",
            CommandUtils.generateAllowParticipantUnMuteCommand(allow)
        )
    }

    fun getMutePolicy(): Participant.MutePolicy? {
        val currentParticipant = participants.find { it.local }
        return currentParticipant?.mutePolicy
    }

    /**
     * Returns an empty string when there is no local participant or no value.
     */
    fun getUseMyLayout(): String {
        val currentParticipant = participants.find { it.local }
        return currentParticipant?.useMyLayout ?: ""
    }

    fun setUseMyLayout(value: String) {
        val conference = conference ?: return
        conference.sendCommand(
            "use-my-layout",
            CommandUtils.generateUseMyLayoutCommand(value)
        )
        // The local value is cached only after the command is sent; with no conference, neither
        // happens.
        participants.find { it.local }?.useMyLayout = value
    }

    /**
     * Owners, hosts and co-hosts are never blocked. Without a local participant or a policy value,
     * unmuting is not forbidden.
     */
    fun forbidAudioUnMute(): Boolean {
        val participant = participants.find { it.local }
        if (participant?.isOwnerOrHostOrCoHost() == true) {
            return false
        }
        return participant?.mutePolicy?.allowAudioUnMuted?.not() ?: false
    }

    fun setSpotlightOnly(on: Boolean) {
        val conference = conference ?: return
        val toParticipant = participants.find { it.host }
        if (CbSysMessageUtils.shouldUseTransferCMD(toParticipant)) {
            conference.sendCbsysMessage(
                toParticipant!!.id,
                CbSysMessageUtils.generateTransferCMD(
                    "spotlightOnly",
                    on.toString()
                )
            )
        } else {
            conference.sendCommand(
                "spotlightOnly",
                CommandUtils.generateSpotlightOnlyCommand(on)
            )
        }
    }

    fun muteParticipant(id: String, muteVideo: Boolean, muteAudio: Boolean) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "mute-participant",
            CommandUtils.generateMuteParticipantCommand(
                id,
                muteVideo,
                muteAudio
            )
        )
    }

    fun stopSharing(id: String) {
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateStopSharing())
    }

    fun stopRecording(id: String) {
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateStopRecording())
    }

    private fun sendManageKey(participantId: String) {
        val conference = conference ?: return
        // The local participant never sends the manage key to itself. Nothing is sent while the
        // key is null or empty.
        if (localParticipant?.id == participantId) {
            return
        }
        val manageKey = ConfStatus.manageKey
        if (!manageKey.isNullOrEmpty()) {
            conference.sendCbsysMessage(
                participantId,
                CbSysMessageUtils.generateManageKey(manageKey)
            )
        }
    }

    /**
     * Webinar passwords and the manage key go to the new host before the change-host bridge
     * message. They are sent even when the data channel is closed.
     */
    fun changeHost(currentHostId: String, newHostId: String) {
        // Missing panelist or attendee passwords are sent as empty strings.
        if (conferenceComponent.isWebinarConference()) {
            val participantPw = conferenceComponent.getWebinarPromotePanelistPassword()
            val webinarPw = participantPw ?: ""
            val attendeePw = conferenceComponent.getAttendeeEnterCheckPassword()
            val hostPw = attendeePw ?: ""
            sendWebinarHostPasswords(newHostId, webinarPw, hostPw)
        }
        sendManageKey(newHostId)

        // Bridge messages are sent only while the data channel is open; otherwise the request is
        // dropped, though changeHost is still set to true.
        synchronized(dataChannelOpened) {
            changeHost = true
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                json.put("method", "change-host")
                json.put("currentHostId", currentHostId)
                json.put("newHostId", newHostId)
                conference?.sendBridgeMessage(json)
            }
        }
    }

    fun makeCoHost(id: String, add: Boolean) {
        // Passwords and the manage key are sent only when adding a co-host, and only if the add
        // message went out.
        synchronized(dataChannelOpened) {
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                if (add) {
                    json.put("method", "add-cohost")
                } else {
                    json.put("method", "remove-cohost")
                }
                json.put("id", id)
                conference?.sendBridgeMessage(json)

                if (add) {
                    // For webinars, missing passwords are sent as empty strings.
                    if (conferenceComponent.isWebinarConference()) {
                        val participantPw = conferenceComponent.getWebinarPromotePanelistPassword()
                        val webinarPw = participantPw ?: ""
                        val attendeePw = conferenceComponent.getAttendeeEnterCheckPassword()
                        val hostPw = attendeePw ?: ""
                        sendWebinarHostPasswords(id, webinarPw, hostPw)
                    }
                    sendManageKey(id)
                }
            }
        }
    }

    fun sendWebinarHostPasswords(id: String, panelistPassword: String, attendeePassword: String) {
        conference?.sendCbsysMessage(
            id,
            CbSysMessageUtils.generateWebinarHostPassword(panelistPassword, attendeePassword)
        )
    }

    fun sendSubSettings(pids: List<String>) {
        synchronized(dataChannelOpened) {
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                json.put("method", "sub-to")
                val jsonArray = JSONArray()
                // Ids are sent in list order; an empty list sends an empty pids array.
                pids.forEach {
                    jsonArray.put(it)
                }
                json.put("pids", jsonArray)
                conference?.sendBridgeMessage(json)
            }
        }
    }

    fun kickParticipant(id: String) {
        conference ?: return
        // Records when this id was removed, keyed by participant id, before the kick message is
        // sent.
        removedParticipantIds[id] = System.currentTimeMillis()
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateKickParticipant())
    }

    /**
     * Uses the host's list, falling back to the local participant's when there is no host or the
     * host has none. Returns a new list (empty if neither has one), so callers can edit it without
     * changing the cached list.
     */
    fun getAllowRecordingIds(): ArrayList<String> {
        var recordingIds = participants.find { it.host }?.allowedRecordingIds
        if (recordingIds == null) {
            recordingIds = participants.find { it.local }?.allowedRecordingIds
        }
        val iterator = recordingIds ?: ArrayList<String>()
        return ArrayList(iterator)
    }

    fun allowRecording(id: String) {
        allowOrDisallowRecording(true, id)
    }

    fun disallowRecording(id: String) {
        allowOrDisallowRecording(false, id)
    }

    /**
     * The full list is rebuilt and resent each time. add appends even if the id is already
     * present, and remove drops only its first occurrence.
     */
    private fun allowOrDisallowRecording(isAdd: Boolean, participantId: String) {
        val allowRecordingIds = getAllowRecordingIds()
        if (isAdd) {
            allowRecordingIds.add(participantId)
        } else {
            allowRecordingIds.remove(participantId)
        }
        setRecordingPolicy(allowRecordingIds)
    }

    private fun setRecordingPolicy(allowedRecordingIds: ArrayList<String>) {
        val conference = conference ?: return
        var toParticipant = participants.find { it.host }
        if (CbSysMessageUtils.shouldUseTransferCMD(toParticipant)) {
            conference.sendCbsysMessage(
                toParticipant!!.id,
                CbSysMessageUtils.generateTransferCMD(
                    "set-recording-policy",
                    CbSysMessageUtils.generateRecordingPolicyCommand(allowedRecordingIds)
                )
            )
        } else {
            conference.sendCommand(
                "set-recording-policy",
                CommandUtils.generateRecordingPolicyCommand(allowedRecordingIds)
            )
        }

        // Same caching rule as setMutePolicy: the host record if it is local, otherwise the local
        // participant.
        if (toParticipant?.local != true) {
            toParticipant = participants.find { it.local }
        }
        toParticipant?.allowedRecordingIds = allowedRecordingIds
    }

    fun updateSpotlight(id: String?, action: SpotlightAction) {
        synchronized(dataChannelOpened) {
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                when (action) {
                    SpotlightAction.ADD -> {
                        json.put("method", "add-spotlight")
                        json.put("id", id)
                    }

                    SpotlightAction.REMOVE -> {
                        json.put("method", "remove-spotlight")
                        json.put("id", id)
                    }

                    // REPLACE and REMOVE_ALL both use set-spotlight with an array: one id to
                    // replace the set, an empty array to clear it.
                    SpotlightAction.REPLACE -> {
                        json.put("method", "set-spotlight")
                        json.put("id", JSONArray(arrayOf(id)))
                    }

                    SpotlightAction.REMOVE_ALL -> {
                        json.put("method", "set-spotlight")
                        json.put("id", JSONArray())
                    }
                }
                conference?.sendBridgeMessage(json)
            }
        }
    }

}
