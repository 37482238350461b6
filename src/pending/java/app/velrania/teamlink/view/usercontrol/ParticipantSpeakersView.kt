package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.sdk.CbRTCView
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import com.bumptech.glide.Glide

/**
 * Shows one tile per entry of the view model's autoViewSpeakers. childViews holds the added tiles
 * in the same order, so tile i belongs to participant i.
 */
class ParticipantSpeakersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val childViews = arrayListOf<View>()
    /**
     * Looked up on every call. When it is unset or returns null, requestLayout, setupView and
     * syncShapes do nothing.
     */
    var requireViewModel: (() -> ConferenceViewModel?)? = null
    private var whiteboardView: IWhiteboardView? = null
    /**
     * Reset at the start of requestLayout and set again by setupView, so it and whiteboardView
     * describe only the latest binding pass.
     */
    var isWhiteViewInBottom = false

    fun requestLayout(force: Boolean) {
        requireViewModel?.invoke()?.let {
            val participants = getParticipants(it)
            val participantsSize = participants.size
            isWhiteViewInBottom = false
            whiteboardView = null
            // Tiles are rebuilt only when forced or when the count changed. Otherwise the existing
            // tiles are rebound in place by index.
            if (force || childViews.size != participantsSize) {
                val params = ViewGroup.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.conference_speaker_view_width),
                    resources.getDimensionPixelSize(R.dimen.conference_speaker_view_height)
                )
                removeAllViews()
                childViews.clear()
                val inflater = LayoutInflater.from(this.context)
                for (participant in participants) {
                    // Inflated without a parent, so the layoutParams set below fix the tile size.
                    val speakerView = inflater.inflate(R.layout.item_speaker, null)
                    speakerView.layoutParams = params
                    // The participant id in the tag lets notifyParticipantUpdated find this tile
                    // later.
                    speakerView.tag = participant.id
                    childViews.add(speakerView)
                    setupView(speakerView, participant)
                    addView(speakerView)
                }
            } else {
                for ((index, participant) in participants.withIndex()) {
                    val speakerView = childViews[index]
                    speakerView.tag = participant.id
                    setupView(speakerView, participant)
                }
            }
        }
    }

    fun clearLayout() {
        removeAllViews()
        childViews.clear()
    }

    /**
     * Rebinds only the tile tagged with this id; an id with no tile is ignored.
     */
    fun notifyParticipantUpdated(participant: Participant) {
        childViews.firstOrNull {
            it.tag == participant.id
        }?.let {
            setupView(it, participant)
        }
    }

    private fun setupView(view: View, participant: Participant) {
        requireViewModel?.invoke()?.let { viewModel ->
            val activeWhiteboard = viewModel.conferenceComponent.getActiveWhiteboard()
            // The tile shows the whiteboard instead of video when the active whiteboard was
            // created by this participant's whiteboardOwnerId.
            val isWhiteboardShared = activeWhiteboard?.type == "whiteboard"
                    && activeWhiteboard?.creatorId == participant?.whiteboardOwnerId
            // While sharing, tracks are looked up under the owner id rather than the participant
            // id.
            val realId = if (isWhiteboardShared && participant?.whiteboardOwnerId != null) participant?.whiteboardOwnerId
            else participant?.id

            val participantName = participant?.displayName
            val isLocal = participant?.local ?: false
            val isHost = participant?.host ?: false
            val isRaisedHand = participant?.raisedHand ?: false

            val tracks = getTracksByParticipantId(viewModel, realId.toString())
            val cameraTrack = tracks.firstOrNull {
                it.isVideoTrack
            }
            val microphoneTrack = tracks.firstOrNull {
                it.isAudioTrack
            }
            val avatarUrl = participant?.avatarUrl
            // A missing track counts as muted, so the avatar is shown in place of video.
            val isCameraMuted = cameraTrack?.isMuted ?: true
            val isMicrophoneMuted = microphoneTrack?.isMuted ?: true
            val nameView = view.findViewById<TextView>(R.id.tv_name)
            nameView.text = participantName
            // participantCount must hold a value here, since a null throws. The name shows for the
            // last speaker when there are more than two participants, while call controls are
            // visible, or when the camera is off.
            nameView.visibility =
                if ((viewModel.participantCount.value!! > 2 && participant?.lastSpeaker == true) || viewModel.callControlVisible.value == true || isCameraMuted)
                    View.VISIBLE
                else View.GONE
            val whiteboardView = view.findViewById<WhiteboardView>(R.id.whiteboard_view)
            val videoView = view.findViewById<CbRTCView>(R.id.rtcView)
            if (isWhiteboardShared) {
                videoView.visibility = View.GONE
                // The whiteboardView in this block is the tile's own view. The field is pointed at
                // it at the end, so whiteboard events reach this tile.
                activeWhiteboard?.let { wb ->
                    whiteboardView?.let { wv ->
                        isWhiteViewInBottom = true
                        wv.visibility = View.VISIBLE
                        wv.tag = wb.id
                        // Cleared before init so shapes from an earlier whiteboard do not remain.
                        // The size is applied before the whiteboard itself is set.
                        wv.clear()
                        wv.init(viewModel.conferenceComponent.getShapesById(wb.id), wb.width, wb.height)
                        wv.onRemoteWhiteboardSizeChanged(wb.width, wb.height)
                        wv.whiteboard = wb
                        this.whiteboardView = wv
                    }
                }
            } else {
                whiteboardView.visibility = View.GONE
                videoView?.let { cbView ->
                    if (isCameraMuted) {
                        cbView.visibility = View.GONE
                    } else {
                        cbView.visibility = View.VISIBLE
                        // Non-null here, because a null cameraTrack makes isCameraMuted true.
                        cbView.setCbTrack(cameraTrack!!)
                        cbView.setZOrder(1)
                        // Mirroring is set or reset on every bind because tiles are reused. Only
                        // the local camera is mirrored, and only when mirror is enabled.
                        if (isLocal && viewModel.conferenceComponent.mirror) {
                            cbView.setMirror(true)
                        } else {
                            cbView.setMirror(false)
                        }
                    }
                }
            }
            val avatar = view.findViewById<ImageView>(R.id.iv_avatar)
            avatar.visibility = if (isCameraMuted && isWhiteboardShared == false) View.VISIBLE else View.GONE
            if (!avatarUrl.isNullOrEmpty()) {
                Glide.with(avatar.context).load(avatarUrl).placeholder(R.drawable.ic_avatar).into(avatar)
            } else {
                avatar.setImageResource(R.drawable.ic_avatar)
            }
            view.findViewById<ImageView>(R.id.iv_audio_muted).visibility =
                if (isMicrophoneMuted) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_host).visibility =
                if (isHost) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_raise_hand).visibility =
                if (isRaisedHand) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_spotlight).visibility =
                if (participant?.spotlight == true) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.view_audio_level).visibility =
                if (participant?.lastSpeaker == true && !isMicrophoneMuted) View.VISIBLE else View.GONE
            // Every rebind installs a new detector and listener, so taps act on the participant
            // from the latest bind.
            val tapListener = object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    CLog.d("SpeakersView Item Double Clicked")
                    requireViewModel?.invoke()?.toggleFullScreen(participant)
                    return true
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    CLog.d("SpeakersView Item Single Clicked")
                    requireViewModel?.invoke()?.toggleCallControlVisible()
                    return super.onSingleTapConfirmed(e)
                }
            }
            val gestureDetector = GestureDetector(context, tapListener)
            view.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                // Returning true consumes the down event, so the tile keeps receiving the rest of
                // the gesture.
                true
            }
        }
    }

    private fun getTracksByParticipantId(viewModel: ConferenceViewModel, participantId: String): List<CbTrack> {
        return viewModel.conferenceComponent.getTracksByParticipantId(participantId)
    }

    private fun getParticipants(viewModel: ConferenceViewModel): List<Participant> {
        // Returns a new list, so the loops in requestLayout iterate a snapshot.
        val result = arrayListOf<Participant>()
        result.addAll(viewModel.autoViewSpeakers)
        return result
    }

    fun drawShape(wid: String, shape: IShape) {
        // Whiteboard events apply only to the tile whiteboard tagged with the same id while it is
        // attached.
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

    fun syncShapes(wid: String) {
        requireViewModel?.invoke()?.let { viewModel ->
            if (shouldProcessAction(wid, whiteboardView)) {
                viewModel.conferenceComponent.getActiveWhiteboard()?.let {
                    // The shapes are reloaded only if wid is still the active whiteboard.
                    if (wid == it.id) {
                        val shapes = viewModel.conferenceComponent.getShapesById(it.id)
                        whiteboardView?.init(shapes, it.width, it.height)
                    }
                }
            }
        }

    }

    private fun shouldProcessAction(wid: String, view: IWhiteboardView?): Boolean {
        // False when no tile shows a whiteboard, when the tag holds another whiteboard's id, or
        // when the view is detached.
        return view is View && view.tag == wid && view.isAttachedToWindow
    }
}
