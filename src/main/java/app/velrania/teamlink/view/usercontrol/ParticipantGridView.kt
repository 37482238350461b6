/*
 * Lays out conference participants as a centered, wrapping flexbox of equally sized tiles, or as
 * one full-size call tile while the view model reports a call in progress. requestLayout takes the
 * participant slice for the current view state and page, sizes each cell with
 * getChildLayoutParams, and binds one ParticipantViewHolder per participant, padding later pages
 * with empty placeholder tiles. Each holder picks one content mode per bind: local screen-share
 * controls, a shared whiteboard, an avatar, or a video surface that can carry annotations. The
 * whiteboard or annotation surface bound last is kept in whiteboardView, and drawShape,
 * clearShape, deleteShapes and syncShapes forward to it only while its tag matches the whiteboard
 * id and it is attached. The host must set requireViewModel, totalParticipants, atMostWidth and
 * atMostHeight before layout runs.
 */
package app.velrania.teamlink.view.usercontrol

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemParticipantBinding
import app.velrania.teamlink.databinding.ItemParticipantCallBinding
import app.velrania.teamlink.databinding.ItemParticipantEmptyBinding
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.ConferenceViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.otaliastudios.zoom.ZoomLayout

import org.greenrobot.eventbus.EventBus

import kotlin.math.min

/**
 * A FlexboxLayout whose children are fixed-size participant cells; the cell size is computed once
 * per rebuild and shared by every child on the page.
 */
class ParticipantGridView @SuppressLint("ClickableViewAccessibility") constructor(context: Context) : FlexboxLayout(context) {

    companion object {
        private const val TAG = "ParticipantGridView"
        /**
         * The portrait pair gives a 9:16 tile and the landscape pair a 16:9 tile;
         * getChildLayoutParams picks one pair from the available area's orientation.
         */
        private const val PORTRAIT_WIDTH_RATIO: Int = 9
        private const val PORTRAIT_HEIGHT_RADIO: Int =
            16 // if we need to show 16:9 in the portrait mode
        private const val LANDSCAPE_WIDTH_RATIO: Int =
            16 // 16 parts
        private const val LANDSCAPE_HEIGHT_RADIO: Int =
            9 // if we need to show 16:9 in the landscape mode

        /**
         * Minimum cell size, in dp, below which the local screen-share tile shows a plain label
         * instead of the system-audio and stop-sharing buttons.
         */
        private const val SHARE_SYSTEM_AUDIO_MIN_WIDTH_IN_DP = 200F
        private const val SHARE_SYSTEM_AUDIO_MIN_HEIGHT_IN_DP = 180F
        /**
         * Upper bound, in dp, on the width of each share button; below it a button takes 80% of
         * the cell width.
         */
        private const val SHARE_SYSTEM_AUDIO_BUTTON_MAX_WIDTH_IN_DP = 198F

        /**
         * Returns the size of one cell for count tiles inside a viewWidth by viewHeight area,
         * keeping the tile ratio while fitting the column and row count chosen for that count.
         * Each branch compares the two sides by cross-multiplying, so the ratio test needs no
         * floating point. Integer division truncates, so cells can be a few pixels smaller than
         * the exact fit.
         */
        fun getChildLayoutParams(
            count: Int,
            viewWidth: Int,
            viewHeight: Int
        ): ViewGroup.LayoutParams {
            // Zero and any count above nine match no branch, so the result stays 0 by 0.
            val params = ViewGroup.LayoutParams(0, 0)

            val widthRatio: Int
            val heightRatio: Int

            // A square area counts as portrait.
            if (viewWidth <= viewHeight) {
                widthRatio = PORTRAIT_WIDTH_RATIO
                heightRatio = PORTRAIT_HEIGHT_RADIO
            } else {
                widthRatio = LANDSCAPE_WIDTH_RATIO
                heightRatio = LANDSCAPE_HEIGHT_RADIO
            }

            when (count) {
                // A single tile fills the whole area and ignores the ratio.
                1 -> {
                    params.width = viewWidth
                    params.height = viewHeight
                }

                2 -> {
                    // Two tiles side by side. Example in portrait at 1080x1920 with 9:16: 1080*16
                    // = 17280 <= 2*1920*9 = 34560, so each cell is 540 wide and 1080*16/9/2 = 960
                    // high.
                    if (viewWidth * heightRatio <= 2 * viewHeight * widthRatio) {
                        params.width = viewWidth / 2
                        params.height = viewWidth * heightRatio / widthRatio / 2
                    } else {
                        params.width = viewHeight * widthRatio / 2 / heightRatio
                        params.height = viewHeight / 2
                    }
                }

                3, 4 -> {
                    // A 2x2 grid. Example in landscape at 1920x1080 with 16:9: 1920*9 = 17280 <=
                    // 1080*16 = 17280, so each cell is 960 by 1920*9/16/2 = 540.
                    if (viewWidth * heightRatio <= viewHeight * widthRatio) {
                        params.width = viewWidth / 2
                        params.height = viewWidth * heightRatio / widthRatio / 2
                    } else {
                        params.width = viewHeight * widthRatio / 2 / heightRatio
                        params.height = viewHeight / 2
                    }
                }

                5, 6 -> {
                    // Three columns by two rows: width limits when a third of the width, scaled to
                    // the ratio, fits in half the height. Example at 1920x1080 landscape: 1920*9/3
                    // = 5760 <= 1080*16/2 = 8640, so each cell is 640 by 1920*9/16/3 = 360.
                    if (viewWidth * heightRatio / 3 <= viewHeight * widthRatio / 2) {
                        params.width = viewWidth / 3
                        params.height = viewWidth * heightRatio / widthRatio / 3
                    } else {
                        params.width = viewHeight * widthRatio / 2 / heightRatio
                        params.height = viewHeight / 2
                    }
                }

                7, 8, 9 -> {
                    // A 3x3 grid, limited by whichever side is shorter for the ratio. Example at
                    // 1920x1080 landscape: 17280 <= 17280, so each cell is 640 by 360.
                    if (viewWidth * heightRatio <= viewHeight * widthRatio) {
                        params.width = viewWidth / 3
                        params.height = viewWidth * heightRatio / widthRatio / 3
                    } else {
                        params.width = viewHeight * widthRatio / 3 / heightRatio
                        params.height = viewHeight / 3
                    }
                }

                else -> {}
            }

            return params
        }
    }

