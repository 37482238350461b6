package app.velrania.teamlink.middleware.conference

import android.content.Context
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.ChatImpl
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.middleware.model.Whiteboard

// Chat, whiteboard, mute and participant control calls are forwarded to the
// meeting room or the webinar room.
class ConferenceComponent : Component() {
    var meetingRoom: AbstractMeetingRoom? = null
    var breakoutHallRoom: InBreakoutHallRoom? = null
    private var webinarRoom: InWebinarRoom? = null
    private var chatImpl: ChatImpl? = null
    private var attendeeEnterCheckPassword: String? = null
    private var webinarPromotePanelistPassword: String? = null
    private lateinit var breakoutRoomSharedImpl: BreakoutRoomSharedImpl
    private var isWebinarPanelist: Boolean = false  //當webinar會議中的自己為panelist時
    private var isWebinarAttendees: Boolean = false //當webinar會議中的自己為attendees時
    private var isWebinarConference: Boolean = false //是否為Webinar會議
    private var displayName: String? = null

    fun createChatFile(
        uri: String,
        name: String,
        size: Int,
        to: String?,
        isPanelists: Boolean
    ): ChatFile? {
        // Returns null when getChatImpl() yields null.
        return getChatImpl()?.createChatFile(uri, name, size, to, isPanelists)
    }

    fun uploadFile(context: Context, chatFile: ChatFile) {
        getChatImpl()?.uploadFile(context, chatFile)
    }

    fun downloadFile(context: Context, chatFile: ChatFile) {
        getChatImpl()?.downloadFile(context, chatFile)
    }

    fun cancelUploadFile(chatFile: ChatFile) {
        getChatImpl()?.cancelUploadFile(chatFile)
    }

    fun cancelDownloadFile(chatFile: ChatFile) {
        getChatImpl()?.cancelDownloadFile(chatFile)
    }

    fun getChatMessages(): List<IChatMessage> {
        // In a webinar, chat is merged from both rooms and re-sorted by timestamp. Messages with
        // equal timestamps keep the webinar room's messages first, because sortedBy is stable. The
        // result is a new list each call.
        return if (isWebinarConference()) {
            ArrayList<IChatMessage>().apply {
                addAll(webinarRoom?.getChatImpl()?.getChatMessages() ?: arrayListOf())
                addAll(meetingRoom?.getChatImpl()?.getChatMessages() ?: arrayListOf())
            }.sortedBy { it.timestamp }
        } else {
            getChatImpl()?.getChatMessages() ?: arrayListOf()
        }
    }

    fun getChatFiles(): List<ChatFile> {
        // Without a chat implementation, this returns an empty list.
        return getChatImpl()?.getChatFiles() ?: arrayListOf<ChatFile>()
    }

    /**
     * Both rooms are cleared whether or not this is a webinar.
     */
    fun clearMessages() {
        webinarRoom?.getChatImpl()?.clearMessages()
        meetingRoom?.getChatImpl()?.clearMessages()
    }

    fun setSpotlightOnly(on: Boolean) {
        meetingRoom?.setSpotlightOnly(on)
    }

    fun setReceiveSettings(audioRecExcl: MutableList<String>, videoRecExcl: MutableList<String>) {
        meetingRoom?.setReceiveSettings(audioRecExcl, videoRecExcl)
    }

    fun setChatPolicy(permission: String) {
        if (isWebinarConference()){
            webinarRoom?.setChatPolicy(permission)
        }else{
            meetingRoom?.setChatPolicy(permission)
        }
    }

    fun getSettingChatPermission(): String {
        return if (isWebinarConference()){
            // When no room exists, the permission falls back to "all".
            webinarRoom?.getChatPermission() ?: "all"
        } else {
            meetingRoom?.getChatPermission() ?: "all"
        }
    }

    fun getChatPermission(): String {
        // Panelists may always chat with everyone, whatever the room's chat setting.
        return if(isWebinarPanelist) "all"
        else getSettingChatPermission()
    }

    fun startBreakoutRoom() {
        meetingRoom?.startBreakoutRoom()
        // breakoutRoomSharedImpl is lateinit, so this throws UninitializedPropertyAccessException
        // if it was never assigned. The ended flag is cleared even when meetingRoom is null.
        breakoutRoomSharedImpl.setEnded(false)
    }

    fun setMutePolicy(
        mutedAll: Boolean,
        startAudioMuted: Boolean,
        allowAudioUnMuted: Boolean
    ) {
        // The meeting room always receives the policy. In a webinar, the same three flags are also
        // applied to the webinar attendees.
        meetingRoom?.setMutePolicy(
            mutedAll,
            startAudioMuted,
            allowAudioUnMuted
        )
        if (isWebinarConference()) {
            webinarRoom?.setAttendeeMutePolicy(
                mutedAll,
                startAudioMuted,
                allowAudioUnMuted
            )
        }
    }

    fun muteAll(
        startAudioMutedTransition: String,
        allowAudioUnMutedTransition: String
    ) {
        meetingRoom?.muteAll(startAudioMutedTransition, allowAudioUnMutedTransition)
        // The webinar room takes no transition arguments, and it is muted whenever it exists,
        // regardless of conference type.
        webinarRoom?.muteAll()
    }

    fun unMuteAll(
        startAudioMutedTransition: String,
        allowAudioUnMutedTransition: String
    ) {
        meetingRoom?.unMuteAll(startAudioMutedTransition, allowAudioUnMutedTransition)
        webinarRoom?.unMuteAll()
    }

