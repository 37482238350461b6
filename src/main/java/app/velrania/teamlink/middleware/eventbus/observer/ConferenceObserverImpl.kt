/*
 * Bridges conference callbacks onto the app-wide greenrobot EventBus. Most ConferenceObserver
 * callbacks wrap their arguments in a matching event object and pass it to postEvent, which posts
 * it on the default bus. No state is kept between calls, so each callback's posts depend only on
 * its own arguments. Several callbacks first post a ToastEvent whose string resource is picked
 * from a Boolean argument, and some of those toasts are posted only when SystemUtils.FLAVOR equals
 * FLAVOR_CONSUMER. Subscribers register on the bus for the event classes they handle, and this
 * class never refers to them directly.
 */
package app.velrania.teamlink.middleware.eventbus.observer

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.eventbus.event.AllowParticipantUnMuteEvent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomAllowAudioChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomJoinedEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeSpeakingEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAskForHelpInviteEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAutoCLoseSecChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAutoCloseEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndAllEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomHostBusyEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomInProgressEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomLeaveCountDownEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomMovedEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomNotStartEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomStartEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomUnassignedEvent
import app.velrania.teamlink.middleware.eventbus.event.BroadcastingEvent
import app.velrania.teamlink.middleware.eventbus.event.ChangeLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.ChatMessageUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.ChatPolicyUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.ClearShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceFailed
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceMuteOnEntry
import app.velrania.teamlink.middleware.eventbus.event.ConferenceServiceEvent
import app.velrania.teamlink.middleware.eventbus.event.ConnectionEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.FirstConfInfoEvent
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntry
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntryOwnRoom
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.KickedEvent
import app.velrania.teamlink.middleware.eventbus.event.LiveTranscriptStateChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostGrantedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalMediaMutedInSharingEvent
import app.velrania.teamlink.middleware.eventbus.event.MakeAttendeeEvent
import app.velrania.teamlink.middleware.eventbus.event.MakePanelistEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingEnded
import app.velrania.teamlink.middleware.eventbus.event.MeetingInfoReady
import app.velrania.teamlink.middleware.eventbus.event.MeetingRoomChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.MuteAllEvent
import app.velrania.teamlink.middleware.eventbus.event.MuteOnEntry
import app.velrania.teamlink.middleware.eventbus.event.MutePolicyChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.MuteVideoEvent
import app.velrania.teamlink.middleware.eventbus.event.MutedAllUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.NewChatMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.NewReactionMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.NewShapeEvent
import app.velrania.teamlink.middleware.eventbus.event.NewTranscriptEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordErrorEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordSuccessEvent
import app.velrania.teamlink.middleware.eventbus.event.RejectJoinEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardActiveEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardAddedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardEditableEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardRemovedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardSizeChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.RequestLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.RtpStatusChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceDisconnectEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceInEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceLeftEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareViewEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightOnlyEvent
import app.velrania.teamlink.middleware.eventbus.event.StopRecordingEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncPwaEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.TranscriptChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.TransferDeviceInEvent
import app.velrania.teamlink.middleware.eventbus.event.TransferMainDeviceLeftEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteAllEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteEvent
import app.velrania.teamlink.middleware.eventbus.event.VideoMuteByBackgroundBackEvent
import app.velrania.teamlink.middleware.eventbus.event.ViewModeChanged
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotJoin
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotTrackChange
import app.velrania.teamlink.middleware.eventbus.event.WebinarMqttConnectEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarRoomNumEvent
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.entity.RTPStats

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Holds no fields, so one instance can serve any number of callbacks. All delivery goes through
 * the shared default bus rather than through references to listeners.
 */
class ConferenceObserverImpl : ConferenceObserver {
    override fun onEntryChecked() {
        // A successful entry check is reported as MeetingInfoReady, which carries no data. The
        // failing case is handled by onEntryCheckFailed.
        postEvent(MeetingInfoReady())
    }