    // the current page index
    var pageIndex: Int = 0
    lateinit var viewModel: ConferenceViewModel
    /**
     * Called on every entry point; when it is unset or returns null, layout, binding and
     * whiteboard forwarding all return without doing anything.
     */
    var requireViewModel: (() -> ConferenceViewModel)? = null
    lateinit var totalParticipants: () -> ArrayList<Participant>
    /**
     * Supply the space available for the grid; requestLayout skips a rebuild while either is zero
     * or negative.
     */
    lateinit var atMostWidth: () -> Int
    lateinit var atMostHeight: () -> Int

    // the count of the participants in the current page
    var countInPage: Int = 0
    /**
     * Holders for the participant tiles only, in page order; placeholders and the call tile are
     * not kept here, so notifyParticipantUpdated cannot reach them.
     */
    private val participantViewHolders: ArrayList<ParticipantViewHolder> = ArrayList()
    /**
     * Surface that receives shape commands; reassigned by setupWhiteboard and by
     * setupAnnotationView for desktop video.
     */
    private var whiteboardView: IWhiteboardView? = null
    /**
     * Cell size from the last rebuild, used by holders to size whiteboard and annotation views and
     * to decide whether the share buttons fit; a rebind without rebuild keeps the old values.
     */
    private var childHeight: Int = 0
    private var childWidth: Int = 0

    /**
     * Row direction with wrapping and centering on both axes lets equally sized cells form
     * centered rows: 4 cells of 960 px in a 1920 px width wrap into two rows of two.
     */
    init {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        alignContent = AlignContent.CENTER
        alignItems = AlignItems.CENTER
        justifyContent = JustifyContent.CENTER
    }

