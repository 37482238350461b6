/*
 * Declares the callbacks that the conference layer uses to report meeting events to one listener.
 * The events cover room connection and participants, chat and reactions, whiteboard shapes,
 * recording, muting and host roles, transcripts, breakout rooms and messaging reconnects. Most
 * methods are abstract and must be implemented, while a set of later ones have empty default
 * bodies so a listener overrides only the events it needs. SyncConferenceInfoExceptionCallback in
 * this package is one caller, and it replays onConferenceInfoChanged from a component's stored
 * fields.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.sdk.entity.RTPStats
import org.json.JSONObject

interface ConferenceObserver {

    /**
     * The five flags are positional Booleans in the order locked, waterMark, onlyHostShareScreen,
     * allowMemberRecording, muteParticipantAudio. Swapping two arguments at a call site still
     * compiles and silently changes their meaning.
     */
    fun onConferenceInfoChanged(locked: Boolean, waterMark: Boolean, onlyHostShareScreen: Boolean,allowMemberRecording: Boolean,muteParticipantAudio: Boolean)

    fun onAnalytics(category: String, action: String)

    fun onRequestChangedViewMode(viewMode: String)

    fun onProfileId(id: String,pId: String)

    /**
     * Callers that omit the argument get false. An implementation inherits this default and cannot
     * declare its own.
     */
    fun onShareView(sharingChanged: Boolean = false)

    fun onRemoteSpotlightChanged(spotlighted: Boolean, id: String, displayName: String)

    fun onLocalHandLowered()

    fun onLocalSpotlightChanged(spotlighted: Boolean)

    fun onAttendeeRoomJoined(isJoined: Boolean)

    fun onFreeUserEntryOwnRoom()

    fun onSpotlightSizeChanged(size: Int)

    fun onSpotlightOnly(on: Boolean)

    fun onParticipantUpdated(type: RoomType, action: ParticipantAction, participant: Participant)

    /**
     * The empty body makes this optional, so a listener that does not override it drops speaking
     * notices without error.
     */
    fun onAttendeeSpeaking(displayName: String){

    }

    fun onShareDeviceIn(id: String?)

    fun onShareDeviceLeft(isMain: Boolean)

    fun onShareDeviceDisconnect()

    /**
     * The exception defaults to null, so callers pass it only when a state change carries an
     * error.
     */
    fun onRoomConnectionStateChanged(type: RoomType, state: ConnectionState, e: Exception? = null)

    fun onMeetingRoomInfoChanged()

    fun onMessageAdded(msg: IChatMessage)

    fun onReactionAdded(msg: IChatMessage)

    fun onMessageUpdated(msg: IChatMessage)

    fun onFreeUserEntry()

    /**
     * requestID is nullable and defaults to null, so implementations must handle a failure that
     * has no request id.
     */
    fun onEntryCheckFailed(reason: EntryCheckFailed,requestID: String? =null)

    /**
     * Expression-bodied default returning Unit, so this is optional in the same way as the
     * brace-bodied defaults.
     */
    fun onAllowAudioRoleChange(allowAudio : Boolean)=Unit

    fun onRecordRoleChange(allowRecord : Boolean)

    fun onRecordError(errorCode: Int)

    fun onRecordSuccess(fileName: String)

    fun onStopRecording()

    fun onChatPermissionChanged(permission: String)

    fun onShapeAdded(wid: String, shape: IShape)

    /**
     * The parameter is typed ArrayList rather than List, so callers must supply an ArrayList, and
     * the implementation receives that same list object.
     */
    fun onShapesDeleted(wid: String, shapeIds: ArrayList<String>)

    fun onShapesSynced(wid: String, shapes: ArrayList<IShape>)

    fun onShapesCleared(wid: String)

    fun onRemoteWhiteboardAdded(wid: String)

    fun onRemoteWhiteboardRemoved(wid: String)

    fun onRemoteWhiteboardSizeChanged(wid: String, creatorId: String, width: Int, height: Int)

    fun onRemoteWhiteboardEditableChanged(wid: String, editable: Boolean)

    fun onRemoteWhiteboardActiveChanged(wid: String, active: Boolean)

    fun onLiveTranscriptOn(nick: String, isOn: Boolean)

    fun onMuteAll(startAudioMutedTransition : String?,allowAudioUnMutedTransition : String?)

    fun onUnmuteAll(startAudioMutedTransition : String?,allowAudioUnMutedTransition : String?)

    fun onUnmuteAudioAllowed()

    fun onMuteAllStateChanged(muted : Boolean)

    fun muteAudioOnEntry()

    fun onRemoteRejected(id: String, displayName: String)

    fun onRemoteRemoved(id: String, displayName: String)

    fun onLocalHostGranted(coHost: Boolean)

    fun onLocalHostReleased(coHost: Boolean)

    fun onLocalRejected()

    /**
     * Defaults to false when the caller gives no value, which keeps the no-argument call form
     * valid.
     */
    fun onLocalRemoved(self: Boolean = false)

    fun onTranscriptChanged()

    fun onTranscriptAdded(msg: TranscriptModel)

    fun onBroadCastingStatusChange(type: BroadcastType)

    fun onStopSharing()

    fun onUnMute(video: Boolean, audio: Boolean)

    fun onConfrenceMuteOnEntry()

    fun onLocalMediaMuted(isAudio: Boolean)

    fun onConferenceLockSet(locked: Boolean)

    fun onConferenceJoined()

    fun onChangeLayout(layout: Int)

    fun onMutePolicyChanged()

    fun onConferenceEnded(fromServer: Boolean)

    fun onConferenceLeft()

    fun onHostChanged(coHost: Boolean)

    fun onMakeAttendee(attendeeEntercheckPassword: String)

    fun onMakePanelist(password : String)

    fun onEntryChecked()

    fun onFirstConfInfo(isAudience: Boolean)

    fun onLiveTranscriptStateChanged()

    fun onVideoMuteByBackgroundBack()

  fun onLocalMediaMutedinSharing()

    fun onTransferDeviceIn(id: String)

    fun onTransferMainDeviceLeft()

    /**
     * From here on most callbacks have empty default bodies, but onSyncPwa below is still abstract
     * and must be implemented.
     */
    fun onWebinarAttendeeRoomBotJoin(){}

    fun onRtpStatusChanged(rtpStats: RTPStats){

    }

    fun onMeetingRoomChanged(){}

    fun onBotTrackChange(add: Boolean){

    }

    /**
     * Receives a raw JSONObject instead of a model type, so any parsing of its fields is left to
     * the implementation.
     */
    fun onSyncPwa(message: JSONObject)

    fun onBreakOutRoomInProgress(){}

    fun onBreakoutRoomEndAll(){}

    fun onBreakoutRoomStarted(){}

    fun onBreakoutRoomEnded(delay: Long){}

    fun onBreakOutRoomNotStart(){}

    fun onBreakoutRoomMoved(id: String, name: String, automatically: Boolean){

    }

    fun onBreakoutRoomUnassigned(){}

    fun onBreakOutRoomAutoClose(){}

    fun onBreakOutRoomAutoCloseSecChange(autoCloseSec: Int){}

    fun onLeaveBrRoomCountDownTimerChange(countDownSec: Int){

    }

    fun onWebinarRoomNumChange(attendeesNum: Int, panelistNum: Int){

    }

    fun onAskForHelpInvite(userId: String){

    }

    fun onAskForHelpResult(agreed: Boolean){

    }

    fun onMqttReconnect(){

    }

    fun onMqttDisconnect(){

    }
}