    override fun onEntryCheckFailed(reason: EntryCheckFailed, requestID: String?) {
        // Passes the failure reason and the optional request ID through unchanged, so subscribers
        // may receive a null requestID.
        postEvent(ConferenceFailed(reason,requestID))
    }

    override fun onConferenceJoined() {
        // Joining and leaving share one event class. True marks a join, and onConferenceLeft posts
        // the same class with false.
        postEvent(ConferenceServiceEvent(true))
    }

    override fun onConferenceEnded(fromServer: Boolean) {
        // fromServer is forwarded so subscribers can tell a server-side end from any other end of
        // the meeting.
        postEvent(MeetingEnded(fromServer))
    }

    override fun onConferenceLeft() {
        postEvent(ConferenceServiceEvent(false))
    }

    override fun onConferenceInfoChanged(
        locked: Boolean,
        waterMark: Boolean,
        onlyHostShareScreen: Boolean,
        allowMemberRecording: Boolean,
        muteParticipantAudio: Boolean
    ) {
        // Forwards all five flags in their parameter order. The event's constructor is positional,
        // so swapping two Booleans here would pass without any compile error.
        postEvent(
            ConferenceInfoChangedEvent(
                locked, waterMark, onlyHostShareScreen, allowMemberRecording,muteParticipantAudio
            )
        )
    }


    override fun onConferenceLockSet(locked: Boolean) {
        // Reports only a toast, picking meetingLocked for true and meetingUnlocked for false. No
        // lock-state event is posted here, so the lock state travels only in
        // ConferenceInfoChangedEvent.
        postEvent(
            ToastEvent(
                if (locked) R.string.meetingLocked
                else R.string.meetingUnlocked
            )
        )
    }

    override fun onRoomConnectionStateChanged(
        type: RoomType,
        state: ConnectionState,
        e: Exception?
    ) {
        // Forwards the room type, the new state and an optional exception. The exception is
        // usually null, unless the callback supplies a cause.
        postEvent(ConnectionEvent(type, state, e))
    }

    override fun onRemoteRemoved(id: String, displayName: String) {
        // The toast is formatted with the removed participant's display name. The id argument is
        // not used.
        postEvent(ToastEvent(R.string.tipRemoved, displayName))
    }

    override fun onRemoteRejected(id: String, displayName: String) {
    }

    override fun onLocalRejected() {
        // A rejected join of the local user and a removal of the local user post different event
        // classes. KickedEvent keeps the self flag as passed.
        postEvent(RejectJoinEvent())
    }

    override fun onLocalRemoved(self: Boolean) {
        postEvent(KickedEvent(self))
    }

    override fun onParticipantUpdated(
        type: RoomType,
        action: ParticipantAction,
        participant: Participant
    ) {
        // Forwards join, leave and update actions for any room type as one ParticipantEvent.
        // Subscribers filter on type and action.
        postEvent(ParticipantEvent(type, action, participant))
    }

    override fun onLocalMediaMuted(isAudio: Boolean) {
        // Always posts a toast, choosing tipHostMuteAudio for audio and tipHostMuteVideo for
        // video.
        postEvent(
            ToastEvent(
                if (isAudio) R.string.tipHostMuteAudio
                else R.string.tipHostMuteVideo
            )
        )
        // Only a video mute also posts MuteVideoEvent. For example, onLocalMediaMuted(false) posts
        // ToastEvent(tipHostMuteVideo) and then MuteVideoEvent, while onLocalMediaMuted(true)
        // posts the toast alone.
        if(!isAudio){
            postEvent(MuteVideoEvent())

        }
    }

    override fun onLocalMediaMutedinSharing() {
        // Uses the same video-mute toast as onLocalMediaMuted. It is followed by a
        // sharing-specific event rather than MuteVideoEvent, so subscribers can treat a mute
        // during sharing differently.
        postEvent(
            ToastEvent(
               R.string.tipHostMuteVideo
            )
        )
        postEvent(LocalMediaMutedInSharingEvent())

    }