    /**
     * Refreshes the page. Without force and with the same tile count, existing holders are rebound
     * in order and no views are recreated; otherwise all children are rebuilt at a newly computed
     * cell size. Pass force explicitly from Kotlin, because a bare requestLayout() resolves to
     * View's own method rather than this one.
     */
    fun requestLayout(force: Boolean = false) {
        CLog.d("$TAG requestLayout force:$force")

        val viewModel = requireViewModel?.invoke()
        if (viewModel == null) {
            return
        }

        // The calling state replaces the grid with one call tile, so the grid code below does not
        // run.
        if (viewModel.isCalling.value == true) {
            // show the big avatar in the calling state
            layoutCallerView()
            return
        }

        val participants = getParticipants()
        countInPage = participants.size

        // The count match assumes each position still holds the same kind of tile; after the call
        // tile, participantViewHolders is empty, so a non-empty page always takes the rebuild
        // path.
        if (!force && participantViewHolders.size == participants.size) {
            var index = 0
            participants.forEach { participant ->
                val holder = participantViewHolders[index]
                // The tag is refreshed first because notifyParticipantUpdated finds a holder by
                // it, and the participant at this index may have changed.
                holder.tag = participant.id
                holder.setup(participant)
                index++
            }
        } else {
            val viewWidth = atMostWidth()
            val viewHeight = atMostHeight()
            // Returning here leaves the previous children in place until a later call sees a
            // measured size.
            if (viewWidth <= 0 || viewHeight <= 0) {
                return
            }
            // The first page sizes its cells for the actual count, so it never needs placeholders;
            // later pages always use the nine-cell grid, so a page with 4 people gets 4 tiles plus
            // 5 empty cells of the same size.
            val gridSize = if (pageIndex == 0) participants.size else 9
            val params = getChildLayoutParams(gridSize, viewWidth, viewHeight)
            childWidth = params.width
            childHeight = params.height

            // Both lists are cleared together so holder indexes keep matching participant indexes
            // on the next rebind.
            removeAllViews()
            participantViewHolders.clear()
            val inflater = LayoutInflater.from(context)

            participants.forEach { participant ->
                val binding = ItemParticipantBinding.inflate(inflater)
                val holder = ParticipantViewHolder(binding)
                holder.tag = participant.id
                holder.setup(participant)
                participantViewHolders.add(holder)

                addView(holder.root, params)
            }
            // Fills the rest of a later page with empty tiles so the 3x3 layout keeps its shape;
            // each tile still reacts to taps through the touch listener its holder installs.
            if (participants.size < gridSize) {
                for (i in (gridSize-participants.size) downTo 1) {
                    val binding = ItemParticipantEmptyBinding.inflate(inflater)
                    PlaceHolderViewHolder(binding.root)

                    addView(binding.root, params)
                }
            }
        }
    }

    /**
     * Shows the call tile for participants[0]; an empty participant list leaves the view as is. The
     * holder is stored in the root's tag, so later calls rebind it. The entry animation only runs
     * when the tile is first inflated.
     */
    private fun layoutCallerView() {

        val participants = getParticipants()
        val participant = participants.firstOrNull() ?: return

        var holder: CallerViewHolder? = null
        val view = getChildAt(0)
        // The call tile's holder lives in its root tag, so a matching first child means the tile
        // is reused and only rebound.
        if (view != null && view.tag is CallerViewHolder) {
            holder = view.tag as CallerViewHolder
            holder.setup(participant)
        } else {
            // Clearing the grid holders stops notifyParticipantUpdated from rebinding tiles that
            // are no longer shown.
            removeAllViews()
            participantViewHolders.clear()

            val inflater = LayoutInflater.from(context)
            val binding = ItemParticipantCallBinding.inflate(inflater)
            binding.root.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            holder = CallerViewHolder(binding)
            holder.setup(participant)
            binding.root.tag = holder

            // The background fade and the avatar scale are both started here, so they run only
            // when the tile is created, not on each rebind.
            val outAnimator = AnimatorInflater.loadAnimator(context, R.animator.alpha_avatar_bg)
            outAnimator.setTarget(binding.ivAvatar.background)
            val outAnim = AnimationUtils.loadAnimation(context, R.anim.scale_avatar)
            outAnimator.start()
            binding.ivAvatar.startAnimation(outAnim)
            addView(binding.root)
        }
    }

    /**
     * Rebinds only the tile whose tag equals the participant id; a participant not on this page,
     * or any participant while the call tile is shown, is ignored.
     */
    fun notifyParticipantUpdated(participant: Participant) {
        val holder = participantViewHolders.firstOrNull { it.tag == participant.id }
        holder?.setup(participant)
    }

    /**
     * Falls back to an empty list when no view model is available, so callers treat the
     * participant as having no audio or video.
     */
    private fun getTracksByParticipantId(participantId: String): List<CbTrack> {
        val viewModel = requireViewModel?.invoke()

        return viewModel?.conferenceComponent?.getTracksByParticipantId(participantId) ?: arrayListOf()
    }

    /**
     * Chooses which participants this page shows from the current view state; any view state other
     * than the two handled yields an empty list.
     */
    private fun getParticipants() : List<Participant> {
        val participants = ArrayList<Participant>()

        val viewModel = requireViewModel?.invoke()
        if (viewModel == null) {
            return participants;
        }

        val total = totalParticipants()

        when (viewModel.viewState.value) {
            ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW -> {
                participants.addAll(total)
            }
            ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW -> {
                // at most 49 participants in the grid, 9 per page
                val max = if (total.size > 49) 49 else total.size
                val start = pageIndex * 9
                val hint = max-start
                val count = if (hint > 9) 9 else hint
                if (count > 0) {
                    participants.addAll(total.subList(start, start+count))
                }
            }
            else -> {
            }
        }

        return participants
    }

