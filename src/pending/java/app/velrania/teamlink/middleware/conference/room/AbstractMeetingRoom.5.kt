package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.conference.command.AllowParticipantUnMuteCommand
import app.velrania.teamlink.middleware.conference.command.ChatPolicyCommand
import app.velrania.teamlink.middleware.conference.command.InfoCommand
import app.velrania.teamlink.middleware.conference.command.LiveTranscriptionCommand
import app.velrania.teamlink.middleware.conference.command.MuteAllCommand
import app.velrania.teamlink.middleware.conference.command.MuteParticipantCommand
import app.velrania.teamlink.middleware.conference.command.MutePolicyCommand
import app.velrania.teamlink.middleware.conference.command.PinCommand
import app.velrania.teamlink.middleware.conference.command.ProfileCommand
import app.velrania.teamlink.middleware.conference.command.RaiseHandCommand
import app.velrania.teamlink.middleware.conference.command.RecordingCommand
import app.velrania.teamlink.middleware.conference.command.RecordingPolicyCommand
import app.velrania.teamlink.middleware.conference.command.RemoteLastSpeakerCommand
import app.velrania.teamlink.middleware.conference.command.RoleCommand
import app.velrania.teamlink.middleware.conference.command.ShareStreamCommand
import app.velrania.teamlink.middleware.conference.command.ShareViewCommand
import app.velrania.teamlink.middleware.conference.command.SharingHeartBeatCommand
import app.velrania.teamlink.middleware.conference.command.SideStreamCommand
import app.velrania.teamlink.middleware.conference.command.SpotlightOnlyCommand
import app.velrania.teamlink.middleware.conference.command.TranscriptionLanguageCommand
import app.velrania.teamlink.middleware.conference.command.TransferCommand
import app.velrania.teamlink.middleware.conference.command.UnMuteAllCommand
import app.velrania.teamlink.middleware.conference.command.UnpinCommand
import app.velrania.teamlink.middleware.conference.command.UseMyLayoutCommand
import app.velrania.teamlink.middleware.conference.command.ViewCommand
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException

abstract class AbstractMeetingRoom : AbstractRoom() {

    private lateinit var commandHandlers: ArrayList<CommandHandler>

    private lateinit var chatImpl: MeetingRoomChatImpl
    private var currentSpeakerDisplayName: String = ""
    private var currentSpeakerIsBot: Boolean = false
    private var lastConfInfo: ConfInfo? = null

    private var videoAudioFileRender: VideoAudioFileRender? = null

    private lateinit var shareViewInfo: ShareViewInfo
    private lateinit var sharingHeartBeatTicks: HashMap<String, Long>