    override fun onLocalHandLowered() {
        postEvent(ToastEvent(R.string.handLowered))
    }

    override fun onLocalHostGranted(coHost: Boolean) {
        // The toast depends on coHost, picking tipsBecomeCoHost for true and tipHostChanged for
        // false. The following LocalHostGrantedEvent does not carry coHost, so subscribers cannot
        // tell the two cases apart from it.
        postEvent(
            ToastEvent(
                if (coHost) R.string.tipsBecomeCoHost
                else R.string.tipHostChanged
            )
        )
        postEvent(LocalHostGrantedEvent())
    }

    override fun onLocalHostReleased(coHost: Boolean) {
        // The same toast and event are posted whether a host or a co-host role was released.
        // coHost is not used.
        postEvent(ToastEvent(R.string.withdrawnHostTips))
        postEvent(LocalHostReleasedEvent())
    }

    override fun onHostChanged(coHost: Boolean) {
        // Unlike the local grant and release callbacks, this forwards coHost inside the event and
        // shows no toast.
        postEvent(HostChangedEvent(coHost))
    }

    override fun onMeetingRoomInfoChanged() {
        // A change to the meeting room info is reported as a layout request, with no details
        // attached.
        postEvent(RequestLayoutEvent())
    }

    override fun onRemoteSpotlightChanged(spotlighted: Boolean, id: String, displayName: String) {
        // Only a remote participant gaining spotlight produces a toast, naming them. Losing
        // spotlight posts nothing, and id is not used.
        if (spotlighted) {
            postEvent(
                ToastEvent(
                    R.string.othersSpotlightedByHost,
                    displayName
                )
            )
        }
    }

    override fun onLocalSpotlightChanged(spotlighted: Boolean) {
        // The local user is toasted both ways, with spotlighted or noLongerSpotlighted.
        postEvent(ToastEvent(if (spotlighted) R.string.spotlighted else R.string.noLongerSpotlighted))
    }

    override fun onSpotlightSizeChanged(size: Int) {
        // Forwards the spotlight count or size as given, with no range check.
        postEvent(SpotlightChangeEvent(size))
    }

    override fun onRequestChangedViewMode(viewMode: String) {
        postEvent(ViewModeChanged(viewMode))
    }

    override fun muteAudioOnEntry() {
        // Audio mute on entry posts MuteOnEntry. The separate onConfrenceMuteOnEntry callback
        // posts the different ConferenceMuteOnEntry class, so subscribers must listen for the
        // right one.
        postEvent(MuteOnEntry())
    }


    override fun onUnmuteAudioAllowed() {
        // Permission to unmute carries no data. The broader mute-all state arrives through
        // onMuteAllStateChanged and onMuteAll.
        postEvent(AllowParticipantUnMuteEvent())
    }

    override fun onMuteAllStateChanged(muted: Boolean) {
        // Reports the new mute-all flag. The transition strings come separately through onMuteAll
        // and onUnmuteAll.
        postEvent(MutedAllUpdatedEvent(muted))

    }

    override fun onMutePolicyChanged() {
        postEvent(MutePolicyChangedEvent())
    }

    override fun onMuteAll(
        startAudioMutedTransition: String?,
        allowAudioUnMutedTransition: String?
    ) {
        // Either transition string may be null, and both are forwarded unchanged.
        postEvent(MuteAllEvent(startAudioMutedTransition, allowAudioUnMutedTransition))
    }

    override fun onUnmuteAll(
        startAudioMutedTransition: String?,
        allowAudioUnMutedTransition: String?
    ) {
        postEvent(UnMuteAllEvent(startAudioMutedTransition, allowAudioUnMutedTransition))
    }

    override fun onProfileId(id: String, pId: String) {
        // Links a participant id to a profile id, and both are forwarded unchanged.
        postEvent(ProfileIdEvent(id, pId))
    }

