/*
 * Maps subscriber classes to precomputed lists of EventBus handler methods, so an EventBus built
 * with this index can find each class's handlers without scanning the class by reflection. A
 * static initializer builds one SimpleSubscriberInfo per class, listing each handler's method
 * name, event type and delivery thread mode, and stores it in a shared map keyed by that class.
 * getSubscriberInfo is the only read path: EventBus passes in the class being registered, and each
 * superclass as it walks up the hierarchy, and gets that class's entry or null. The map is filled
 * once while the class initializes and is only read after that.
 */
package app.velrania.teamlink;

import app.velrania.teamlink.middleware.eventbus.event.AllowParticipantUnMuteEvent;
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent;
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomAllowAudioChangeEvent;
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomJoinedEvent;
import app.velrania.teamlink.middleware.eventbus.event.AttendeeSpeakingEvent;
import app.velrania.teamlink.middleware.eventbus.event.AudioOnlyEvent;
import app.velrania.teamlink.middleware.eventbus.event.AudioRouteUpdateEvent;
import app.velrania.teamlink.middleware.eventbus.event.AutoScreenShareEndEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAskForHelpInviteEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAutoCLoseSecChangeEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAutoCloseEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndAllEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomHostBusyEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomInProgressEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomLeaveCountDownEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomMovedEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomNotStartEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomStartEvent;
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomUnassignedEvent;
import app.velrania.teamlink.middleware.eventbus.event.BroadcastingEvent;
import app.velrania.teamlink.middleware.eventbus.event.CallAcceptEvent;
import app.velrania.teamlink.middleware.eventbus.event.CallCancelEvent;
import app.velrania.teamlink.middleware.eventbus.event.CallDeclineEvent;
import app.velrania.teamlink.middleware.eventbus.event.ChangeLayoutEvent;
import app.velrania.teamlink.middleware.eventbus.event.ChangeMeetingEvent;
import app.velrania.teamlink.middleware.eventbus.event.ChatMessageUpdatedEvent;
import app.velrania.teamlink.middleware.eventbus.event.ChatPolicyUpdatedEvent;
import app.velrania.teamlink.middleware.eventbus.event.ClearShapesEvent;
import app.velrania.teamlink.middleware.eventbus.event.ConferenceFailed;
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.ConferenceMuteOnEntry;
import app.velrania.teamlink.middleware.eventbus.event.ConferenceServiceEvent;
import app.velrania.teamlink.middleware.eventbus.event.ConnectionEvent;
import app.velrania.teamlink.middleware.eventbus.event.ContactDeleteEvent;
import app.velrania.teamlink.middleware.eventbus.event.ContactMessageEvent;
import app.velrania.teamlink.middleware.eventbus.event.ContactMessageNotifyEvent;
import app.velrania.teamlink.middleware.eventbus.event.ContactRequestUnreadEvent;
import app.velrania.teamlink.middleware.eventbus.event.DeleteMeetingReportEvent;
import app.velrania.teamlink.middleware.eventbus.event.DeleteRecordingEvent;
import app.velrania.teamlink.middleware.eventbus.event.DeleteRoomEvent;
import app.velrania.teamlink.middleware.eventbus.event.DeleteScheduleEvent;
import app.velrania.teamlink.middleware.eventbus.event.DeleteShapesEvent;
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent;
import app.velrania.teamlink.middleware.eventbus.event.DismissDialogEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsCompleteEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchConversationEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchGroupEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchGroupMessageEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchMeetingReportEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchRoomEvent;
import app.velrania.teamlink.middleware.eventbus.event.FetchScheduleEvent;
import app.velrania.teamlink.middleware.eventbus.event.FirstConfInfoEvent;
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntry;
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntryOwnRoom;
import app.velrania.teamlink.middleware.eventbus.event.GoContactsEvent;
import app.velrania.teamlink.middleware.eventbus.event.GoSettingsEvent;
import app.velrania.teamlink.middleware.eventbus.event.GroupCallEndEvent;
import app.velrania.teamlink.middleware.eventbus.event.GroupIncomingCallEvent;
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.IncomingCallEvent;
import app.velrania.teamlink.middleware.eventbus.event.JumpToOtherAppEvent;
import app.velrania.teamlink.middleware.eventbus.event.KickedEvent;
import app.velrania.teamlink.middleware.eventbus.event.LeaveMeetingEvent;
import app.velrania.teamlink.middleware.eventbus.event.LiveTranscriptStateChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.LoadMoreMeetingReportsEvent;
import app.velrania.teamlink.middleware.eventbus.event.LoadMoreScheduleEvent;
import app.velrania.teamlink.middleware.eventbus.event.LocalHostGrantedEvent;
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent;
import app.velrania.teamlink.middleware.eventbus.event.LocalMediaMutedInSharingEvent;
import app.velrania.teamlink.middleware.eventbus.event.MakeAttendeeEvent;
import app.velrania.teamlink.middleware.eventbus.event.MakePanelistEvent;
import app.velrania.teamlink.middleware.eventbus.event.MeetingEnded;
import app.velrania.teamlink.middleware.eventbus.event.MeetingEndedKnown;
import app.velrania.teamlink.middleware.eventbus.event.MeetingError;
import app.velrania.teamlink.middleware.eventbus.event.MeetingInfoReady;
import app.velrania.teamlink.middleware.eventbus.event.MeetingReconnecting;
import app.velrania.teamlink.middleware.eventbus.event.MeetingRoomChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.MessageUnreadEvent;
import app.velrania.teamlink.middleware.eventbus.event.MuteAllEvent;
import app.velrania.teamlink.middleware.eventbus.event.MuteOnEntry;
import app.velrania.teamlink.middleware.eventbus.event.MutePolicyChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.MuteVideoEvent;
import app.velrania.teamlink.middleware.eventbus.event.MutedAllUpdatedEvent;
import app.velrania.teamlink.middleware.eventbus.event.NewChatMessageEvent;
import app.velrania.teamlink.middleware.eventbus.event.NewReactionMessageEvent;
import app.velrania.teamlink.middleware.eventbus.event.NewShapeEvent;
import app.velrania.teamlink.middleware.eventbus.event.NewTranscriptEvent;
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent;
import app.velrania.teamlink.middleware.eventbus.event.PrivateChatParticipantIdEvent;
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdEvent;
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdUpdateEvent;
import app.velrania.teamlink.middleware.eventbus.event.RealNameRegistrationEvent;
import app.velrania.teamlink.middleware.eventbus.event.RecordErrorEvent;
import app.velrania.teamlink.middleware.eventbus.event.RecordSuccessEvent;
import app.velrania.teamlink.middleware.eventbus.event.RecurlyChangeSuccessEvent;
import app.velrania.teamlink.middleware.eventbus.event.RejectJoinEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardActiveEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardAddedEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardEditableEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardRemovedEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardSizeChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent;
import app.velrania.teamlink.middleware.eventbus.event.RemoveMessageNotifyEvent;
import app.velrania.teamlink.middleware.eventbus.event.RequestLayoutEvent;
import app.velrania.teamlink.middleware.eventbus.event.RtpStatusChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceDisconnectEvent;
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceInEvent;
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceLeftEvent;
import app.velrania.teamlink.middleware.eventbus.event.ShareProfileEvent;
import app.velrania.teamlink.middleware.eventbus.event.ShareViewEvent;
import app.velrania.teamlink.middleware.eventbus.event.SpotlightChangeEvent;
import app.velrania.teamlink.middleware.eventbus.event.SpotlightOnlyEvent;
import app.velrania.teamlink.middleware.eventbus.event.StopPostFrameEvent;
import app.velrania.teamlink.middleware.eventbus.event.StopRecordingEvent;
import app.velrania.teamlink.middleware.eventbus.event.StopSharingEvent;
import app.velrania.teamlink.middleware.eventbus.event.StopSharingViewEvent;
import app.velrania.teamlink.middleware.eventbus.event.SyncPwaEvent;
import app.velrania.teamlink.middleware.eventbus.event.SyncShapesEvent;
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent;
import app.velrania.teamlink.middleware.eventbus.event.TranscriptChangedEvent;
import app.velrania.teamlink.middleware.eventbus.event.TransferDeviceInEvent;
import app.velrania.teamlink.middleware.eventbus.event.TransferMainDeviceLeftEvent;
import app.velrania.teamlink.middleware.eventbus.event.UnMuteAllEvent;
import app.velrania.teamlink.middleware.eventbus.event.UnMuteConfirmEvent;
import app.velrania.teamlink.middleware.eventbus.event.UnMuteEvent;
import app.velrania.teamlink.middleware.eventbus.event.UnMuteResetEvent;
import app.velrania.teamlink.middleware.eventbus.event.VideoMuteByBackgroundBackEvent;
import app.velrania.teamlink.middleware.eventbus.event.ViewModeChanged;
import app.velrania.teamlink.middleware.eventbus.event.VirtualBackgroundUpdateEvent;
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotJoin;
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotTrackChange;
import app.velrania.teamlink.middleware.eventbus.event.WebinarMqttConnectEvent;
import app.velrania.teamlink.middleware.eventbus.event.WebinarRoomNumEvent;
import app.velrania.teamlink.middleware.eventbus.event.WhiteboardStopSharingEvent;
import app.velrania.teamlink.view.NoteDownloadEvent;
import app.velrania.teamlink.view.NotesMessageEvent;
import app.velrania.teamlink.view.ReferralsMessageEvent;
import app.velrania.teamlink.viewmodel.PollEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements EventBus's SubscriberInfoIndex contract, which is a single lookup from a subscriber
 * class to its handler description. Every entry here passes true as SimpleSubscriberInfo's
 * shouldCheckSuperclass argument. Every entry also uses SubscriberMethodInfo constructors that
 * leave priority at 0 and sticky off. As a result, no handler listed here receives a sticky event
 * on registration, and all subscribers of one event have equal priority.
 */
