/*
 * Acts as the conference screen's delegate by passing reads and actions on to the
 * ConferenceViewModel, the ConferenceComponent, the Authenticator, the AdsComponent and the owning
 * ConferenceFragment. Most properties are getters that read a live value on every access. Setters
 * that target LiveData use postValue, so a read right after a write may still return the old
 * value. Actions toggle local media tracks, start or stop sharing, and navigate through
 * TeamLinkFragment.navigateSafely. Results are reported by posting ToastEvent and AnalyticsEvent
 * to the default EventBus. Recording picks a storage route by API level and gives the component
 * either a file descriptor or a file path.
 */
package app.velrania.teamlink.view.delegate

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.command.BreakoutRoomCommand
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordErrorEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.model.WaitingState
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.AbstractConferenceFragment
import app.velrania.teamlink.view.ConferenceFragment
import app.velrania.teamlink.view.HostActivity
import app.velrania.teamlink.view.TeamLinkFragment
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.viewmodel.ConferenceViewModel

import com.google.android.gms.ads.AdRequest

import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

/**
 * Holds no state beyond the five constructor references, so every property reflects the moment of
 * the call, not the moment the delegate was built.
 */
class ConfFragDelegateImpl constructor(val vm: ConferenceViewModel,
                                       val component: ConferenceComponent,
                                       val authenticator: Authenticator,
                                       val adsComponent: AdsComponent,
                                       val fragment: ConferenceFragment) : ConfFragDelegate {
    override val countDown: Int
        get() = component.countDown

    override val meetingName: String
        get() = component.name

    /**
     * Read from the fragment's argument bundle: requireArguments throws if no bundle was set, and
     * the !! throws if EXTRA_MEETING_ID is absent, so the fragment must be created with that key.
     */
    override val meetingId: String
        get() = fragment.requireArguments().getString("EXTRA_MEETING_ID")!!

    override val creatorName: String?
        get() = component.creatorName

    override val videoMuted: Boolean
        get() {
            // Counts as muted when there is no local video track, when the track is not a camera
            // source (for example a desktop share), or when the camera track is muted; only an
            // unmuted camera track gives false.
            val localTrack = vm.conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)
            return (localTrack == null
                    || (localTrack.videoType != VideoType.CAMERA || localTrack.isMuted))
        }

    override val audioMuted: Boolean
        get() {
            val audioTrack = vm.conferenceComponent.getLocalTrackByMediaType(MediaType.AUDIO)
            // A missing audio track is treated the same as a muted one, which is also how
            // toggleAudioMute decides to unmute.
            return (audioTrack == null || audioTrack.isMuted)
        }

    override val remoteAudioEnabled: Boolean
        get() = component.remoteAudioEnable

    override val handRaised: Boolean
        get() {
            // False while there is no in-meeting local participant; webinar attendees' hands are
            // read from a different participant in toggleAudioMute.
            val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
            return localParticipant != null && localParticipant.raisedHand
        }

    override val remoteDesktopSharingAnnotatable: Boolean
        get() = component.isRemoteDesktopSharingAnnotatable

    override val remoteSharingWhiteboardEditable: Boolean
        get() = component.isRemoteSharingWhiteboardEditable

    override val remoteDesktopSharing: Boolean
        get() = vm.remoteDesktopSharing

    override val remoteWhiteboardSharing: Boolean
        get() = vm.remoteWhiteboardSharing

    override val desktopSharing: Boolean
        get() = vm.desktopSharing

    override val whiteboardSharing: Boolean
        get() = vm.whiteboardSharing

    override val hdVideoEnabled: Boolean
        get() = vm.enableHDVideo

    override val viewMode: String
        get() {
            val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
            // Falls back to "0" when there is no local participant; toggleViewMode and
            // broadcastStream treat "0" as one mode and any other value as the other.
            return localParticipant?.viewMode ?: "0"
        }

    override val octoProbability: Boolean
        get() = vm.conferenceSharedPrefs.octoProbability

    /**
     * The host activity is only asked on Oreo and above; the cast requires the fragment to be
     * attached to a HostActivity.
     */
    override val pipAvailable: Boolean
        get() = if (SystemUtils.hasOreo()) {
            (fragment.requireActivity() as HostActivity).pictureInPictureModeAvailable()
        } else {
            false
        }

    override val username: String?
        get() = authenticator.account?.username

    override val mirror: Boolean
        get() = component.mirror

    override val waterMark: Boolean
        get() = component.waterMark

    override val displayName: String?
        get() = component.displayName

    /**
     * A null LiveData value passes through the nullable cast as null.
     */
    override val pinnedParticipant: Participant?
        get() = vm.pinnedParticipant.value as Participant?

    override val local: Participant?
        get() = component.inMeetingLocalParticipant

    /**
     * Unchecked casts; the element type is not verified at runtime, so a wrong element type only
     * fails when an element is used.
     */
    override val autoViewActiveSpeakers: List<Participant>
        get() = vm.autoViewActiveSpeakers as List<Participant>
    override val autoViewSpeakers: List<Participant>
        get() = vm.autoViewSpeakers as List<Participant>
    /**
     * The cast to non-null Boolean requires the LiveData to already hold a value; a null value
     * throws.
     */
    override val oneOneSwapped: Boolean
        get() = vm.oneOneSwapped.value as Boolean

    override var waitingRoomParticipants: List<Participant>
        get() {
            // A fresh empty list is returned while the LiveData has no value, so callers never see
            // null but cannot add to the live list through this result.
            return if (vm.waitingRoomParticipants.value != null) vm.waitingRoomParticipants.value as List<Participant> else ArrayList<Participant>()
        }
        set(value) {
            // postValue hands the list to the main thread later, so a read right after this setter
            // may still return the previous list.
            vm.waitingRoomParticipants.postValue(value)
        }


    override var webinarRoomParticipants: List<Participant>
        get() {
            return if (vm.webinarRoomParticipants.value != null) vm.webinarRoomParticipants.value as List<Participant> else ArrayList<Participant>()
        }
        set(value) {
            vm.webinarRoomParticipants.postValue(value)
        }


    override val raiseHandParticipants: List<Participant>
        get() {
            return if (vm.raiseHandParticipants.value != null) vm.raiseHandParticipants.value as List<Participant> else ArrayList<Participant>()
        }

    override val ip: String?
        get() = component.ip

    override var chatMessages: ArrayList<IChatMessage>
        get() {
            // Same pattern as the participant lists: an empty list while unset, and deferred
            // posting on write.
            return vm.chatMessages.value ?: ArrayList()
        }
        set(value) {
            vm.chatMessages.postValue(value)
        }


    override var lastTranscript: TranscriptModel?
        get() {
            return vm.lastTranscript.value
        }
        set(value) {
            // toggleShowLiveTranscript writes null here to clear the shown caption when captions
            // are hidden.
            vm.lastTranscript.postValue(value)
        }


    override val waitingTip: Int
        get() {
            // Returns a string resource id: waitingHost only in the WAITING_TO_START state, and
            // waitingHostLetIn for every other waiting state.
            return if (component.waitingState == WaitingState.WAITING_TO_START) {
                R.string.waitingHost
            } else {
                R.string.waitingHostLetIn
            }
        }

    override var safetyWarningBeforeSharingRead: Boolean
        get() {
            // Stored through conferenceSharedPrefs instead of LiveData, so a write takes effect at
            // once and is not tied to this screen's lifecycle.
            return vm.conferenceSharedPrefs.safetyWarningBeforeSharingRead
        }
        set(value) {
            vm.conferenceSharedPrefs.safetyWarningBeforeSharingRead = value
        }


    override val password: String?
        get() = component.password

    override val isAuthenticated: Boolean
        get() = authenticator.isAuthenticated

    override val account: Account?
        get() = authenticator.account

    override val isCalling: Boolean
        get() {
            // component.isCalling is nullable; null counts as not calling.
            val calling = component.isCalling
            return calling != null && calling
        }

    override val planCode: String?
        get() = authenticator.account?.planCode

    override val creatorPlanCode: String?
        get() = component.creatorPlanCode

    override val realTimeCreatorPlanCode: String?
        get() = component.realTimeCreatorPlanCode

    override val assignedBreakoutRoom: BreakoutRoom?
        get() = component.assignedBreakoutRoom

    override val breakoutRoomInfo: BreakoutRoomCommand?
        get() = component.breakoutRoomInfo

    override val inMeetingRoomId: String?
        get() = component.inMeetingRoomId

    override val inMeetingRoomType: InternalRoomType?
        get() = component.inMeetingRoomType

    override val breakoutRoomPresenter: Participant?
        get() = component.breakoutRoomPresenter

    override val meetingEnterTime: Long
        get() = component.meetingEnterTime

    /**
     * Defaults to false when the key is absent; resetAutoShare writes false back into the same
     * bundle so the automatic share is not started again.
     */
    override val autoShareScreen: Boolean
        get() = fragment.requireArguments().getBoolean("EXTRA_SHARE_SCREEN", false)

    override val isWebinarAttendee: Boolean
        get() = component.isWebinarAttendees

    override val currentOrientation: Int
        get() = fragment.currentOrientation

    override val shareViewInfo: ShareViewInfo
        get() = component.shareViewInfo

    override val audioOnly: Boolean
        get() = component.audioOnly

    override val isOwner: Boolean
        get() = component.isOwner

    override val controlLayoutIsShow: Boolean
        get() = fragment.controlLayoutHolder.isShowingButtons

    override fun leave(endMeeting: Boolean, cancel: Boolean) {
        fragment.leave(endMeeting, cancel)
    }

    override fun addView(view: View?): Boolean {
        return addChild(view, null)
    }

    override fun addView(view: View?, layoutParams: ViewGroup.LayoutParams): Boolean {
        return addChild(view, layoutParams)
    }

    /**
     * Adds the view to the binding's root layout only if it is not already a child: true when
     * added, false for a duplicate. Null layoutParams selects the addView overload without params.
     * requireBinding is called on each use, so the fragment's view must exist.
     */
    private fun addChild(view: View?,
                         layoutParams: ViewGroup.LayoutParams?): Boolean {
        if (fragment.requireBinding().rootLayout.indexOfChild(view) == -1) {
            if (layoutParams == null) {
                fragment.requireBinding().rootLayout.addView(view)
            } else {
                fragment.requireBinding().rootLayout.addView(view, layoutParams)
            }
            return true
        }
        return false
    }

    override fun removeView(view: View?): Boolean {
        // Mirrors addChild: it removes only a current child and returns false when the view is not
        // in the root layout.
        if (fragment.requireBinding().rootLayout.indexOfChild(view) != -1) {
            fragment.requireBinding().rootLayout.removeView(view)
            return true
        }
        return false
    }

    override fun toggleVideoMute() {
        // Four cases: no track means request permission and create a camera track; a desktop share
        // is stopped and a camera track is requested in its place; a muted camera is unmuted; an
        // unmuted camera is muted.
        val track = component.getLocalTrackByMediaType(MediaType.VIDEO)
        if (track == null) {
            fragment.obtainPermissionAndCreateTrack(listOf(MediaType.VIDEO))
        } else if (track.videoType == VideoType.DESKTOP) {
            vm.stopSharingDesktop(track)
            fragment.obtainPermissionAndCreateTrack(listOf(MediaType.VIDEO))
        } else if (track.isMuted) {
            component.setVideoMuted(false)
        } else {
            component.setVideoMuted(true)
        }
    }

    override fun toggleAudioMute(force: Boolean) {
        val audioTrack = component.getLocalTrackByMediaType(MediaType.AUDIO)
        // Host lock: when unmuting is forbidden and the mic is off, a toast is shown and nothing
        // changes unless force is true. Muting a live track is never blocked. Example: forbid
        // true, track muted, force false gives toast and return; the same with force true goes on
        // to unmute.
        if (component.forbidAudioUnMute()
                && (audioTrack == null || audioTrack.isMuted)
                && !force) {
            EventBus.getDefault().post(ToastEvent(R.string.tipHostForbidUnmute))
            return
        }
        // Unmuting lowers a raised hand. handRaised was just checked true, so toggleHandRaise
        // takes its lowerHand branch.
        if ((audioTrack == null || audioTrack.isMuted) && handRaised) {
            toggleHandRaise()
            EventBus.getDefault().post(ToastEvent(R.string.lowerHandAferUnmuted))
        }
        if (audioTrack == null || audioTrack.isMuted) {
            // Webinar attendees are tracked through inWebinarLocalParticipant, which handRaised
            // does not read, so their hand is checked and lowered separately.
            if (vm.conferenceComponent.isWebinarAttendees) {
                val localParticipant = vm.conferenceComponent.inWebinarLocalParticipant
                if (localParticipant != null && localParticipant.raisedHand) {
                    component.lowerHand()
                    EventBus.getDefault().post(ToastEvent(R.string.lowerHandAferUnmuted))
                }
            }
        }
        if (audioTrack == null) {
            // The analytics event fires only when the component expected an audio track to be
            // created on join but none exists yet.
            if (component.audioTrackShouldCreateWhenJoin) {
                EventBus.getDefault()
                        .post(AnalyticsEvent("meeting", "UnmuteBeforeAudienceAutoMuteAudio"))
            }
            // With no track, unmuting means creating one, and that goes through the fragment's
            // permission flow, not the component.
            fragment.obtainPermissionAndCreateTrack(listOf(MediaType.AUDIO))
        } else if (audioTrack.isMuted) {
            component.setAudioMuted(false)
        } else {
            component.setAudioMuted(true)
        }
    }

    override fun toggleFullScreen() {
        vm.toggleFullScreen(null)
    }

    override fun toggleRemoteAudioEnable() {
        // Requests the opposite of the current remote-audio state. On a false return, the failure
        // toast and analytics pair are chosen by reading remoteAudioEnabled again after the call.
        if (!component.setRemoteAudioEnable(!remoteAudioEnabled)) {
            if (remoteAudioEnabled) {
                EventBus.getDefault().post(ToastEvent(R.string.failedToTurnOnSpeaker))
                EventBus.getDefault().post(AnalyticsEvent("audio", "failed_turn_on_speaker"))
            } else {
                EventBus.getDefault().post(ToastEvent(R.string.failedToTurnOffSpeaker))
                EventBus.getDefault().post(AnalyticsEvent("audio", "failed_turn_off_speaker"))
            }
        }
    }

    override fun toggleHandRaise() {
        // With no in-meeting local participant, handRaised is false, so this path calls raiseHand.
        if (handRaised) {
            component.lowerHand()
        } else {
            component.raiseHand()
        }
    }

    override fun switchCamera() {
        val localTrack = component.getLocalTrackByMediaType(MediaType.VIDEO)
        // Only an unmuted camera track can switch cameras; in every other case the call does
        // nothing and shows no message.
        if (localTrack != null && localTrack.videoType == VideoType.CAMERA && !localTrack.isMuted) {
            localTrack.switchCamera()
        }
    }

    override fun toggleDesktopSharing(includeRemoteAudio: Boolean) {
        // An active local desktop share is stopped. The camera permission and track request runs
        // in the callback passed to stopSharingDesktop, after the stop.
        val localTrack = component.getLocalTrackByMediaType(MediaType.VIDEO)
        if (localTrack != null && localTrack.videoType == VideoType.DESKTOP) {
            this.vm.stopSharingDesktop(localTrack) { fragment.obtainPermissionAndCreateTrack(listOf(MediaType.VIDEO)) }
            // When the meeting was opened to share the screen automatically, stopping the share
            // also leaves the meeting with endMeeting false.
            if (this.autoShareScreen) (this.fragment as AbstractConferenceFragment<*>).leave(false)
        } else if (!component.isRemoteSharingDesktop && !component.isRemoteSharingWhiteboard) {
            // A muted local video track is removed from the component and disposed before the
            // screen-share permission flow starts.
            if (localTrack != null && localTrack.isMuted) {
                component.removeTrack(localTrack)
                localTrack.dispose()
            }
            fragment.obtainAudioPermissionAndStartScreenSharing(includeRemoteAudio)
        } else {
            EventBus.getDefault().post(ToastEvent(R.string.cannotShareScreen))
        }
    }

    override fun toggleWhiteboardSharing() {
        // Acts as a stop only when the active whiteboard has type "whiteboard" and is local. Any
        // other active share falls through to the start path, where remote sharing blocks it with
        // a toast.
        val whiteboard = component.activeWhiteboard
        if (whiteboard != null) {
            if (whiteboard.type.equals("whiteboard") && whiteboard.local) {
                vm.stopSharingWhiteboard()
                return
            }
        }
        if (!component.isRemoteSharingDesktop && !component.isRemoteSharingWhiteboard) {
            // Sharing is started in the view model before navigating to the whiteboard
            // destination.
            this.vm.startSharingWhiteboard()
            navigate(app.velrania.teamlink.R.id.whiteboard)
        } else {
            EventBus.getDefault().post(ToastEvent(R.string.cannotShareScreen))
        }
    }

    override fun toggleAnnotationSharing(sharePDF: Boolean) {
        // Uses the same stop check as toggleWhiteboardSharing. The start path opens the file
        // chooser through the read-permission flow and passes sharePDF through.
        val whiteboard = component.activeWhiteboard
        if (whiteboard != null) {
            if (whiteboard.type.equals("whiteboard") && whiteboard.local) {
                vm.stopSharingWhiteboard()
                return
            }
        }
        if (!component.isRemoteSharingDesktop && !component.isRemoteSharingWhiteboard) {
            fragment.obtainReadPermissionAndChooseFile(sharePDF)
        } else {
            EventBus.getDefault().post(ToastEvent(R.string.cannotShareScreen))
        }
    }

    override fun navigate(destId: Int) {
        // Uses TeamLinkFragment's shared navigationOptions; the overload below lets callers supply
        // arguments and options.
        TeamLinkFragment.navigateSafely(fragment.findNavController(),
                destId, null, TeamLinkFragment.navigationOptions)
    }

    override fun navigate(destId: Int, args: Bundle?,
                          navOptions: NavOptions?) {
        TeamLinkFragment.navigateSafely(fragment.findNavController(), destId, args, navOptions)
    }

    override fun openVirtualBackgroundFragment() {
        val localTrack = vm.conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)
        // An unmuted camera is muted before navigating, and the fragment is told through
        // setVideoMutedByVB that this screen caused the mute. A muted or non-camera track is left
        // alone.
        if (localTrack != null && localTrack.videoType == VideoType.CAMERA && !localTrack.isMuted) {
            vm.conferenceComponent.setVideoMuted(true)
            fragment.setVideoMutedByVB(true)
        }
        val args = Bundle()
        // The current mirror setting is passed so the destination starts with the same mirroring.
        args.putBoolean("EXTRA_START_MIRROR_VIDEO", component.mirror)
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.virtual_background, args,
                TeamLinkFragment.navigationOptions)
    }

    override fun openPollsFragment(state: Int, pollId: String) {
        val args = Bundle()
        args.putInt("KEY_STATE", state)
        // The meeting id comes from the component's id, not from the fragment argument that
        // meetingId reads.
        args.putString("KEY_MEETINGID", vm.conferenceComponent.id)
        args.putString("KEY_POLLID", pollId)
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.PollsFragment, args,
                TeamLinkFragment.navigationOptions)
        EventBus.getDefault().post(AnalyticsEvent("Polling", "LaunchPoll"))
    }

    override fun openNotesFragment(editable: Boolean) {
        val args = Bundle()
        // KEY_STATE is 1 when editable and 2 otherwise. KEY_TIME carries the meeting enter time.
        args.putInt("KEY_STATE", if (editable) 1 else 2)
        args.putString("KEY_MEETINGID", meetingId)
        args.putLong("KEY_TIME", meetingEnterTime)
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.NotesFragment, args,
                TeamLinkFragment.navigationOptions)
        EventBus.getDefault().post(AnalyticsEvent("Notes", "EnterNotes"))
    }

    override fun openCreateBreakoutRoomFragment() {
        val args = Bundle()
        // Opens the create screen while ConfStatus has no breakout room model. Otherwise it opens
        // the existing breakout room screen with FROM_CONFERENCE true; the Bundle is only filled
        // and used in that branch.
        if (ConfStatus.breakoutRoomModel == null) {
            TeamLinkFragment.navigateSafely(fragment.findNavController(),
                    app.velrania.teamlink.R.id.to_CreateBreakoutRoomFragment)
        } else {
            args.putBoolean("FROM_CONFERENCE", true)
            TeamLinkFragment.navigateSafely(fragment.findNavController(),
                    app.velrania.teamlink.R.id.to_BreakoutRoomFragment, args)
        }
    }

    override fun toggleHdVideo() {
        // Turning HD off is never gated.
        if (hdVideoEnabled) {
            vm.changeHDVideo(false)
        } else {
            val account = authenticator.account
            // Turning HD on needs the account plan, or, for the meeting owner, the creator plan,
            // to pass PlanUtils.isBusinessPlanOrPlus. A null account passes a null plan code.
            // Example: the owner on a non-qualifying plan with a qualifying creator plan is
            // allowed; a non-owner on a non-qualifying plan gets the subscription dialog.
            if (PlanUtils.isBusinessPlanOrPlus(account?.planCode)) {
                vm.changeHDVideo(true)
            } else if (isOwner && PlanUtils.isBusinessPlanOrPlus(creatorPlanCode)) {
                vm.changeHDVideo(true)
            } else {
                fragment.showSubscriptionRequiredDialog()
            }
        }
    }

    override fun toggleViewMode() {
        // Flips between "0" and "1"; any value other than "0" switches to "0".
        if (viewMode == "0") {
            vm.changeViewMode("1")
        } else {
            vm.changeViewMode("0")
        }
    }

    override fun enterPIP() {
        // pipAvailable already requires Oreo; the repeated check keeps the Oreo-only call guarded
        // right where it is made.
        if (pipAvailable && SystemUtils.hasOreo()) {
            (fragment.requireActivity() as HostActivity).maybePictureInPictureMode()
        }
    }

    override fun hangUp() {
        fragment.hangup()
    }

    override fun shareMeetingLink() {
        // Sends the text from getShareInfo as plain text through a system chooser titled with the
        // app name.
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareInfo())
        fragment.startActivity(Intent.createChooser(sharingIntent,
                fragment.getString(R.string.teamlink_app_name)))
    }

    override fun openInviteContactFragment() {
        val args = Bundle()
        args.putString("EXTRA_MEETING_ID", meetingId)
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.invite_contact, args,
                TeamLinkFragment.navigationOptions)
    }

    override val meetingLink: String
        get() {
            // Rebuilt on every read from the argument meeting id, the component password and the
            // share-link server from prefs, so a changed password shows up at once.
            val arg = fragment.requireArguments()
            val meetingId = arg.getString("EXTRA_MEETING_ID")!!
            val password = vm.conferenceComponent.password
            return SystemUtils.shareLink(meetingId,
                    password,
                    vm.conferenceSharedPrefs.accountServerShareLink())
        }

    /**
     * Unlike meetingLink, this also passes the creator's enterprise-plus flag, the dial-in numbers
     * from prefs and the SIP pin, so SystemUtils can build a fuller invitation text.
     */
    private fun getShareInfo(): String? {
        val arg = fragment.requireArguments()
        val meetingId = arg.getString("EXTRA_MEETING_ID")!!
        val password = vm.conferenceComponent.password
        return SystemUtils
                .shareInfo(fragment.requireContext(), meetingId, password, vm.conferenceSharedPrefs.accountServerShareLink(), PlanUtils.isEnterPrisePlusPlan(vm.conferenceComponent.creatorPlanCode), vm.conferenceSharedPrefs.dialInNumbers, vm.conferenceComponent.sipPin)
    }

    override fun copyLink(link: String) {
        // Replaces the primary clip with a plain-text clip labelled "link", then confirms with a
        // toast.
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("link", link)
        clipboard.setPrimaryClip(clip)
        EventBus.getDefault().post(ToastEvent(R.string.linkCopied))
    }

    override fun openChatFragment() {
        // The view model is marked as in chat before navigating, so it knows the chat screen is
        // open.
        vm.setInChat()
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.chat, null,
                TeamLinkFragment.navigationOptions)
    }

    override fun openParticipantFragment() {
        // Same as openChatFragment, for the participant list.
        vm.setInParticipant()
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.participant, null,
                TeamLinkFragment.navigationOptions)
    }

    override fun sendSubSettings(position: Int) {
        vm.sendSubSettings(position)
    }

    override fun buildAdRequest(): AdRequest? {
        return adsComponent.buildAdRequest()
    }

    override fun getTracksByParticipantId(participantId: String): List<CbTrack> {
        return component.getTracksByParticipantId(participantId)
    }

    override fun getTrackByParticipantIdAndMediaType(participantId: String,
                                                     mediaType: MediaType): CbTrack? {
        return component.getTrackByParticipantIdAndMediaType(participantId, mediaType)
    }

    override fun toggleOneOneSwapped() {
        vm.toggleOneOneSwapped()
    }

    override fun admitJoin(participantId: String) {
        component.admitJoin(participantId)
    }

    override fun getInMeetingParticipantById(participantId: String): Participant? {
        return component.getInMeetingParticipantById(participantId)
    }

    override fun getAllParticipantById(participantId: String): Participant? {
        return component.getAllParticipantById(participantId)
    }

    /**
     * Uses the real-time creator plan code, not creatorPlanCode, to decide whether the banner
     * shows.
     */
    override fun shouldShowCallBanner(): Boolean {
        val realTimeCreatorPlanCode = vm.conferenceComponent.realTimeCreatorPlanCode
        return adsComponent.shouldShowCallBanner(realTimeCreatorPlanCode)
    }

    override fun hideCallControl() {
        // Posted, so the control layout hides on a later main-thread pass.
        vm.callControlVisible.postValue(false)
    }

    override fun hideKeyboard(view: View?) {
        // Posted to the root view so it runs after the current UI work. By then the fragment may
        // be detached, and isAdded is checked first because requireActivity would throw.
        fragment.requireBinding().root.post {
            if (!fragment.isAdded) {
                return@post
            }
            ViewUtils.hideKeyboard((fragment.requireActivity() as Activity), view)
        }
    }

    override fun hasShareScreenPermission(showMessage: Boolean): Boolean {
        // Denies sharing only when the local user is not owner, host or co-host and
        // onlyHostShareScreen is not explicitly false; an unset value counts as restricted.
        // Example: an attendee with value null gets false and a toast if showMessage; an attendee
        // with value false gets true.
        if (!isLocalOwnerOrHostOrCoHost && vm.onlyHostShareScreen.value != false) {
            if (showMessage) {
                EventBus.getDefault().post(ToastEvent(R.string.pleaseAskForSharingPermission))
            }
            return false
        }
        return true
    }

    override fun switchToBreakoutRoom(participantId: String) {
        component.switchToBreakoutRoom(participantId)
    }

    override fun askForHelp() {
        component.askForHelp()
    }

    override val isBreakoutRoomPresenterInRoom: Boolean
        get() = component.isBreakoutRoomPresenterInRoom()

    /**
     * True if any of three sources grants the role: the local participant's own role, a host or
     * co-host role inherited in the component, or component ownership.
     */
    override val isLocalOwnerOrHostOrCoHost: Boolean
        get() = (local != null && local!!.isOwnerOrHostOrCoHost) || component.isInheritedRoleHostOrCoHost || component.isOwner

    override fun startRecord(bitmap: Bitmap, track: CbTrack?) {
        var hasPermission = true
        // Below Android 10, WRITE_EXTERNAL_STORAGE must be granted. From 10 on, MediaStore writes
        // need no such permission, so hasPermission stays true.
        if (!SystemUtils.has10()) {
            val permission =
                    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            hasPermission = permission == PackageManager.PERMISSION_GRANTED
        }


        // Recording needs a local audio track and the permission. If either is missing, the
        // fragment's permission-and-track flow for recording runs instead.
        if (component.getLocalTrackByMediaType(MediaType.AUDIO) != null && hasPermission) {
            val participant = lastSpeaker
            // Example: the meeting name "  Q3 (review)?  " becomes "Q3 review" followed by the
            // current epoch milliseconds; ".mp4" is added only in the tag and the file path.
            val filename = regexName(meetingName) + System.currentTimeMillis()
            val contentResolver = fragment.requireContext().contentResolver
            val contentValues = ContentValues()
            // Android 10 and later: a MediaStore row is inserted under the Movies relative path,
            // and the recorder writes through a descriptor opened on that row in "w" mode.
            if (SystemUtils.has10()) {
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                // Files go under Movies/app.velrania.teamlink in shared storage.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_MOVIES + "/app.velrania.teamlink")
                contentValues
                        .put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() / 1000)
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentValues.put(MediaStore.Video.VideoColumns.TAGS, "$filename.mp4")

                val item = contentResolver
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (item != null) {
                    val parcelFileDescriptor = contentResolver.openFileDescriptor(item, "w")
                    if (parcelFileDescriptor != null) {
                        component.startRecord(bitmap, participant, null, parcelFileDescriptor, filename)
                        vm.setRecordStarted()
                    }

                    // The update runs whether or not a descriptor was obtained, writing the same
                    // values back to the inserted row.
                    contentResolver.update(item, contentValues, null, null)
                } else {
                    // A null insert result is reported as a muxer-creation record error, and no
                    // recording starts.
                    vm.onRecordError(RecordErrorEvent(VideoAudioFileRender.ERROR_RECORD_ON_CREATE_MEDIAMUXER))
                }


            } else {
                // Below Android 10 the file lives at a real path: Movies and its app subfolder are
                // created if missing, and the path is registered through the DATA column.
                val movies = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                if (!movies.exists()) {
                    movies.mkdir()
                }
                val movieDir = File(movies, "app.velrania.teamlink")
                if (!movieDir.exists()) {
                    movieDir.mkdir()
                }
                val movie = File(movieDir, "$filename.mp4")

                val values = ContentValues()
                values.put(MediaStore.Video.Media.TITLE, movie.name)
                values.put(MediaStore.Video.Media.DISPLAY_NAME, movie.name)
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                values.put(MediaStore.Video.Media.DATA, movie.absolutePath)
                values.put(MediaStore.Video.VideoColumns.TAGS, "$filename.mp4")


                val staticUri = contentResolver
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                // Android 8 and 9 still write through a descriptor on the inserted row; below Oreo
                // the recorder gets the absolute file path and no descriptor.
                if (SystemUtils.hasOreo()) {
                    if (staticUri != null) {

                        val parcelFileDescriptor = contentResolver.openFileDescriptor(staticUri, "w")
                        if (parcelFileDescriptor != null) {
                            component.startRecord(bitmap, participant, null, parcelFileDescriptor, filename)
                            vm.setRecordStarted()
                        }

                        contentResolver.update(staticUri, values, null, null)
                    } else {
                        vm.onRecordError(RecordErrorEvent(VideoAudioFileRender.ERROR_RECORD_ON_CREATE_MEDIAMUXER))
                    }

                } else {
                    // On this branch the insert result is not checked; the recorder writes
                    // straight to the file path.
                    component.startRecord(bitmap, participant, movie.absolutePath, null, filename)
                    vm.setRecordStarted()
                }
            }

        } else {
            fragment.obtainPermissionAndCreateTrackForRecord()
        }
    }


    //处理非法字符
    fun regexName(name: String): String {
        // Removes each character in the class: ASCII punctuation plus full-width and other CJK
        // punctuation. Letters, digits, inner spaces, commas, hyphens and underscores are kept.
        // Example: "  Q3 (review)?  " gives "  Q3 review  " before trimming.
        val p = Pattern
                .compile("[`~!@#\$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】'；：”“’。、？]")
        val m = p.matcher(name)
        //去掉前后空格
        return m.replaceAll("").trim { it <= ' ' }
    }

    override fun stopRecord() {
        // A null or false recording state makes this a no-op, so a stop without a running
        // recording sends nothing to the component.
        if (vm.isRecording.value == true) {
            component.stopRecord()
            vm.isRecording.postValue(false)
            EventBus.getDefault().post(AnalyticsEvent("meeting", "recording", "stop"))
        }
    }

    override fun updateRecordTrack(bitmap: Bitmap, displayName: String, track: CbTrack?) {
        component.updateRecordTrack(bitmap, displayName, track)
    }

    override val lastSpeaker: Participant?
        get() = component.getLastSpeaker()

    override fun toggleShowLiveTranscript() {
        // Toggles the caption display flag directly on the local participant object. Hiding also
        // clears lastTranscript so no stale caption remains. Nothing happens without a local
        // participant.
        val localParticipant = component.inMeetingLocalParticipant ?: return
        localParticipant.showLiveTranscription = !localParticipant.showLiveTranscription
        if (!localParticipant.showLiveTranscription) {
            lastTranscript = null
            EventBus.getDefault()
                    .post(AnalyticsEvent("LiveTranscript", "HideLiveTranscript"))
        } else {
            EventBus.getDefault()
                    .post(AnalyticsEvent("LiveTranscript", "ShowLiveTranscript"))
        }
    }

    override fun toggleTurnOnLiveTranscript() {
        val localParticipant = component.inMeetingLocalParticipant ?: return
        // Display is forced on whichever way transcription itself is toggled below.
        localParticipant.showLiveTranscription = true
        val language = localParticipant.transcriptionLanguage
        // When no language is set, one is chosen by TranscriptUtils from the dev prefs and
        // context, falling back to "en-US" when it resolves to null.
        if (language == null || language.length == 0) {
            val language = TranscriptUtils
                    .getLanguage(null, vm.devSharedPrefs, fragment.requireContext())
            component.setLiveTranscriptionLanguage(language?.key ?: "en-US")
        }
        // The analytics event is chosen from the state before the flip: if transcription is on
        // now, the call is turning it off.
        if (localParticipant.liveTranscription) {
            EventBus.getDefault()
                    .post(AnalyticsEvent("LiveTranscript", "TurnOffLiveTranscript"))
        } else {
            EventBus.getDefault().post(AnalyticsEvent("LiveTranscript", "TurnOnLiveTranscript"))
        }
        component.setLiveTranscription(!localParticipant.liveTranscription)
    }

    override fun openLanguageFragment() {
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.language, null,
                TeamLinkFragment.navigationOptions)
    }

    override fun viewTranscript() {
        vm.setInChat()
        val args = Bundle()
        // Opens the chat destination on its transcript page, after marking the view model as in
        // chat, as openChatFragment does.
        args.putString("EXTRA_PAGE", "PAGE_TRANSCRIPT")
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.chat, args,
                TeamLinkFragment.navigationOptions)
        EventBus.getDefault()
                .post(AnalyticsEvent("LiveTranscript", "ViewLiveTranscript"))
    }

    override fun broadcastStream(broadcastType: BroadcastType) {
        if (broadcastType == BroadcastType.START) {
            val option = component.useMyLayout
            // On START, an existing non-empty useMyLayout option is replaced with the local view
            // mode. Any value other than "0", including a missing participant, gives "1". Example:
            // viewMode "0" gives "0"; a null participant gives "1".
            if (option != null && option.isNotEmpty()) {
                val participant = component.inMeetingLocalParticipant
                component.setUseMyLayout(if (participant?.viewMode != "0") "1" else "0")
            }
        }
        component.broadcastStream(broadcastType)
    }

    override fun resetAutoShare() {
        // Writes false into the same bundle autoShareScreen reads, so later reads no longer
        // trigger the automatic share.
        fragment.requireArguments().putBoolean("EXTRA_SHARE_SCREEN", false)
    }

    override fun upgradePlan() {
        TeamLinkFragment.navigateSafely(fragment.findNavController(), app.velrania.teamlink.R.id.plan, null,
                TeamLinkFragment.navigationOptions)
    }

    override fun share() {
        fragment.share()
    }

    override fun showWaitView(waiting: Boolean) {
        fragment.showWaitView(waiting)
    }

    override fun onAdsLayoutChanged(adsVisible: Boolean,
                                    adViewHeight: Int) {
        fragment.onAdsLayoutChanged(adsVisible, adViewHeight)
    }

    override fun toggleSpeakerphoneOn() {
        component.toggleSpeakerphoneOn()
    }

    override val isSpeakerphoneOn: Boolean
        get() = component.isSpeakerphoneOn

    override fun obtainWritePermission() {
        // On Marshmallow and above, when the system suggests a rationale, a settings alert is
        // shown instead of a request. Otherwise the permission is requested through the fragment's
        // launcher. Below Marshmallow the rationale call is skipped by short-circuiting.
        if (SystemUtils.hasMarshmallow() && fragment.requireActivity().shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ViewUtils.openSettingsAlert(fragment.requireContext(),
                    fragment.getString(app.velrania.teamlink.R.string.errorExternalStorageTitle),
                    fragment.getString(app.velrania.teamlink.R.string.errorExternalStorage))
        } else {
            fragment.registerForActivityResult
                    .launch(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).toTypedArray())
        }
    }

    override fun showAudioOnlyDialog() {
        fragment.showAudioOnlyDialog()
    }

    override fun webGoForWard() {
        // The three web navigation actions are passed to the fragment's shared-file layout holder.
        fragment.sharFileLayoutHolder.webGoForWard()
    }

    override fun freshUrl(url: String) {
        fragment.sharFileLayoutHolder.freshUrl(url)
    }

    override fun webGoBack() {
        fragment.sharFileLayoutHolder.webGoBack()
    }
}