    override fun onShapesCleared(wid: String) {
        // The whiteboard callbacks below each forward the whiteboard id wid, so subscribers can
        // route shape and board changes to the matching board.
        postEvent(ClearShapesEvent(wid))
    }

    override fun onShapesDeleted(wid: String, shapeIds: ArrayList<String>) {
        // The caller's list reference is passed into the event, so any later change to that list
        // is also seen through the event.
        postEvent(DeleteShapesEvent(wid, shapeIds))
    }

    override fun onShapeAdded(wid: String, shape: IShape) {
        postEvent(NewShapeEvent(wid, shape))
    }

    override fun onShapesSynced(wid: String, shapes: ArrayList<IShape>) {
        // A sync delivers the full shape list for one board, while onShapeAdded delivers one shape
        // at a time.
        postEvent(SyncShapesEvent(wid, shapes))
    }

    override fun onRemoteWhiteboardActiveChanged(wid: String, active: Boolean) {
        postEvent(RemoteWhiteboardActiveEvent(wid, active))
    }

    override fun onRemoteWhiteboardAdded(wid: String) {
        postEvent(RemoteWhiteboardAddedEvent(wid))
    }

    override fun onRemoteWhiteboardEditableChanged(wid: String, editable: Boolean) {
        postEvent(RemoteWhiteboardEditableEvent(wid, editable))
    }

    override fun onRemoteWhiteboardRemoved(wid: String) {
        postEvent(RemoteWhiteboardRemovedEvent(wid))
    }

    override fun onRemoteWhiteboardSizeChanged(
        wid: String,
        creatorId: String,
        width: Int,
        height: Int
    ) {
        // Forwards the creator id and the new width and height in pixels or units as given, with
        // no validation.
        postEvent(RemoteWhiteboardSizeChangedEvent(wid, creatorId, width, height))
    }

    override fun onMessageUpdated(msg: IChatMessage) {
        postEvent(ChatMessageUpdatedEvent(msg))
    }

    override fun onSyncPwa(message: JSONObject) {
        // Passes the raw JSONObject through without reading it. Subscribers parse its contents.
        postEvent(SyncPwaEvent(message))
    }

    override fun onChatPermissionChanged(permission: String) {
        // Chat permission changes travel as a string and are forwarded without interpretation.
        postEvent(ChatPolicyUpdatedEvent(permission))
    }

    override fun onMessageAdded(msg: IChatMessage) {
        // New chat messages and updates to existing ones use separate event classes,
        // NewChatMessageEvent and ChatMessageUpdatedEvent.
        postEvent(NewChatMessageEvent(msg))
    }

    override fun onBreakoutRoomStarted() {
        postEvent(BreakoutRoomStartEvent())
    }

    override fun onBreakoutRoomMoved(id: String, name: String, automatically: Boolean) {
        // automatically is forwarded so subscribers can tell a move made by assignment from other
        // moves.
        postEvent(BreakoutRoomMovedEvent(id, name, automatically))
    }

    override fun onBreakoutRoomUnassigned() {
        postEvent(BreakoutRoomUnassignedEvent())
    }

    override fun onBreakoutRoomEnded(delay: Long) {
        // delay is forwarded as a Long without conversion, and subscribers decide what unit to
        // use.
        postEvent(BreakoutRoomEndEvent(delay))
    }

    override fun onBreakoutRoomEndAll() {
        postEvent(BreakoutRoomEndAllEvent())
    }

    override fun onAskForHelpResult(agreed: Boolean) {
        // The help-request result is reported only in the consumer flavor. In any other flavor
        // this callback posts nothing.
        if (SystemUtils.FLAVOR == SystemUtils.FLAVOR_CONSUMER) {
            if (agreed) {
                // An accepted request gives a toast. A declined one gives
                // BreakoutRoomHostBusyEvent, leaving the busy handling to its subscriber.
                postEvent(
                    ToastEvent(R.string.hostHasBeenInvited)
                )
            } else {
                postEvent(BreakoutRoomHostBusyEvent())
            }
        }
    }

