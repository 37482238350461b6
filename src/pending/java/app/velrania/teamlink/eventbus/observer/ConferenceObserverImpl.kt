/*
 * Turns conference callbacks from the middleware into event objects posted on the default
 * EventBus, so any subscriber can react to joins, leaves, participant and host changes, muting,
 * spotlight, whiteboard, chat, breakout room and transcript activity. Each callback does one of
 * three things: it wraps its arguments unchanged in a matching event, it picks a string resource
 * and posts a ToastEvent, or it does both with the toast first. No state is kept between calls,
 * and every path ends in postEvent. Delivery order and threading therefore follow the EventBus
 * default instance and whichever thread invokes the observer.
 */
package app.velrania.teamlink.eventbus.observer

import app.velrania.teamlink.R
import app.velrania.teamlink.eventbus.event.AllowParticipantUnMuteEvent
import app.velrania.teamlink.eventbus.event.BreakoutRoomEndAllEvent
import app.velrania.teamlink.eventbus.event.BreakoutRoomEndEvent
import app.velrania.teamlink.eventbus.event.BreakoutRoomHostBusyEvent
import app.velrania.teamlink.eventbus.event.BreakoutRoomMovedEvent
import app.velrania.teamlink.eventbus.event.BreakoutRoomStartEvent
import app.velrania.teamlink.eventbus.event.BreakoutRoomUnassignedEvent
import app.velrania.teamlink.eventbus.event.ChatMessageUpdatedEvent
import app.velrania.teamlink.eventbus.event.ChatPolicyUpdatedEvent
import app.velrania.teamlink.eventbus.event.ClearShapesEvent
import app.velrania.teamlink.eventbus.event.ConferenceFailed
import app.velrania.teamlink.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.eventbus.event.ConferenceServiceEvent
import app.velrania.teamlink.eventbus.event.ConnectionEvent
import app.velrania.teamlink.eventbus.event.DeleteShapesEvent
import app.velrania.teamlink.eventbus.event.HostChangedEvent
import app.velrania.teamlink.eventbus.event.KickedEvent
import app.velrania.teamlink.eventbus.event.LiveTranscriptStateChangedEvent
import app.velrania.teamlink.eventbus.event.LocalHostGrantedEvent
import app.velrania.teamlink.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.eventbus.event.LocalMediaMutedInSharingEvent
import app.velrania.teamlink.eventbus.event.MeetingEnded
import app.velrania.teamlink.eventbus.event.MeetingInfoReady
import app.velrania.teamlink.eventbus.event.MeetingRoomChangedEvent
import app.velrania.teamlink.eventbus.event.MuteAllEvent
import app.velrania.teamlink.eventbus.event.MuteOnEntry
import app.velrania.teamlink.eventbus.event.MutedAllUpdatedEvent
import app.velrania.teamlink.eventbus.event.NewChatMessageEvent
import app.velrania.teamlink.eventbus.event.NewReactionMessageEvent
import app.velrania.teamlink.eventbus.event.NewShapeEvent
import app.velrania.teamlink.eventbus.event.NewTranscriptEvent
import app.velrania.teamlink.eventbus.event.ParticipantEvent
import app.velrania.teamlink.eventbus.event.ProfileIdEvent
import app.velrania.teamlink.eventbus.event.RejectJoinEvent
import app.velrania.teamlink.eventbus.event.RemoteWhiteboardActiveEvent
import app.velrania.teamlink.eventbus.event.RemoteWhiteboardAddedEvent
import app.velrania.teamlink.eventbus.event.RemoteWhiteboardEditableEvent
import app.velrania.teamlink.eventbus.event.RemoteWhiteboardRemovedEvent
import app.velrania.teamlink.eventbus.event.RemoteWhiteboardSizeChangedEvent
import app.velrania.teamlink.eventbus.event.RequestLayoutEvent
import app.velrania.teamlink.eventbus.event.RtpStatusChangedEvent
import app.velrania.teamlink.eventbus.event.SpotlightChangeEvent
import app.velrania.teamlink.eventbus.event.SyncPwaEvent
import app.velrania.teamlink.eventbus.event.SyncShapesEvent
import app.velrania.teamlink.eventbus.event.ToastEvent
import app.velrania.teamlink.eventbus.event.TranscriptChangedEvent
import app.velrania.teamlink.eventbus.event.UnMuteAllEvent
import app.velrania.teamlink.eventbus.event.ViewModeChanged
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.sdk.entity.RTPStats

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Has no fields, so callbacks are independent of each other; any deduplication or ordering across
 * events is left to subscribers.
 */
