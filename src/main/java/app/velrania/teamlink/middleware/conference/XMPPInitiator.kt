/*
 * Sets up the CbMeet messaging layer once for the application and maps each custom command element
 * name to the command class that models it. Each registration pairs a string with a
 * DefaultPacketExtensionProvider built from that class's Class object, so incoming command
 * elements can be turned into typed command objects. The object keeps no state of its own, and all
 * effects land in CbMeet. init must run before any code that expects these command types to be
 * recognised.
 */
package app.velrania.teamlink.middleware.conference

import android.content.Context
import app.velrania.teamlink.middleware.conference.command.AllowParticipantUnMuteCommand
import app.velrania.teamlink.middleware.conference.command.AvatarUrlCommand
import app.velrania.teamlink.middleware.conference.command.BreakoutRoomCommand
import app.velrania.teamlink.middleware.conference.command.BroadcastCommand
import app.velrania.teamlink.middleware.conference.command.CbMeetingTypeCommand
import app.velrania.teamlink.middleware.conference.command.ChatPolicyCommand
import app.velrania.teamlink.middleware.conference.command.InfoCommand
import app.velrania.teamlink.middleware.conference.command.LiveTranscriptionCommand
import app.velrania.teamlink.middleware.conference.command.MeetingFileCommand
import app.velrania.teamlink.middleware.conference.command.MuteAllCommand
import app.velrania.teamlink.middleware.conference.command.MuteParticipantCommand
import app.velrania.teamlink.middleware.conference.command.MutePolicyCommand
import app.velrania.teamlink.middleware.conference.command.OwnerCommand
import app.velrania.teamlink.middleware.conference.command.PinCommand
import app.velrania.teamlink.middleware.conference.command.ProfileCommand
import app.velrania.teamlink.middleware.conference.command.RaiseHandCommand
import app.velrania.teamlink.middleware.conference.command.RecordingCommand
import app.velrania.teamlink.middleware.conference.command.RecordingPolicyCommand
import app.velrania.teamlink.middleware.conference.command.RemoteLastSpeakerCommand
import app.velrania.teamlink.middleware.conference.command.RoleCommand
import app.velrania.teamlink.middleware.conference.command.RoomPasswordCommand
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
import app.velrania.teamlink.middleware.conference.command.VideoModeCommand
import app.velrania.teamlink.middleware.conference.command.ViewCommand
import app.velrania.teamlink.middleware.conference.command.WhiteboardCommand
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.xmpp.extensions.DefaultPacketExtensionProvider

/**
 * A singleton with no fields, so its only effect comes from calls into CbMeet.
 */
