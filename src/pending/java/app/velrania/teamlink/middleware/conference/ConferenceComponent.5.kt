package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.dto.ConferenceInfoDTO
import app.velrania.teamlink.middleware.api.dto.ResultDTO
import app.velrania.teamlink.middleware.api.request.SetConferenceInfoRequest
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.ChatImpl
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.eventbus.event.StopSharingViewEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncConferenceInfoFailedEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncConferenceInfoSuccessEvent
import app.velrania.teamlink.middleware.exception.CbException
import app.velrania.teamlink.middleware.exception.CbExceptionType
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ConferenceComponent(private val apiDelegate: ApiDelegate, private val apiHandler: ApiHandler, private val appExecutors: AppExecutors) : Component() {

    var chatImpl: ChatImpl? = null


    var meetingRoom: AbstractMeetingRoom? = null
    var breakoutHallRoom: InBreakoutHallRoom? = null
    var webinarRoom: InWebinarRoom? = null

    var isWebinarConference: Boolean = false

    private var isWebinarAttendees: Boolean = false

    private var videoMuted = 0
    private var mirror: Boolean = false
    private val meetingSync = Any()
    private var id: String? = null
    private var meetingId: String? = null

    companion object {
        val TAG: String = ConferenceComponent::class.java.simpleName
    }


    fun getInMeetingRemoteDisplayNameById(id: String): String? {
        // In a webinar, the webinar room's name is used when it is non-empty. A null or empty name
        // falls back to the meeting room.
        return if (isWebinarConference) {
            webinarRoom?.getRemoteDisplayNameById(id)?.let {
                if (it.isNotEmpty()) {
                    it
                } else {
                    meetingRoom?.getRemoteDisplayNameById(id)

                }
            } ?: meetingRoom?.getRemoteDisplayNameById(id)

        } else meetingRoom?.getRemoteDisplayNameById(id)
    }

    fun getInMeetingRemoteDisplayName(): ConcurrentHashMap<String, String>? {
        return meetingRoom?.remoteDisplayNamesMap
    }


    fun getInMeetingLocalParticipant(): Participant? {
        return meetingRoom?.localParticipant
    }

    fun getInMeetingParticipantById(id: String): Participant? {
        return meetingRoom?.getParticipantById(id)
    }

    // The last character of a client id stands for the room type, so it is dropped for the lookup.
    fun getBreakoutParticipantByClientId(clientId: String): Participant? {
        // An empty clientId makes substring throw. The breakout hall is searched before the
        // meeting room.
        val prefixClientId = clientId.substring(0, clientId.length - 1)
        return breakoutHallRoom?.getParticipantByPrefixClientId(prefixClientId)
                ?: meetingRoom?.getParticipantByPrefixClientId(prefixClientId)
    }

    // Replaces the room type character at the end of the client id with the given room type.
    fun getPrefixClientId(clientId: String, internalRoomType: InternalRoomType): String {
        // An empty clientId makes substring throw.
        val prefixClientId = clientId.substring(0, clientId.length - 1)
        return "$prefixClientId${internalRoomType.value}"
    }

    fun getInBreakoutParticipants(): List<Participant> {
        // Whenever a breakout hall exists, its list is used, even if that list is null, in which
        // case the result is empty.
        return if (breakoutHallRoom != null) {
            breakoutHallRoom?.participants ?: arrayListOf()
        } else {
            meetingRoom?.participants ?: arrayListOf()
        }
    }

    fun getAllOwners(): List<Participant> {
        return if (isWebinarConference) {
            webinarRoom?.owners ?: arrayListOf()
        } else {
            meetingRoom?.owners ?: arrayListOf()
        }

    }

    fun getInMeetingHostParticipant(): Participant? {
        return meetingRoom?.hostParticipant
    }

    fun getInMeetingHostOrCoHostParticipants(): List<Participant> {
        return if (isWebinarConference) {
            webinarRoom?.hostOrCoHostParticipant ?: arrayListOf()
        } else {
            meetingRoom?.hostOrCoHostParticipant ?: arrayListOf()
        }
    }


    fun broadcastEndpointMessage(payload: JSONObject){
        meetingRoom?.broadcastEndpointMessage(payload)
    }

    fun sendPanelistsMessage(id: String?, message: String) {
        chatImpl?.sendMessage(id, message, true)
    }
    fun sendMessage(id: String?, message: String) {
        chatImpl?.sendMessage(id, message, false)
    }

    fun sendReactionMsg(msg: String) {
        meetingRoom?.sendReactionMsg(msg)
    }

    /**
     * With no webinar room, this reports 0.
     */
    fun getAttendeeNum(): Int = webinarRoom?.attendeesNum ?: 0

    internal fun addMessage(message: IChatMessage) {
        chatImpl?.addChatMessage(message)
    }

    private fun sendPwaMessageToParticipants(message: String, chatTo: String? = null) {
        meetingRoom?.sendCbsysMessage(chatTo, message)
    }

    fun sendPollEventToParticipants(event: String, data: JSONObject?) {
        if (isWebinarConference) {
            webinarRoom?.sendPollEventToParticipants(event, data)
        } else {
            meetingRoom?.sendPollEventToParticipants(event, data)
        }
    }

    fun sendPollSyncMessage(message: JSONObject) {
        if(!isWebinarConference) {
            val json = JSONObject()
            json.put("type", "sync-pwa-message")
            json.put("attributes", message)
            // optString returns an empty string for a missing key, so a missing or unknown sync-to
            // value sends nothing.
            when (message.optString("sync-to")) {
                "all" -> {
                    meetingRoom?.sendCbsysMessage(json.toString())

                }
                "hosts" -> {
                    // One direct message is sent to each host or co-host instead of a single
                    // broadcast.
                    getAllHostOrCoHostParticipants().forEach { participant ->
                        meetingRoom?.sendCbsysMessage(participant.id, json.toString())
                    }

                }
                "owner" -> {
                    getAllOwners().forEach { participant ->
                        meetingRoom?.sendCbsysMessage(participant.id, json.toString())
                    }
                }
            }
        }else{
            // Webinars get the raw message, without the sync-pwa-message wrapper.
            webinarRoom?.syncPwa(message)
        }

    }
    fun sendLaunchNoteToParticipants(){
        val launchNoteMessage = JSONObject()
        launchNoteMessage.put("type", "launch-notes")
        sendPwaMessageToParticipants(launchNoteMessage.toString())
        // The local chat is told about the note only when a local participant id is available.
        getLocalParticipant()?.id?.also {
            chatImpl?.onNoteMessage(it, 0)
        }
    }

    fun isRemoteSharingDesktop() = meetingRoom?.isRemoteSharingDesktop ?: false

    fun isLocalSharingDesktop(): Boolean {
        val track = getLocalTrackByMediaType(MediaType.VIDEO)
        return track != null && track.videoType == VideoType.DESKTOP
    }

    fun isLocalSharingWhiteboard(): Boolean {
        getActiveWhiteboard()?.let {
            // Only a share of type "whiteboard" counts; for any other type, or with no active
            // share, the result is false.
            if (it.type == "whiteboard") {
                return it.local
            }
        }
        return false
    }

    /**
     * With no meeting room, a new empty ShareViewInfo is returned each time, and changes made to
     * it are not kept.
     */
    fun getShareViewInfo() = meetingRoom?.shareViewInfo ?: ShareViewInfo()

    fun clearShareViewInfo() {
        meetingRoom?.shareViewInfo = ShareViewInfo()
    }

    private fun leaveMeetingRoom(shouldEndAll: Boolean) {
        synchronized(meetingSync) {
            // An active shared view is stopped before the room is torn down.
            if (ConfStatus.isSharingView) {
                EventBus.getDefault().post(StopSharingViewEvent())
            }
            // The field is cleared before ending and disconnecting, so calls made on this
            // component afterwards reach no room, while the local reference still finishes the
            // teardown.
            this.meetingRoom?.let {
                meetingRoom = null
                if (shouldEndAll) {
                    // End messages are sent before disconnect, while the room can still deliver
                    // them.
                    it.sendEndMeetingMsg()
                    breakoutHallRoom?.endAll()
                }
                it.disconnect()
            }
        }
    }

    fun getConferenceInfo() {
        syncConferenceInfo(false)
    }

    fun setConferenceInfo(
            locked: Boolean,
            mark: Boolean,
            shareScreen: Boolean,
            allowRecording: Boolean,
            muteParticipantAudio: Boolean
    ) {
        // Arguments are passed by position: mark becomes isJoinBeforeHost, shareScreen becomes
        // chatPrivilege, and allowRecording becomes isAutoRecording.
        syncConferenceInfo(true, locked, mark, shareScreen, allowRecording, muteParticipantAudio)
    }

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    /**
     * The lock covers only building the callbacks and handing the work to the network executor.
     * The requests themselves run later on that executor and can complete in any order.
     */
    @Synchronized
    private fun syncConferenceInfo(
            isSet: Boolean,
            locked: Boolean = false,
            isJoinBeforeHost: Boolean = false,
            chatPrivilege: Boolean = false,
            isAutoRecording: Boolean = false,
            muteParticipantAudio: Boolean = false
    ) {

        val onError = object : ApiHandler.ErrorCallback<ResultDTO<ConferenceInfoDTO>, SyncConferenceInfoFailedEvent> {
            override fun onError(result: ResultDTO<ConferenceInfoDTO>, failedEvent: SyncConferenceInfoFailedEvent) {
                var message: String? = null
                try {
                    // If errorCode is not a JSON object, the message stays null and the failed
                    // event is still posted.
                    message = JSONObject(result.errorCode).optString("message")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                failedEvent.message = message
                EventBus.getDefault().post(failedEvent)
            }
        }

        val onException = object : ApiHandler.IOExceptionCallback<ResultDTO<ConferenceInfoDTO>, SyncConferenceInfoFailedEvent> {
            override fun onError(exception: Exception, failedEvent: SyncConferenceInfoFailedEvent) {
                exception.printStackTrace()
                // A CbException keeps its own type. Any other IOException counts as a connection
                // error, and everything else as unknown.
                when (exception) {
                    is CbException -> failedEvent.exceptionType = exception.type
                    is IOException -> failedEvent.exceptionType = CbExceptionType.CONNECTION_ERROR
                    else -> failedEvent.exceptionType = CbExceptionType.UNKNOWN_ERROR
                }
                EventBus.getDefault().post(failedEvent)
            }
        }


        if (isSet) {
            appExecutors.networkIO().execute {
                // The mute flag is sent as a JSON string, for example
                // {"mute_participant_audio":true}.
                apiHandler.handle(apiDelegate.accountService.setConferenceInfo(id,
                        SetConferenceInfoRequest(meetingId, locked, isJoinBeforeHost, chatPrivilege, isAutoRecording, JSONObject().put("mute_participant_audio", muteParticipantAudio).toString())),
                        object : ApiHandler.SuccessCallback<ConferenceInfoDTO, ResultDTO<ConferenceInfoDTO>, SyncConferenceInfoSuccessEvent> {
                            override fun onSuccess(resultDTO: ResultDTO<ConferenceInfoDTO>, result: SyncConferenceInfoSuccessEvent) {
                                // The success event echoes the values that were requested, not
                                // values read from resultDTO.
                                result.isSet = true
                                result.isLocked = locked
                                result.isJoinBeforeHost = isJoinBeforeHost
                                result.isChatPrivilege = chatPrivilege
                                result.isAutoRecording = isAutoRecording
                                result.isMuteParticipantAudio = muteParticipantAudio

                                EventBus.getDefault().post(result)
                            }
                        },
                        onError,
                        onException)
            }
        } else {

            appExecutors.networkIO().execute {
                apiHandler.handle(apiDelegate.accountService.getConferenceInfo(id),
                        object : ApiHandler.SuccessCallback<ConferenceInfoDTO, ResultDTO<ConferenceInfoDTO>, SyncConferenceInfoSuccessEvent> {
                            override fun onSuccess(resultDTO: ResultDTO<ConferenceInfoDTO>, result: SyncConferenceInfoSuccessEvent) {
                                result.isSet = false

                                EventBus.getDefault().post(result)
                            }
                        },
                        onError,
                        onException)
            }
        }


    }


    // videoMuted keeps one bit for each authority that muted the video
    @Synchronized
    fun setVideoMuted(muted: Boolean, authority: Int = 2, ensureTrackAction: () -> Unit = {}) {
        // Each authority owns one bit. With the default authority 2, muting gives 2; muting with
        // authority 1 as well gives 3; unmuting with authority 2 then gives 1, so the video stays
        // muted until every authority has unmuted.
        videoMuted = if (muted) videoMuted or authority else videoMuted and authority.inv()
        // The flag is set only when no authority still holds a mute bit.
        if (videoMuted <= 0) {
            ConfStatus.isAudioOrViewOpened = true
        }
        CLog.i("$TAG setVideoMuted, videoMuted: $videoMuted, authority: $authority, ensureTrackAction: $ensureTrackAction")
        // The room sees a single muted state, true while any bit is set.
        meetingRoom?.setVideoMuted(videoMuted > 0, ensureTrackAction)
    }

    @Synchronized
    fun setAudioMuted(muted: Boolean, immediately: Boolean = false) {
        // Only unmuting sets the flag; muting leaves it as it is.
        if (!muted) {
            ConfStatus.isAudioOrViewOpened = true
        }
        meetingRoom?.setAudioMuted(muted, immediately)
    }

    fun raiseHand() {
        // Routing follows the attendee flag rather than isWebinarConference, so a webinar
        // participant who is not an attendee goes through the meeting room.
        if(isWebinarAttendees) {
            webinarRoom?.raiseHand()
        }else {
            meetingRoom?.raiseHand()
        }
    }

    fun lowerHand() {
        if(isWebinarAttendees) {
            webinarRoom?.lowerHand()
        }else {
            meetingRoom?.lowerHand()
        }
    }

    fun setRemoteAudioEnable(enable: Boolean): Boolean {
        // With no meeting room, this reports true.
        return meetingRoom?.setRemoteAudioEnable(enable) ?: true
    }

    fun getRemoteAudioEnable(): Boolean {
        return meetingRoom?.getRemoteAudioEnable() ?: true
    }

    fun toggleSpeakerphoneOn() {
        meetingRoom?.toggleSpeakerphoneOn()
    }

    fun isSpeakerphoneOn(): Boolean {
        return meetingRoom?.isSpeakerphoneOn ?: true
    }

    fun changeViewMode(viewMode: String) {
        meetingRoom?.changeViewMode(viewMode)
    }
}
