/*
 * Shows an incoming request from another device (a transfer, a screen share or a camera share) as
 * a full-screen ringing screen and sends back the user's answer. onViewCreated reads the
 * DeviceEvent from the arguments, fills the texts for its type, starts a looping ringtone,
 * schedules two timeouts and registers on EventBus. Accepting or declining sends a
 * DeviceEventRequest through the view model with a reply type mapped from the event type and posts
 * an analytics event. A matching cancel event closes the screen, and onDestroyView unregisters,
 * clears the timers and releases the player.
 */
package app.velrania.teamlink.view

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentDeviceEventBinding
import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.DeviceEventViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DeviceEventFragment : Hilt_DeviceEventFragment<FragmentDeviceEventBinding>() {
    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDeviceEventBinding {
        // The binding is always created unattached, whatever attachToRoot says.
        return FragmentDeviceEventBinding.inflate(inflater, container, false)
    }

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var notificationComponent: NotificationComponent

    private val vm: DeviceEventViewModel by viewModels()

    /**
     * Set once in onViewCreated; acceptCall, declineCall and onDeviceEvent all read it to fill the
     * request and match the room.
     */
    private var deviceEvent: DeviceEvent? = null
    /**
     * Non-null only while ringing; stopRing nulls it, so later calls from the timer or
     * onDestroyView do nothing.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Bound to the main looper so both callbacks run on the UI thread, where navigation is
     * allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Ringing stops after a while; the screen closes itself later if nobody answers
    private val stopRingCallback = Runnable { stopRing() }
    /**
     * Closes the screen without dispatching any reply.
     */
    private val finishCallback = Runnable { findNavController().popBackStack() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceEvent = arguments?.getSerializable("EXTRA_DEVICE_EVENT") as DeviceEvent?
        if (deviceEvent == null) {
            // Leaving through onBackPressed also runs declineCall, so a reject request is still
            // dispatched before the screen closes.
            onBackPressed()
            return
        }

        // Only the transfer type hides the second text line; both share types show it with their
        // own message.
        when (deviceEvent!!.eventType) {
            "transfer" -> {
                binding.tvName.text =
                    getString(R.string.transferToThisDevice, deviceEvent?.roomName ?: "")
                binding.tvRequest.visibility = View.GONE
            }

            "share/screen" -> {
                binding.tvName.text = deviceEvent?.roomName ?: ""
                binding.tvRequest.visibility = View.VISIBLE
                binding.tvRequest.setText(R.string.requestingToConnectYourScreen)
            }

            "share/camera" -> {
                binding.tvName.text = deviceEvent?.roomName ?: ""
                binding.tvRequest.visibility = View.VISIBLE
                binding.tvRequest.setText(R.string.requestingToConnectYourCamera)
            }

            else -> {
                // An unknown type closes the screen before any ringing, timers or EventBus
                // registration start.
                onBackPressed()
                return
            }
        }

        // The ringtone loops until stopRing runs.
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.incoming)
        mediaPlayer!!.isLooping = true
        mediaPlayer!!.start()

        // The ring stops after 10 s and the silent screen closes itself 20 s later, 30 s after
        // opening.
        handler.postDelayed(stopRingCallback, 10000L)
        handler.postDelayed(finishCallback, 30000L)

        binding.ivHangup.setOnClickListener {
            declineCall()
            // The hang-up button declines and closes directly; the back button reaches the same
            // decline through onBackPressed.
            findNavController().popBackStack()
        }
        binding.ivAccept.setOnClickListener { acceptCall() }

        // Registered last, so only a screen with a known event type receives cancel events.
        EventBus.getDefault().register(this)
    }

    override fun initSystemUI() {
        requireActivity().window.run {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        requireActivity().window.apply {
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_87)
            // Clears any system UI visibility flags set earlier.
            decorView.systemUiVisibility = 0
        }
    }

    override fun onBackPressed(): Boolean {
        declineCall()
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        // Removing the callbacks keeps finishCallback from calling findNavController once the view
        // is gone.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacks(stopRingCallback)
        handler.removeCallbacks(finishCallback)
        stopRing()
        super.onDestroyView()
    }

    private fun acceptCall() {
        // Both share types reply with the same accept type; any other type sends an empty string.
        val deviceEventType = when (deviceEvent?.eventType) {
            "transfer" -> "transfer/accept"
            "share/screen" -> "share/accept"
            "share/camera" -> "share/accept"
            else -> ""
        }

        vm.deviceEventDispatch(
            DeviceEventRequest(
                deviceEvent?.srcDeviceId, deviceEvent?.clientId ?: "",
                deviceEventType, deviceEvent?.roomId ?: "", deviceEvent?.roomName ?: "",
                deviceEvent?.roomPassword
            )
        )

        EventBus.getDefault().post(AnalyticsEvent("MultiDevice", "AcceptDeviceRequest"))

        // The ringing screen is popped first, then the conference is launched from the same nav
        // controller.
        findNavController().popBackStack()
        // Video starts muted only for a transfer under the account's video policy; audio starts
        // muted for any share or under the audio policy; the preview shows only for a transfer
        // when the pref is set; the last flag is true only for a screen share. For example,
        // share/camera without the audio policy gives audio muted, video unmuted and no preview.
        ViewUtils.launchConferenceByDeviceEvent(
            findNavController(),
            deviceEvent!!.eventType, deviceEvent!!.clientId, deviceEvent!!.roomId,
            deviceEvent?.roomPassword, authenticator.account!!,
            authenticator.accountData?.startVideoMutedPolicy == true &&
                    deviceEvent?.eventType == "transfer",
            authenticator.accountData?.startAudioMutedPolicy == true ||
                    deviceEvent?.eventType == "share/camera" ||
                    deviceEvent?.eventType == "share/screen",
            conferenceSharedPrefs.showPreviewBeforeMeeting &&
                    deviceEvent?.eventType == "transfer",
            deviceEvent?.eventType == "share/screen"
        )
    }

    private fun declineCall() {
        val deviceEventType = when (deviceEvent?.eventType) {
            "transfer" -> "transfer/reject"
            "share/screen" -> "share/reject"
            "share/camera" -> "share/reject"
            else -> ""
        }

        vm.deviceEventDispatch(
            DeviceEventRequest(
                deviceEvent?.srcDeviceId, deviceEvent?.clientId ?: "",
                deviceEventType, deviceEvent?.roomId ?: "", deviceEvent?.roomName ?: "",
                deviceEvent?.roomPassword
            )
        )

        EventBus.getDefault().post(AnalyticsEvent("MultiDevice", "DeclineDeviceRequest"))
    }

    private fun stopRing() {
        // Stopping before release ends playback; the null check skips both once the player is
        // gone.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: DeviceEvent) {
        // Only events for this screen's room are considered, and among them only the two cancel
        // types close it.
        if (event.roomId == deviceEvent?.roomId) {
            when (event.eventType) {
                "transfer/cancel", "share/cancel" -> {
                    findNavController().popBackStack()
                }
            }
        }
    }
}
