package app.velrania.teamlink.view

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.animation.AnimatorInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentIncomingCallBinding
import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.CallAcceptEvent
import app.velrania.teamlink.middleware.eventbus.event.CallCancelEvent
import app.velrania.teamlink.middleware.eventbus.event.CallDeclineEvent
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.IncomingCallViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * [IncomingCallFragment] lets the user answer or decline an incoming call
 */
@AndroidEntryPoint
class IncomingCallFragment : Hilt_IncomingCallFragment<FragmentIncomingCallBinding>() {

    companion object {
        const val EXTRA_MEETING_ID = "EXTRA_MEETING_ID"
        const val EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID"
        const val EXTRA_MEETING_PASSWORD = "EXTRA_MEETING_PASSWORD"
        const val EXTRA_VIDEO_CALL = "EXTRA_VIDEO_CALL"
        const val EXTRA_CALLER_ID = "EXTRA_CALLER_ID"
        const val EXTRA_CALLER_NAME = "EXTRA_CALLER_NAME"
        const val EXTRA_CALLER_AVATAR = "EXTRA_CALLER_AVATAR"
    }

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var notificationComponent: NotificationComponent

    @Inject
    lateinit var mediaComponent: AbstractMediaComponent

    private val vm by viewModels<IncomingCallViewModel>()

    private var meetingId: String? = null
    private var conversationId: String? = null
    private var meetingPwd: String? = null
    private var isVideoCall = false
    private var callerId: String? = null
    private var callerName: String? = null

    // ringtone player
    private var mediaPlayer: MediaPlayer? = null

    // video track
    private var videoTrack: CbLocalTrack? = null

    private val handler = Handler(Looper.getMainLooper())
    private val stopRingCallback = Runnable { stopRing() }
    /**
     * Runs only if the user never answers. It posts a missed-call notification, where callerName
     * may be null, and leaves this screen.
     */
    private val finishCallback = Runnable {
        notificationComponent.showMissedIncomingCallNotification(callerName)
        findNavController().popBackStack()
    }

    /**
     * attachToRoot is ignored, because the fragment container attaches the view itself.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentIncomingCallBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        meetingId = arguments?.getString(EXTRA_MEETING_ID)
        conversationId = arguments?.getString(EXTRA_CONVERSATION_ID)
        meetingPwd = arguments?.getString(EXTRA_MEETING_PASSWORD)
        // If there are no arguments, the call is treated as audio-only.
        isVideoCall = arguments?.getBoolean(EXTRA_VIDEO_CALL, false) ?: false
        callerId = arguments?.getString(EXTRA_CALLER_ID)
        callerName = arguments?.getString(EXTRA_CALLER_NAME)

        val avatar = arguments?.getString(EXTRA_CALLER_AVATAR)

        binding.tvName.text = callerName

        // With no avatar URL, the layout's own image is kept.
        if (!avatar.isNullOrEmpty()) {
            Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.ic_avatar)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.ivAvatar)
        }

        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.incoming).apply {
            isLooping = true
            start()
        }

        // The ringtone stops after 10 seconds, but the screen stays up until the 30-second finish
        // timer fires.
        handler.postDelayed(stopRingCallback, 10_000L)
        // Fragment only wait for 30 seconds, then popBackStack
        handler.postDelayed(finishCallback, 30_000L)

        // The screen closes even when declineCall() returns early for missing ids.
        binding.ivHangup.setOnClickListener {
            declineCall()
            findNavController().popBackStack()
        }

        binding.ivAudioAccept.setOnClickListener {
            acceptCall(MediaType.AUDIO)
        }

        binding.ivVideoAccept.setOnClickListener {
            acceptCall(MediaType.VIDEO)
        }

        if (isVideoCall) {
            // video preview
            binding.rtcView.visibility = View.VISIBLE
            obtainPermissionAndCreateTrack()
        }

        // This is paired with unregister in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this)

        // start avatar animation
        val alphaAnimator: Animator =
            AnimatorInflater.loadAnimator(context, R.animator.alpha_avatar_bg)
        alphaAnimator.setTarget(binding.ivAvatar.background)
        val scaleAnimation =
            AnimationUtils.loadAnimation(context, R.anim.scale_avatar)
        alphaAnimator.start()
        binding.ivAvatar.startAnimation(scaleAnimation)
    }

    override fun initSystemUI() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_87)
        // Clearing the flags resets any light-status-bar styling so the icons stay readable on the
        // dark color.
        window.decorView.systemUiVisibility = 0
    }

    /**
     * Pressing back counts as declining the call.
     */
    override fun onBackPressed(): Boolean {
        declineCall()
        return super.onBackPressed()
    }