class ConferenceObserverImpl : ConferenceObserver {

    /**
     * A passed entry check posts MeetingInfoReady. A failure instead sends its reason inside
     * ConferenceFailed, where the subscriber reads it.
     */
    override fun onEntryChecked() {
        postEvent(MeetingInfoReady())
    }

    override fun onEntryCheckFailed(reason: EntryCheckFailed) {
        postEvent(ConferenceFailed(reason))
    }

    /**
     * Joining and leaving share one event type and differ only by the flag: true here, false in
     * onConferenceLeft.
     */
    override fun onConferenceJoined() {
        postEvent(ConferenceServiceEvent(true))
    }

    /**
     * fromServer is passed through unchanged inside MeetingEnded so subscribers can branch on it.
     */
    override fun onConferenceEnded(fromServer: Boolean) {
        postEvent(MeetingEnded(fromServer))
    }

    override fun onConferenceLeft() {
        postEvent(ConferenceServiceEvent(false))
    }
    /**
     * The three flags travel together in one event, so subscribers receive the whole set each time
     * this fires.
     */
    override fun onConferenceInfoChanged(
        locked: Boolean,
        waterMark: Boolean,
        onlyHostShareScreen: Boolean
    ) {
        postEvent(
            ConferenceInfoChangedEvent(
                locked,
                waterMark,
                onlyHostShareScreen
            )
        )
    }

    /**
     * Only a toast is posted; no lock-state event leaves this method.
     */
    override fun onConferenceLockSet(locked: Boolean) {
        postEvent(ToastEvent(if (locked) R.string.meetingLocked else R.string.meetingUnlocked))
    }

    /**
     * e is nullable and forwarded as is, so ConnectionEvent subscribers must handle a null
     * exception.
     */
    override fun onRoomConnectionStateChanged(
        type: RoomType,
        state: ConnectionState,
        e: Exception?
    ) {
        postEvent(ConnectionEvent(type, state, e))
    }

    /**
     * A rejected remote participant and a removed one (next method) both produce the same
     * tipRemoved toast with the display name. The id is not used in either case.
     */
    override fun onRemoteRejected(id: String, displayName: String) {
        postEvent(ToastEvent(R.string.tipRemoved, displayName))
    }

    override fun onRemoteRemoved(id: String, displayName: String) {
        postEvent(ToastEvent(R.string.tipRemoved, displayName))
    }

    /**
     * For the local user, rejection and removal post distinct events, RejectJoinEvent here and
     * KickedEvent below, and neither shows a toast.
     */
    override fun onLocalRejected() {
        postEvent(RejectJoinEvent())
    }

    override fun onLocalRemoved() {
        postEvent(KickedEvent())
    }

    /**
     * Forwarded unchanged; subscribers branch on the room type and the action to decide what to
     * update.
     */
    override fun onParticipantUpdated(
        type: RoomType,
        action: ParticipantAction,
        participant: Participant
    ) {
        postEvent(ParticipantEvent(type, action, participant))
    }

    /**
     * isAudio chooses the text: true gives tipHostMuteAudio, false gives tipHostMuteVideo. No
     * state event is posted, only the toast.
     */
    override fun onLocalMediaMuted(isAudio: Boolean) {
        postEvent(ToastEvent(if (isAudio) R.string.tipHostMuteAudio else R.string.tipHostMuteVideo))
    }

    /**
     * Reuses the video-mute toast and then posts a dedicated event, so a subscriber sees the toast
     * before LocalMediaMutedInSharingEvent.
     */
    override fun onLocalMediaMutedinSharing() {
        postEvent(ToastEvent(R.string.tipHostMuteVideo))
        postEvent(LocalMediaMutedInSharingEvent())
    }

