/*
 * Shows the webinar attendee screen inside a conference fragment: a full-screen layout with the
 * broadcaster's video, a title, a leave button and a waiting panel. The fragment drives it through
 * ConfFragListener callbacks. onLayoutRequested attaches the layout only for the WEBINAR view
 * state, and the isAdded flag it sets gates the size, orientation, broadcast-type and track
 * callbacks. The broadcast state read from the view model's conferenceComponent decides whether
 * the waiting panel with a tip or the video is shown, and each show or hide of the panel is also
 * passed on to the delegate.
 */
package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.velrania.teamlink.databinding.LayoutWebinarRoomBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.viewmodel.ConferenceViewModel

class WebinarRoomLayoutHolder(
    val context: Context,
    val vm: ConferenceViewModel,
    val delegate: ConfFragDelegate
) : ConfFragListener {
    private val TAG = "WebinarRoomLayoutHolder"
    private var binding: LayoutWebinarRoomBinding =
        LayoutWebinarRoomBinding.inflate(LayoutInflater.from(context))

    /**
     * True only while the root layout is attached through the delegate; set by onLayoutRequested
     * and checked before any callback touches the video view.
     */
    private var isAdded = false

    /**
     * Binds the broadcaster's first undisposed video track to rtcView. The waiting panel is hidden
     * here only when such a track exists, is unmuted and the broadcast type is START; otherwise
     * the panel is left as it is, though any track found is still attached.
     */
    fun showBroadCastTrack() {
        val bot = vm.conferenceComponent.attendeeBroadcaster
        if (bot == null) {
            CLog.i("$TAG bot is null return")
            return
        }
        val track: CbTrack? =
            vm.conferenceComponent.getAttendeeTracksByParticipantId(bot.id).firstOrNull {
                it.isVideoTrack && !it.disposed
            }
        if (track == null) {
            CLog.i("$TAG track is null return")
        }
        val videoMuted = track == null || track.isMuted
        if (!videoMuted && vm.conferenceComponent.broadcastType == BroadcastType.START) {
            CLog.i("$TAG showBroadCastTrack and set CbTrack")
            showWaitView(false)
        }
        binding.rtcView.apply {
            track?.let { setCbTrack(it) }
            setZOrder(1)
            // Uses rtcView's current width and height, so before it is measured both are 0, 0 > 0
            // is false, and the balance fit applies.
            setRenderFit(width, height)
        }

        CLog.i("$TAG showBroadCastTrack !videoMuted: ${!videoMuted} type:${vm.conferenceComponent.broadcastType}  id ${track?.trackId}")
    }

    /**
     * Adding happens only for WEBINAR. isAdded is set before onBroadcastTypeChanged because that
     * method returns early while the flag is false. If addView returns false, nothing is set up
     * and the flag keeps its old value.
     */
    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.WEBINAR) {
            if (delegate.addView(
                    binding.root, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            ) {
                setupView()
                this.isAdded = true
                onBroadcastTypeChanged()
                CLog.i("$TAG setup view ")
            }
        } else {
            delegate.removeView(binding.root)
            this.isAdded = false
        }
    }

    override fun onSizeChanged(
        l: Int, t: Int, r: Int, b: Int, width: Int, height: Int
    ) {
        if (isAdded) {
            onScreenSizeChange(l, t, r, b, width, height)
        }
    }


    override fun onOrientationChanged(
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        width: Int,
        height: Int
    ) {
        if (isAdded) {
            onScreenSizeChange(l, t, r, b, width, height)
        }
    }

    /**
     * Places rtcView at the given bounds first, then picks its fit from the new size.
     */
    fun onScreenSizeChange(
        l: Int, t: Int, r: Int, b: Int, width: Int, height: Int
    ) {
        binding.rtcView.layout(l, t, r, b)
        setRenderFit(width, height)
    }

    /**
     * Landscape sizes get contain and square or portrait sizes get balance: 1920x1080 gives
     * contain, while 1080x1920 and 720x720 give balance.
     */
    fun setRenderFit(width: Int, height: Int) {
        if (width > height) {
            binding.rtcView.setObjectFit("contain")
        } else {
            binding.rtcView.setObjectFit("balance")
        }
    }

    override fun onDestroyView() {
        delegate.removeView(binding.root)
    }

    /**
     * Does nothing until the layout is attached and the attendee room reports a connection. Then
     * START shows the video, while PAUSED and STOP show the waiting panel, each with its own tip
     * text.
     */
    fun onBroadcastTypeChanged() {
        if (!this.isAdded) {
            return
        }

        if (!vm.conferenceComponent.attendeeRoomIsConnect()) {
            CLog.i(" $TAG attendeeRoomIsNotConnect return")
            return
        }
        when (vm.conferenceComponent.broadcastType) {
            BroadcastType.START -> {
                showWaitView(false)
                CLog.i(" $TAG showBroadCastTrack by type change")
                showBroadCastTrack()
            }

            BroadcastType.PAUSED -> {
                showWaitView(true)
                binding.tvTip.setText(R.string.broadcastPause)
            }

            BroadcastType.STOP -> {
                showWaitView(true)
                binding.tvTip.setText(R.string.waitingHost)
            }
        }

        CLog.i("$TAG onBroadcastTypeChanged rlWebinarWait ${vm.conferenceComponent.broadcastType}  ${binding.rlWebinarWait.visibility}")
    }

    /**
     * Shows or hides the waiting panel and passes the same value to the delegate. When showing, if
     * the delegate's audioMuted is false, it calls toggleAudioMute(false).
     */
    fun showWaitView(value: Boolean) {
        binding.rlWebinarWait.isVisible = value
        delegate.showWaitView(value)
        if (value) {
            if (!delegate.audioMuted) {
                delegate.toggleAudioMute(false)
            }
        }
    }

    fun onAttendeeBotJoin() {

    }

    /**
     * Re-reads the broadcaster's tracks after a change, but only while attached.
     */
    fun onAttendeeTrackChange() {
        if (!this.isAdded) {
            return
        }
        CLog.i("$TAG onAttendeeTrackChange")
        showBroadCastTrack()
    }

    private fun setupView() {
        binding.apply {
            val response = vm.conferenceComponent.enterRoomResponse
            // Each half falls back on its own from data to room, so the title can mix values from
            // both sources.
            tvWebinarName.text =
                "${response?.data?.creatorName ?: response?.room?.creatorName}-${response?.data?.roomName ?: response?.room?.name}"

            tvWebinarId.text =
                "${context.getString(R.string.webinar)}ID:${vm.conferenceComponent.id}"
            tvLeave.setOnClickListener {
                delegate.leave(false)
            }
            val detector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    // onSingleTapConfirmed fires only for a tap that is not followed by a second
                    // one, so a double tap leaves the call controls unchanged.
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        vm.toggleCallControlVisible()
                        return super.onSingleTapConfirmed(e)
                    }
                })

            // Returning true claims the whole gesture from ACTION_DOWN on, so the detector
            // receives every event of it.
            binding.root.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    detector.onTouchEvent(event)
                    return true
                }
            })

            // The waiting panel swallows its touches, so taps on it never reach the root listener
            // and do not toggle the call controls.
            binding.rlWebinarWait.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return true
                }
            })
        }
    }
}
