/*
 * Shows a small draggable tile for a single participant over the conference content during
 * one-on-one auto view, and takes it away in every other layout. onLayoutRequested picks the
 * participant through floatingParticipant(viewState). On the first add it builds the tile with
 * setupView, installs touch handling and hands the root to the delegate; later calls only refresh
 * the tile. The drag bounds maxX/maxY and the remembered position floatingViewX/floatingViewY are
 * shared by the touch listener and the size and orientation callbacks, which clamp or rescale the
 * tile when the container changes.
 */
package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.LayoutMeetingRoomFloatingBinding
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.sdk.CbRTCView
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import com.bumptech.glide.Glide

class MeetingRoomFloatingLayoutHolder(
    val context: Context,
    val vm: ConferenceViewModel,
    val delegate: ConfFragDelegate
) : ConfFragListener {

    /**
     * Inflated once with no parent; the same root view is added to and removed from the container
     * each time the tile appears or goes.
     */
    private var binding: LayoutMeetingRoomFloatingBinding = LayoutMeetingRoomFloatingBinding.inflate(LayoutInflater.from(context))
    
    /**
     * Created lazily in setupView the first time video plays, then reused across refreshes; set to
     * null on teardown so the next add builds a fresh one.
     */
    private var rtcView: CbRTCView? = null
    /**
     * Set true only after delegate.addView accepts the root; onCallControlVisibleChanged and
     * onSizeChanged/onOrientationChanged do nothing to the tile while it is false.
     */
    private var isAdded = false
    
    private var floatingParticipant: Participant? = null
    /**
     * Last settled position in parent coordinates, updated after each drag step, the first layout
     * and each resize, and used as the starting point when the container changes.
     */
    private var floatingViewX = 0f
    private var floatingViewY = 0f

    /**
     * Last container size reported to onSizeChanged or onOrientationChanged; read when the tile is
     * first added and as the old size in the orientation rescale.
     */
    private var contentWidth = 0
    private var contentHeight = 0

    /**
     * Starting at Float.MAX_VALUE leaves dragging unbounded to the right and bottom until a real
     * bound is computed.
     */
    private var maxX = Float.MAX_VALUE
    private var maxY = Float.MAX_VALUE

    /**
     * Refreshes only the name label, using the same visibility rule as setupView; tracks are read
     * again because mute state may have changed since the last setup.
     */
    fun onCallControlVisibleChanged() {
        if (!isAdded || floatingParticipant == null) {
            return
        }
        val participant = floatingParticipant ?: return
        val tracks = delegate.getTracksByParticipantId(participant.id)
        val videoTrack = tracks.firstOrNull { it.isVideoTrack }
        // A missing video track counts as paused, the same as a muted one.
        val isVideoPaused = videoTrack == null || videoTrack.isMuted

        val displayName = participant.displayName
        binding.tvName.text = displayName
        binding.tvName.visibility = if (!isVideoPaused && vm.callControlVisible.value != true) View.GONE else View.VISIBLE
    }

    private fun setupView(participant: Participant) {
        val participantId = participant.id
        val displayName = participant.displayName
        val isLocal = participant.local
        val isHost = participant.host
        val isHandRaised = participant.raisedHand

        val tracks = delegate.getTracksByParticipantId(participantId)
        val videoTrack = tracks.firstOrNull { it.isVideoTrack }
        val audioTrack = tracks.firstOrNull { it.isAudioTrack }

        val avatarUrl = participant.avatarUrl
        val isVideoPaused = videoTrack == null || videoTrack.isMuted
        val isAudioPaused = audioTrack == null || audioTrack.isMuted

        // The name is hidden only while video plays and the call controls are not shown
        binding.tvName.text = displayName
        binding.tvName.visibility = if (!isVideoPaused && vm.callControlVisible.value != true) View.GONE else View.VISIBLE

        // When paused the existing rtcView is only detached, not discarded, so it can be re-added
        // later.
        if (isVideoPaused) {
            binding.rtcLayout.removeView(rtcView)
        } else {
            if (rtcView == null) {
                rtcView = CbRTCView(context).apply {
                    setZOrder(1)
                }
            }
            // videoTrack is non-null here because isVideoPaused is false only when a track exists.
            rtcView?.setCbTrack(videoTrack!!)
            // False is set explicitly because the same view may earlier have shown a mirrored
            // local participant.
            if (isLocal && delegate.mirror) {
                rtcView?.setMirror(true)
            } else {
                rtcView?.setMirror(false)
            }
            // A view can have only one parent, so it is detached from any old parent before being
            // added to rtcLayout.
            if (!rtcView!!.isAttachedToWindow) {
                rtcView!!.parent?.let { (it as ViewGroup).removeView(rtcView) }
                binding.rtcLayout.addView(rtcView, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                ))
            }
        }

        binding.ivAvatar.visibility = if (isVideoPaused) View.VISIBLE else View.GONE
        // A null or empty URL uses the bundled avatar; otherwise Glide loads the URL and shows the
        // same drawable until it arrives.
        if (avatarUrl.isNullOrEmpty()) {
            binding.ivAvatar.setImageResource(R.drawable.ic_avatar)
        } else {
            Glide.with(binding.ivAvatar.context)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .into(binding.ivAvatar)
        }

        binding.ivAudioMuted.visibility = if (isAudioPaused) View.VISIBLE else View.GONE
        binding.ivHost.visibility = if (isHost) View.VISIBLE else View.GONE
        binding.ivRaiseHand.visibility = if (isHandRaised) View.VISIBLE else View.GONE
        // The audio-level indicator shows only when audio is live and the participant is the last
        // speaker.
        binding.viewAudioLevel.visibility = if (isAudioPaused || !participant.lastSpeaker) View.GONE else View.VISIBLE
    }

    /**
     * Runs on each first add; setOnTouchListener replaces any listener left from an earlier add,
     * and each call gets its own detector.
     */
    private fun initTouch() {
        val floatingGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // onSingleTapConfirmed fires only when no second tap follows, so one tap and one
            // double tap each toggle the swap exactly once.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                CLog.d("Floating Layout Double Clicked")
                delegate.toggleOneOneSwapped()
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                CLog.d("Floating Layout Single Clicked")
                delegate.toggleOneOneSwapped()
                return super.onSingleTapConfirmed(e)
            }
        })

        binding.root.setOnTouchListener(object : View.OnTouchListener {
            // Raw screen coordinates of the finger and the view position at ACTION_DOWN; each move
            // is measured against these.
            private var downX = 0f
            private var downY = 0f
            private var viewDownX = 0f
            private var viewDownY = 0f
            private var minX = 0f
            // Minimum y keeps the tile at least 56dp below the container top; minX keeps it at the
            // left edge.
            private val minY = ViewUtils.dpToPx(context, 56f)
            private val tSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> down(event)
                    MotionEvent.ACTION_MOVE -> {
                        val dx = (event.rawX - downX).toInt()
                        val dy = (event.rawY - downY).toInt()
                        // The tile stays put until the finger is tSlop pixels from the down point
                        // on either axis. For example, with a slop of 16, dx 10 and dy 4 are
                        // ignored, so taps do not jitter the tile.
                        if (Math.abs(dx) >= tSlop || Math.abs(dy) >= tSlop) {
                            move(event)
                        }
                    }
                }
                // Every event also goes to the detector so taps are still recognised; returning
                // true keeps the rest of the gesture coming to this listener.
                floatingGestureDetector.onTouchEvent(event)
                return true
            }

            private fun down(event: MotionEvent) {
                downX = event.rawX
                downY = event.rawY
                viewDownX = binding.root.x
                viewDownY = binding.root.y
            }

            // New position is the position at down plus the finger delta, clamped per axis to the
            // min and max bounds. With viewDownX 500 and dx -600 the result -100 clamps to 0; with
            // maxX 780 and dx +400 the result 900 clamps to 780.
            private fun move(event: MotionEvent) {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                val viewDownXNew = viewDownX + dx
                val viewDownYNew = viewDownY + dy

                if (viewDownXNew <= minX) {
                    binding.root.x = minX.toFloat()
                } else if (viewDownXNew >= maxX) {
                    binding.root.x = maxX.toFloat()
                } else {
                    binding.root.x = viewDownXNew
                }

                if (viewDownYNew <= minY) {
                    binding.root.y = minY.toFloat()
                } else if (viewDownYNew >= maxY) {
                    binding.root.y = maxY.toFloat()
                } else {
                    binding.root.y = viewDownYNew
                }
                // Stored so the resize handlers start from where the user left the tile.
                floatingViewX = binding.root.x
                floatingViewY = binding.root.y
            }
        })
    }

    /**
     * A participant is returned only in auto view with nothing pinned, exactly one active speaker
     * and one speaker, and no local or remote desktop or whiteboard sharing. oneOneSwapped,
     * toggled by tapping the tile, chooses between the two lists.
     */
    private fun floatingParticipant(
        viewState: ConferenceViewModel.ViewState
    ): Participant? {
        val pinnedParticipant = delegate.pinnedParticipant
        val autoViewActiveSpeakers = delegate.autoViewActiveSpeakers
        val autoViewSpeakers = delegate.autoViewSpeakers
        
        return if (
            viewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW
            && pinnedParticipant == null
            && autoViewActiveSpeakers.size == 1
            && autoViewSpeakers.size == 1
            && !delegate.remoteDesktopSharing
            && !delegate.remoteWhiteboardSharing
            && !delegate.desktopSharing
            && !delegate.whiteboardSharing
        ) {
            if (delegate.oneOneSwapped) {
                autoViewActiveSpeakers[0]
            } else {
                autoViewSpeakers[0]
            }
        } else {
            null
        }
    }

    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        val participant = floatingParticipant(viewState)
        if (participant != null) {
            // No parent means the tile is not in the container, so the full add path runs;
            // otherwise only the contents are refreshed.
            if (binding.root.parent == null) {
                setupView(participant)
                floatingParticipant = participant
                initTouch()

                val width = context.resources.getDimensionPixelOffset(R.dimen.conference_floating_view_width)
                val height = context.resources.getDimensionPixelOffset(R.dimen.conference_floating_view_height)
                
                val floatingLayoutParams = RelativeLayout.LayoutParams(width, height)
                // Initial placement is the bottom end corner, 64dp up and 8dp in.
                floatingLayoutParams.bottomMargin = ViewUtils.dpToPxInt(context, 64f)
                floatingLayoutParams.rightMargin = ViewUtils.dpToPxInt(context, 8f)
                floatingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                floatingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

                // Bounds come from the last known container size. For example, container
                // 1080x1920, tile 300x400 and 56dp at density 3 (168px) give maxX 780 and maxY
                // 1352.
                maxX = (contentWidth - width).toFloat()
                maxY = (contentHeight - height - ViewUtils.dpToPxInt(context, 56f)).toFloat()

                CLog.d("FloatingView, maxX: $maxX maxY: $maxY x:${binding.root.translationX} y:${binding.root.translationY}")

                // Translation is cleared so x and y equal the position set by the layout rules.
                binding.root.translationX = 0f
                binding.root.translationY = 0f

                // One-shot listener: it records the first laid-out position as the stored
                // position, then removes itself.
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        binding.root.removeOnLayoutChangeListener(this)
                        floatingViewX = binding.root.x
                        floatingViewY = binding.root.y
                    }
                })

                // isAdded and the view model flag are set only if the delegate accepted the view.
                if (delegate.addView(binding.root, floatingLayoutParams)) {
                    vm.readdNotificationHolder = true
                    isAdded = true
                }
            } else {
                setupView(participant)
                floatingParticipant = participant
            }
        } else {
            // Teardown drops rtcView so the next add creates a new one, and clears the participant
            // so control-visibility updates stop.
            binding.rtcLayout.removeView(rtcView)
            delegate.removeView(binding.root)
            rtcView = null
            isAdded = false
            floatingParticipant = null
        }
    }

    /**
     * While added, bounds are recomputed from the new size and the stored position is clamped from
     * above only, e.g. floatingViewX 900 with a new maxX 780 becomes 780. The size is stored even
     * when not added, for use at the next add.
     */
    override fun onSizeChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        if (isAdded) {
            val floatingLayoutParams = binding.root.layoutParams as RelativeLayout.LayoutParams
            maxX = (width - floatingLayoutParams.width).toFloat()
            maxY = (height - floatingLayoutParams.height - ViewUtils.dpToPxInt(context, 56f)).toFloat()
            binding.root.x = floatingViewX.coerceAtMost(maxX)
            binding.root.y = floatingViewY.coerceAtMost(maxY)
            floatingViewX = binding.root.x
            floatingViewY = binding.root.y
        }
        contentWidth = width
        contentHeight = height
    }

    /**
     * Reapplies the dimension resources, which may differ per orientation, then waits for layout
     * to rescale the position proportionally.
     */
    override fun onOrientationChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        if (isAdded) {
            val floatingLayoutParams = binding.root.layoutParams as RelativeLayout.LayoutParams
            floatingLayoutParams.width = context.resources.getDimensionPixelOffset(R.dimen.conference_floating_view_width)
            floatingLayoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.conference_floating_view_height)
            binding.root.layoutParams = floatingLayoutParams

            // The old size is captured here because contentWidth/contentHeight are overwritten
            // below, before the listener runs.
            val originalContentWidth = contentWidth
            val originalContentHeight = contentHeight
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    binding.root.removeOnLayoutChangeListener(this)
                    maxX = (width - floatingLayoutParams.width).toFloat()
                    maxY = (height - floatingLayoutParams.height - ViewUtils.dpToPxInt(context, 56f)).toFloat()
                    // Keeps the tile at the same fraction of the container: floatingViewX 540 on
                    // width 1080 becomes 960 on width 1920, then it is clamped to maxX.
                    val translateX = width * floatingViewX / originalContentWidth
                    val translateY = height * floatingViewY / originalContentHeight
                    binding.root.x = translateX.coerceAtMost(maxX)
                    binding.root.y = translateY.coerceAtMost(maxY)
                    floatingViewX = binding.root.x
                    floatingViewY = binding.root.y
                }
            })
        }
        contentWidth = width
        contentHeight = height
    }

    /**
     * Only the root is removed and isAdded cleared; rtcView and floatingParticipant are left
     * unchanged.
     */
    override fun onDestroyView() {
        delegate.removeView(binding.root)
        isAdded = false
    }
}