    override fun onLocalHandLowered() {
        postEvent(ToastEvent(R.string.handLowered))
    }

    /**
     * coHost selects tipsBecomeCoHost when true and tipHostChanged when false.
     * LocalHostGrantedEvent follows in both cases and does not carry the flag.
     */
    override fun onLocalHostGranted(coHost: Boolean) {
        postEvent(
            ToastEvent(
                if (coHost) R.string.tipsBecomeCoHost else R.string.tipHostChanged
            )
        )
        postEvent(LocalHostGrantedEvent())
    }

    /**
     * coHost is ignored, so host and co-host releases get the same toast and the same
     * LocalHostReleasedEvent.
     */
    override fun onLocalHostReleased(coHost: Boolean) {
        postEvent(ToastEvent(R.string.withdrawnHostTips))
        postEvent(LocalHostReleasedEvent())
    }

    /**
     * Unlike the local grant and release events, this one keeps the coHost flag for subscribers.
     */
    override fun onHostChanged(coHost: Boolean) {
        postEvent(HostChangedEvent(coHost))
    }

    /**
     * Carries no data; subscribers only learn that a layout pass is wanted.
     */
    override fun onMeetingRoomInfoChanged() {
        postEvent(RequestLayoutEvent())
    }

    /**
     * Only a spotlight being set is announced. A false value posts nothing, and the id is unused.
     */
    override fun onRemoteSpotlightChanged(spotlighted: Boolean, id: String, displayName: String) {
        if (spotlighted) {
            postEvent(ToastEvent(R.string.othersSpotlightedByHost, displayName))
        }
    }

    /**
     * The local spotlight is announced both ways, unlike the remote case above.
     */
    override fun onLocalSpotlightChanged(spotlighted: Boolean) {
        postEvent(ToastEvent(if (spotlighted) R.string.spotlighted else R.string.noLongerSpotlighted))
    }

    override fun onSpotlightSizeChanged(size: Int) {
        postEvent(SpotlightChangeEvent(size))
    }

    /**
     * The view mode string is forwarded without any check on its value.
     */
    override fun onRequestChangedViewMode(viewMode: String) {
        postEvent(ViewModeChanged(viewMode))
    }

    /**
     * 加入会议时自动被静音
     */
    override fun muteAudioOnEntry() {
        postEvent(MuteOnEntry())
    }

    override fun onUnmuteAudioAllowed() {
        postEvent(AllowParticipantUnMuteEvent())
    }

    /**
     * Reports the mute-all state flag. The two methods below instead carry the transition strings
     * of a mute-all or unmute-all request.
     */
    override fun onMuteAllStateChanged(muted: Boolean) {
        postEvent(MutedAllUpdatedEvent(muted))
    }

    /**
     * Either transition string may be null and is forwarded as given; onUnmuteAll uses the same
     * pair in the same order.
     */
    override fun onMuteAll(startAudioMutedTransition: String?, allowAudioUnMutedTransition: String?) {
        postEvent(MuteAllEvent(startAudioMutedTransition, allowAudioUnMutedTransition))
    }

    override fun onUnmuteAll(startAudioMutedTransition: String?, allowAudioUnMutedTransition: String?) {
        postEvent(UnMuteAllEvent(startAudioMutedTransition, allowAudioUnMutedTransition))
    }

    override fun onProfileId(id: String, pId: String) {
        postEvent(ProfileIdEvent(id, pId))
    }

    /**
     * Every whiteboard event carries wid, so subscribers can route it to the matching board.
     */
    override fun onShapesCleared(wid: String) {
        postEvent(ClearShapesEvent(wid))
    }

    /**
     * The list of ids is handed to the event exactly as received.
     */
    override fun onShapesDeleted(wid: String, shapeIds: ArrayList<String>) {
        postEvent(DeleteShapesEvent(wid, shapeIds))
    }

    override fun onShapeAdded(wid: String, shape: IShape) {
        postEvent(NewShapeEvent(wid, shape))
    }