    fun allowParticipantUnMute(allow: Boolean) {
        meetingRoom?.allowParticipantUnMute(allow)
    }

    fun getMutePolicy(): Participant.MutePolicy {
        // Attendees read the webinar room's policy. A missing room yields a default MutePolicy.
        return if(isWebinarAttendees)
            webinarRoom?.getMutePolicy() ?: Participant.MutePolicy()
        else meetingRoom?.getMutePolicy() ?: Participant.MutePolicy()
    }

    fun getUseMyLayout(): String {
        return meetingRoom?.getUseMyLayout() ?: ""
    }

    fun setUseMyLayout(value: String) {
        meetingRoom?.setUseMyLayout(value)
    }

    fun getAllowRecordingIds(): ArrayList<String> {
        return meetingRoom?.getAllowRecordingIds() ?: ArrayList()
    }

    fun updateSpotlight(id: String?, action: SpotlightAction) {
        meetingRoom?.updateSpotlight(id, action)
    }

    fun removeSpotlightOnlyCmd() {
        // This only drops the "spotlightOnly" command from the conference. It does not change the
        // room's spotlight-only setting.
        meetingRoom?.conference?.removeCommand("spotlightOnly")
    }

    fun allowRecording(id: String) {
        meetingRoom?.allowRecording(id)
    }

    fun disallowRecording(id: String) {
        meetingRoom?.disallowRecording(id)
    }

    fun forbidAudioUnMute(): Boolean {
        // Attendees derive this from the webinar mute policy. Otherwise a missing meeting room
        // counts as forbidden (true).
        return if(isWebinarAttendees){
            !getMutePolicy().allowAudioUnMuted
        }else meetingRoom?.forbidAudioUnMute() ?: true

    }

    fun lowerHands() {
        meetingRoom?.lowerAllHand()
        webinarRoom?.lowerAllHand()
    }

    fun lowerHands(id: String, inMeetingRoom: Boolean) {
        // inMeetingRoom selects which room's raised hand is lowered. No room is tried as a
        // fallback.
        if(inMeetingRoom)
            meetingRoom?.lowerHandById(id)
        else webinarRoom?.lowerHandById(id)
    }

    fun muteParticipant(id: String, muteVideo: Boolean = false, muteAudio: Boolean = false) {
        meetingRoom?.muteParticipant(id, muteVideo, muteAudio)
    }

    fun stopSharing(id: String) {
        meetingRoom?.stopSharing(id)
    }

    fun stopRecording(id: String) {
        meetingRoom?.stopRecording(id)
    }

    fun changeHost(currentHostId: String, newHostId: String) {
        meetingRoom?.changeHost(currentHostId, newHostId)
    }

    fun makeCoHost(id: String, add: Boolean) {
        meetingRoom?.makeCoHost(id, add)
    }

    fun makeAttendee(id: String) {
        // A password that was never set is passed as an empty string.
        webinarRoom?.makeAttendee(id, attendeeEnterCheckPassword ?: "")
    }

    fun makePanelist(id: String) {
        webinarRoom?.makePanelist(id, webinarPromotePanelistPassword ?: "")
    }
    fun sendSubSettings(pids:MutableList<String>) {
        meetingRoom?.sendSubSettings(pids)
    }
    fun kickParticipant(id: String) {
        meetingRoom?.kickParticipant(id)
    }

    fun kickAttendee(id: String) {
        webinarRoom?.kickParticipant(id)
    }

    fun setDisplayName(name: String) {
        // The name is stored even when no room exists, so getDisplayName still returns it. The
        // webinar room receives it through updateNickName.
        displayName = name
        meetingRoom?.setDisplayName(name)
        breakoutHallRoom?.setDisplayName(name)
        webinarRoom?.updateNickName(name)
    }

    fun getDisplayName(): String? {
        return displayName
    }

    fun setWebinarParticipantAllowAudio(isAllowed: Boolean, clientId: String) {
        webinarRoom?.setParticipantAllowAudio(isAllowed, clientId)
    }

    /**
     * Without a webinar room, this returns false.
     */
    fun getParticipantAllowAudio(clientId: String) = webinarRoom?.getParticipantAllowAudio(clientId) ?: false

    fun getClientSupportAllowAudio(clientId: String) = webinarRoom?.getClientSupportAllowAudio(clientId) ?: false

    /**
     * An empty list is returned when there is no meeting room or no whiteboardImpl.
     */
    fun getShapesById(whiteboardId: String) = meetingRoom?.whiteboardImpl?.getShapesById(whiteboardId) ?:  ArrayList<IShape>()

    fun getActiveWhiteboard(): Whiteboard? = meetingRoom?.whiteboardImpl?.activeWhiteboard

    fun getLocalAnnotationWhiteboard(): Whiteboard? = meetingRoom?.whiteboardImpl?.localAnnotationWhiteboard

    /**
     * This returns null, and nothing is sent, when there is no meeting room or no whiteboardImpl.
     */
    fun sendShape(whiteboardId: String, shape: IShape) = meetingRoom?.whiteboardImpl?.sendShape(whiteboardId, shape)

    fun sendClearShapes(whiteboardId: String) = meetingRoom?.whiteboardImpl?.sendClearShapes(whiteboardId)

    fun deleteShapes(whiteboardId: String, shapeIds: ArrayList<String>) = meetingRoom?.whiteboardImpl?.deleteShapes(whiteboardId, shapeIds)
}
