/*
 * Builds outgoing conference command objects from plain values or model objects, one factory per
 * command type. Each factory creates a fresh command with its no-argument constructor and fills
 * its fields inside apply, so callers get a ready object and never touch the setters themselves.
 * Boolean and numeric inputs are turned into text with toString wherever the command holds text.
 * getMuteStateTransition turns an old and a new flag into one of four transition words.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.Participant
import org.json.JSONArray

internal object CommandUtils {

    /**
     * The four transition words; only the on value is visible outside this object.
     */
    private const val MUTE_STATE_TRANSITION_HOLD_ON = "hold-on"
    private const val MUTE_STATE_TRANSITION_OFF = "off"
    const val MUTE_STATE_TRANSITION_ON = "on"
    private const val MUTE_STATE_TRANSITION_HOLD_OFF = "hold-off"

    fun generateAvatarCommand(avatarUrl: String): AvatarUrlCommand {
        return AvatarUrlCommand().apply {
            text = avatarUrl
        }
    }

    /**
     * Maps each of the four flag pairs to one word: false then true gives on, true then false
     * gives off, true then true gives hold-on, and false then false falls to the last branch and
     * gives hold-off.
     */
    fun getMuteStateTransition(oldValue: Boolean, newValue: Boolean): String {
        return if (oldValue.not() && newValue) {
            MUTE_STATE_TRANSITION_ON
        } else if (oldValue && newValue.not()) {
            MUTE_STATE_TRANSITION_OFF
        } else if (oldValue && newValue) {
            MUTE_STATE_TRANSITION_HOLD_ON
        } else {
            MUTE_STATE_TRANSITION_HOLD_OFF
        }
    }

    /**
     * Unpacks the policy's three flags, in the same order, into the overload below, so both entry
     * points fill the command the same way.
     */
    fun generateMutePolicyCommand(mutePolicy: Participant.MutePolicy): MutePolicyCommand {
        return generateMutePolicyCommand(
            mutePolicy.mutedAll,
            mutePolicy.startAudioMuted,
            mutePolicy.allowAudioUnMuted
        )
    }

    /**
     * Serializes the list as JSON array text, so ids a and b become ["a","b"] and an empty list
     * becomes [].
     */
    fun generateRecordingPolicyCommand(allowedRecordingIds: ArrayList<String>): RecordingPolicyCommand {
        val jsonArray = JSONArray(allowedRecordingIds)
        return RecordingPolicyCommand().apply {
            this.allowedRecordingIds = jsonArray.toString()
        }
    }

    fun generateMutePolicyCommand(
        mutedAll: Boolean,
        startAudioMuted: Boolean,
        allowAudioUnMuted: Boolean
    ): MutePolicyCommand {
        return MutePolicyCommand().apply {
            this.mutedAll = mutedAll
            this.startAudioMuted = startAudioMuted
            this.allowAudioUnMuted = allowAudioUnMuted
        }
    }

    fun generateChatPolicyCommand(permission: String): ChatPolicyCommand {
        return ChatPolicyCommand().apply {
            this.permission = permission
        }
    }

    fun generateUseMyLayoutCommand(value: String): UseMyLayoutCommand {
        return UseMyLayoutCommand().apply {
            this.value = value
        }
    }

    /**
     * Both transition arguments are stored as given, with no check; getMuteStateTransition yields
     * values of this form.
     */
    fun generateMuteAllCommand(
        startAudioMutedTransition: String,
        allowAudioUnMutedTransition: String
    ): MuteAllCommand {
        return MuteAllCommand().apply {
            this.startAudioMutedTransition = startAudioMutedTransition
            this.allowAudioUnMutedTransition = allowAudioUnMutedTransition
        }
    }

    /**
     * Same layout as the mute-all factory; only the command class differs.
     */
    fun generateUnMuteAllCommand(
        startAudioMutedTransition: String,
        allowAudioUnMutedTransition: String
    ): UnMuteAllCommand {
        return UnMuteAllCommand().apply {
            this.startAudioMutedTransition = startAudioMutedTransition
            this.allowAudioUnMutedTransition = allowAudioUnMutedTransition
        }
    }

    fun generateAllowParticipantUnMuteCommand(allow: Boolean): AllowParticipantUnMuteCommand {
        return AllowParticipantUnMuteCommand().apply {
            this.allow = allow
        }
    }

    fun generateMuteParticipantCommand(
        id: String,
        muteVideo: Boolean,
        muteAudio: Boolean
    ): MuteParticipantCommand {
        return MuteParticipantCommand().apply {
            this.id = id
            this.muteVideo = muteVideo
            this.muteAudio = muteAudio
        }
    }

    /**
     * A null ci is passed straight into clientId.
     */
    fun generateInfoCommand(
        os: String,
        version: Int,
        ci: String?
    ): InfoCommand {
        return InfoCommand().apply {
            this.os = os
            this.version = version
            this.clientId = ci
        }
    }

    fun generateProfileCommand(profileId: String): ProfileCommand {
        return ProfileCommand().apply {
            this.text = profileId
        }
    }

    /**
     * Delegates to the MeetingFileCommand constructor that copies the ChatFile fields.
     */
    fun generateMeetingFileCommand(chatFile: ChatFile): MeetingFileCommand {
        return MeetingFileCommand(chatFile)
    }

    /**
     * Raise and lower share RaiseHandCommand and differ only in the type word set here.
     */
    fun generateRaiseHandCommand(): RaiseHandCommand {
        return RaiseHandCommand().apply {
            type = "raise"
        }
    }

    fun generateLowerHandCommand(): RaiseHandCommand {
        return RaiseHandCommand().apply {
            type = "lower"
        }
    }

    fun generateViewCommand(viewMode: String, largeGridView: Boolean): ViewCommand {
        return ViewCommand().apply {
            this.viewMode = viewMode
            this.largeGridView = largeGridView
        }
    }

    fun generateRoleCommand(role: String): RoleCommand {
        return RoleCommand().apply {
            this.role = role
        }
    }

    /**
     * The flag is stored as the text true or false; the other boolean-to-text factories below work
     * the same way.
     */
    fun generateLiveTranscriptionCommand(liveTranscription: Boolean): LiveTranscriptionCommand {
        return LiveTranscriptionCommand().apply {
            text = liveTranscription.toString()
        }
    }

    fun generateTranscriptionLanguageCommand(transcriptionLanguage: String): TranscriptionLanguageCommand {
        return TranscriptionLanguageCommand().apply {
            text = transcriptionLanguage
        }
    }

    fun generateRoomPasswordCommand(password: String): RoomPasswordCommand {
        return RoomPasswordCommand().apply {
            text = password
        }
    }

    /**
     * Pin and unpin take the same to and from pair and differ only in command class.
     */
    fun generatePinCommand(to: String, from: String): PinCommand {
        return PinCommand().apply {
            this.to = to
            this.from = from
        }
    }

    fun generateUnpinCommand(to: String, from: String): UnpinCommand {
        return UnpinCommand().apply {
            this.to = to
            this.from = from
        }
    }

    fun generateSpotlightOnlyCommand(show: Boolean): SpotlightOnlyCommand {
        return SpotlightOnlyCommand().apply {
            this.text = show.toString()
        }
    }

    fun generateRecordingCommand(recording: Boolean): RecordingCommand {
        return RecordingCommand().apply {
            this.text = recording.toString()
        }
    }

    fun generateBroadCastCommand(broadcast: Boolean): BroadcastCommand {
        return BroadcastCommand().apply {
            this.text = broadcast.toString()
        }
    }

    /**
     * The integer meeting type is sent as its decimal text, so 2 becomes "2".
     */
    fun generateCbMeetingTypeCommand(type: Int): CbMeetingTypeCommand {
        return CbMeetingTypeCommand().apply {
            this.text = type.toString()
        }
    }

    /**
     * The id goes into transferClientId, while generateShareStreamCommand puts its id into
     * mainStreamId instead.
     */
    fun generateTransferCommand(clientId: String): TransferCommand {
        return TransferCommand().apply {
            transferClientId = clientId
        }
    }

    fun generateShareStreamCommand(clientId: String): ShareStreamCommand {
        return ShareStreamCommand().apply {
            mainStreamId = clientId
        }
    }

    fun generateVideoModeCommand(mode: String): VideoModeCommand {
        return VideoModeCommand().apply {
            text = mode
        }
    }

    /**
     * Copies five model fields, two of which change name on the way: allowParticipantsChooseRoom
     * goes to allowChooseRoom and breakoutMainRoomId goes to breakoutRoomHallId.
     */
    fun generateBreakoutRoomCommand(model: BreakoutRoomModel): BreakoutRoomCommand {
        return BreakoutRoomCommand().apply {
            automaticallyAssigned = model.automaticallyAssigned
            allowChooseRoom = model.allowParticipantsChooseRoom
            allowReturnAnyTime = model.allowReturnAnyTime
            breakoutRoomHallId = model.breakoutMainRoomId
            breakoutRooms = model.breakoutRooms
        }
    }

    /**
     * Ownership is set through setOwner with the text true or false rather than by assigning a
     * property.
     */
    fun generateOwnerCommand(owner: Boolean): OwnerCommand {
        return OwnerCommand().apply {
            setOwner(owner.toString())
        }
    }
}