    /**
     * A sync carries the full shape list for the board, whereas onShapeAdded carries a single
     * shape.
     */
    override fun onShapesSynced(wid: String, shapes: ArrayList<IShape>) {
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

    /**
     * Size changes also carry creatorId alongside the width and height, all passed through
     * unchanged.
     */
    override fun onRemoteWhiteboardSizeChanged(
        wid: String,
        creatorId: String,
        width: Int,
        height: Int
    ) {
        postEvent(RemoteWhiteboardSizeChangedEvent(wid, creatorId, width, height))
    }

    override fun onMessageUpdated(msg: IChatMessage) {
        postEvent(ChatMessageUpdatedEvent(msg))
    }

    /**
     * The JSON payload is forwarded raw; any parsing happens in SyncPwaEvent subscribers.
     */
    override fun onSyncPwa(message: JSONObject) {
        postEvent(SyncPwaEvent(message))
    }

    /**
     * The permission string goes into ChatPolicyUpdatedEvent unchecked.
     */
    override fun onChatPermissionChanged(permission: String) {
        postEvent(ChatPolicyUpdatedEvent(permission))
    }

    override fun onMessageAdded(msg: IChatMessage) {
        postEvent(NewChatMessageEvent(msg))
    }

    override fun onBreakoutRoomStarted() {
        postEvent(BreakoutRoomStartEvent())
    }

    /**
     * automatically is passed on so subscribers can tell how the move happened.
     */
    override fun onBreakoutRoomMoved(id: String, name: String, automatically: Boolean) {
        postEvent(BreakoutRoomMovedEvent(id, name, automatically))
    }

    override fun onBreakoutRoomUnassigned() {
        postEvent(BreakoutRoomUnassignedEvent())
    }

    /**
     * delay is forwarded unchanged; this class does no timing of its own.
     */
    override fun onBreakoutRoomEnded(delay: Long) {
        postEvent(BreakoutRoomEndEvent(delay))
    }

    override fun onBreakoutRoomEndAll() {
        postEvent(BreakoutRoomEndAllEvent())
    }

    /**
     * An agreed request gives a toast. A refusal posts BreakoutRoomHostBusyEvent with no toast, so
     * the two outcomes reach different subscribers.
     */
    override fun onAskForHelpResult(agreed: Boolean) {
        if(agreed){
            postEvent(ToastEvent(R.string.hostHasBeenInvited))
        }else{
            postEvent(BreakoutRoomHostBusyEvent())
        }
    }

    override fun onMeetingRoomChanged() {
        postEvent(MeetingRoomChangedEvent())
    }

    /**
     * Statistics are forwarded as received, each time the callback fires.
     */
    override fun onRtpStatusChanged(rtpStats: RTPStats) {
        postEvent(RtpStatusChangedEvent(rtpStats))
    }

    /**
     * Reactions arrive as chat messages but get their own event type, kept apart from
     * NewChatMessageEvent.
     */
    override fun onReactionAdded(msg: IChatMessage) {
        postEvent(NewReactionMessageEvent(msg))
    }

    override fun onTranscriptAdded(msg: TranscriptModel) {
        postEvent(NewTranscriptEvent(msg))
    }

    /**
     * isOn picks the on or off text, and nick fills the toast. No state event is posted here;
     * LiveTranscriptStateChangedEvent comes only from the method below.
     */
    override fun onLiveTranscriptOn(nick:String ,isOn: Boolean) {
        postEvent(ToastEvent(if (isOn) R.string.someoneTurnOnLiveTranscript else R.string.someoneTurnOffLiveTranscript,nick))
    }

    override fun onLiveTranscriptStateChanged() {
        postEvent(LiveTranscriptStateChangedEvent())
    }

    override fun onTranscriptChanged() {
        postEvent(TranscriptChangedEvent())
    }

    /**
     * Every callback funnels through here. post delivers the event to subscribers registered for
     * its class on the default EventBus instance.
     */
    private fun postEvent(event: Any?) {
        EventBus.getDefault().post(event)
    }
}