    override fun onCommand(
        userId: String,
        name: String,
        packetExtension: AbstractPacketExtension
    ) {
        CLog.d("AbstractMeetingRoom onCommand userId—>$userId, name-> $name, ${packetExtension.toXML()}")

        var participant = getParticipantById(userId)
        var bot = false

        // Not a regular participant: look the user up among the bots
        if (participant == null) {
            participant = getBotById(userId)
            bot = true
        }

        if (participant == null) {
            CLog.w("AbstractMeetingRoom onCommand: No participant $userId")
            return
        }

        when (name) {
            "remote-last-speaker" -> {
                if (packetExtension is RemoteLastSpeakerCommand) {
                    currentSpeakerDisplayName = packetExtension.text ?: ""
                    // The speaker's name is shown only for a bot speaker or for webinar attendees
                    if (currentSpeakerIsBot || conferenceComponent.isWebinarAttendees()) {
                        observerRef.get()?.onAttendeeSpeaking(currentSpeakerDisplayName)
                    } else {
                        observerRef.get()?.onAttendeeSpeaking("")
                    }
                }
            }

            "set-recording-policy" -> {
                if (participant.local) return
                if (inDeviceShareMode) return

                if (packetExtension is RecordingPolicyCommand) {
                    CLog.d("AbstractMeetingRoom RecordingPolicyCommand: ${packetExtension.allowedRecordingIds}")
                    try {
                        val jsonArray = JSONArray(packetExtension.allowedRecordingIds)

                        val newAllowIds = ArrayList<String>()
                        for (i in 0 until jsonArray.length()) {
                            newAllowIds.add(jsonArray.getString(i))
                        }

                        val local = localParticipant
                        val original = local?.allowedRecordingIds?.contains(
                            local.id
                        ) ?: false || conferenceComponent.allowMemberRecording

                        participant.allowedRecordingIds = newAllowIds

                        if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                            local?.allowedRecordingIds = newAllowIds

                            val newAllow =
                                newAllowIds.contains(local?.id) || conferenceComponent.allowMemberRecording

                            if (original != newAllow && !conferenceComponent.isWebinarAttendees()) {
                                observerRef.get()?.onRecordRoleChange(newAllow)
                            }
                        }

                        videoAudioFileRender?.let {
                            local?.let {
                                if (it.isOwnerOrHostOrCoHost.not()) {
                                    if (newAllowIds.contains(it.id).not()
                                        && conferenceComponent.allowMemberRecording.not()
                                    ) {
                                        stopRecord()
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        CLog.e("AbstractMeetingRoom Parse allowedRecordingIds exception, ${e.message}")
                    }
                }
            }

            "profile-id" -> {
                if (packetExtension is ProfileCommand) {
                    if (packetExtension.text != null) {
                        observerRef.get()?.onProfileId(
                            participant.id,
                            packetExtension.text!!
                        )
                    }
                }
            }

            "recording" -> {
                if (inDeviceShareMode) return

                if (packetExtension is RecordingCommand) {
                    if (packetExtension.text != null) {
                        if (participant.recording != packetExtension.text!!.toBoolean()) {
                            participant.recording = packetExtension.text!!.toBoolean()
                            observerRef.get()?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.RECORDING_CHANGED,
                                participant
                            )
                        }
                    }
                }
            }

            "view" -> {
                if (participant.local) return
                if (packetExtension is ViewCommand) {
                    if (packetExtension.largeGridView != participant.largeGridView ||
                        packetExtension.viewMode != participant.viewMode
                    ) {
                        participant.viewMode = packetExtension.viewMode
                        participant.largeGridView = packetExtension.largeGridView
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.VIEW_MODE_CHANGED,
                            participant
                        )
                    }
                }
            }

            "info" -> {
                if (packetExtension is InfoCommand) {
                    participant.version = packetExtension.version
                    participant.os = packetExtension.os

                    if (participant.clientId != packetExtension.clientId) {
                        participant.clientId = packetExtension.clientId

                        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                            val clientId = participant.clientId ?: return
                            var needAddToUnAssigned = true
                            // Check breakout rooms
                            ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach {
                                if (it.participantIds.contains(clientId)) {
                                    needAddToUnAssigned = false
                                }
                            }

                            // Check is back from leave breakout rooms
                            var isBackFromBreakoutRooms = false
                            var roomId: String? = null

                            if (needAddToUnAssigned && ConfStatus.breakoutRoomModel?.leaveParticipants != null) {
                                isBackFromBreakoutRooms = if (ConfStatus.breakoutRoomModel?.leaveParticipants?.containsKey(
                                        clientId
                                    ) == true
                                ) {
                                    roomId =
                                        ConfStatus.breakoutRoomModel?.leaveParticipants?.get(clientId)
                                    true
                                } else {
                                    false
                                }
                            }

                            if (isBackFromBreakoutRooms) {
                                ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach {
                                    if (it.id == roomId) {
                                        it.participantIds.add(clientId)
                                        needAddToUnAssigned = false
                                    } else {
                                        // Remove from others
                                        it.participantIds.remove(clientId)
                                    }
                                }
                            }

                            // Check unAssigned
                            if (needAddToUnAssigned && ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.contains(
                                    clientId
                                ) == false
                            ) {
                                ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.add(
                                    clientId
                                )
                            }
                        }

                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.CLIENT_ID_SET,
                            participant
                        )
                    }

                    packetExtension.clientId?.let { clientId ->
                        conferenceComponent.onInfoCommand(
                            clientId,
                            participant.id,
                            participant.displayName
                        )
                    }
                }
            }

            "raise-hand" -> {
                if (participant.local) return
                if (inDeviceShareMode) return

                if (packetExtension is RaiseHandCommand) {
                    when (packetExtension.type) {
                        "raise" -> {
                            if (participant.raisedHand.not()) {
                                participant.raisedHand = true
                                participant.raisedHandTime = System.currentTimeMillis()
                                observerRef.get()?.onParticipantUpdated(
                                    roomType,
                                    ParticipantAction.HAND_RAISED,
                                    participant
                                )
                                conferenceComponent.addMeetingEvent(
                                    MeetingEvent(
                                        timeStamp = System.currentTimeMillis(),
                                        id = participant.id,
                                        displayName = participant.displayName,
                                        action = "raise_hand"
                                    )
                                )
                            }
                        }

                        "lower" -> {
                            if (participant.raisedHand) {
                                participant.raisedHand = false
                                observerRef.get()?.onParticipantUpdated(
                                    roomType,
                                    ParticipantAction.HAND_LOWERED,
                                    participant
                                )
                                conferenceComponent.addMeetingEvent(
                                    MeetingEvent(
                                        timeStamp = System.currentTimeMillis(),
                                        id = participant.id,
                                        displayName = participant.displayName,
                                        action = "lower_hand"
                                    )
                                )
                            }
                        }
                    }
                }
            }

            "pin" -> {
                if (participant.local) return
                if (packetExtension is PinCommand) {
                    if (localParticipant?.id == packetExtension.to) {
                        participant.pinme = true
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.PIN_ME_CHANGED,
                            participant
                        )
                    } else {
                        if (participant.pinme) {
                            participant.pinme = false
                            observerRef.get()?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.PIN_ME_CHANGED,
                                participant
                            )
                        }
                    }
                }
            }

            "unpin" -> {
                if (participant.local) return
                if (packetExtension is UnpinCommand) {
                    if (localParticipant?.id == packetExtension.to) {
                        participant.pinme = false
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.PIN_ME_CHANGED,
                            participant
                        )
                    }
                }
            }

            "spotlightOnly" -> {
                if (inDeviceShareMode) return

                if (packetExtension is SpotlightOnlyCommand) {
                    if (packetExtension.text != null) {
                        observerRef.get()?.onSpotlightOnly(packetExtension.text!!.toBoolean())
                    } else {
                        observerRef.get()?.onSpotlightOnly(false)
                    }
                }
            }

            "avatar-url" -> {
                if (participant.local) return
                if (participant.avatarUrl != packetExtension.text && bot.not()) {
                    participant.avatarUrl = packetExtension.text
                    observerRef.get()?.onParticipantUpdated(
                        roomType,
                        ParticipantAction.AVATAR_CHANGED,
                        participant
                    )
                }
            }

            "use-my-layout" -> {
                if (packetExtension is UseMyLayoutCommand) {
                    localParticipant?.let {
                        it.useMyLayout = packetExtension.value
                    }
                }
            }

            "role" -> {
                if (participant.local) return
                if (packetExtension is RoleCommand) {
                    var updated = false
                    if (packetExtension.role == "owner") {
                        if (participant.owner.not()) {
                            participant.owner = true
                            updated = true
                            observerRef.get()?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.ROLE_BE_OWNER,
                                participant
                            )
                        }
                    } else if (packetExtension.role == "host") {
                        if (participant.host.not()) {
                            participant.host = true
                            updated = true
                        }
                    } else {
                        if (participant.host) {
                            participant.host = false
                            updated = true
                        }

                        if (participant.owner) {
                            participant.owner = false
                            updated = true
                        }
                    }
                    if (updated) {
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.ROLE_CHANGED,
                            participant
                        )
                    }
                }
            }

            "set-mute-policy" -> {
                if (participant.local) return
                if (inDeviceShareMode) return

                if (packetExtension is MutePolicyCommand) {
                    var mutePolicy = Participant.MutePolicy()
                    mutePolicy.startAudioMuted = packetExtension.startAudioMuted ?: false

                    if (packetExtension.allowAudioUnMuted != null) {
                        mutePolicy.allowAudioUnMuted = packetExtension.allowAudioUnMuted!!
                    } else {
                        mutePolicy.allowAudioUnMuted = true
                    }

                    mutePolicy.mutedAll = packetExtension.mutedAll ?: false

                    CLog.d(
                        "AbstractMeetingRoom MutePolicyCommand: allowAudioUnMuted: ${mutePolicy.allowAudioUnMuted} " +
                                "mutedAll: ${mutePolicy.mutedAll} " +
                                "startAudioMuted: ${mutePolicy.startAudioMuted}"
                    )

                    val local = localParticipant

                    if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                        val mutePolicyChanged =
                            local?.mutePolicy?.mutedAll != mutePolicy.mutedAll
                        if (mutePolicyChanged) {
                            observerRef.get()?.onMuteAllStateChanged(mutePolicy.mutedAll)
                        }
                    }

                    if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                        val mutedAllChange =
                            local?.mutePolicy?.mutedAll != mutePolicy.mutedAll
                        val startAudioMutedChange =
                            local?.mutePolicy?.startAudioMuted != mutePolicy.startAudioMuted
                        val allowUnMutedChange =
                            local?.mutePolicy?.allowAudioUnMuted != mutePolicy.allowAudioUnMuted
                        if (mutedAllChange || startAudioMutedChange || allowUnMutedChange) {
                            observerRef.get()?.onMutePolicyChanged()
                            local?.mutePolicy = mutePolicy
                        }
                    }

                    participant.mutePolicy = mutePolicy
                    maybePostMuteOnEntry()
                }
            }

            "mute-participant" -> {
                if (participant.local) return
                if (!(participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot)) return
                if (packetExtension is MuteParticipantCommand) {
                    val targetId = packetExtension.id
                    if (targetId.isNullOrEmpty()) {
                        CLog.w("AbstractMeetingRoom Receive MuteParticipantCommand, but id is null or empty")
                        return
                    }

                    var isForLocal = false
                    if (localParticipant?.id == targetId) {
                        isForLocal = true
                    }

                    if (isForLocal) {
                        if (packetExtension.muteAudio == true) {
                            getLocalTrackByMediaType(MediaType.AUDIO)?.let {
                                if (it.isMuted.not()) {
                                    setAudioMuted(true)
                                    observerRef.get()?.onLocalMediaMuted(true)
                                }
                            }
                        }
                        if (packetExtension.muteVideo == true) {
                            getLocalTrackByMediaType(MediaType.VIDEO)?.let {
                                if (it.isMuted.not() && it.videoType != VideoType.DESKTOP) {
                                    conferenceComponent.setVideoMuted(true)
                                    observerRef.get()?.onLocalMediaMuted(false)
                                }
                            }
                        }
                    }
                }
            }

            "mute-all" -> {
                if (inDeviceShareMode) return
                if (!(participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot)) return
                if (packetExtension is MuteAllCommand) {
                    observerRef.get()?.onMuteAll(
                        packetExtension.startAudioMutedTransition,
                        packetExtension.allowAudioUnMutedTransition
                    )

                    if (participant.local) return
                    if (localParticipant?.isOwnerOrHostOrCoHost == true) return
                    setAudioMuted(true)
                }
            }

            "unmute-all" -> {
                if (inDeviceShareMode) return
                if (packetExtension is UnMuteAllCommand) {
                    observerRef.get()?.onUnmuteAll(
                        packetExtension.startAudioMutedTransition,
                        packetExtension.allowAudioUnMutedTransition
                    )
                }
            }

            "allow-participant-unmute" -> {
                if (inDeviceShareMode) return
                if (packetExtension is AllowParticipantUnMuteCommand) {
                    if (packetExtension.allow != true) {
                        observerRef.get()?.onUnmuteAudioAllowed()
                    }
                }
            }

            "jitsi_participant_requestingTranscription" -> {
                if (inDeviceShareMode) return

                if (packetExtension is LiveTranscriptionCommand) {
                    if (packetExtension.text != null) {
                        participant.liveTranscription =
                            packetExtension.text!!.toBoolean()
                        if (participant.isOwnerOrHostOrCoHost
                            || lastConfInfo == null
                            || bot
                        ) {
                            val local = localParticipant
                            val onTranscribe = local?.liveTranscription ==
                                    packetExtension.text!!.toBoolean()
                            if (onTranscribe.not()) {
                                local?.liveTranscription =
                                    packetExtension.text!!.toBoolean()
                                observerRef.get()?.onLiveTranscriptStateChanged()
                            }
                        }
                    }
                }
            }

            "jitsi_participant_transcriptionLanguage" -> {
                if (inDeviceShareMode) return

                if (packetExtension is TranscriptionLanguageCommand) {
                    if (packetExtension.text != null) {
                        participant.transcriptionLanguage = packetExtension.text!!
                        if (participant.isOwnerOrHostOrCoHost
                            || lastConfInfo == null
                            || bot
                        ) {
                            val local = localParticipant
                            if (local?.transcriptionLanguage != packetExtension.text) {
                                local?.transcriptionLanguage = packetExtension.text!!
                                observerRef.get()?.onLiveTranscriptStateChanged()
                            }
                        }
                    }
                }
            }

            "share-view" -> {
                if (packetExtension is ShareViewCommand) {
                    shareViewInfo.fromId = userId

                    if (packetExtension.type == "update") {
                        val isSharing = shareViewInfo.isSharing
                        shareViewInfo.isSharing = true
                        shareViewInfo.mode = packetExtension.mode

                        shareViewInfo.largeIds = arrayListOf()

                        if (packetExtension.largeIds.isNullOrEmpty().not()) {
                            for (key in packetExtension.largeIds!!.split(",")) {
                                shareViewInfo.largeIds.add(key)
                            }
                        }
                        shareViewInfo.smallIds = arrayListOf()

                        if (packetExtension.smallIds.isNullOrEmpty().not()) {
                            for (key in packetExtension.smallIds!!.split(",")) {
                                shareViewInfo.smallIds.add(key)
                            }
                        }

                        (observerRef.get())?.onShareView(!isSharing)

                    } else if (packetExtension.type == "end") {
                        val isSharing = shareViewInfo.isSharing
                        shareViewInfo.isSharing = false
                        shareViewInfo.mode = ""
                        shareViewInfo.largeIds = arrayListOf()
                        shareViewInfo.smallIds = arrayListOf()

                        (observerRef.get())?.onShareView(isSharing)
                    }
                }
            }

            "transfer" -> {
                if (packetExtension is TransferCommand) {
                    participant.transferMainClientId = packetExtension.transferClientId

                    if (localParticipant?.clientId == packetExtension.transferClientId) {
                        (observerRef.get())?.onTransferDeviceIn(participant.id)
                    }
                }
            }

            "share-stream" -> {
                if (packetExtension is ShareStreamCommand) {
                    if (participant.shareStream.not()) {
                        participant.shareStream = true
                        participant.shareStreamMainClientId = packetExtension.mainStreamId
                        participant.displayName += " +"

                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.SHARE_STREAM_MARKED,
                            participant
                        )

                        conferenceComponent.onDisplayNameChanged(
                            id = participant.id,
                            displayName = participant.displayName
                        )

                        conferenceComponent.onShareStream(
                            id = participant.id,
                            displayName = participant.displayName
                        )

                        val clientId = localParticipant?.clientId

                        if (clientId == packetExtension.mainStreamId) {
                            (observerRef.get())?.onShareDeviceIn(participant.id)
                        }
                    }
                }
            }

            "side-stream" -> {
                if (packetExtension is SideStreamCommand) {
                    if (participant.sideStream.not() || participant.mainStreamId != packetExtension.mainStreamId) {
                        participant.sideStream = true
                        participant.mainStreamId = packetExtension.mainStreamId

                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.SIDE_STREAM_MARKED,
                            participant
                        )

                        chatImpl.removeSideStreamTranscriptMessages(participant.id)

                        conferenceComponent.onSideStream(
                            id = participant.id
                        )
                    }
                }
            }

            "sharing-heart-beat" -> {
                if (participant.local) return
                if (packetExtension is SharingHeartBeatCommand) {
                    sharingHeartBeatTicks[packetExtension.type] = System.currentTimeMillis()
                }
            }

            "set-chat-policy" -> {
                if (conferenceComponent.isWebinarConference()) return
                if (inDeviceShareMode) return
                if (participant.local) return

                if (packetExtension is ChatPolicyCommand) {
                    val permission = packetExtension.permission ?: "all"

                    var needNotify = false

                    val local = localParticipant

                    CLog.d("AbstractMeetingRoom ChatPolicyCommand: permission: ${packetExtension.permission}, local: ${local?.chatPermission}")

                    if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                        if (local?.chatPermission != permission) {
                            local?.chatPermission =
                                permission
                            needNotify = true
                        }
                    }

                    participant.chatPermission = permission

                    if (needNotify) {
                        observerRef.get()?.onChatPermissionChanged(permission)
                    }
                }
            }

            else -> {
                commandHandlers.forEach {
                    if (it.isMatch(name)) {
                        it.onCommand(participant, packetExtension)
                    }
                }
            }
        }
    }

}