object XMPPInitiator {
    /**
     * Runs CbMeet.init first and then performs 34 registrations, one for each imported command
     * class. Nothing here guards against a second call, so calling it again repeats the init and
     * every registration.
     */
    fun init(applicationContext: Context){
        // The application Context is handed straight to CbMeet, and this object does not keep it.
        CbMeet.init(applicationContext)
        // Debug output is switched off on every call. Turning it on means changing this argument.
        CbMeet.setDebugEnable(false)
        // Each call builds a new DefaultPacketExtensionProvider that wraps the command's class.
        // Adding a command needs a new class import plus a line here with its element name.
        CbMeet.addCommandPacketProvider("allow-participant-unmute", DefaultPacketExtensionProvider(
                AllowParticipantUnMuteCommand::class.java))
        CbMeet.addCommandPacketProvider("avatar-url", DefaultPacketExtensionProvider(
                AvatarUrlCommand::class.java))
        CbMeet.addCommandPacketProvider("set-chat-policy", DefaultPacketExtensionProvider(
                ChatPolicyCommand::class.java))
        CbMeet.addCommandPacketProvider("use-my-layout", DefaultPacketExtensionProvider(
                UseMyLayoutCommand::class.java))
        CbMeet.addCommandPacketProvider("remote-last-speaker", DefaultPacketExtensionProvider(
                RemoteLastSpeakerCommand::class.java))
        // The element names are passed exactly as written. Their mixed styles, such as kebab-case,
        // camelCase and underscore-prefixed, are not normalised here and must match the incoming
        // elements.
        CbMeet.addCommandPacketProvider("info", DefaultPacketExtensionProvider(
                InfoCommand::class.java))
        CbMeet.addCommandPacketProvider("send-meeting-file", DefaultPacketExtensionProvider(
                MeetingFileCommand::class.java))
        CbMeet.addCommandPacketProvider("mute-all", DefaultPacketExtensionProvider(
                MuteAllCommand::class.java))
        CbMeet.addCommandPacketProvider("mute-participant", DefaultPacketExtensionProvider(
                MuteParticipantCommand::class.java))
        CbMeet.addCommandPacketProvider("set-mute-policy", DefaultPacketExtensionProvider(
                MutePolicyCommand::class.java))
        CbMeet.addCommandPacketProvider("pin", DefaultPacketExtensionProvider(
                PinCommand::class.java))
        CbMeet.addCommandPacketProvider("raise-hand", DefaultPacketExtensionProvider(
                RaiseHandCommand::class.java))
        CbMeet.addCommandPacketProvider("set-recording-policy", DefaultPacketExtensionProvider(
                RecordingPolicyCommand::class.java))
        CbMeet.addCommandPacketProvider("role", DefaultPacketExtensionProvider(
                RoleCommand::class.java))
        CbMeet.addCommandPacketProvider("sharing-heart-beat", DefaultPacketExtensionProvider(
                SharingHeartBeatCommand::class.java))
        CbMeet.addCommandPacketProvider("side-stream", DefaultPacketExtensionProvider(
                SideStreamCommand::class.java))
        CbMeet.addCommandPacketProvider("unmute-all", DefaultPacketExtensionProvider(
                UnMuteAllCommand::class.java))
        CbMeet.addCommandPacketProvider("unpin", DefaultPacketExtensionProvider(
                UnpinCommand::class.java))
        CbMeet.addCommandPacketProvider("view", DefaultPacketExtensionProvider(
                ViewCommand::class.java))
        CbMeet.addCommandPacketProvider("whiteboard", DefaultPacketExtensionProvider(
                WhiteboardCommand::class.java))
        CbMeet.addCommandPacketProvider("profile-id", DefaultPacketExtensionProvider(
                ProfileCommand::class.java))
        // This name and the later spotlightOnly, broadcasting, recording and videoMode
        // registrations are camelCase or single words, unlike the hyphenated names above.
        CbMeet.addCommandPacketProvider("breakoutRoom", DefaultPacketExtensionProvider(
                BreakoutRoomCommand::class.java))
        // These three names share the jitsi_participant_ prefix. They map live transcription,
        // transcription language and room password commands, which differ in style from every
        // other name in this list.
        CbMeet.addCommandPacketProvider("jitsi_participant_requestingTranscription", DefaultPacketExtensionProvider(
                LiveTranscriptionCommand::class.java))
        CbMeet.addCommandPacketProvider("jitsi_participant_transcriptionLanguage", DefaultPacketExtensionProvider(
                TranscriptionLanguageCommand::class.java))
        CbMeet.addCommandPacketProvider("jitsi_participant_roomPassword", DefaultPacketExtensionProvider(
                RoomPasswordCommand::class.java))
        CbMeet.addCommandPacketProvider("spotlightOnly", DefaultPacketExtensionProvider(
                SpotlightOnlyCommand::class.java))
        CbMeet.addCommandPacketProvider("broadcasting", DefaultPacketExtensionProvider(
                BroadcastCommand::class.java))
        CbMeet.addCommandPacketProvider("recording", DefaultPacketExtensionProvider(
                RecordingCommand::class.java))
        CbMeet.addCommandPacketProvider("cb-meeting-type", DefaultPacketExtensionProvider(
                CbMeetingTypeCommand::class.java))
        CbMeet.addCommandPacketProvider("transfer", DefaultPacketExtensionProvider(
                TransferCommand::class.java))
        CbMeet.addCommandPacketProvider("share-stream", DefaultPacketExtensionProvider(
                ShareStreamCommand::class.java))
        CbMeet.addCommandPacketProvider("videoMode", DefaultPacketExtensionProvider(
                VideoModeCommand::class.java))
        CbMeet.addCommandPacketProvider("share-view", DefaultPacketExtensionProvider(
                ShareViewCommand::class.java))
        // The owner command is registered last. Order among the registrations matters only if
        // CbMeet treats a repeated name specially, and no name repeats here.
        CbMeet.addCommandPacketProvider("owner", DefaultPacketExtensionProvider(
                OwnerCommand::class.java))
    }
}