public class TeamLinkEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a lookup for a subclass does not match its parent's
     * entry. A class missing from the map makes EventBus fall back to reflection for that one
     * class, which it does by default. Only putIndex writes to this map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // All writes happen inside this static block, during class initialization. The JVM
        // finishes class initialization before any thread can call getSubscriberInfo, so readers
        // on other threads see the complete map even though HashMap itself is unsynchronized.
        // Registration order does not matter for lookups, because HashMap keeps no order.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo is turned into a real Method through getDeclaredMethod with
        // the given name and the event type as the only parameter. A handler renamed in its class,
        // moved to a superclass, or changed to another parameter type without updating its entry
        // here makes EventBus throw an EventBusException when that class registers.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.PlanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecurlyChangeSuccessEvent", RecurlyChangeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use MAIN, so they run at once when the event is posted from the Android
        // main thread, and otherwise they are queued to the main looper. HostChangedEvent fans out
        // from here to many classes below, and each of them receives its own copy of the delivery.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ChatWithViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChatPolicyUpdatedEvent", ChatPolicyUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
        }));

        // Two entries name onFetchRoomEvent, one for FetchRoomEvent and one for MeetingEndedKnown.
        // Because methods are resolved by name plus parameter type, these are two overloads of
        // that name, and each one must exist with exactly that parameter. Posting either event
        // therefore reaches a different method of this class.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.HomeViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteRoomEvent", DeleteRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchRoomEvent", FetchRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteScheduleEvent", DeleteScheduleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchScheduleEvent", FetchScheduleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoadMoreScheduleEvent", LoadMoreScheduleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchRoomEvent", MeetingEndedKnown.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchMeetingReportsEvent", FetchMeetingReportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoadMoreMeetingReportsEvent", LoadMoreMeetingReportsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteMeetingReportEvent", DeleteMeetingReportEvent.class, ThreadMode.MAIN),
        }));

        // Most handlers here have no ThreadMode, so the two-argument constructor applies
        // ThreadMode.POSTING. They run synchronously on whatever thread called post and block that
        // poster until they return. Only the ConferenceInfoChangedEvent and StopPostFrameEvent
        // handlers are moved to the main thread. ConferenceInfoChangedEvent is routed to a method
        // named onMeetingLockedEvent.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.WhiteboardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMeetingLockedEvent", ConferenceInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class),
            new SubscriberMethodInfo("onNewShapeEvent", NewShapeEvent.class),
            new SubscriberMethodInfo("onClearShapesEvent", ClearShapesEvent.class),
            new SubscriberMethodInfo("onStopPostFrameEvent", StopPostFrameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteShapesEvent", DeleteShapesEvent.class),
            new SubscriberMethodInfo("onSyncShapesEvent", SyncShapesEvent.class),
            new SubscriberMethodInfo("onWhiteboardSizeChangedEvent", RemoteWhiteboardSizeChangedEvent.class),
            new SubscriberMethodInfo("onWhiteboardActiveChangedEvent", RemoteWhiteboardActiveEvent.class),
            new SubscriberMethodInfo("onWhiteboardEditableChangedEvent", RemoteWhiteboardEditableEvent.class),
            new SubscriberMethodInfo("onWhiteboardRemovedEvent", RemoteWhiteboardRemovedEvent.class),
            new SubscriberMethodInfo("onWhiteboardStopSharingEvent", WhiteboardStopSharingEvent.class),
        }));

        // The three call outcome events map one-to-one onto three MAIN handlers.
        // NotificationComponent below also subscribes to CallAcceptEvent and CallCancelEvent, and
        // AbstractConferenceViewModel subscribes to CallDeclineEvent. One post of any of these
        // events therefore reaches every registered instance of each of those classes.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.IncomingCallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallAccept", CallAcceptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallCancel", CallCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallDecline", CallDeclineEvent.class, ThreadMode.MAIN),
        }));

        // RemoveFromGroupEvent is also subscribed by GroupFilesViewModel, GroupChatViewModel,
        // GroupMembersViewModel, GroupAddMemberViewModel and HostActivity. Each of those
        // registered instances receives the same event object.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.GroupSettingsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoveFromGroupEvent", RemoveFromGroupEvent.class, ThreadMode.MAIN),
        }));

        // ReferralsMessageEvent is imported from the view package rather than the eventbus event
        // package. This class is its only subscriber in this index.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.ReferralsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReferralsMessageEvent", ReferralsMessageEvent.class, ThreadMode.MAIN),
        }));

        // Several fetch and message events are delivered here on the main thread. The
        // ContactMessageEvent handler is named onNewMessage, and ConferenceInfoChangedEvent goes
        // to onMeetingLockedEvent. Each entry still needs a declared method with exactly that name
        // and that single parameter type.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.HostViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFetchContactsEvent", FetchContactsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchGroupMessage", FetchGroupMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchConversationEvent", FetchConversationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchGroupEvent", FetchGroupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewMessage", ContactMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingLockedEvent", ConferenceInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopPostFrameEvent", StopPostFrameEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use posting-thread delivery because no ThreadMode is given. The method
        // receives ProfileIdUpdateEvent, while ConferenceViewModel's method of the same name
        // onProfileId receives ProfileIdEvent. The two entries resolve to methods in different
        // classes with different parameter types.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.InviteContactViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class),
            new SubscriberMethodInfo("onProfileId", ProfileIdUpdateEvent.class),
        }));

        // Only methods declared in this class itself are resolved for this entry, because
        // getDeclaredMethod ignores inherited methods. Every handler is on MAIN except
        // onBreakoutRoomUnassignedEvent, which runs on the posting thread. A registered subclass
        // of this class can have its own entry, as ConferenceViewModel does, and EventBus reaches
        // this entry only when it walks up the hierarchy to this class.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.AbstractConferenceViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKickedEvent", KickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingEndedEvent", MeetingEnded.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAutoScreenShareEndEvent", AutoScreenShareEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomUnassignedEvent", BreakoutRoomUnassignedEvent.class),
            new SubscriberMethodInfo("onBreakoutRoomEndAllEvent", BreakoutRoomEndAllEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingErrorEvent", MeetingError.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallDecline", CallDeclineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingReconnectingEvent", MeetingReconnecting.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWaitingRoomRejected", RejectJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectionEvent", ConnectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnMuteEvent", UnMuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnMuteResetEvent", UnMuteResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteVideoEvent", MuteVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLeaveMeetingEvent", LeaveMeetingEvent.class, ThreadMode.MAIN),
        }));

        // DeleteRecordingEvent is also subscribed by RecordingPlayViewModel. A single post updates
        // every registered instance of both classes, each on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.RecordingsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteRecordingEvent", DeleteRecordingEvent.class, ThreadMode.MAIN),
        }));

        // LiveTranscriptStateChangedEvent is routed to a method named onHostChangedEvent. That
        // method is an overload of the HostChangedEvent handler above, distinguished only by its
        // parameter type. Removing either overload breaks registration of this class.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.LanguageViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocalHostReleasedEvent", LocalHostReleasedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHostChangedEvent", LiveTranscriptStateChangedEvent.class, ThreadMode.MAIN),
        }));

        // A single main-thread subscription, so instances of this class react only to
        // HostChangedEvent.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.BreakoutRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
        }));

        // ContactDeleteEvent is also subscribed by ContactChatViewModel and
        // ContactSettingsViewModel. Every registered instance of the three classes receives the
        // event on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ContactViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDeleteEvent", ContactDeleteEvent.class, ThreadMode.MAIN),
        }));

        // ToastEvent's only subscriber in this index. If no EventBusComponent instance is
        // registered when a ToastEvent is posted, EventBus finds no subscription for it.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.eventbus.EventBusComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onToastEvent", ToastEvent.class, ThreadMode.MAIN),
        }));

        // Host status, host release and conference info changes all arrive on the main thread.
        // ConferenceInfoChangedEvent is again handled by a method named onMeetingLockedEvent.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalHostReleasedEvent", LocalHostReleasedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingLockedEvent", ConferenceInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // The two note events use MAIN. The host granted and host released handlers have no
        // ThreadMode, so they run synchronously on the posting thread, and the poster waits for
        // them to return.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.NotesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotesMessageEvent", NotesMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNoteDownloadEvent", NoteDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalHostGrantedEvent", LocalHostGrantedEvent.class),
            new SubscriberMethodInfo("onLocalHostReleasedEvent", LocalHostReleasedEvent.class),
        }));

        // Same single RemoveFromGroupEvent subscription as GroupSettingsViewModel, delivered on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.GroupFilesViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoveFromGroupEvent", RemoveFromGroupEvent.class, ThreadMode.MAIN),
        }));

        // The handler is named goSettings rather than following the on prefix. Resolution needs
        // only a declared method with that exact name and a GoSettingsEvent parameter.
        // HomeWithContactFragment also declares a goSettings handler for the same event.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.ProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("goSettings", GoSettingsEvent.class, ThreadMode.MAIN),
        }));

        // All fourteen handlers run on MAIN. onNoteEvent's event type is written fully qualified
        // from the viewmodel package rather than imported. ChatViewModel and ConferenceViewModel
        // both subscribe to NewChatMessageEvent, MakeAttendeeEvent, MakePanelistEvent and
        // BroadcastingEvent, so each post of one of these reaches both.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ChatViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewChatMessageEvent", NewChatMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChatMessageUpdatedEvent", ChatMessageUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChatPolicyUpdatedEvent", ChatPolicyUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLiveTranscriptStateChangedEvent", LiveTranscriptStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPrivateChatParticipantIdEvent", PrivateChatParticipantIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPollEvent", PollEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNoteEvent", app.velrania.teamlink.viewmodel.NoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewTranscriptEvent", NewTranscriptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTranscriptChangedEvent", TranscriptChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMakeToAttendeeEvent", MakeAttendeeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMakeToPanelistEvent", MakePanelistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBroadcastingEvent", BroadcastingEvent.class, ThreadMode.MAIN),
        }));

        // Both entries name onVirtualBackgroundUpdate. VirtualBackgroundUpdateEvent and
        // DeviceEvent are therefore handled by two overloads that share that name and differ only
        // in parameter type.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.PreviewViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVirtualBackgroundUpdate", VirtualBackgroundUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVirtualBackgroundUpdate", DeviceEvent.class, ThreadMode.MAIN),
        }));

        // GroupCallEndEvent is routed to a method named onCallCancel. NotificationComponent routes
        // the same event to its own onCallCancel.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.GroupChatViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoveFromGroupEvent", RemoveFromGroupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallCancel", GroupCallEndEvent.class, ThreadMode.MAIN),
        }));

        // SyncPwaEvent's only subscriber here. The handler runs on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.PollsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncPwaEvent", SyncPwaEvent.class, ThreadMode.MAIN),
        }));

        // DismissDialogEvent is also subscribed by ContactsViewModel. One post reaches registered
        // instances of both classes.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.GroupMembersViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoveFromGroupEvent", RemoveFromGroupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDismissDialogEvent", DismissDialogEvent.class, ThreadMode.MAIN),
        }));

        // RealNameRegistrationEvent is routed to a method named onDeleteRoomEvent. Resolution is
        // by name plus parameter type, so the declared method must take a
        // RealNameRegistrationEvent.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ProfileViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteRoomEvent", RealNameRegistrationEvent.class, ThreadMode.MAIN),
        }));

        // ContactRequestUnreadEvent is also handled by ContactsViewModel's onUnreadUpdate. Each
        // registered instance of either class receives it on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.HomeWithContactFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRequestUnreadUpdate", ContactRequestUnreadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageUnreadUpdate", MessageUnreadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("goContacts", GoContactsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("goSettings", GoSettingsEvent.class, ThreadMode.MAIN),
        }));

        // Participant events run on the posting thread, while host changes are moved to the main
        // thread. The two handlers may therefore run on different threads.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class),
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
        }));

        // A single HostChangedEvent subscription on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
        }));

        // A single HostChangedEvent subscription on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.SettingBreakoutRoom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
        }));

        // All breakout timing and state handlers, including onParticipantEvent, are on MAIN. This
        // matters because ConferenceViewModel, AssignModel and CreateBreakoutRoomViewModel take
        // ParticipantEvent on the posting thread instead.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.BreakoutRoomViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomInProgressEvent", BreakoutRoomInProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomNotStartEvent", BreakoutRoomNotStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomLeaveCountDownEvent", BreakoutRoomLeaveCountDownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomAutoCLoseSecChangeEvent", BreakoutRoomAutoCLoseSecChangeEvent.class, ThreadMode.MAIN),
        }));

        // MutePolicyChangedEvent goes to onMutedAllEvent. ParticipantViewModel's onMutedAllEvent
        // takes MutedAllUpdatedEvent instead, so the method names match but the event types
        // differ.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ParticipantMoreViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalHostReleasedEvent", LocalHostReleasedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMutedAllEvent", MutePolicyChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingLockedEvent", ConferenceInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // A single main-thread DeviceEvent subscription. DeviceEvent is also subscribed by
        // PreviewViewModel, ConferenceViewModel, HostActivity and NotificationComponent.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.DeviceEventFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceEvent", DeviceEvent.class, ThreadMode.MAIN),
        }));

        // Same single ContactDeleteEvent subscription as ContactViewModel.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ContactChatViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDeleteEvent", ContactDeleteEvent.class, ThreadMode.MAIN),
        }));

        // A single HostChangedEvent subscription on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.AssignFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
        }));

        // DeleteScheduleEvent is also subscribed by HomeViewModel, so one post reaches both
        // classes' registered instances.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.ScheduleDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteScheduleEvent", DeleteScheduleEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry. Whiteboard, shape, mute-all, layout request, meeting info and several
        // breakout handlers omit ThreadMode, so they run on the posting thread, while the rest use
        // MAIN. NewTranscriptEvent is routed to an onNewChatMessageEvent overload, and
        // StopSharingViewEvent to an onAudioOnlyEvent overload. Each of these needs its own
        // declared method with the matching parameter.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ConferenceViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectionEvent", ConnectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConferenceFailed", ConferenceFailed.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewModeChanged", ViewModeChanged.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class),
            new SubscriberMethodInfo("onMuteAllEvent", MuteAllEvent.class),
            new SubscriberMethodInfo("onUnMuteAllEvent", UnMuteAllEvent.class),
            new SubscriberMethodInfo("onAllowParticipantUnMuteEvent", AllowParticipantUnMuteEvent.class),
            new SubscriberMethodInfo("onNewChatMessageEvent", NewChatMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewReactionMessageEvent", NewReactionMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRequestLayoutEvent", RequestLayoutEvent.class),
            new SubscriberMethodInfo("onMeetingInfoReady", MeetingInfoReady.class),
            new SubscriberMethodInfo("onMuteOnEntry", MuteOnEntry.class),
            new SubscriberMethodInfo("onFirstConfInfo", FirstConfInfoEvent.class),
            new SubscriberMethodInfo("onConferenceMuteOnEntry", ConferenceMuteOnEntry.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVirtualBackgroundUpdate", VirtualBackgroundUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewWhiteboardEvent", RemoteWhiteboardAddedEvent.class),
            new SubscriberMethodInfo("onWhiteboardActiveEvent", RemoteWhiteboardActiveEvent.class),
            new SubscriberMethodInfo("onWhiteboardEditableEvent", RemoteWhiteboardEditableEvent.class),
            new SubscriberMethodInfo("onWhiteboardSizeChangedEvent", RemoteWhiteboardSizeChangedEvent.class),
            new SubscriberMethodInfo("onWhiteboardRemovedEvent", RemoteWhiteboardRemovedEvent.class),
            new SubscriberMethodInfo("onNewShapeEvent", NewShapeEvent.class),
            new SubscriberMethodInfo("onClearShapesEvent", ClearShapesEvent.class),
            new SubscriberMethodInfo("onDeleteShapesEvent", DeleteShapesEvent.class),
            new SubscriberMethodInfo("onSyncShapesEvent", SyncShapesEvent.class),
            new SubscriberMethodInfo("onConferenceInfoChangedEvent", ConferenceInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileId", ProfileIdEvent.class),
            new SubscriberMethodInfo("onLocalHostReleasedEvent", LocalHostReleasedEvent.class),
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLiveTranscriptStateChangedEvent", LiveTranscriptStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomStarted", BreakoutRoomStartEvent.class),
            new SubscriberMethodInfo("onBreakoutRoomInProgressEvent", BreakoutRoomInProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomNotStartEvent", BreakoutRoomNotStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomEnded", BreakoutRoomEndEvent.class),
            new SubscriberMethodInfo("onBreakoutRoomHostBusyEvent", BreakoutRoomHostBusyEvent.class),
            new SubscriberMethodInfo("onMeetingRoomChangedEvent", MeetingRoomChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRtpstatusChanged", RtpStatusChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecordError", RecordErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecordSuccess", RecordSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewChatMessageEvent", NewTranscriptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalMediaMutedEvent", LocalMediaMutedInSharingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMakeToAttendeeEvent", MakeAttendeeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMakeToPanelistEvent", MakePanelistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBroadcastingEvent", BroadcastingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpotlightChangeEvent", SpotlightChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpotlightOnlyEvent", SpotlightOnlyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeLayoutEvent", ChangeLayoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnMuteConfirmEvent", UnMuteConfirmEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopRecordingEvent", StopRecordingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopSharingEvent", StopSharingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarRoomNumEvent", WebinarRoomNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarAttendeeBotJoinEvent", WebinarAttendeeBotJoin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarAttendeeBotTrackChange", WebinarAttendeeBotTrackChange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarMqttConnectChange", WebinarMqttConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTransferDeviceInEvent", TransferDeviceInEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareMainDeviceLeftEvent", ShareDeviceLeftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareDeviceDisconnectEvent", ShareDeviceDisconnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTransferMainDeviceLeftEvent", TransferMainDeviceLeftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareDeviceInEvent", ShareDeviceInEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceEvent", DeviceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttendeeRoomJoined", AttendeeRoomJoinedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeMeetingEvent", ChangeMeetingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoMuteByBackgroundBackEvent", VideoMuteByBackgroundBackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFreeUserEntryOwnRoom", FreeUserEntryOwnRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFreeUserEntry", FreeUserEntry.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttendeeSpeakingEvent", AttendeeSpeakingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareViewEvent", ShareViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioRouteUpdateEvent", AudioRouteUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioOnlyEvent", AudioOnlyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioOnlyEvent", StopSharingViewEvent.class, ThreadMode.MAIN),
        }));

        // Whiteboard events here all use MAIN. ConferenceViewModel and WhiteboardViewModel take
        // the same RemoteWhiteboard events on the posting thread, so one post can run handlers on
        // different threads.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ParticipantViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostChangedEvent", HostChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalHostReleasedEvent", LocalHostReleasedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpotlightChangeEvent", SpotlightChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMutedAllEvent", MutedAllUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMeetingLockedEvent", ConferenceInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoteWhiteboardActiveEvent", RemoteWhiteboardActiveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoteWhiteboardRemovedEvent", RemoteWhiteboardRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoteWhiteboardAddedEvent", RemoteWhiteboardAddedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWhiteboardStopSharingEvent", WhiteboardStopSharingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarRoomNumEvent", WebinarRoomNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBroadcastingEvent", BroadcastingEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the main thread. ConferenceServiceEvent is also subscribed by
        // NotificationComponent.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.ads.AdsComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConferenceServiceEvent", ConferenceServiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJumpToOtherAppEvent", JumpToOtherAppEvent.class, ThreadMode.MAIN),
        }));

        // Same DeleteRecordingEvent subscription as RecordingsViewModel.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.RecordingPlayViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteRecordingEvent", DeleteRecordingEvent.class, ThreadMode.MAIN),
        }));

        // onRemoveFromGroup is the only handler in this index that names ThreadMode.POSTING
        // explicitly, which is also the two-argument default. It runs on the poster's thread,
        // unlike the other RemoveFromGroupEvent subscribers, which use MAIN. MakeAttendeeEvent and
        // MakePanelistEvent go to webinar-named methods here.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.view.HostActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectionEvent", ConnectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onIncomingCall", IncomingCallEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onIncomingGroupCall", GroupIncomingCallEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveFromGroup", RemoveFromGroupEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onBreakoutRoomStarted", BreakoutRoomStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomMovedEvent", BreakoutRoomMovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomEndEvent", BreakoutRoomEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomAskForHelpInviteEvent", BreakoutRoomAskForHelpInviteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBreakoutRoomAutoCloseEvent", BreakoutRoomAutoCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarRoomMakeAttendeeEvent", MakeAttendeeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarRoomMakePanelistEvent", MakePanelistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttendeeRoomAllowAudioChangeEvent", AttendeeRoomAllowAudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebinarMqttConnectChange", WebinarMqttConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceEvent", DeviceEvent.class, ThreadMode.MAIN),
        }));

        // Same single RemoveFromGroupEvent subscription as the other group view models, delivered
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.GroupAddMemberViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoveFromGroupEvent", RemoveFromGroupEvent.class, ThreadMode.MAIN),
        }));

        // AnalyticsEvent's only subscriber in this index. The handler runs on the main thread.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.firebase.FirebaseComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAnalyticsEvent", AnalyticsEvent.class, ThreadMode.MAIN),
        }));

        // A single ParticipantEvent subscription with posting-thread delivery.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.AssignModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onParticipantEvent", ParticipantEvent.class),
        }));

        // Same single ContactDeleteEvent subscription as ContactViewModel and
        // ContactChatViewModel.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ContactSettingsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDeleteEvent", ContactDeleteEvent.class, ThreadMode.MAIN),
        }));

        // Four main-thread handlers. ContactRequestUnreadEvent arrives at onUnreadUpdate, whereas
        // HomeWithContactFragment uses onRequestUnreadUpdate for the same event.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.ContactsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareProfile", ShareProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnreadUpdate", ContactRequestUnreadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchContactsComplete", FetchContactsCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDismissDialogEvent", DismissDialogEvent.class, ThreadMode.MAIN),
        }));

        // CallCancelEvent and GroupCallEndEvent both map to onCallCancel, so two overloads of that
        // name must exist in this class. All handlers use MAIN.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.infrastructure.NotificationComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConferenceServiceEvent", ConferenceServiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallAccept", CallAcceptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallCancel", CallCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallCancel", GroupCallEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyMessage", ContactMessageNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveMessageNotify", RemoveMessageNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceEvent", DeviceEvent.class, ThreadMode.MAIN),
        }));

        // A single WhiteboardStopSharingEvent subscription with posting-thread delivery.
        // ParticipantViewModel handles the same event on MAIN.
        putIndex(new SimpleSubscriberInfo(app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWhiteboardStopSharingEvent", WhiteboardStopSharingEvent.class),
        }));

    }

    /**
     * Stores an entry under the class the info itself reports, so the key always matches the
     * entry. A second call for the same class replaces the first entry through HashMap.put, rather
     * than merging the two method lists.
     */
    private static void putIndex(SubscriberInfo info) {
        // getSubscriberClass returns the class passed as the first SimpleSubscriberInfo
        // constructor argument above.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this once for each class in a subscriber's hierarchy while finding its
     * handlers. A null return tells it to look for handlers in that class by other means, or to
     * use another index if several are added.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-class HashMap lookup. Subclasses and interfaces of a listed class do not match.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Non-null only for the classes registered in the static block above.
        if (info != null) {
            return info;
        } else {
            // Reached for any class without an entry here, such as framework superclasses met
            // during the hierarchy walk.
            return null;
        }
    }
}
