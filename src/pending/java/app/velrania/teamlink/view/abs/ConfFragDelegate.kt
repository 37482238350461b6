package app.velrania.teamlink.view.abs

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavOptions

import app.velrania.teamlink.middleware.conference.command.BreakoutRoomCommand
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.MediaType

import com.google.android.gms.ads.AdRequest

/**
 * Ask conference layout to fetch conference properties and run business logics.
 */
interface ConfFragDelegate {
    val meetingEnterTime: Long
    val meetingId: String
    val meetingName: String
    val meetingLink: String

    val isCalling: Boolean
    val isOwner: Boolean
    val isAuthenticated: Boolean
    val isLocalOwnerOrHostOrCoHost: Boolean
    val audioMuted: Boolean
    val videoMuted: Boolean
    val handRaised: Boolean
    val raiseHandParticipants: List<Participant>

    val isWebinarAttendee: Boolean

    /**
     * Null means no local participant is available, so callers must check before use.
     */
    val local: Participant?
    val remoteAudioEnabled: Boolean
    val currentOrientation: Int
    val controlLayoutIsShow: Boolean
    val whiteboardSharing: Boolean
    val desktopSharing: Boolean
    val remoteDesktopSharing: Boolean
    val remoteWhiteboardSharing: Boolean
    val remoteDesktopSharingAnnotatable: Boolean
    val remoteSharingWhiteboardEditable: Boolean
    val audioOnly: Boolean
    val isSpeakerphoneOn: Boolean
    val username: String?
    val displayName: String?
    val waterMark: Boolean
    fun shouldShowCallBanner(): Boolean
    val countDown: Int
    val waitingTip: Int
    val planCode: String?
    val creatorName: String?
    val creatorPlanCode: String?
    val realTimeCreatorPlanCode: String?
    val oneOneSwapped: Boolean
    /**
     * Writable so a fragment can record that the warning was read.
     */
    var safetyWarningBeforeSharingRead: Boolean
    val shareViewInfo: ShareViewInfo
    val mirror: Boolean
    /**
     * Mutable and shared, so any holder of this list sees edits made through it.
     */
    var chatMessages: ArrayList<IChatMessage>
    val pipAvailable: Boolean
    val hdVideoEnabled: Boolean
    val account: Account?
    var lastTranscript: TranscriptModel?
    val password: String?

    val pinnedParticipant: Participant?
    val lastSpeaker: Participant?
    val autoViewSpeakers: List<Participant>
    val autoViewActiveSpeakers: List<Participant>

    /**
     * Writable; an empty list, never null, while nobody waits.
     */
    var waitingRoomParticipants: List<Participant>
    var webinarRoomParticipants: List<Participant>
    val viewMode: String
    val octoProbability: Boolean
    val ip: String?

    val inMeetingRoomId: String?
    val inMeetingRoomType: InternalRoomType?
    val breakoutRoomInfo: BreakoutRoomCommand?
    val assignedBreakoutRoom: BreakoutRoom?
    val breakoutRoomPresenter: Participant?
    val isBreakoutRoomPresenterInRoom: Boolean
    val autoShareScreen: Boolean

    fun freshUrl(value: String)
    fun copyLink(meetingLink: String)
    /**
     * Callers that omit ignoreConference get false.
     */
    fun leave(force: Boolean, ignoreConference: Boolean = false)

    fun toggleRemoteAudioEnable()

    /**
     * Get in-meeting participant by participant id.
     */
    fun getInMeetingParticipantById(userId: String): Participant?
    fun getAllParticipantById(userId: String): Participant?
    fun getTracksByParticipantId(userId: String): List<CbTrack>
    /**
     * Nullable, so callers must handle a participant with no track of that media type.
     */
    fun getTrackByParticipantIdAndMediaType(
        userId: String,
        mediaType: MediaType,
    ): CbTrack?

    fun share()
    fun stopRecord()
    fun startRecord(bitmap: Bitmap, track: CbTrack?)
    fun updateRecordTrack(bitmap: Bitmap, displayName: String, track: CbTrack?)

    fun shareMeetingLink()
    fun enterPIP()
    fun hangUp()
    fun webGoBack()
    fun webGoForWard()
    fun openVirtualBackgroundFragment()
    fun openParticipantFragment()
    fun openChatFragment()
    fun openLanguageFragment()
    fun showAudioOnlyDialog()
    fun openInviteContactFragment()

    /**
     * By default the notes open as editor.
     */
    fun openNotesFragment(isEditor: Boolean = true)
    fun sendSubSettings(index: Int)
    fun resetAutoShare()
    fun toggleTurnOnLiveTranscript()
    fun toggleShowLiveTranscript()
    fun upgradePlan()
    /**
     * Defaults open the polls view with state 1.
     */
    fun openPollsFragment(state: Int = 1, focusId: String = "")
    fun openCreateBreakoutRoomFragment()
    fun switchToBreakoutRoom(roomId: String)
    fun askForHelp()
    fun viewTranscript()

    /**
     * Both overloads report their outcome as a Boolean.
     */
    fun addView(v: View?): Boolean
    fun addView(v: View?, lp: ViewGroup.LayoutParams): Boolean
    fun removeView(v: View?): Boolean
    fun onAdsLayoutChanged(adVisible: Boolean, adViewHeight: Int)
    fun hideCallControl()
    /**
     * Builds a Google Mobile Ads request.
     */
    fun buildAdRequest(): AdRequest?

    fun showWaitView(show: Boolean)

    fun hideKeyboard(view: View?)

    fun switchCamera()

    fun toggleAnnotationSharing(isPdf: Boolean = false)
    fun toggleDesktopSharing(isTips: Boolean = false)
    /**
     * Calls without arguments pass force as false.
     */
    fun toggleAudioMute(force: Boolean = false)
    fun toggleVideoMute()
    fun toggleHandRaise()
    fun toggleWhiteboardSharing()
    fun toggleOneOneSwapped()
    fun toggleFullScreen()
    fun toggleViewMode()
    fun toggleSpeakerphoneOn()
    fun toggleHdVideo()
    fun admitJoin(userId: String)
    /**
     * Callers that omit the argument get the projection check.
     */
    fun hasShareScreenPermission(checkProjection: Boolean = true): Boolean

    fun obtainWritePermission()

    fun broadcastStream(type: BroadcastType)

    fun navigate(id: Int)
    /**
     * Both arguments may be null.
     */
    fun navigate(id: Int, args: Bundle?, options: NavOptions?)
}