    override fun onAskForHelpInvite(userId: String) {
        postEvent(BreakoutRoomAskForHelpInviteEvent(userId))
    }

    override fun onMeetingRoomChanged() {
        postEvent(MeetingRoomChangedEvent())
    }

    override fun onRtpStatusChanged(rtpStats: RTPStats) {
        // Each RTP statistics update is forwarded as it arrives, with no throttling here.
        postEvent(RtpStatusChangedEvent(rtpStats))
    }

    override fun onReactionAdded(msg: IChatMessage) {
        // Reactions arrive as chat messages but are posted as their own event class, so they are
        // not handled as normal chat.
        postEvent(NewReactionMessageEvent(msg))
    }

    override fun onTranscriptAdded(msg: TranscriptModel) {
        postEvent(NewTranscriptEvent(msg))
    }

    override fun onLiveTranscriptOn(nick: String, isOn: Boolean) {
        // In the consumer flavor only, toasts who turned live transcript on or off. nick fills the
        // string's argument.
        if (SystemUtils.FLAVOR == SystemUtils.FLAVOR_CONSUMER) {
            postEvent(
                ToastEvent(
                    if (isOn) R.string.someoneTurnOnLiveTranscript
                    else R.string.someoneTurnOffLiveTranscript, nick
                )
            )
        }
    }

    override fun onLiveTranscriptStateChanged() {
        postEvent(LiveTranscriptStateChangedEvent())
    }

    override fun onTranscriptChanged() {
        postEvent(TranscriptChangedEvent())
    }

    override fun onRecordRoleChange(allowRecord: Boolean) {
        // The record-permission toast is also limited to the consumer flavor. No event carrying
        // allowRecord is posted, so other flavors do not learn of this change from this class.
        if (SystemUtils.FLAVOR == SystemUtils.FLAVOR_CONSUMER) {
            postEvent(
                ToastEvent(
                    if (allowRecord) R.string.recordingHostAllowed
                    else R.string.recordingHostDisallowed
                )
            )
        }
    }

    override fun onRecordError(errorCode: Int) {
        // The numeric error code is forwarded without being mapped to a message.
        postEvent(RecordErrorEvent(errorCode))
    }

    override fun onRecordSuccess(fileName: String) {
        postEvent(RecordSuccessEvent(fileName))
    }

    override fun onAnalytics(category: String, action: String) {
        postEvent(AnalyticsEvent(category, action))
    }

    override fun onMakeAttendee(attendeeEntercheckPassword: String) {
        // Role switches to attendee or panelist forward the single string argument unchanged
        // inside the event.
        postEvent(MakeAttendeeEvent(attendeeEntercheckPassword))
    }

    override fun onMakePanelist(password: String) {
        postEvent(MakePanelistEvent(password))
    }

    override fun onBroadCastingStatusChange(type: BroadcastType) {
        postEvent(BroadcastingEvent(type))
    }

    override fun onSpotlightOnly(on: Boolean) {
        postEvent(SpotlightOnlyEvent(on))
    }

    override fun onChangeLayout(layout: Int) {
        postEvent(ChangeLayoutEvent(layout))

    }

    override fun onUnMute( video: Boolean,  audio: Boolean) {
        // Parameter order is video, then audio, and it is kept in the event constructor.
        postEvent(UnMuteEvent(video,audio))
    }

    override fun onStopRecording() {
       // Stop requests for recording and sharing both construct their events with false. The
       // events' own constructors give that flag its meaning.
       postEvent(StopRecordingEvent(false))

    }

    override fun onStopSharing() {
        postEvent(StopSharingEvent(false))
    }

    override fun onWebinarRoomNumChange(attendeesNum: Int, panelistNum: Int) {
        // Forwards the attendee and panelist counts in that order.
        postEvent(WebinarRoomNumEvent(attendeesNum,panelistNum))
    }

    override fun onWebinarAttendeeRoomBotJoin() {
        postEvent(WebinarAttendeeBotJoin())
    }

