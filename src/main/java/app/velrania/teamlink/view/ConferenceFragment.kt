/*
 * setupView builds the delegate and the holders, adds a layout listener that reports rotations and
 * resizes to every holder, and joins only if the view model is still in ViewState.NONE. join
 * copies the launch arguments into the view model; its trailing block creates the local tracks,
 * starts a launch-time screen share if one was asked for, and places an outgoing call.
 * setupViewModel forwards each LiveData to the holders that draw it. The permission and picker
 * launchers are created as fields because the Activity Result API needs registration before the
 * fragment starts, and each launcher callback continues a flow that the delegate began.
 * onDestroyView tears down the holders and releases the dialog and the wait view.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.DailogPasswordBinding
import app.velrania.teamlink.databinding.DialogEndMeetingBinding
import app.velrania.teamlink.databinding.DialogShareMenuBinding
import app.velrania.teamlink.databinding.DialogShareUrlBinding
import app.velrania.teamlink.databinding.FragmentConferenceBinding
import app.velrania.teamlink.infrastructure.DesktopAnnotationComponent
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.ConferenceServiceEvent
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.view.delegate.ConfFragDelegateImpl
import app.velrania.teamlink.view.holder.ConnectingLayoutHolder
import app.velrania.teamlink.view.holder.MeetingRoomControlLayoutHolder
import app.velrania.teamlink.view.holder.MeetingRoomDeviceShareControlLayoutHolder
import app.velrania.teamlink.view.holder.MeetingRoomFloatingLayoutHolder
import app.velrania.teamlink.view.holder.MeetingRoomMainLayoutHolder
import app.velrania.teamlink.view.holder.MeetingRoomNotificationsHolder
import app.velrania.teamlink.view.holder.MeetingRoomSharFileLayoutHolder
import app.velrania.teamlink.view.holder.WaitingRoomLayoutHolder
import app.velrania.teamlink.view.holder.WebinarRoomControlLayoutHolder
import app.velrania.teamlink.view.holder.WebinarRoomLayoutHolder
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import app.velrania.teamlink.viewmodel.HostViewModel
import app.velrania.teamlink.viewmodel.WhiteboardViewModel

import com.lzf.easyfloat.permission.PermissionUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * The meeting screen (start of sub_nav_conference). It joins the meeting named by its arguments,
 * creates the local tracks the user allowed, and hands each part of the screen to a layout holder:
 * every holder adds or removes its own views when the view model's ViewState changes. The holders
 * reach back through ConfFragDelegateImpl, which calls the permission, picker and dialog members
 * below.
 */