    /**
     * Replays the active whiteboard's shapes into the saved surface when this view is attached
     * again; the finally block makes sure the superclass runs on every early return.
     */
    override fun onAttachedToWindow() {
        CLog.d("$TAG onAttachedToWindow")
        try {
            if (whiteboardView == null) {
                return;
            }

            val viewModel = requireViewModel?.invoke()
            if (viewModel == null) {
                return;
            }

            val whiteboard = viewModel.conferenceComponent.activeWhiteboard

            if (whiteboard != null) {
                CLog.d("$TAG onAttachedToWindow and syncShapes")
                // Posted because children are attached after this callback returns, and the
                // isAttachedToWindow test in shouldProcessAction would fail if the sync ran now.
                post {
                    this.clearShape(whiteboard.id, true)
                    this.syncShapes(whiteboard.id)
                }
            }
        } finally {
            super.onAttachedToWindow()
        }
    }

    /**
     * Any visibility change, including one inherited from an ancestor, triggers a non-forced
     * refresh, so a page that becomes visible rebinds its tiles with current state.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        requestLayout(false)
    }

    /**
     * Each of the shape commands below reaches the surface only while its tag equals wid and it is
     * attached; otherwise the command is dropped.
     */
    fun drawShape(wid: String, shape: IShape) {
        if (shouldProcessAction(wid, whiteboardView)) {
            whiteboardView?.draw(shape)
        }
    }

    fun clearShape(wid: String, clear: Boolean) {
        if (shouldProcessAction(wid, whiteboardView)) {
            whiteboardView?.clear()
        }
    }

    fun deleteShapes(wid: String, shapeIds: ArrayList<String>) {
        if (shouldProcessAction(wid, whiteboardView)) {
            whiteboardView?.delete(shapeIds)
        }
    }

    /**
     * Reloads every stored shape for wid into the surface, and only when wid is also the active
     * whiteboard's id.
     */
    fun syncShapes(wid: String) {

        val viewModel = requireViewModel?.invoke()
        if (viewModel == null) {
            return
        }

        if (!shouldProcessAction(wid, whiteboardView)) {
            return
        }

        val whiteboard = viewModel.conferenceComponent.activeWhiteboard ?: return
        if (wid != whiteboard.id) {
            return
        }
        val shapes = viewModel.conferenceComponent.getShapesById(whiteboard.id)
        whiteboardView?.init(shapes, whiteboard.width, whiteboard.height)
    }

    /**
     * A surface whose tag was set to null, as for camera video, never passes this check.
     */
    private fun shouldProcessAction(wid: String, view: IWhiteboardView?): Boolean {
        return view is View && view.tag == wid && view.isAttachedToWindow
    }