    override fun onBotTrackChange(add: Boolean) {
        postEvent(WebinarAttendeeBotTrackChange(add))
    }

    override fun onMqttDisconnect() {
        // The flag is true for a disconnect and false for a reconnect. For example,
        // onMqttDisconnect posts WebinarMqttConnectEvent(true).
        postEvent(WebinarMqttConnectEvent(true))
    }

    override fun onMqttReconnect() {
        postEvent(WebinarMqttConnectEvent(false))
    }

    override fun onAttendeeRoomJoined(isJoined: Boolean) {
        postEvent(AttendeeRoomJoinedEvent(isJoined))
    }

    override fun onTransferDeviceIn(id: String) {
        postEvent(TransferDeviceInEvent(id))
    }

    override fun onShareDeviceIn(id: String?) {
        // The id may be null here, unlike onTransferDeviceIn, and it is forwarded as is.
        postEvent(ShareDeviceInEvent(id))
    }

    override fun onShareDeviceLeft(isMain: Boolean) {
        // isMain distinguishes the main device leaving from another shared device leaving.
        postEvent(ShareDeviceLeftEvent(isMain))
    }

    override fun onShareDeviceDisconnect() {
        postEvent(ShareDeviceDisconnectEvent())
    }

    override fun onTransferMainDeviceLeft() {
        postEvent(TransferMainDeviceLeftEvent())
    }

    override fun onVideoMuteByBackgroundBack() {
        postEvent(VideoMuteByBackgroundBackEvent())
    }

    override fun onBreakOutRoomInProgress() {
        postEvent(BreakoutRoomInProgressEvent())
    }

    override fun onBreakOutRoomNotStart() {
        postEvent(BreakoutRoomNotStartEvent())
    }

    override fun onLeaveBrRoomCountDownTimerChange(countDownSec: Int) {
        postEvent(BreakoutRoomLeaveCountDownEvent(countDownSec))
    }

    override fun onBreakOutRoomAutoCloseSecChange(autoCloseSec: Int) {
        postEvent(BreakoutRoomAutoCLoseSecChangeEvent(autoCloseSec))
    }

    override fun onAllowAudioRoleChange(allowAudio: Boolean) {
        // A toast is shown only when audio is disallowed. The change event is posted in both
        // cases, so allowAudio = false yields the toast followed by the event, while true yields
        // only the event.
        if(!allowAudio){
            postEvent(
                ToastEvent(
                    R.string.disableAudioTips
                )
            )
        }
        postEvent(AttendeeRoomAllowAudioChangeEvent(allowAudio))
    }

    override fun onBreakOutRoomAutoClose() {
        postEvent(BreakoutRoomAutoCloseEvent())
    }


    override fun onConfrenceMuteOnEntry() {
        // This posts ConferenceMuteOnEntry, not the MuteOnEntry posted by muteAudioOnEntry.
        postEvent(ConferenceMuteOnEntry())
    }

    override fun onFreeUserEntryOwnRoom() {
        postEvent(FreeUserEntryOwnRoom())
    }

    override fun onFreeUserEntry() {
        postEvent(FreeUserEntry())
    }

    override fun onAttendeeSpeaking(displayName: String) {
        postEvent(AttendeeSpeakingEvent(displayName))
    }

    override fun onShareView(sharingChanged: Boolean) {
        postEvent(ShareViewEvent(sharingChanged))
    }

    override fun onFirstConfInfo(isAudience: Boolean) {
        // The first conference info only carries whether the local user is in the audience role.
        postEvent(FirstConfInfoEvent(isAudience))
    }

    /**
     * Single exit point for every post in this class. The default bus is a process-wide instance,
     * and posting delivers to the subscribers registered for the event's class, each on the thread
     * its annotation asks for.
     */
    private fun postEvent(event: Any) {
        // When nothing is subscribed to an event's class, the post has no effect beyond the bus's
        // own no-subscriber handling. Nothing is queued for subscribers that register later,
        // because post is not a sticky post.
        EventBus.getDefault().post(event)
    }
}