@AndroidEntryPoint
class ConferenceFragment : Hilt_ConferenceFragment<FragmentConferenceBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var adsComponent: AdsComponent

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    @Inject
    lateinit var adsSharedPrefs: AdsSharedPrefs

    @Inject
    lateinit var desktopAnnotationComponent: DesktopAnnotationComponent

    /**
     * createTrack passes both plan codes to createTrackWithPlanCode; when it returns null, no
     * track is added.
     */
    @Inject
    lateinit var mediaComponent: AbstractMediaComponent

    /**
     * Scoped to this fragment, while hostVm is scoped to the activity, so the share choices stored
     * on hostVm (pdfPath, imgPathList, url, type) live in the activity's view model.
     */
    override val vm: ConferenceViewModel by viewModels()
    private val whiteboardVm: WhiteboardViewModel by viewModels()
    private val hostVm: HostViewModel by activityViewModels()

    /**
     * Set in setupView; hangup, share and the dialog helpers read it, so they must not run before
     * setupView.
     */
    private lateinit var delegate: ConfFragDelegateImpl
    lateinit var controlLayoutHolder: MeetingRoomControlLayoutHolder
    lateinit var sharFileLayoutHolder: MeetingRoomSharFileLayoutHolder
    private lateinit var mainLayoutHolder: MeetingRoomMainLayoutHolder
    private lateinit var floatingLayoutHolder: MeetingRoomFloatingLayoutHolder
    private lateinit var notificationsHolder: MeetingRoomNotificationsHolder
    private lateinit var deviceShareControlHolder: MeetingRoomDeviceShareControlLayoutHolder
    /**
     * Holders in the order they were added; the list is empty before setupView and after
     * onDestroyView, so layout events at those times reach no holder.
     */
    private var listeners = listOf<ConfFragListener>()

    /**
     * Set through setVideoMutedByVB; onResume consumes it once.
     */
    private var videoMutedByVB = false
    /**
     * Kept across the microphone request and the capture consent, and used only once
     * screenCaptureLauncher gets a valid result.
     */
    private var includeRemoteAudio = false
    private var waitView: ProgressBar? = null
    /**
     * The single dialog that onDestroyView dismisses; each new dialog replaces the reference, so
     * only the latest one is dismissed there.
     */
    private var dialog: AlertDialog? = null

    val currentOrientation: Int get() = resources.configuration.orientation

    /** Storage for a local recording; the delegate launches it from obtainWritePermission. */
    val registerForActivityResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) controlLayoutHolder.startRecord()
    }

    /**
     * Maps each granted permission to a track type, and anything other than RECORD_AUDIO becomes
     * VIDEO; this relies on obtainPermissionAndCreateTrack requesting only RECORD_AUDIO and
     * CAMERA. Example: {RECORD_AUDIO=true, CAMERA=false} creates one audio track.
     */
    private val trackPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        result.filterValues { it }.keys.forEach { createTrack(if (it == Manifest.permission.RECORD_AUDIO) MediaType.AUDIO else MediaType.VIDEO) }
    }

    private val recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (!result.values.all { it }) return@registerForActivityResult
        // Recording needs a microphone track, so one is created only when there is none, which
        // avoids a second audio track.
        if (vm.conferenceComponent.getLocalTrackByMediaType(MediaType.AUDIO) == null) createTrack(MediaType.AUDIO)
        controlLayoutHolder.startRecord()
    }

    private val audioForScreenLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // Without the microphone the screen is still shared, only without the device's sound.
        val manager = requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The system's screen capture consent comes next, and its result arrives in
        // screenCaptureLauncher.
        screenCaptureLauncher.launch(manager.createScreenCaptureIntent())
    }

    private val screenCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled consent or missing data ends the flow before the service event is posted and
        // before anything is shared.
        if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
        // From Android 14 the capture needs the media-projection foreground service running first.
        EventBus.getDefault().post(ConferenceServiceEvent(true, 3))
        // getDisplayMedia can return null, in which case no share starts and no overlay permission
        // is requested.
        CbMeet.getDisplayMedia(data, CbMediaConstraints.Builder().build())?.let {
            vm.startSharingDesktop(it, includeRemoteAudio)
            desktopAnnotationComponent.setWhiteBoardVm(whiteboardVm)
            // Once sharing is under way, EasyFloat's PermissionUtils asks for the floating-window
            // permission, and ScreenCapturePermissionListener receives the outcome.
            PermissionUtils.requestPermission(requireActivity(), ScreenCapturePermissionListener(this))
        }
    }

    private val pdfPicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri ?: return@registerForActivityResult
        // Only the URI text is stored, on the activity-scoped hostVm, before startViewSharing
        // records the share type.
        hostVm.pdfPath = uri.toString()
        startViewSharing("pdf")
    }

    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isEmpty()) return@registerForActivityResult
        hostVm.imgPathList = ArrayList(uris.map { it.toString() })
        startViewSharing("img")
    }

    /**
     * attachToParent is ignored and false is passed, because the fragment attaches the returned
     * root to its container itself.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentConferenceBinding =
        FragmentConferenceBinding.inflate(inflater, container, false)

    override fun shouldInitActionBar(): Boolean = false

    override fun setupView() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val context = requireContext()
        // The delegate is built first because every holder takes it, and it calls back into this
        // fragment.
        delegate = ConfFragDelegateImpl(vm, vm.conferenceComponent, authenticator, adsComponent, this)
        controlLayoutHolder = MeetingRoomControlLayoutHolder(context, delegate, devSharedPrefs, vm)
        sharFileLayoutHolder = MeetingRoomSharFileLayoutHolder(context, delegate, hostVm, whiteboardVm, vm)
        mainLayoutHolder = MeetingRoomMainLayoutHolder(context, vm, delegate)
        floatingLayoutHolder = MeetingRoomFloatingLayoutHolder(context, vm, delegate)
        notificationsHolder = MeetingRoomNotificationsHolder(context, delegate, vm)
        deviceShareControlHolder = MeetingRoomDeviceShareControlLayoutHolder(context, delegate, devSharedPrefs, vm)
        // Holders that draw over others come later, so their views are added on top.
        listeners = listOf(
            ConnectingLayoutHolder(context, delegate), WaitingRoomLayoutHolder(context, delegate),
            mainLayoutHolder, sharFileLayoutHolder, WebinarRoomLayoutHolder(context, vm, delegate),
            floatingLayoutHolder, notificationsHolder, controlLayoutHolder, deviceShareControlHolder,
            WebinarRoomControlLayoutHolder(context, delegate, devSharedPrefs, vm)
        )
        // Example: 1080x2340 changing to 2340x1080 counts as a rotation, while 1080x2340 shrinking
        // to 1080x2100 counts as a resize.
        binding.rootLayout.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            val height = bottom - top
            // A layout pass that keeps the same width and height, such as a move, notifies no
            // holder.
            if (width == oldRight - oldLeft && height == oldBottom - oldTop) return@addOnLayoutChangeListener
            // A swap of width and height is a rotation; any other change is a resize (ads, PiP).
            val rotated = width == oldBottom - oldTop && height == oldRight - oldLeft
            listeners.forEach {
                if (rotated) it.onOrientationChanged(left, top, right, bottom, width, height)
                else it.onSizeChanged(left, top, right, bottom, width, height)
            }
        }
        // When the view is recreated while the view model has already left NONE, no second join
        // starts and the current meeting is kept.
        if (shouldJoinMeeting() && vm.viewState.value == ConferenceViewModel.ViewState.NONE) join()
    }

    private fun join() {
        val args = requireArguments()
        // Without a meeting id, no join is attempted.
        val meetingId = args.getString("EXTRA_MEETING_ID") ?: return
        // These extras are copied into the view model before vm.join is called.
        vm.calleeName = args.getString("EXTRA_CALLEE_NAME")
        vm.calleeAvatar = args.getString("EXTRA_CALLEE_AVATAR")
        vm.conversationId = args.getString("EXTRA_CONVERSATION_ID")
        vm.groupTitle = args.getString("EXTRA_GROUP_TITLE")
        vm.groupBg = args.getString("EXTRA_GROUP_BG")
        vm.deviceEventType = args.getString("EXTRA_DEVICE_EVENT")
        vm.deviceEventClientID = args.getString("EXTRA_DEVICE_EVENT_CLIENT_ID")
        // askPassword stores a new password in the arguments and calls join() again, so every
        // value here is read afresh on each attempt.
        vm.join(
            meetingId, args.getString("EXTRA_MEETING_PWD"), args.getString("EXTRA_DISPLAY_NAME") ?: "",
            args.getString("EXTRA_AVATAR_URL"), args.getString("EXTRA_MEETING_ROLE_KEY")
        ) {
            val videoMuted = args.getBoolean("EXTRA_START_VIDEO_MUTED")
            // Example: audio not muted and video muted give [AUDIO], so only the microphone is
            // checked or requested.
            val mediaTypes = listOfNotNull(
                MediaType.AUDIO.takeUnless { args.getBoolean("EXTRA_START_AUDIO_MUTED") },
                MediaType.VIDEO.takeUnless { videoMuted }
            )
            obtainPermissionAndCreateTrack(mediaTypes)
            // A share started from the launch arguments passes false, so it does not include
            // remote audio.
            if (args.getBoolean("EXTRA_SHARE_SCREEN")) obtainAudioPermissionAndStartScreenSharing(false)
            if (args.getBoolean("EXTRA_FROM_CALLER")) {
                val calleeId = args.getString("EXTRA_CALLEE_ID")
                val conversationId = args.getString("EXTRA_CONVERSATION_ID")
                // A callee id takes precedence over a conversation id, and with neither no call is
                // placed; the video flag sent is the opposite of starting muted.
                if (calleeId != null) vm.call(meetingId, !videoMuted, calleeId)
                else if (conversationId != null) vm.groupCall(meetingId, !videoMuted, conversationId)
            }
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        // Each ViewState is passed to every holder in list order, and each holder adds or removes
        // its own views.
        vm.viewState.observe(viewLifecycleOwner) { state -> listeners.forEach { it.onLayoutRequested(state) } }
        // A free user's entry waits on its notice: the owner of a free room hears that free
        // meetings are time-limited, then the entry goes on either way.
        vm.onFreeUserEntryOwnRoom.observe(viewLifecycleOwner) {
            // Stored in dialog so that onDestroyView dismisses it; a false value shows nothing.
            if (it) dialog = AlertDialog.Builder(requireContext()).setMessage(R.string.friendlyNoticeContent)
                .setPositiveButton(MiddlewareR.string.ok, null)
                .setOnDismissListener { vm.conferenceComponent.freeUserEntry() }.show()
        }
        // The path for users who get no notice: entry continues at once.
        vm.freeUserEntry.observe(viewLifecycleOwner) { if (it) vm.conferenceComponent.freeUserEntry() }
        // Only PASSWORD_REQUIRED is handled here; other EntryCheckFailed values are ignored by
        // this observer.
        vm.conferenceFailed.observe(viewLifecycleOwner) { if (it == EntryCheckFailed.PASSWORD_REQUIRED) askPassword() }
        vm.requestLayout.observe(viewLifecycleOwner) {
            // Sends the current ViewState to every holder again without a state change.
            if (it) vm.viewState.value?.let { state -> listeners.forEach { l -> l.onLayoutRequested(state) } }
        }
        // A null participant is skipped.
        vm.updatedParticipant.observe(viewLifecycleOwner) { p -> p?.let { listeners.forEach { l -> l.onParticipantUpdated(it) } } }
        vm.callControlVisible.observe(viewLifecycleOwner) {
            // The control bar toggles first, so the main and floating holders see its new
            // visibility when they are told.
            controlLayoutHolder.toggleVisibility(it)
            mainLayoutHolder.onCallControlVisibleChanged()
            floatingLayoutHolder.onCallControlVisibleChanged()
        }
        vm.pinnedParticipant.observe(viewLifecycleOwner) { controlLayoutHolder.onPinnedParticipantChanged(it) }
        vm.waitingRoomParticipants.observe(viewLifecycleOwner) {
            // toMutableList copies the list, so changes the holder makes do not reach the list
            // held by the LiveData.
            notificationsHolder.onWaitingRoomParticipantsChanged(it.toMutableList())
            controlLayoutHolder.onWaitingRoomParticipantsChanged()
        }
        vm.raiseHandParticipants.observe(viewLifecycleOwner) {
            notificationsHolder.onRaiseHandsParticipantsChanged(it.toMutableList())
            controlLayoutHolder.onRaiseHandsParticipantsChanged()
        }
        vm.chatMessages.observe(viewLifecycleOwner) {
            controlLayoutHolder.onChatMsgChange(it)
            // The notifications holder receives only the message count, not the messages.
            notificationsHolder.onChatMsgChange(it.size)
        }
        vm.lastTranscript.observe(viewLifecycleOwner) { notificationsHolder.onLastTranscript(it) }
        vm.isRecording.observe(viewLifecycleOwner) { controlLayoutHolder.onRecording(it) }
        vm.shareStateChanged.observe(viewLifecycleOwner) { controlLayoutHolder.onShareChanged() }
        vm.hostStopSharing.observe(viewLifecycleOwner) { if (it) controlLayoutHolder.onHostStopYourShaing() }
        vm.hostChanged.observe(viewLifecycleOwner) {
            controlLayoutHolder.onHostChanged()
            mainLayoutHolder.onHostChanged()
            notificationsHolder.onHostChanged()
        }
        vm.liveTranscriptStateChanged.observe(viewLifecycleOwner) { controlLayoutHolder.onLiveTranscriptStateChanged() }
        vm.spotlightOnlyChanged.observe(viewLifecycleOwner) { controlLayoutHolder.onSpotlightOnlyChanged() }
        vm.broadcastTypeChanged.observe(viewLifecycleOwner) {
            controlLayoutHolder.updateWebinarTipView()
            controlLayoutHolder.checkAutoRecording()
        }
        vm.rtpStats.observe(viewLifecycleOwner) { controlLayoutHolder.onRtpStatsChanged() }
        vm.updatedLastSpeaker.observe(viewLifecycleOwner) { controlLayoutHolder.updatedLastSpeaker(it) }
        vm.meetingRoomChanged.observe(viewLifecycleOwner) { controlLayoutHolder.onMeetingRoomChanged() }
        vm.participantCount.observe(viewLifecycleOwner) { controlLayoutHolder.onMeetingRoomParticipantCountChanged(it) }
        vm.attendeeSpeaking.observe(viewLifecycleOwner) { controlLayoutHolder.onAttendeeSpeaking(it) }
        vm.deviceList.observe(viewLifecycleOwner) { controlLayoutHolder.updateDeviceListDialog() }
        vm.refreshWebControl.observe(viewLifecycleOwner) { if (it) controlLayoutHolder.refreshWebControl() }
        vm.breakoutRoomStateChanged.observe(viewLifecycleOwner) { mainLayoutHolder.onBreakoutRoomStateChanged() }
        vm.shareViewInfo.observe(viewLifecycleOwner) { mainLayoutHolder.onShareView(it) }
        vm.newShape.observe(viewLifecycleOwner) { mainLayoutHolder.onNewShape(it) }
        vm.clearShapes.observe(viewLifecycleOwner) { mainLayoutHolder.onClearShape(it) }
        vm.deletedShapes.observe(viewLifecycleOwner) { mainLayoutHolder.onDeleteShapes(it) }
        // Only the first element of the synced pair is passed on.
        vm.syncedShapes.observe(viewLifecycleOwner) { mainLayoutHolder.onSyncedShapes(it.first) }
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check avoids an UninitializedPropertyAccessException when setupView
        // has not yet run.
        if (::mainLayoutHolder.isInitialized) mainLayoutHolder.onResume()
        // Coming back from the virtual background screen turns the camera on again if that screen
        // was what turned it off.
        if (videoMutedByVB) {
            // Cleared before unmuting, so the camera is turned on once per visit to that screen.
            videoMutedByVB = false
            vm.conferenceComponent.setVideoMuted(false)
        }
    }

    override fun onPause() {
        // The holder is paused before the fragment's own onPause, mirroring onResume, where the
        // holder resumes after it.
        if (::mainLayoutHolder.isInitialized) mainLayoutHolder.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Holders remove their views first; the list is then emptied so that later layout
        // callbacks find no holder.
        listeners.forEach { it.onDestroyView() }
        listeners = listOf()
        // The dialog and the wait view belong to the old view, so they are released with it.
        dialog?.dismiss()
        dialog = null
        waitView = null
        super.onDestroyView()
    }

    /** Leaving asks whether to end the meeting for everyone when the user may do so. */
    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so leaving requires a choice in the sheet.
        hangup()
        return true
    }

    fun hangup() {
        val sheet = TLBottomSheetDialog(requireContext())
        val menu = DialogEndMeetingBinding.inflate(layoutInflater)
        // Only a host may end the meeting for everyone; leaving a breakout room returns to the
        // main room instead of leaving the meeting.
        menu.tvEnd.visibility = if (delegate.isLocalOwnerOrHostOrCoHost) View.VISIBLE else View.GONE
        menu.tvLeaveBreakoutRoom.visibility =
            if (delegate.inMeetingRoomType == InternalRoomType.BREAKOUT) View.VISIBLE else View.GONE
        // Each option dismisses the sheet before acting, so the sheet is never left over the next
        // screen.
        menu.tvEnd.setOnClickListener { sheet.dismiss(); leave(true) }
        menu.tvLeave.setOnClickListener { sheet.dismiss(); leave(false) }
        menu.tvLeaveBreakoutRoom.setOnClickListener { sheet.dismiss(); vm.switchToMeetingRoom() }
        menu.tvCancel.setOnClickListener { sheet.dismiss() }
        sheet.setContentView(menu.root)
        sheet.show()
    }

    /** A protected room asks for its password, and says so when the one given was wrong. */
    private fun askPassword() {
        val args = requireArguments()
        val input = DailogPasswordBinding.inflate(layoutInflater)
        // The invalid hint shows only when a password was already given, which means this prompt
        // follows a rejected one; a first prompt for a room with no launch password hides it.
        input.tvInvalid.visibility = if (args.getString("EXTRA_MEETING_PWD").isNullOrEmpty()) View.GONE else View.VISIBLE
        dialog = AlertDialog.Builder(requireContext()).setTitle(MiddlewareR.string.passwordPrompt).setView(input.root)
            .setNegativeButton(MiddlewareR.string.cancel) { _, _ -> leave(false) }
            .setPositiveButton(MiddlewareR.string.ok) { _, _ ->
                args.putString("EXTRA_MEETING_PWD", input.etPassword.text.toString())
                // join() reads the password from the arguments, so it is written there first;
                // Cancel leaves the meeting instead.
                join()
            }.show()
    }

    /** Creates the tracks already allowed and asks once for the rest. */
    fun obtainPermissionAndCreateTrack(mediaTypes: List<MediaType>) {
        // Example: [AUDIO, VIDEO] with only the microphone allowed creates the audio track now and
        // launches one request for CAMERA alone.
        val missing = mutableListOf<String>()
        for (type in mediaTypes) {
            val permission = if (type == MediaType.AUDIO) Manifest.permission.RECORD_AUDIO else Manifest.permission.CAMERA
            if (granted(permission)) createTrack(type) else missing.add(permission)
        }
        if (missing.isNotEmpty()) trackPermissionLauncher.launch(missing.toTypedArray())
    }

    fun obtainPermissionAndCreateTrackForRecord() {
        val permissions = mutableListOf(Manifest.permission.RECORD_AUDIO)
        // When SystemUtils.has10() is false, WRITE_EXTERNAL_STORAGE is requested too, and
        // recordPermissionLauncher needs every requested permission granted.
        if (!SystemUtils.has10()) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        recordPermissionLauncher.launch(permissions.toTypedArray())
    }

    fun obtainAudioPermissionAndStartScreenSharing(includeRemoteAudio: Boolean) {
        this.includeRemoteAudio = includeRemoteAudio
        // Launched even when the permission is already held; in that case the result comes back at
        // once and the flow moves on to the capture consent.
        audioForScreenLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    fun obtainReadPermissionAndChooseFile(sharePDF: Boolean) {
        // A PDF is picked as a single document filtered by MIME type, while images may be picked
        // several at a time.
        if (sharePDF) pdfPicker.launch(arrayOf("application/pdf")) else imagePicker.launch("image/*")
    }

    fun startSharingAnnotation() {
        // Uses the root layout's current size, so calling this before the first layout pass sends
        // 0x0.
        vm.startSharingAnnotationWhiteboard(binding.rootLayout.width, binding.rootLayout.height)
    }

    fun setVideoMutedByVB(muted: Boolean) {
        videoMutedByVB = muted
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun createTrack(mediaType: MediaType) {
        // account is null when no one is signed in, and createTrackWithPlanCode then receives a
        // null plan code for the account.
        val track = mediaComponent.createTrackWithPlanCode(vm.conferenceComponent.creatorPlanCode, authenticator.account?.planCode, mediaType)
        track?.let { vm.addTrack(it) }
    }

    /**
     * Photos, a PDF or a web page are shared as a view: the sharing holder draws them and sends
     * the frames through a view track.
     */
    private fun startViewSharing(type: String) {
        // One of "pdf", "img" or "url", set by the three callers, and stored on hostVm beside the
        // matching path or URL.
        hostVm.type = type
        // A view share always passes false, so it never includes remote audio.
        CbMeet.getViewMedia(CbMediaConstraints.Builder().build())?.let { vm.startSharingDesktop(it, false) }
        ConfStatus.isSharingView = true
        vm.changeViewMode(delegate.viewMode)
    }

    /** The share menu of the control bar. */
    fun share() {
        val sheet = TLBottomSheetDialog(requireContext())
        val menu = DialogShareMenuBinding.inflate(layoutInflater)
        // The video option is always hidden in this menu.
        menu.tvVideo.visibility = View.GONE
        menu.tvScreen.setOnClickListener { sheet.dismiss(); delegate.toggleDesktopSharing() }
        menu.tvWhiteboard.setOnClickListener { sheet.dismiss(); delegate.toggleWhiteboardSharing() }
        menu.tvFile.setOnClickListener { sheet.dismiss(); delegate.toggleAnnotationSharing(true) }
        menu.tvView.setOnClickListener { sheet.dismiss(); delegate.toggleAnnotationSharing(false) }
        menu.tvUrl.setOnClickListener { sheet.dismiss(); showShareUrlDialog() }
        menu.tvCancel.setOnClickListener { sheet.dismiss() }
        sheet.setContentView(menu.root)
        sheet.show()
    }

    private fun showShareUrlDialog() {
        val urlView = DialogShareUrlBinding.inflate(layoutInflater)
        val urlDialog = AlertDialog.Builder(requireContext()).setView(urlView.root).create()
        urlView.tvCancel.setOnClickListener { urlDialog.dismiss() }
        urlView.tvOk.setOnClickListener {
            val url = urlView.etUrl.text.toString().trim()
            // A blank entry keeps the dialog open and does nothing.
            if (url.isEmpty()) return@setOnClickListener
            urlDialog.dismiss()
            hostVm.url = if (url.startsWith("http")) url else "https://$url"
            startViewSharing("url")
        }
        // Stored in dialog so onDestroyView dismisses it.
        dialog = urlDialog
        urlDialog.show()
    }

    fun showWaitView(show: Boolean) {
        // Hiding when nothing is shown does nothing, and showing twice still adds only one bar.
        if (!show) {
            waitView?.let { binding.rootLayout.removeView(it) }
            waitView = null
        } else if (waitView == null) {
            waitView = ProgressBar(requireContext()).also {
                // -2 is WRAP_CONTENT, so the bar keeps its own size and is centered in the root.
                binding.rootLayout.addView(it, RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
            }
        }
    }

    /** The main holder reports its banner here; the control bar moves clear of it. */
    fun onAdsLayoutChanged(adVisible: Boolean, adViewHeight: Int) {
        controlLayoutHolder.onAdsLayoutChanged(adVisible, adViewHeight)
    }

    /** HD video needs a business plan; the owner may upgrade from here. */
    fun showSubscriptionRequiredDialog() {
        val builder = AlertDialog.Builder(requireContext()).setMessage(R.string.becomeASubscriber)
            .setNegativeButton(MiddlewareR.string.cancel, null)
        // Without this button, users who are not the owner get only Cancel.
        if (delegate.isOwner) builder.setPositiveButton(R.string.upgrade) { _, _ -> delegate.upgradePlan() }
        dialog = builder.show()
    }

    /** The room allows audio only; its owner is offered an upgrade. */
    fun showAudioOnlyDialog() {
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(if (delegate.isOwner) MiddlewareR.string.upgradeTipForOwner else MiddlewareR.string.upgradeTipForNormalParticipant)
            .setNegativeButton(MiddlewareR.string.cancel, null)
        if (delegate.isOwner) builder.setPositiveButton(R.string.upgrade) { _, _ -> delegate.upgradePlan() }
        dialog = builder.show()
    }
}
