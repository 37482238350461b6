package app.velrania.teamlink.view

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentPreviewBinding
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.sdk.CbRTCView
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.PreviewViewModel
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PreviewFragment : Hilt_PreviewFragment<FragmentPreviewBinding>() {

    private val vm by viewModels<PreviewViewModel>()

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var mediaComponent: AbstractMediaComponent

    private lateinit var meetingId: String
    private var pwd: String? = null
    private var roleKey: String? = null
    private lateinit var displayName: String
    private var avatarUrl: String? = null

    private var videoTrack: CbLocalTrack? = null
    private var audioTrack: CbLocalTrack? = null
    private var rtcView: CbRTCView? = null
    private var audioOnlyDialog: AlertDialog? = null
    private var isWebinarAttendee: Boolean = false
    private var shareScreen: Boolean = false

    private var deviceEvent: String? = null
    private var clientId: String? = null

    /**
     * Registered as a property initializer because the launcher must exist before the fragment
     * reaches STARTED. A denied permission leaves that media muted and not an error, so the
     * preview still works.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            for ((key, value) in result) {
                if (key == Manifest.permission.RECORD_AUDIO) {
                    if (value) {
                        createTrack(MediaType.AUDIO)
                    } else {
                        setupAudioMuted(true)
                    }
                } else if (key == Manifest.permission.CAMERA) {
                    if (value) {
                        createTrack(MediaType.VIDEO)
                    } else {
                        setupVideoMuted(true)
                    }
                }
            }
        }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPreviewBinding {
        // Always passes false, whatever attachToRoot says, because the fragment manager attaches
        // the root view itself.
        return FragmentPreviewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        meetingId = arguments?.getString("EXTRA_MEETING_ID") ?: ""
        // A blank or missing id fails fast here, because every later call in this class needs a
        // meeting id.
        if (meetingId.isBlank()) {
            throw IllegalArgumentException("Meeting id should not be null or empty")
        }
        pwd = arguments?.getString("EXTRA_MEETING_PWD")
        roleKey = arguments?.getString("EXTRA_MEETING_ROLE_KEY")

        // If an argument is missing, video and audio start muted and the preview starts mirrored.
        val startVideoMuted = arguments?.getBoolean("EXTRA_START_VIDEO_MUTED", true) ?: true
        val startAudioMuted = arguments?.getBoolean("EXTRA_START_AUDIO_MUTED", true) ?: true
        val startMirrorVideo = arguments?.getBoolean("EXTRA_START_MIRROR_VIDEO", true) ?: true
        isWebinarAttendee = arguments?.getBoolean("EXTRA_IS_WEBINAR_ATTENDEES", false) ?: false
        shareScreen = arguments?.getBoolean("EXTRA_SHARE_SCREEN", false) ?: false
        deviceEvent = arguments?.getString("EXTRA_DEVICE_EVENT")
        clientId = arguments?.getString("EXTRA_DEVICE_EVENT_CLIENT_ID")

        // These values are seeded from the arguments only while still null, so toggles kept in the
        // view model survive view recreation and are not reset.
        if (vm.videoMutedTmp == null) {
            vm.videoMutedTmp = startVideoMuted
        }
        if (vm.audioMutedTmp == null) {
            vm.audioMutedTmp = startAudioMuted
        }
        if (vm.mirrorTmp == null) {
            vm.mirrorTmp = startMirrorVideo
        }

        displayName = arguments?.getString("EXTRA_DISPLAY_NAME") ?: ""
        if (displayName.isBlank()) {
            // A blank name falls back to the device name, so the conference always gets a
            // non-empty name.
            displayName = SystemUtils.getDeviceName(requireContext())
        }
        avatarUrl = arguments?.getString("EXTRA_AVATAR_URL")

        setupView()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // A missing track is shown as muted for now. Its type is requested only if the stored
        // state says the user wanted it on.
        val permissionTracker = mutableListOf<MediaType>()
        when (videoTrack) {
            null -> {
                if (vm.videoMutedTmp == false) {
                    permissionTracker.add(MediaType.VIDEO)
                }
                setupVideoMuted(true)
            }
            else -> {
                if (videoTrack!!.isMuted) {
                    setupVideoMuted(true)
                } else {
                    setupVideoMuted(false)
                }
            }
        }

        if (audioTrack == null) {
            if (vm.audioMutedTmp == false) {
                permissionTracker.add(MediaType.AUDIO)
            }
            setupAudioMuted(true)
        } else {
            setupAudioMuted(audioTrack!!.isMuted)
        }

        // Passing true suppresses the settings alert, so resuming never pops a dialog the user did
        // not ask for.
        obtainPermissionAndCreateTrack(permissionTracker, true)
        // Meeting info is fetched again only when the account is not on the free plan, created the
        // room, and the room is still audio-only.
        if (!PlanUtils.isFreePlan(authenticator.account?.planCode)) {
            if (vm.meetingRoom.value?.creatorId == authenticator.account?.id) {
                if (vm.meetingRoom.value?.audioOnly == true) {
                    vm.getMeetingInfo(meetingId)
                }
            }
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        val window = requireActivity().window

        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_87)
        // Zero clears every system UI flag, including the light-status-bar flag, so icons stay
        // light on the dark bar.
        window.decorView.systemUiVisibility = 0
    }

    override fun onDestroyView() {
        destroyTracks()
        audioOnlyDialog?.dismiss()
        super.onDestroyView()
    }

    private fun setupView() {
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .into(binding.ivAvatar)

        binding.ivClose.setOnClickListener {
            destroyTracks()
            findNavController().popBackStack()
        }
        binding.btnMirror.setOnClickListener {
            // A null value counts as false here, so the first tap turns mirroring on.
            vm.mirrorTmp = vm.mirrorTmp != true
            rtcView?.setMirror(vm.mirrorTmp!!)
        }

        binding.btnVirtualBackground.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_START_MIRROR_VIDEO", vm.mirrorTmp!!)
            navigateSafely(findNavController(), R.id.virtual_background, bundle, navigationOptions)
        }
        binding.btnVideo.setOnClickListener {
            when (videoTrack) {
                null -> {
                    obtainPermissionAndCreateTrack(listOf(MediaType.VIDEO))
                }
                else -> {
                    if (videoTrack!!.isMuted) {
                        setupVideoMuted(false)
                    } else {
                        setupVideoMuted(true)
                    }
                }
            }
        }
        binding.btnAudio.setOnClickListener {
            when (audioTrack) {
                null -> {
                    obtainPermissionAndCreateTrack(listOf(MediaType.AUDIO))
                }
                else -> {
                    if (audioTrack!!.isMuted) {
                        setupAudioMuted(false)
                    } else {
                        setupAudioMuted(true)
                    }
                }
            }
        }

        binding.btnJoin.setOnClickListener {
            ViewUtils.launchConference(findNavController(), meetingId, pwd, displayName, avatarUrl,
                    videoTrack == null || videoTrack!!.isMuted, audioTrack == null || audioTrack!!.isMuted,
                    vm.mirrorTmp!!, false, isWebinarAttendee = isWebinarAttendee,
                deviceEvent = deviceEvent, clientId = clientId, shareScreen = shareScreen, roleKey = roleKey)
        }

        if (vm.authenticator.isAuthenticated()) {
            // A checked box means skip the preview next time, so the stored flag is the inverse.
            binding.cbPreviewNext.setOnCheckedChangeListener { _, isChecked -> vm.showPreviewBeforeMeeting = !isChecked }
        } else {
            binding.cbPreviewNext.visibility = View.GONE
        }
    }

    private fun setupViewModel() {
        vm.getMeetingInfo(meetingId)
        vm.meetingRoom.observe(viewLifecycleOwner, {
            if (it != null) {
                binding.tvTitle.text = resources.getString(MiddlewareR.string.previewTitle, it.creatorName, it.name)
                if (it.audioOnly) {
                    setupVideoMuted(true)
                }
            }
        })
        vm.virtualBackgroundUpdate.observe(viewLifecycleOwner, {
            if (it) {
                VirtualBackgroundUtils.updateVirtualBackground(requireContext(), vm.conferenceSharedPrefs.virtualBackground, vm.conferenceSharedPrefs.virtualBackgroundList,
                        videoTrack)
                // Resetting to false consumes the update, so a re-observed LiveData does not apply
                // the background twice.
                vm.virtualBackgroundUpdate.postValue(false)
            }
        })
        vm.deviceEvent.observe(viewLifecycleOwner, {
            if (it != null) {
                if (it.roomId == meetingId) {
                    if (it.clientId == clientId) {
                        // Only a cancel event for this room and this client closes the preview.
                        // Every event is still cleared below so it is handled once.
                        if (it.eventType == "transfer/cancel" || it.eventType == "share/cancel") {
                            destroyTracks()
                            findNavController().popBackStack()
                        }
                    }
                }
                vm.deviceEvent.postValue(null)
            }
        })
    }

    private fun obtainPermissionAndCreateTrack(
        mediaTypeList: List<MediaType>,
        fromViewCreated: Boolean = false
    ) {
        val permissionList = mutableListOf<String>()
        for (mediaType in mediaTypeList) {
            val permission = if (mediaType == MediaType.AUDIO) {
                Manifest.permission.RECORD_AUDIO
            } else {
                Manifest.permission.CAMERA
            }
            if (PERMISSION_GRANTED == ContextCompat.checkSelfPermission(requireContext(), permission)) {
                createTrack(mediaType)
            } else {
                // A true rationale result means the permission was denied before. Only a user tap
                // opens the settings alert, and either way the media is marked muted.
                if (SystemUtils.hasMarshmallow() && shouldShowRequestPermissionRationale(permission)) {
                    if (!fromViewCreated) {
                        if (mediaType == MediaType.AUDIO) {
                            ViewUtils.openSettingsAlert(requireContext(), getString(MiddlewareR.string.errorMicPermissionTitle), getString(MiddlewareR.string.errorMicPermission))
                        } else {
                            ViewUtils.openSettingsAlert(requireContext(), getString(MiddlewareR.string.errorCameraPermissionTitle), getString(MiddlewareR.string.errorCameraPermission))
                        }
                    }

                    if (mediaType == MediaType.AUDIO) {
                        setupAudioMuted(true)
                    } else {
                        setupVideoMuted(true)
                    }
                } else {
                    // Permissions still needed are gathered so that one system prompt covers all
                    // of them.
                    permissionList.add(permission)
                }
            }
        }

        // If the list is empty, nothing is launched. This happens when every permission was
        // already granted or already handled above.
        if (permissionList.isNotEmpty()) {
            permissionLauncher.launch(permissionList.toTypedArray())
        }
    }

    private fun createTrack(mediaType: MediaType) {
        // A null track leaves that media muted instead of failing.
        val track = mediaComponent.createTrackWithPlanCode(authenticator.account?.planCode, mediaType)
        if (track != null) {
            if (mediaType == MediaType.AUDIO) {
                audioTrack = track
                setupAudioMuted(false)
            } else {
                videoTrack = track
                // The saved virtual background is applied as soon as the video track exists,
                // before the preview is shown.
                VirtualBackgroundUtils.updateVirtualBackground(requireContext(), vm.conferenceSharedPrefs.virtualBackground, vm.conferenceSharedPrefs.virtualBackgroundList, videoTrack, true)
                setupVideoMuted(false)
            }
        } else {
            if (mediaType == MediaType.AUDIO) {
                setupAudioMuted(true)
            } else {
                setupVideoMuted(true)
            }
        }
    }

    private fun setupVideoMuted(muted: Boolean) {
        if (muted) {
            binding.btnVideo.setImageResource(R.drawable.selector_video_off_button)
            binding.ivAvatar.visibility = View.VISIBLE
            binding.btnMirror.isClickable = false
            binding.btnMirror.setImageResource(R.drawable.ic_mirror_disable)
            binding.rtcLayout.removeView(rtcView)
            videoTrack?.mute()
        } else {
            // In an audio-only room the unmute is refused: the upgrade dialog is shown and the
            // view is muted again.
            if (vm.meetingRoom.value != null && vm.meetingRoom.value!!.audioOnly) {
                val creatorId = vm.meetingRoom.value!!.creatorId
                showAudioOnlyDialog(creatorId == authenticator.account?.id)
                setupVideoMuted(true)
            } else {
                binding.btnVideo.setImageResource(R.drawable.selector_video_on_button)
                // Unmuting video needs a non-null track. Callers reach this branch only after a
                // track exists.
                setupRTCView(videoTrack!!)
                binding.ivAvatar.visibility = View.GONE
                binding.btnMirror.isClickable = true
                binding.btnMirror.setImageResource(R.drawable.ic_mirror)
                videoTrack?.unmute()
            }
        }
        vm.videoMutedTmp = muted
    }

    private fun setupAudioMuted(muted: Boolean) {
        if (muted) {
            binding.btnAudio.setImageResource(R.drawable.selector_audio_off_button)
            audioTrack?.mute()
        } else {
            binding.btnAudio.setImageResource(R.drawable.selector_audio_on_button)
            audioTrack?.unmute()
        }
        vm.audioMutedTmp = muted
    }

    private fun setupRTCView(videoTrack: CbLocalTrack) {
        if (rtcView == null) {
            rtcView = CbRTCView(requireContext())
        }
        // The view is created once and reused. It is detached from any old parent before being
        // re-added, because a view with a parent cannot be added again.
        rtcView!!.apply {
            setCbTrack(videoTrack)
            setMirror(vm.mirrorTmp!!)
            setObjectFit("cover")  // Fit screen
            if (!isAttachedToWindow) {
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                binding.rtcLayout.addView(this, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    private fun destroyTracks() {
        // The view is removed before its track is disposed. Nulling the fields makes later resume
        // and join logic treat both media as absent.
        binding.rtcLayout.removeView(rtcView)
        videoTrack?.dispose()
        videoTrack = null
        audioTrack?.dispose()
        audioTrack = null
    }

    private fun showAudioOnlyDialog(isOwner: Boolean) {
        val builder = AlertDialog.Builder(requireContext())
        if (isOwner) {
            builder.setMessage(MiddlewareR.string.upgradeTipForOwner)
        } else {
            builder.setMessage(MiddlewareR.string.upgradeTipForNormalParticipant)
        }
        builder.setNegativeButton(MiddlewareR.string.cancel) { _, _ ->
        }
        // The reference is cleared on dismiss, so onDestroyView only dismisses a dialog that is
        // still showing.
        builder.setOnDismissListener { audioOnlyDialog = null }
        // Only the room owner gets the upgrade button, which opens the plan screen and posts an
        // analytics event.
        if (isOwner) {
            builder.setPositiveButton(R.string.upgrade) { _, _ ->
                navigateSafely(findNavController(), R.id.plan, null, navigationOptions)
                EventBus.getDefault().post(AnalyticsEvent("subscription", "FromVideoButton"))
            }
        }
        // The dialog can be closed only with a button, not with back or an outside tap.
        builder.setCancelable(false)
        audioOnlyDialog = builder.create()
        audioOnlyDialog?.show()
    }

}