    /**
     * Pending timers must be removed here. Otherwise a late finishCallback would call
     * findNavController() and post a missed-call notification after the view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)

        handler.removeCallbacks(stopRingCallback)
        handler.removeCallbacks(finishCallback)

        stopRing()
        destroyTracks()

        super.onDestroyView()
    }

    private fun acceptCall(type: MediaType) {
        val safeCallerId = callerId
        val safeMeetingId = meetingId

        // Without a caller or meeting id, accepting does nothing and the screen stays open.
        if (safeCallerId.isNullOrEmpty() || safeMeetingId.isNullOrEmpty()) {
            return
        }

        // A call tied to a conversation skips the view-model accept and only opens the conference.
        if (conversationId.isNullOrEmpty()) {
            vm.acceptCall(safeCallerId, safeMeetingId)
        }

        // This screen is popped before the conference is launched, so it is no longer on the back
        // stack behind the meeting.
        findNavController().popBackStack()

        // This throws if no account is signed in.
        ViewUtils.launchConferenceByCallee(
            findNavController(),
            safeMeetingId,
            meetingPwd,
            type == MediaType.AUDIO,
            authenticator.account!!,
            authenticator.accountData,
            conferenceSharedPrefs.showPreviewBeforeMeeting,
        )
    }

    private fun declineCall() {
        val safeCallerId = callerId
        val safeMeetingId = meetingId

        if (safeCallerId.isNullOrEmpty() || safeMeetingId.isNullOrEmpty()) {
            return
        }

        if (conversationId.isNullOrEmpty()) {
            vm.declineCall(safeCallerId, safeMeetingId)
        }
    }

    private fun stopRing() {
        // This is safe to call twice, from the 10-second timer and from onDestroyView, because the
        // player is nulled after release.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun destroyTracks() {
        videoTrack?.dispose()
        videoTrack = null
    }

    private fun createVideoTrack() {
        mediaComponent.createTrack(MediaType.VIDEO)?.also {
            videoTrack = it
            binding.rtcView.setMirror(
                authenticator.accountData?.mirrorMyVideo ?: true
            )
            binding.rtcView.setCbTrack(it)
        }
    }

    /**
     * Registering in a property initializer keeps the call before the fragment is created, as the
     * Activity Result API requires. If camera access is denied, no track is created and the
     * preview stays empty.
     */
    private val registerForActivityResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            results.entries.forEach { entry ->
                if (entry.key == Manifest.permission.CAMERA && entry.value) {
                    createVideoTrack()
                }
            }
        }

    private fun obtainPermissionAndCreateTrack() {
        val toAskFor: MutableList<String> = arrayListOf()

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            createVideoTrack()
        } else {
            toAskFor.add(Manifest.permission.CAMERA)
        }

        if (toAskFor.isNotEmpty()) {
            registerForActivityResult.launch(toAskFor.toTypedArray())
        }
    }

    // --- events ---

    // the caller canceled the call
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallCancel(event: CallCancelEvent) {
        findNavController().popBackStack()
    }

    // the call was accepted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallAccept(event: CallAcceptEvent) {
        findNavController().popBackStack()
    }

    // the call was declined; only handled for the current meeting
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallDecline(event: CallDeclineEvent) {
        // Cancel and accept events close the screen for any meeting. A decline closes it only when
        // it matches this meeting.
        if (event.meetingId != meetingId) {
            return
        }
        findNavController().popBackStack()
    }
}