    /**
     * Wraps an empty cell: single taps toggle the call controls and double taps are consumed with
     * only a log entry.
     */
    inner class PlaceHolderViewHolder(val root: View) {
        init {
            val detector =
                android.view.GestureDetector(
                    context,
                    object : android.view.GestureDetector.SimpleOnGestureListener() {

                        override fun onDoubleTap(e: MotionEvent): Boolean {
                            CLog.d("$TAG Empty Item Double Clicked")
                            return true
                        }

                        // Fires only after the double-tap timeout passes without a second tap, so
                        // a double tap does not also toggle the controls.
                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            CLog.d("$TAG Empty Item Single Clicked")
                            requireViewModel?.invoke()?.toggleCallControlVisible()
                            return super.onSingleTapConfirmed(e)
                        }
                    })
            // Returning true consumes every event, so touches on an empty cell do not reach the
            // parent.
            root.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
        }
    }

    /**
     * Binds the full-size call tile: title, video or audio state, and avatar for the other side of
     * the call.
     */
    inner class CallerViewHolder(binding: ItemParticipantCallBinding) {
        val root = binding.root
        private val tvName = binding.tvName
        private val ivAvatar = binding.ivAvatar
        private val rtcView = binding.rtcView
        private val ivIcon = binding.ivIcon

        @SuppressLint("ClickableViewAccessibility")
        fun setup(
            participant: Participant
        ) {

            val viewModel = requireViewModel?.invoke()
            if (viewModel == null) {
                return
            }

            // A new detector and touch listener are created on each bind and replace the previous
            // ones.
            val detector = GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        requireViewModel?.invoke()?.toggleCallControlVisible()
                        return super.onSingleTapConfirmed(e)
                    }
                })
            root.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }

            val participantId = participant.id
            val conversationId = viewModel.conversationId

            // A non-empty conversation id marks a group call, which shows the group title and a
            // generated avatar instead of the callee's name and picture.
            val isGroup = !conversationId.isNullOrEmpty()
            val displayName = if (isGroup) viewModel.groupTitle else viewModel.calleeName
            val tracks = getTracksByParticipantId(participantId)

            val videoTrack = tracks.firstOrNull { it.isVideoTrack }
            val avatar = viewModel.calleeAvatar
            // A missing video track counts as muted, so the tile then hides the video view and
            // shows the audio icon.
            val isMuted = videoTrack == null || videoTrack.isMuted

            tvName.text = displayName

            if (isMuted) {
                rtcView.visibility = View.GONE
                ivIcon.setImageResource(R.drawable.ic_audio_white)
            } else {
                rtcView.visibility = View.VISIBLE
                rtcView.setCbTrack(videoTrack)
                rtcView.setMirror(viewModel.conferenceComponent.mirror)

                ivIcon.setImageResource(R.drawable.ic_video_white)
            }

            if (isGroup) {
                ivAvatar.setImageBitmap(ContactUtils.generateGroupCallAvatar(context, viewModel.groupBg ?: "#1876D2"))
            } else if (!avatar.isNullOrEmpty()) {
                Glide.with(context)
                    .load(avatar)
                    .placeholder(R.drawable.ic_avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(ivAvatar)
            }
        }
    }

    /**
     * Binds one participant tile; a bind recomputes every indicator, so calling setup again is how
     * a tile is refreshed.
     */
    inner class ParticipantViewHolder(val binding: ItemParticipantBinding) {
        val root = binding.root
        private val tvName = binding.tvName
        private val ivAvatar = binding.ivAvatar
        private val tvSharing = binding.tvSharing
        private val layoutSharing = binding.layoutSharing
        private val btnTurnOffSystemAudio = binding.btnTurnOffSystemAudio
        private val btnStopSharing = binding.btnStopSharing
        private val ivAudioMuted = binding.ivAudioMuted
        private val ivHost = binding.ivHost
        private val ivRaiseHand = binding.ivRaiseHand
        private val ivSpotlight = binding.ivSpotlight
        private val layoutBottom = binding.layoutBottom
        private val vAudioLevel = binding.viewAudioLevel
        private val layoutWaterMark = binding.layoutWaterMark
        private val tvWaterMarkName = binding.tvWaterMarkName
        private val tvWaterMarkEmail = binding.tvWaterMarkEmail
        private var whiteboardContainer: ZoomLayout? = null
        private var annotationContainer: ZoomLayout? = null

        /**
         * Proxy for the root view's tag, holding the participant id that requestLayout and
         * notifyParticipantUpdated match against.
         */
        var tag: Any
            get() = binding.root.tag
            set(value) {
                binding.root.tag = value
            }

        @SuppressLint("ClickableViewAccessibility")
        fun setup(
            participant: Participant
        ) {
            // Returning here leaves the tile as last bound.
            val viewModel = requireViewModel?.invoke() ?: return

            //find whiteboard with participantId
            val whiteboard = viewModel.conferenceComponent.activeWhiteboard
            // The tile shows the whiteboard when the active board is of type "whiteboard" and its
            // creator is this participant's whiteboard owner; tracks are then looked up under the
            // owner id instead of the participant id.
            val isWhiteboard = whiteboard != null && whiteboard.type == "whiteboard" && whiteboard.creatorId == participant.whiteboardOwnerId
            val participantId = if (isWhiteboard) participant.whiteboardOwnerId else participant.id
            val local = participant.local
            val displayName = participant.displayName
            val host = participant.host
            val raisedHand = participant.raisedHand

            // A null id gives no tracks, which makes the tile video-off and audio-muted.
            val tracks = participantId?.let { getTracksByParticipantId(it) }
            val videoTrack = tracks?.firstOrNull { it.isVideoTrack}
            val audioTrack = tracks?.firstOrNull { it.isAudioTrack}
            val avatar = participant.avatarUrl
            val isVideoOn = videoTrack != null && !videoTrack.isMuted
            val isAudioMuted = audioTrack == null || audioTrack.isMuted
            // A desktop track counts as screen sharing only while it is unmuted.
            val isDesktop = isVideoOn && videoTrack?.videoType == VideoType.DESKTOP

            tvName.text = displayName
            // The non-null assertion throws if participantCount has no value yet.
            val participantCount = viewModel.participantCount.value!!
            // The name shows for the last speaker once there are more than 2 participants;
            // otherwise it shows while the call controls are visible, the video is off, or the
            // video is a screen share.
            tvName.visibility =
                if (participantCount > 2 && participant.lastSpeaker) View.VISIBLE
                else if ((viewModel.callControlVisible.value == true || !isVideoOn) || isDesktop) View.VISIBLE
                else View.GONE

            // The local screen-share tile gets sharing controls instead of a preview, unless a
            // whiteboard share or the sharing view is active.
            val isShareScreen =
                local && isDesktop && !viewModel.whiteboardSharing && !ConfStatus.isSharingView

            // Used only by the watermark rule below: a whiteboard of type "whiteboard" that is not
            // local.
            val isShareWhiteboard = whiteboard != null && whiteboard.type == "whiteboard" && !whiteboard.local

            // The branches are checked in priority order, screen share, whiteboard, no video, then
            // live video, and each hides the surfaces the others use.
            if (isShareScreen) {
                hideAnnotationView()
                whiteboardContainer?.visibility = View.GONE
                ivAvatar.visibility = View.GONE

                // The buttons appear only when the cell is big enough; a small cell shows just the
                // sharing label.
                if (showShareSystemAudioView()) {
                    tvSharing.visibility = View.GONE
                    layoutSharing.visibility = View.VISIBLE

                    // The system-audio button is offered only when SystemUtils.has10() holds and
                    // the device event type is not "share/screen".
                    if (SystemUtils.has10() && viewModel.deviceEventType != "share/screen") {
                        btnTurnOffSystemAudio.visibility = View.VISIBLE

                        setupShareSystemAudioView(videoTrack?.shareSystemAudio)
                    } else {
                        btnTurnOffSystemAudio.visibility = View.GONE
                    }

                    btnTurnOffSystemAudio.setOnClickListener {
                        // Turning system audio on is refused with a toast while the microphone is
                        // muted.
                        if (videoTrack?.shareSystemAudio == false && isAudioMuted) {
                            EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.middleware.R.string.shareSystemAudioTip))
                            return@setOnClickListener
                        }
                        // Flips the track's system-audio state, then passes the new value to
                        // setVideoMode and redraws the button to match.
                        videoTrack?.turnOnSystemAudio(!videoTrack.shareSystemAudio)
                        viewModel.conferenceComponent.setVideoMode(videoTrack?.shareSystemAudio ?: false)

                        setupShareSystemAudioView(videoTrack?.shareSystemAudio)
                    }
                    btnStopSharing.setOnClickListener {
                        requireViewModel?.invoke()?.stopSharing?.postValue(true)
                    }
                } else {
                    tvSharing.visibility = View.VISIBLE
                    layoutSharing.visibility = View.GONE
                }
            } else if (isWhiteboard) {
                hideAnnotationView()
                setupWhiteboard(viewModel, participant, whiteboard!!)
                ivAvatar.visibility = View.GONE
            } else if (!isVideoOn) {
                hideAnnotationView()

                whiteboardContainer?.visibility = View.GONE
                ivAvatar.visibility = View.VISIBLE
            } else {
                whiteboardContainer?.visibility = View.GONE
                setupAnnotationView(viewModel, participant, videoTrack!!)
                ivAvatar.visibility = View.GONE
            }

            // Clears the sharing label and buttons that an earlier bind may have left on.
            if (!isShareScreen) {
                tvSharing.visibility = View.GONE
                layoutSharing.visibility = View.GONE
            }

            ivAudioMuted.visibility = if (isAudioMuted) View.VISIBLE else View.GONE
            ivHost.visibility = if (host) View.VISIBLE else View.GONE
            ivRaiseHand.visibility = if (raisedHand) View.VISIBLE else View.GONE
            ivSpotlight.visibility = if (participant.spotlight) View.VISIBLE else View.GONE
            // The bottom bar hides only when it would be empty: audio on, not host, no raised
            // hand, no spotlight, and no visible name.
            layoutBottom.visibility =
                if (!isAudioMuted && !host && !raisedHand && !participant.spotlight && tvName.visibility != View.VISIBLE) View.GONE else View.VISIBLE

            //avatar setup
            if (!avatar.isNullOrEmpty()) {
                Glide.with(context)
                    .load(avatar)
                    .placeholder(R.drawable.ic_avatar)
                    .into(ivAvatar)
            } else {
                ivAvatar.setImageResource(R.drawable.ic_avatar)
            }

            // The audio level bar shows only for the last speaker with audio on.
            vAudioLevel.visibility =
                if (isAudioMuted || !participant.lastSpeaker) View.GONE else View.VISIBLE

            val detector = GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        CLog.d("$TAG Item Double Clicked")
                        // Double tap asks the view model to toggle full screen for this
                        // participant, passing the current page.
                        requireViewModel?.invoke()?.toggleFullScreen(participant, pageIndex)
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        CLog.d("$TAG Item Single Clicked")
                        requireViewModel?.invoke()?.toggleCallControlVisible()
                        return super.onSingleTapConfirmed(e)
                    }
                })
            root.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
            // The watermark covers content that comes from others: a remote screen share, or a
            // whiteboard that is shown on this tile and is not local.
            if (viewModel.conferenceComponent.waterMark && ((isDesktop && !participant.local) || (isWhiteboard && isShareWhiteboard))) {
                ViewUtils.showTextCenter(tvWaterMarkName, viewModel.conferenceComponent.displayName, 20, root.width)
                ViewUtils.showTextCenter(tvWaterMarkEmail, viewModel.authenticator.account?.username, 20, root.width)
                layoutWaterMark.visibility = View.VISIBLE
            } else {
                layoutWaterMark.visibility = View.GONE
            }
        }

        /**
         * Returns whether the cell meets both minimums, and if it does, sets each share button to
         * 80% of the cell width, capped at the maximum. Example: a 640 px cell gives 512 px unless
         * the converted maximum is smaller.
         */
        private fun showShareSystemAudioView(): Boolean {
            if (childHeight >= ViewUtils.dpToPxInt(context, SHARE_SYSTEM_AUDIO_MIN_HEIGHT_IN_DP)
                && childWidth >= ViewUtils.dpToPxInt(context, SHARE_SYSTEM_AUDIO_MIN_WIDTH_IN_DP)) {
                btnStopSharing.apply {
                    val params = layoutParams
                    params.width = min((childWidth * 0.8).toInt(), ViewUtils.dpToPxInt(context, SHARE_SYSTEM_AUDIO_BUTTON_MAX_WIDTH_IN_DP))
                    layoutParams = params
                }
                btnTurnOffSystemAudio.apply {
                    val params = layoutParams
                    params.width = min((childWidth * 0.8).toInt(), ViewUtils.dpToPxInt(context, SHARE_SYSTEM_AUDIO_BUTTON_MAX_WIDTH_IN_DP))
                    layoutParams = params
                }

                return true
            }
            return false
        }

        /**
         * A null state is treated as off, so the button offers to turn system audio on.
         */
        private fun setupShareSystemAudioView(shareSystemAudio: Boolean?) {
            if (shareSystemAudio == true) {
                btnTurnOffSystemAudio.setText(app.velrania.teamlink.middleware.R.string.turnOffSystemAudio)
                btnTurnOffSystemAudio.setBackgroundResource(R.drawable.selector_button_turn_off_system_audio)
                btnTurnOffSystemAudio.setTextColor(context.resources.getColor(R.color.outer_space))
            } else {
                btnTurnOffSystemAudio.setText(app.velrania.teamlink.middleware.R.string.turnOnSystemAudio)
                btnTurnOffSystemAudio.setBackgroundResource(R.drawable.selector_button_turn_on_system_audio)
                btnTurnOffSystemAudio.setTextColor(context.resources.getColor(R.color.white))
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun setupWhiteboard(viewModel: ConferenceViewModel, participant: Participant, whiteboard: Whiteboard) {
            var layout = whiteboardContainer
            if (layout == null) {
                val view = root.findViewById<ViewStub>(R.id.whiteboard_view_stub).inflate()
                layout = view as ZoomLayout
                whiteboardContainer = layout
            } else {
                layout.visibility = View.VISIBLE
            }

            // Zoom goes back to 1 without animation unless the container's tag equals this
            // participant's id.
            if (layout.tag != participant.id) {
                layout.zoomTo(1F, false)
            }

            val shareWhiteboardView = layout.findViewById<WhiteboardView>(R.id.whiteboard_view)
            val params = shareWhiteboardView.layoutParams
            // The drawing surface is sized to the cell, so whiteboard content scales against the
            // cell rather than against the container.
            params.width = childWidth
            params.height = childHeight
            shareWhiteboardView.layoutParams = params

            shareWhiteboardView.visibility = View.VISIBLE
            if (shareWhiteboardView.tag != whiteboard.id) {
                shareWhiteboardView.tag = whiteboard.id
            }
            // Clears before init so a rebind does not draw stored shapes on top of the ones
            // already shown.
            shareWhiteboardView.clear()

            val shapes = viewModel.conferenceComponent.getShapesById(whiteboard.id)
            shareWhiteboardView.init(shapes, whiteboard.width, whiteboard.height)
            shareWhiteboardView.onRemoteWhiteboardSizeChanged(whiteboard.width, whiteboard.height)
            shareWhiteboardView.whiteboard = whiteboard
            // Makes this surface the target for later shape commands; its tag, set above to the
            // whiteboard id, is what shouldProcessAction checks.
            this@ParticipantGridView.whiteboardView = shareWhiteboardView

            val detector = GestureDetector(
                shareWhiteboardView.context,
                object : GestureDetector.SimpleOnGestureListener() {

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        CLog.d("$TAG WhiteboardView Item Double Clicked")
                        requireViewModel?.invoke()?.toggleFullScreen(participant, pageIndex)
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        CLog.d("$TAG WhiteboardView Item Single Clicked")
                        requireViewModel?.invoke()?.toggleCallControlVisible()
                        return super.onSingleTapConfirmed(e)
                    }
                }
            )
            // The surface gets its own detector because it consumes touches that would otherwise
            // reach the tile's listener.
            shareWhiteboardView.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
        }

        private fun hideAnnotationView() {
            annotationContainer?.visibility = View.GONE
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun setupAnnotationView(viewModel: ConferenceViewModel, participant: Participant, videoTrack: CbTrack) {

            var container = annotationContainer
            if (container == null) {
                val view = root.findViewById<ViewStub>(R.id.annotation_view_stub).inflate()
                container = view as ZoomLayout
                annotationContainer = container
            } else {
                container.visibility = View.VISIBLE
            }

            val isDesktop = videoTrack.videoType == VideoType.DESKTOP

            if (isDesktop) {
                container.setZoomEnabled(true) // Enables scrolling and scaling.
                container.setFlingEnabled(true)
            } else {
                // Camera video is locked at 1x, so a zoom left from an earlier desktop share does
                // not carry over.
                container.setZoomEnabled(false)
                container.zoomTo(1F, false)
                container.setFlingEnabled(false)
            }

            val annotationView = container.findViewById<AnnotationView>(R.id.annotation_view)
            val params = annotationView.layoutParams
            params.width = childWidth
            params.height = childHeight
            annotationView.layoutParams = params

            annotationView.visibility = View.VISIBLE
            annotationView.clear()
            // For a screen share, shapes of the active whiteboard are drawn over the video; with
            // no active whiteboard the tag is left unchanged and no shapes are loaded, but the
            // surface still becomes the shape target.
            if (isDesktop) {
                val activeWhiteboard = viewModel.conferenceComponent.activeWhiteboard
                if (activeWhiteboard != null
                ) {
                    annotationView.tag = activeWhiteboard.id
                    val shapes = viewModel.conferenceComponent.getShapesById(activeWhiteboard.id)
                    annotationView.init(
                        shapes,
                        activeWhiteboard.width,
                        activeWhiteboard.height
                    )
                }
                this@ParticipantGridView.whiteboardView = annotationView
                annotationView.setObjectFit("contain")
                annotationView.setZOrder(0)
                annotationView.setMirror(false)
            } else {
                // A null tag makes shouldProcessAction reject shape commands for camera video.
                annotationView.tag = null
                annotationView.setObjectFit("balance")
                // Z-order 0 only for the lone tile of the auto view; every other camera tile uses
                // 1.
                if (viewModel.viewState.value == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW
                    && countInPage == 1) {
                    annotationView.setZOrder(0)
                } else {
                    annotationView.setZOrder(1)
                }
                // Only the local participant's camera is mirrored, and only when the mirror
                // setting is on.
                annotationView.setMirror(participant.local && viewModel.conferenceComponent.mirror)
            }
            annotationView.setCbTrack(videoTrack)
            val detector = GestureDetector(
                (annotationView as View).context,
                object : GestureDetector.SimpleOnGestureListener() {

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        CLog.d("$TAG AnnotationView Item Double Clicked")
                        requireViewModel?.invoke()?.toggleFullScreen(participant, pageIndex)
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        CLog.d("$TAG AnnotationView Item Single Clicked")
                        requireViewModel?.invoke()?.toggleCallControlVisible()
                        return super.onSingleTapConfirmed(e)
                    }
                }
            )
            // As with the whiteboard surface, this listener consumes the video surface's touches
            // and repeats the tile's tap and double-tap handling.
            annotationView.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
        }
    }
}
