package app.velrania.teamlink.view.holder

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogDeviceListBinding
import app.velrania.teamlink.databinding.DialogLiveTranscriptBinding
import app.velrania.teamlink.databinding.DialogMeetingInfoBinding
import app.velrania.teamlink.databinding.LayoutLiveAndRecordBinding
import app.velrania.teamlink.databinding.LayoutMeetingRoomControlBinding
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.response.Device
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MoreBtnBean
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.sdk.entity.NetStats
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.TLBottomSheetDialog
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.view.adapter.CustomViewPageAdapter
import app.velrania.teamlink.view.adapter.DeviceAdapter
import app.velrania.teamlink.view.adapter.GridPagerAdapter
import app.velrania.teamlink.view.usercontrol.PageIndicatorView
import app.velrania.teamlink.viewmodel.ConferenceViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vanniktech.emoji.EmojiCustomView
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTextView
import com.vanniktech.emoji.RecentEmojiManager
import com.vanniktech.emoji.VariantEmojiManager

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import kotlin.math.ceil

import org.greenrobot.eventbus.EventBus

/**
 * Presentation layer for MeetingRoomControlLayoutHolder.
 * Manages UI components and user interactions.
 */
class MeetingRoomControlLayoutHolder(
    val context: Context,
    val delegate: ConfFragDelegate,
    val devSharedPrefs: DevSharedPrefs,
    val vm: ConferenceViewModel
) : ConfFragListener {
    /**
     * Inflated at construction with no parent. onLayoutRequested later hands its root to
     * delegate.addView, and the check on binding.root.parent keeps that attach from happening
     * twice.
     */
    private var binding = LayoutMeetingRoomControlBinding.inflate(LayoutInflater.from(context))

    /**
     * Holds the recording timer badge and the webinar live icon. toggleVisibility moves this root
     * between llTopCenter while the buttons show and the top end of binding.root while they are
     * hidden.
     */
    private var recordBinding = LayoutLiveAndRecordBinding.inflate(LayoutInflater.from(context))
    /**
     * Width last reported by onSizeChanged or onOrientationChanged.
     */
    private var contentWidth = 0

    /**
     * Becomes true only after delegate.addView succeeds and setupView has run, and false again on
     * removal or destroy. onParticipantUpdated, onOrientationChanged and onAttendeeSpeaking check
     * it so they don't touch views that were never set up.
     */
    private var isAdded = false
    /**
     * Returns whether control buttons are currently visible.
     */
    var isShowingButtons: Boolean = false
        /**
         * Only toggleVisibility writes it. setHideTimer schedules the auto-hide only while it is
         * true.
         */
        private set

    /**
     * Weak references to the page adapters of the More sheet. They are appended on each build or
     * refresh and cleared when the sheet is dismissed.
     */
    private val gridPagerAdapters = ArrayList<WeakReference<GridPagerAdapter>>()
    /**
     * Set while the More sheet is open so updateMoreOptionsDialog can swap in a new page adapter
     * without rebuilding the sheet. It is nulled in the sheet's dismiss listener.
     */
    private var viewPager: WeakReference<ViewPager>? = null
    /**
     * One-shot auto-hide timer. toggleVisibility, resetTimer and onSubMenuShow cancel it, and
     * setHideTimer replaces it with a new Timer each time.
     */
    private var visibilityTimer: Timer? = null
    /**
     * Indicator of the open More sheet. It is re-initialised by updateMoreOptionsDialog and nulled
     * on dismiss.
     */
    private var pageIndicator: WeakReference<PageIndicatorView>? = null
    private var meetingInfoDialog: TLBottomSheetDialog? = null
    /**
     * Weak reference to the open meeting-info content, so rtpStatusBindView can refresh the stats
     * rows while that sheet is visible. It is nulled when the sheet is dismissed.
     */
    private var meetingInfoBinding: WeakReference<DialogMeetingInfoBinding>? = null
    /**
     * Each dialog field below is non-null only while its dialog exists. The code that shows a
     * dialog assigns the field, and the dialog's dismiss listener resets it to null. Show paths
     * check the field to avoid stacking duplicates, and dismissDialog or onMeetingRoomChanged use
     * it to close whatever is open.
     */
    private var safetyWarningDialog: AlertDialog? = null
    private var stopWhiteboardSharingDialog: AlertDialog? = null
    private var broadcastTipsDialog: AlertDialog? = null
    private var broadcastPauseDialog: AlertDialog? = null
    private var liveTranscriptionDialog: TLBottomSheetDialog? = null
    /**
     * Set by onChatMsgChange and cleared when Chats is opened from the More sheet. It picks the
     * chat entry icon with or without a red dot.
     */
    private var hasUnreadMsg = false

    /**
     * Built on first use by getAvatarToRecord from ic_avatar. It is kept for the life of the
     * holder as the fallback image when an avatar load fails or is cleared.
     */
    private var defaultAvatar: Bitmap? = null

    /**
     * Handles onPinnedParticipantChanged.
     * @param participant the selected participant.
     */
    fun onPinnedParticipantChanged(participant: Participant?) {
        // A null participant means nothing is pinned, so the exit-fullscreen button stays GONE.
        // Any pinned participant shows it.
        var visibility = View.GONE
        if (participant != null) {
            visibility = View.VISIBLE
        }
        binding.btnExitFullscreen.visibility = visibility
    }

    /**
     * Re-reads both mute flags from the delegate instead of taking them as arguments. This lets it
     * run both at setup and on any update of the local participant.
     */
    private fun setupAVImages() {
        onVideoMuteChanged(delegate.videoMuted)
        onAudioMuteChanged(delegate.audioMuted)
    }

    /**
     * The red dot shows when the waiting room is non-empty outside a breakout room, or when anyone
     * has a raised hand in any room type. For example, a breakout room with two people waiting and
     * no raised hands shows the plain icon.
     */
    private fun showOrHideParticipantRedDot() {
        if ((!delegate.waitingRoomParticipants.isEmpty() && delegate.inMeetingRoomType != InternalRoomType.BREAKOUT) || !delegate.raiseHandParticipants.isEmpty()) {
            binding.btnParticipants.setImageResource(R.drawable.ic_participants_with_red_dot_2)
        } else {
            binding.btnParticipants.setImageResource(R.drawable.ic_participants_2)
        }
    }

    /**
     * Builds the ordered list of More entries from the current state on every call. The order
     * matters because each GridPagerAdapter gets the whole list plus its page index and PAGE_SIZE,
     * so the list is cut into pages of eight. moreBtnCallBack switches on each entry's title
     * resource, and a third argument of false builds a disabled entry.
     */
    private fun getGetMoreButtons(): MutableList<MoreBtnBean> {
        val moreBtns: MutableList<MoreBtnBean> = ArrayList<MoreBtnBean>()
        if (hasUnreadMsg) {
            moreBtns.add(MoreBtnBean(R.string.chats, R.drawable.ic_chat_with_red_dot))
        } else {
            moreBtns.add(MoreBtnBean(R.string.chats, R.drawable.ic_chat))
        }
        // While recording, the entry offers stop. Otherwise a start entry is added only when the
        // participant count is known: above one it is enabled, and at one or zero it is disabled.
        // When the count is null, no recording entry appears at all.
        if (vm.isRecording.value == true) {
            moreBtns.add(MoreBtnBean(R.string.stopRecording, R.mipmap.ic_stop_recording))
        } else {
            val participantCount = vm.participantCount.value
            if (participantCount != null) {
                if (participantCount > 1) {
                    moreBtns.add(MoreBtnBean(R.string.startRecoding, R.mipmap.ic_start_recording))
                } else {
                    moreBtns.add(MoreBtnBean(R.string.startRecoding, R.drawable.ic_recording_disable, false))
                }
            }
        }


        // The view-mode entry is left out in spotlight-only mode and during view sharing. While
        // another user shares their view, the title follows the shared mode. A carousel uses the
        // autoView title only when both the large and small id lists are non-empty. An unknown
        // mode string adds no entry.
        if (!vm.onlyShowSpotlight && !ConfStatus.isSharingView) {
            if (delegate.shareViewInfo.isSharing) {
                when (delegate.shareViewInfo.mode) {
                    "gridView" -> {
                        moreBtns.add(
                            MoreBtnBean(
                                MiddlewareR.string.gridView,
                                R.drawable.ic_grid_view
                            )
                        )
                    }

                    "autoView" -> {
                        moreBtns.add(
                            MoreBtnBean(
                                MiddlewareR.string.autoView,
                                R.drawable.ic_speaker_view
                            )
                        )
                    }

                    "carouselView" -> {
                        if (delegate.shareViewInfo.largeIds.isNotEmpty() && delegate.shareViewInfo.smallIds.isNotEmpty()) {
                            moreBtns.add(
                                MoreBtnBean(
                                    MiddlewareR.string.autoView,
                                    R.drawable.ic_speaker_view
                                )
                            )
                        } else {
                            moreBtns.add(
                                MoreBtnBean(
                                    MiddlewareR.string.gridView,
                                    R.drawable.ic_grid_view
                                )
                            )
                        }
                    }
                }
            } else if (delegate.viewMode == "0") {
                moreBtns.add(
                    MoreBtnBean(
                        MiddlewareR.string.gridView, R.drawable.ic_grid_view
                    )
                )
            } else {
                moreBtns.add(
                    MoreBtnBean(
                        MiddlewareR.string.autoView, R.drawable.ic_speaker_view
                    )
                )
            }
        }

        moreBtns.add(
            MoreBtnBean(
                R.string.virtualBackground,
                R.drawable.ic_virtual_background
            )
        )
        // The label names the action that follows, so enabled HD offers turnOffHDVideo with the
        // filled icon.
        if (delegate.hdVideoEnabled) {
            moreBtns.add(MoreBtnBean(R.string.turnOffHDVideo, R.drawable.ic_hd_fill))
        } else {
            moreBtns.add(MoreBtnBean(MiddlewareR.string.turnOnHDVideo, R.drawable.ic_hd))
        }
        moreBtns.add(MoreBtnBean(R.string.notes, R.drawable.ic_notes2))
        moreBtns.add(MoreBtnBean(MiddlewareR.string.enterPip, R.drawable.ic_pip))

        moreBtns.add(
            MoreBtnBean(
                R.string.polls, R.drawable.ic_polls2
            )
        )

        // Transcript entries appear only in the main room, when the conference supports live
        // transcription and breakout rooms have not started. With transcription on, owners, hosts
        // and co-hosts get liveTranscript, which opens the dialog, and others get a show or hide
        // toggle that follows their showLiveTranscription flag. With it off, only owners, hosts
        // and co-hosts get the outline liveTranscript entry, and others get nothing.
        if (vm.conferenceComponent.isSupportLiveTranscription
            && delegate.inMeetingRoomType == InternalRoomType.MAIN
            && !vm.conferenceComponent.isBreakOutRoomStart
        ) {
            val local = delegate.local
            if (local != null && local.liveTranscription) {
                if (delegate.isLocalOwnerOrHostOrCoHost) {
                    val icLiveTranscriptFill = R.drawable.ic_live_transcript_fill
                    moreBtns.add(
                        MoreBtnBean(
                            R.string.liveTranscript,
                            icLiveTranscriptFill
                        )
                    )
                } else {
                    if (local.showLiveTranscription) {
                        moreBtns.add(
                            MoreBtnBean(
                                R.string.hideLiveTranscript, R.drawable.ic_live_transcript_fill
                            )
                        )
                    } else {
                        moreBtns.add(
                            MoreBtnBean(
                                R.string.showLiveTranscript, R.drawable.ic_live_transcript
                            )
                        )
                    }
                }
            } else if (delegate.isLocalOwnerOrHostOrCoHost) {
                moreBtns.add(MoreBtnBean(R.string.liveTranscript, R.drawable.ic_live_transcript))
            }
        }

        // Multi-device connection is offered only in the main room of a non-webinar meeting. The
        // icon variant tells whether another device is currently sharing.
        if (delegate.inMeetingRoomType == InternalRoomType.MAIN && !vm.conferenceComponent.isWebinarConference) {
            if (vm.sharingDeviceId != null) {
                moreBtns.add(
                    MoreBtnBean(
                        R.string.connectMyOtherDevices,
                        R.drawable.ic_device_list_connect,
                    )
                )
            } else {
                moreBtns.add(
                    MoreBtnBean(
                        R.string.connectMyOtherDevices,
                        R.drawable.ic_device_list,
                    )
                )
            }
        }
        // Breakout rooms are offered only to owners, hosts and co-hosts in non-webinar meetings.
        if (delegate.isLocalOwnerOrHostOrCoHost && !vm.conferenceComponent.isWebinarConference) {
            moreBtns.add(MoreBtnBean(R.string.featureBreakoutRooms, R.drawable.ic_breakout_rooms))
        }
        return moreBtns
    }

    /**
     * Dispatches on the entry's title resource. A disabled entry skips the switch, and only a
     * disabled start-recording entry gives feedback, the recordUnableTips toast. The More sheet is
     * dismissed at the end of every click except the two early returns, which leave it open.
     */
    val moreBtnCallBack: GridPagerAdapter.MoreBottomCallback = object : GridPagerAdapter.MoreBottomCallback {
        override fun onclick(moreBtnBean: MoreBtnBean?) {
            if (moreBtnBean != null && moreBtnBean.isEnable) {
                when (moreBtnBean.normalTitle) {
                    R.string.chats -> {
                        // While waiting for a screen share, the return leaves the sheet open and
                        // keeps the unread flag.
                        if (vm.waitingForShareScreen) return
                        hasUnreadMsg = false
                        delegate.openChatFragment()
                    }

                    R.string.polls -> {
                        if (delegate.isAuthenticated) {
                            // Passes 1 when the local participant is the owner and 2 otherwise,
                            // which includes a null local participant.
                            val isLocalHost =
                                if (delegate.local?.owner == true) 1 else 2
                            delegate.openPollsFragment(isLocalHost)
                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
                        }
                        EventBus.getDefault()
                            .post(AnalyticsEvent("meeting", "PollClicked"))
                    }

                    R.string.featureBreakoutRooms -> {
                        delegate.openCreateBreakoutRoomFragment()
                        EventBus.getDefault()
                            .post(AnalyticsEvent("meeting", "BreakoutRooms"))
                    }

                    // Switching is refused with a toast while view sharing is on. Otherwise the
                    // analytics label reads viewMode after toggleViewMode returns, so a mode of
                    // "0" afterwards reports "grid".
                    MiddlewareR.string.gridView, MiddlewareR.string.autoView -> if (delegate.shareViewInfo.isSharing) {
                        EventBus.getDefault().post(
                            ToastEvent(
                                MiddlewareR.string.turnedOnViewSharingTips
                            )
                        )
                    } else {
                        delegate.toggleViewMode()
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                "meeting",
                                "ViewSwitch",
                                if (delegate.viewMode == "0") "grid" else "auto"
                            )
                        )
                    }

                    R.string.notes -> {
                        CLog.i("Notes clicked")
                        if (delegate.isAuthenticated) {
                            val isLocalHostOrPanelist =
                                delegate.isLocalOwnerOrHostOrCoHost
                            delegate.openNotesFragment(isLocalHostOrPanelist)
                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
                        }
                        EventBus.getDefault()
                            .post(AnalyticsEvent("meeting", "NotesClicked"))
                        if (moreOptionsDialog != null) moreOptionsDialog!!.dismiss()
                    }

                    // The analytics value comes from the clicked title, which is the state before
                    // the toggle: a click on turnOnHDVideo reports "enable".
                    MiddlewareR.string.turnOnHDVideo, R.string.turnOffHDVideo -> {
                        delegate.toggleHdVideo()
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                "meeting",
                                "HDVideo",
                                if (moreBtnBean.normalTitle == MiddlewareR.string.turnOnHDVideo) "enable" else "disable"
                            )
                        )
                    }

                    R.string.virtualBackground -> {
                        delegate.openVirtualBackgroundFragment()
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                "meeting",
                                "VirtualBackground"
                            )
                        )
                    }

                    MiddlewareR.string.enterPip -> {
                        delegate.enterPIP()
                        EventBus.getDefault().post(AnalyticsEvent("meeting", "PIP"))
                    }

                    // A signed-in account is only the first gate. startRecord can still refuse
                    // because of permissions, whiteboard sharing or a recording already in
                    // progress.
                    R.string.startRecoding -> {
                        if (delegate.account != null) {
                            this@MeetingRoomControlLayoutHolder.startRecord()
                            EventBus.getDefault()
                                .post(
                                    AnalyticsEvent(
                                        "meeting",
                                        "recording",
                                        "start"
                                    )
                                )
                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
                        }

                    }

                    R.string.stopRecording -> {
                        if (delegate.account != null) {
                            delegate.stopRecord()
                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.loginToUseFeature))
                        }
                    }

                    // The dialog opens when transcription is already on for the local participant,
                    // or when PlanUtils reports Enterprise Plus for either the creator's plan or
                    // the meeting plan. Otherwise a plan toast is shown.
                    R.string.liveTranscript ->

                        if ((delegate.local?.liveTranscription == true) || PlanUtils.isEnterPrisePlusPlan(
                                delegate.creatorPlanCode
                            )
                            || PlanUtils.isEnterPrisePlusPlan(delegate.planCode)
                        ) {
                            this@MeetingRoomControlLayoutHolder.showLiveTranscriptDialog()

                        } else {
                            EventBus.getDefault()
                                .post(ToastEvent(MiddlewareR.string.featureOfEnterPrisePlan))
                        }
                    R.string.showLiveTranscript, R.string.hideLiveTranscript -> delegate.toggleShowLiveTranscript()
                    R.string.connectMyOtherDevices -> {
                        // If the device list is already open, the return leaves the More sheet
                        // open as well. Otherwise a fresh device list is requested and the dialog
                        // is built at once from the current deviceList value.
                        // updateDeviceListDialog can rebuild that content later.
                        if (deviceListDialog != null) return
                        vm.getDeviceList()
                        this@MeetingRoomControlLayoutHolder.showDeviceListDialog()

                    }
                }
            } else if (moreBtnBean != null && moreBtnBean.normalTitle == R.string.startRecoding) {
                EventBus.getDefault().post(
                    ToastEvent(
                        MiddlewareR.string.recordUnableTips
                    )
                )
            }

            // Dismissing fires the sheet's dismiss listener, which drops the adapter and pager
            // references and calls onSubMenuShow(false) to restart the auto-hide countdown.
            if (moreOptionsDialog != null) moreOptionsDialog!!.dismiss()
        }
    }

    /**
     * Wires every listener and sets the initial state. onLayoutRequested calls it only after a
     * successful attach, so it runs again only after a removal and a new attach, and each run
     * replaces the previous listeners. It ends by showing the controls, which starts the hide
     * timer, and by syncing the recording badge.
     */
    private fun setupView() {
        setMeetingId()

        // Any tap restarts the hide countdown first, so the controls stay up while in use. While
        // view sharing the camera can't be toggled. An automatic screen share is reset before the
        // video toggle, and in an audio-only meeting the toggle is still requested and only an
        // extra analytics event is posted.
        binding.layoutVideo.setOnClickListener {
                resetTimer()
                if (ConfStatus.isSharingView) {
                    EventBus.getDefault().post(ToastEvent(R.string.stopSharingFirst))
                    return@setOnClickListener
                }

                if (delegate.autoShareScreen) {
                    delegate.resetAutoShare()
                }

                delegate.toggleVideoMute()

                if (delegate.audioOnly) {
                    EventBus.getDefault()
                        .post(
                            AnalyticsEvent(
                                "meeting",
                                "TryCameraInAudioOnlyMeeting"
                            )
                        )
                }
            }


            binding.layoutAudio.setOnClickListener {
                resetTimer()
                delegate.toggleAudioMute()
            }

            setupAVImages()

            onShareChanged()

            setSpeaker()

        setLayoutParams()

        // The More sheet is built fresh on each open, and the field check blocks a second sheet.
        // Its dismiss listener releases the pager references and resumes the auto-hide timer.
        binding.layoutMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (moreOptionsDialog != null) return

                val bottomSheetDialog = TLBottomSheetDialog(context)
                moreOptionsDialog = bottomSheetDialog
                bottomSheetDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        moreOptionsDialog = null
                        gridPagerAdapters.clear()
                        this@MeetingRoomControlLayoutHolder.viewPager = null
                        this@MeetingRoomControlLayoutHolder.pageIndicator = null
                        onSubMenuShow(false)
                    }
                })
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_popup_more_viewpager, null, false)

                val emojiTab = view.findViewById<LinearLayout>(R.id.emoji_tab)
                val emojiLayout = view.findViewById<LinearLayout>(R.id.emoji_layout)
                // Show and hide reaction view
                val btn = view.findViewById<Button>(R.id.bt_raise_hand)
                // The label comes from the current handRaised value. updateRaiseHandState applies
                // the same rule if the state changes while the sheet is open.
                if (delegate.handRaised) {
                    btn.text = "✋" + context.getString(R.string.lowerHand)
                    btn.setBackgroundResource(R.drawable.selector_lower_hand_button)
                } else {
                    btn.text = "✋" + context.getString(R.string.raiseHand)
                    btn.setBackgroundResource(R.drawable.selector_raise_hand_button)
                }
                btn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The toast and the analytics read handRaised after toggleHandRaise
                        // returns, so they report the state the user just switched to.
                        delegate.toggleHandRaise()

                        if (delegate.handRaised) {
                            EventBus.getDefault().post(ToastEvent(R.string.handRaised))
                        } else {
                            EventBus.getDefault()
                                .post(ToastEvent(MiddlewareR.string.handLowered))
                        }
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                "meeting",
                                if (delegate.handRaised) "RaiseHand" else "LowerHand"
                            )
                        )
                        bottomSheetDialog.dismiss()
                    }
                })

                // The full emoji picker is created with recent and variant managers and added into
                // emojiLayout. dismiss is called before it is added, and only the menu icon in the
                // tab row sets it VISIBLE. Picking an emoji sends it as a reaction and closes the
                // whole sheet.
                val builder = EmojiPopup.Builder
                    .fromRootView(view)
                    .setVariantEmoji(VariantEmojiManager(context))
                    .setRecentEmoji(RecentEmojiManager(context))
                    .setIconColor(ContextCompat.getColor(context, R.color.white))

                val popup = EmojiCustomView(
                    context,
                    { _, emoji ->
                        val unicode = emoji.unicode
                        senReactionMsg(unicode)
                        bottomSheetDialog.dismiss()
                    },
                    { _, _ -> },
                    builder
                )
                popup.setOnEmojiBackspaceClickListener {
                    popup.dismiss()
                }
                popup.dismiss()
                emojiLayout.addView(popup)
                // A weight of 1 with zero width gives every child of emojiTab an equal share. With
                // six quick emojis plus the menu icon, the row splits into seven equal slots.
                val imageLParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

                // One tappable 24 dp EmojiTextView for each entry of emojis, in array order. A tap
                // sends that string and closes the sheet.
                for (e in emojis) {
                    val emoji = EmojiTextView(context)
                    emoji.setGravity(Gravity.CENTER)
                    emoji.setEmojiSize(ViewUtils.dpToPxInt(emoji.context, 24f))
                    emoji.text = e
                    emoji.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            senReactionMsg(e)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    emojiTab.addView(emoji, imageLParams)
                }
                val lineLayoutLParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    0, ViewUtils.dpToPxInt(context, 24f), 1.0f
                )
                lineLayoutLParams.gravity = Gravity.CENTER_VERTICAL
                val moreEmoji = ImageView(context)
                moreEmoji.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        popup.visibility = View.VISIBLE
                    }
                })

                moreEmoji.scaleType = ImageView.ScaleType.FIT_CENTER
                moreEmoji.setImageResource(R.drawable.ic_menu)
                emojiTab.addView(moreEmoji, lineLayoutLParams)


                val viewPager = view.findViewById<ViewPager>(R.id.popup_viewpager)
                val moreButtons = getGetMoreButtons()
                // Page count is the entry count divided by PAGE_SIZE and rounded up. For example,
                // 13 entries give ceil(1.625) = 2 pages. Each page is a four-column grid, so a
                // full page of eight shows as two rows.
                val pageCount = ceil(moreButtons.size * 1.0 / PAGE_SIZE).toInt()
                val views: MutableList<View> = ArrayList<View>()

                for (i in 0..<pageCount) {
                    val recyclerView = LayoutInflater.from(context)
                        .inflate(R.layout.view_popup_more_recycler, null, false)
                        .findViewById<RecyclerView>(R.id.popup_recycler_view)
                    val manager: RecyclerView.LayoutManager = GridLayoutManager(context, 4)
                    // Every page adapter gets a freshly built full list and its own index, and it
                    // shows only its slice of PAGE_SIZE entries.
                    val adapter = GridPagerAdapter(
                        context, i, PAGE_SIZE, getGetMoreButtons(), moreBtnCallBack
                    )
                    gridPagerAdapters.add(WeakReference(adapter))
                    recyclerView.setLayoutManager(manager)
                    recyclerView.setAdapter(adapter)
                    views.add(recyclerView)
                }

                viewPager.adapter = CustomViewPageAdapter(views)
                this@MeetingRoomControlLayoutHolder.viewPager = WeakReference(viewPager)
                val pageIndicator = view.findViewById<PageIndicatorView>(R.id.popup_indicator)
                this@MeetingRoomControlLayoutHolder.pageIndicator =
                    WeakReference(pageIndicator)
                // The indicator starts with one dot per page and page 0 selected, and the page
                // listener keeps it in step while swiping.
                pageIndicator.initIndicator(views.size)
                pageIndicator.setSelectedPage(0)
                viewPager.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        pageIndicator.setSelectedPage(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
                // A peek height of 0 with the expanded state opens the sheet fully at once. The
                // Material design_bottom_sheet container is made transparent so the content
                // layout's own background shows.
                bottomSheetDialog.getBehavior().setPeekHeight(0)
                bottomSheetDialog.getBehavior()
                    .setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetDialog.setContentView(view)
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)
                bottomSheetDialog.show()
                // Marks a sub-menu as open, which cancels the hide timer and makes
                // toggleVisibility ignore taps until the sheet closes.
                onSubMenuShow(true)

            }

        })

        binding.btnHangUp.setOnClickListener {
            delegate.hangUp()
        }

        binding.tvMeetingName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // One meeting-info sheet at a time. Its binding is also kept weakly so
                // onRtpStatsChanged can refresh the stats while it is visible.
                if (meetingInfoDialog != null) return

                val bottomSheetDialog = TLBottomSheetDialog(context)
                meetingInfoDialog = bottomSheetDialog
                val meetingInfoBinding =
                    DialogMeetingInfoBinding.inflate(LayoutInflater.from(context))
                this@MeetingRoomControlLayoutHolder.meetingInfoBinding =
                    WeakReference(meetingInfoBinding)
                bottomSheetDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        meetingInfoDialog = null
                        this@MeetingRoomControlLayoutHolder.meetingInfoBinding = null
                        onSubMenuShow(false)
                    }
                })

                meetingInfoBinding.tvMeetingName.text = delegate.meetingName
                meetingInfoBinding.tvMeetingId.text = delegate.meetingId
                meetingInfoBinding.tvMeetingLink.text = delegate.meetingLink
                // The stats table is shown only when the signed-in account's plan is Enterprise
                // Plus. rtpStatusBindView fills its rows in either case.
                if (PlanUtils.isEnterPrisePlusPlan(
                        delegate.account?.planCode
                    )
                ) {
                    meetingInfoBinding.tvMeetingTableLayout.visibility = View.VISIBLE
                } else {
                    meetingInfoBinding.tvMeetingTableLayout.visibility = View.GONE
                }
                rtpStatusBindView()

                // A null or empty password hides the password row entirely.
                if (delegate.password.isNullOrEmpty()) {
                    meetingInfoBinding.tabRowPassword.setVisibility(View.GONE)
                } else {
                    meetingInfoBinding.tvPassword.text = delegate.password
                    meetingInfoBinding.tabRowPassword.setVisibility(View.VISIBLE)
                }
                // The server row shows only when octoProbability is set, with "--" standing in for
                // a null or blank IP.
                if (delegate.octoProbability) {
                    meetingInfoBinding.tvServer.text = if (delegate.ip.isNullOrBlank()) "--" else delegate.ip
                    meetingInfoBinding.tabRowServer.setVisibility(View.VISIBLE)
                } else {
                    meetingInfoBinding.tabRowServer.setVisibility(View.GONE)
                }

                meetingInfoBinding.ivClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        bottomSheetDialog.dismiss()
                    }
                })

                meetingInfoBinding.ivCopy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Copies the text currently shown in the link field, which was set from
                        // delegate.meetingLink when the sheet was built.
                        delegate.copyLink(meetingInfoBinding.tvMeetingLink.text as String)
                    }
                })

                bottomSheetDialog.getBehavior().setPeekHeight(0)
                bottomSheetDialog.getBehavior()
                    .setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetDialog.setContentView(meetingInfoBinding.getRoot())
                val bottomSheet = (bottomSheetDialog.window
                    ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))
                bottomSheet?.setBackgroundResource(android.R.color.transparent)
                bottomSheetDialog.show()
                onSubMenuShow(true)
            }
        })

        // The participant list is blocked while waiting for a screen share, and the tap does
        // nothing.
        binding.layoutParticipants.setOnClickListener {
            if (vm.waitingForShareScreen) return@setOnClickListener
            delegate.openParticipantFragment()
        }

        updateWebinarTipView()

        binding.tvWebinarTips.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The tip's text tells which tip is shown. For any text other than webinarTip,
                // such as the paused-broadcast text, a known non-host participant gets no dialog,
                // while a null local participant passes through.
                if (binding.tvWebinarTips.getText() != context.getResources()
                        .getText(MiddlewareR.string.webinarTip)
                ) {
                    val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant

                    if (localParticipant != null && !localParticipant.isHost) return
                }

                // Plain webinarTip text opens the practice-mode explanation, and anything else
                // opens the pause-broadcasting explanation.
                val id =
                    if (binding.tvWebinarTips.getText() == context.getResources()
                            .getText(MiddlewareR.string.webinarTip)
                    ) MiddlewareR.string.practiceModeTip else MiddlewareR.string.pauseBroadcastingTips

                val builder = AlertDialog.Builder(context)
                builder.setPositiveButton(MiddlewareR.string.ok) { _, _ -> }


                builder.setMessage(id)
                builder.setCancelable(false)
                builder.setOnDismissListener {
                    broadcastTipsDialog = null
                }
                broadcastTipsDialog = builder.create()
                broadcastTipsDialog!!.show()
            }
        })


        // Only the host reacts, and only when no pause or resume confirmation is already open.
        // START asks to pause and PAUSED asks to resume, and confirming calls
        // delegate.broadcastStream with the target type. Other broadcast types do nothing.
        recordBinding.ivWebinarLive.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant

                // host
                if (localParticipant?.isHost == true) {
                    if (broadcastPauseDialog != null) return
                    if (vm.conferenceComponent.broadcastType === BroadcastType.START) {
                        val paused = BroadcastType.PAUSED
                        val builder = AlertDialog.Builder(context)
                        builder.setNegativeButton(MiddlewareR.string.cancel) { dialog, which -> }
                        builder.setPositiveButton(
                            MiddlewareR.string.pause
                        ) { dialog, which -> delegate.broadcastStream(paused) }
                        builder.setTitle(MiddlewareR.string.pauseBroadcasting)
                        builder.setMessage(MiddlewareR.string.pauseBroadcastingTips)
                        builder.setOnDismissListener {
                            broadcastPauseDialog = null
                        }
                        broadcastPauseDialog = builder.create()
                        broadcastPauseDialog!!.show()
                    } else if (vm.conferenceComponent.broadcastType === BroadcastType.PAUSED) {
                        val start = BroadcastType.START
                        val builder = AlertDialog.Builder(context)
                        builder.setNegativeButton(MiddlewareR.string.cancel) { dialog, which -> }
                        builder.setPositiveButton(
                            MiddlewareR.string.resume
                        ) { dialog, which -> delegate.broadcastStream(start) }
                        builder.setTitle(MiddlewareR.string.resumeBroadcasting)
                        builder.setMessage(MiddlewareR.string.resumeBroadcastingTips)
                        builder.setOnDismissListener {
                            broadcastPauseDialog = null
                        }
                        broadcastPauseDialog = builder.create()
                        broadcastPauseDialog!!.show()
                    }
                }
            }
        })

        // Starting a broadcast notifies both the view model and the delegate.
        binding.btnBroadcast.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                vm.broadcastStream(true)
                delegate.broadcastStream(BroadcastType.START)
            }
        })

        binding.btnExitFullscreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                delegate.toggleFullScreen()
            }
        })

        // A tap on the recording badge asks the delegate to stop recording, with no confirmation
        // step here.
        recordBinding.layoutRecord.setOnClickListener {
            delegate.stopRecord()
        }

        binding.btnSwitchCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetTimer()
                delegate.switchCamera()
                EventBus.getDefault()
                    .post(AnalyticsEvent("meeting", "CameraSwitch"))
            }
        })
        binding.btnSpeaker.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetTimer()
                delegate.toggleSpeakerphoneOn()
                setSpeaker()
            }
        })

        // Loads the URL typed in the field, then hides the call controls and the keyboard.
        binding.rlRefresh.setOnClickListener {
            delegate.freshUrl(binding.etUrl.text.toString())
            delegate.hideCallControl()
            delegate.hideKeyboard(binding.etUrl)
        }
        // After navigating, refreshWebControl re-reads the view model's back and forward flags to
        // grey out the arrows.
        binding.webGo.setOnClickListener {
            delegate.webGoForWard()
            refreshWebControl()
        }
        binding.webBack.setOnClickListener {
            delegate.webGoBack()
            refreshWebControl()
        }

        // Losing focus restarts the countdown. While the field is focused, the timer task skips
        // hiding instead.
        binding.etUrl.setOnFocusChangeListener { view, b ->
            if (!b) {
                resetTimer()
            }
        }

        toggleVisibility(true)
        // The badge is synced only when the recording LiveData already holds a value.
        val isRecording = vm.isRecording.value
        if (isRecording != null) {
            onRecording(isRecording)
        }
    }
    /**
     * Acts only while the More sheet is showing. A missing button makes the safe calls do nothing.
     */
    fun updateRaiseHandState(){
        if(moreOptionsDialog != null && moreOptionsDialog!!.isShowing()){
            val btn = moreOptionsDialog!!.findViewById<Button?>(R.id.bt_raise_hand)
            if (delegate.handRaised) {
                btn?.text = "✋" + context.getString(R.string.lowerHand)
                btn?.setBackgroundResource(R.drawable.selector_lower_hand_button)
            } else {
                btn?.text = "✋" + context.getString(R.string.raiseHand)
                btn?.setBackgroundResource(R.drawable.selector_raise_hand_button)
            }
            
        }
    }
    /**
     * Passes the emoji string unchanged to the conference component.
     */
    fun senReactionMsg(msg:String){
        vm.conferenceComponent.sendReactionMsg(msg)

    }

    /**
     * Does nothing during a phone call or without share permission. Stopping needs confirmation,
     * and on yes the whiteboard paint colour goes back to white before sharing stops. Starting is
     * refused with a toast while recording is on.
     */
    fun toggleWhiteboard() {
        if (delegate.isCalling) {
            return
        }

        if (!delegate.hasShareScreenPermission()) {
            return
        }

        if (delegate.whiteboardSharing) {
            val builder = AlertDialog.Builder(context)
            builder.setNegativeButton(MiddlewareR.string.cancel) { _, _ -> }
            builder.setPositiveButton(MiddlewareR.string.yes,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        ConfStatus.whiteboardPaintColor = Color.WHITE
                        delegate.toggleWhiteboardSharing()
                    }
                })
            builder.setTitle(R.string.stopWhiteboard)
            builder.setMessage(R.string.stopWhiteboardContent)
            builder.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    stopWhiteboardSharingDialog = null
                }
            })
            stopWhiteboardSharingDialog = builder.create()
            stopWhiteboardSharingDialog!!.show()
        } else {
            if (vm.isRecording.value == true) {
                EventBus.getDefault()
                    .post(ToastEvent(R.string.whiteboardNotSupportRecording))

                return
            }
            delegate.toggleWhiteboardSharing()
        }
    }

    /**
     * Uses the same call and permission guards as toggleWhiteboard, but without the recording
     * check.
     */
    fun toggleAnnotation(isPdf: Boolean) {
        if (delegate.isCalling) {
            return
        }

        if (!delegate.hasShareScreenPermission()) {
            return
        }

        delegate.toggleAnnotationSharing(isPdf)
    }

    fun toggleVisibility(isShow: Boolean? = null) {
        // While a multi-device screen or camera share is active, the whole overlay is hidden and
        // no timer is scheduled.
        if (vm.deviceEventType == "share/screen" || vm.deviceEventType == "share/camera") {
            binding.rlParent.visibility = View.GONE
            return
        }

        // While a sheet is open, the visibility and the timer stay as they are.
        if (isShowingSubMenu) return

        // A null argument flips the current state judged by viewTop. For example, viewTop VISIBLE
        // gives false and the controls hide.
        isShowingButtons = if (isShow != null) isShow else (binding.viewTop.visibility != View.VISIBLE)

        val visibility: Int =
            if (isShowingButtons) View.VISIBLE else View.GONE

        binding.tvMeetingName.visibility = visibility
        binding.btnParticipants.visibility = visibility
        binding.viewTop.visibility = visibility
        binding.viewBottom.visibility = visibility
        binding.llExitFullscreen.visibility = visibility

        // The badge is removed from both possible parents, and removing from a parent that doesn't
        // hold it does nothing. It is then re-added inline in the top-centre row when the bars
        // show, or pinned to the root's top end with 17 dp and 8 dp margins when they hide, so it
        // stays on screen either way.
        binding.root.removeView(recordBinding.root)
        binding.llTopCenter.removeView(recordBinding.root)
        if (isShowingButtons) {
            val recordLayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            recordBinding.root.layoutParams = recordLayoutParams
            binding.llTopCenter.addView(recordBinding.root)
        } else {
            val recordLayoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            recordLayoutParams.topMargin = ViewUtils.dpToPxInt(context, 17f)
            recordLayoutParams.marginEnd = ViewUtils.dpToPxInt(context, 8f)
            recordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

            recordBinding.root.layoutParams =
                recordLayoutParams
            binding.root.addView(recordBinding.root)
        }

        // rlParent is only ever made VISIBLE here. This restores it after the multi-device branch
        // above set it GONE.
        if (isShowingButtons) {
            binding.rlParent.visibility = View.VISIBLE
        }

        setTipsParams()
        // Cancels any pending hide. setHideTimer schedules a new one only when the controls are
        // now showing.
        if (visibilityTimer != null) visibilityTimer!!.cancel()
        setHideTimer()

        // The browser controls follow the bar visibility only while view sharing with a non-empty
        // URL.
        if (ConfStatus.isSharingView && vm.webViewUrl.isEmpty().not()) {
            binding.llWebViewControl.visibility = visibility
        } else {
            binding.llWebViewControl.visibility = View.GONE
        }

        refreshWebControl()
    }

    /**
     * Returns early when the control row is hidden, so nothing under it changes. Otherwise the
     * arrows turn grey when that direction can't be navigated, and the field is overwritten with
     * the view model's current URL.
     */
    fun refreshWebControl() {
        if (ConfStatus.isSharingView && vm.webViewUrl.isEmpty().not()) {
            if (binding.llWebViewControl.visibility == View.GONE) return

            if (vm.webViewCanGoback) {
                binding.webBack.setImageResource(R.drawable.web_back)
            } else {
                binding.webBack.setImageResource(R.drawable.web_back_gray)
            }

            if (vm.webViewCanGoForward) {
                binding.webGo.setImageResource(R.drawable.web_go)
            } else {
                binding.webGo.setImageResource(R.drawable.web_go_gray)
            }

            binding.etUrl.setText(vm.webViewUrl)
        } else {
            binding.llWebViewControl.visibility = View.GONE
        }
    }

    /**
     * Both webinar tip banners get an 80 dp top margin. toggleVisibility and onOrientationChanged
     * call this.
     */
    private fun setTipsParams() {
        val topPaddingHeight = ViewUtils.dpToPxInt(context, 80f)
        val layoutWebinarTipslayoutParams =
            binding.layoutWebinarTips.layoutParams as RelativeLayout.LayoutParams
        layoutWebinarTipslayoutParams.topMargin = topPaddingHeight

        val layoutWebinarBroadcastTipslayoutParams =
            binding.layoutWebinarBroadcastTips.layoutParams as RelativeLayout.LayoutParams
        layoutWebinarBroadcastTipslayoutParams.topMargin = topPaddingHeight
    }


    /**
     * The icon and title describe the action a tap will take. The camera-switch button is hidden
     * while video is muted.
     */
    fun onVideoMuteChanged(isVideoMuted: Boolean) {
        val videoMuteIcon =
            if (!isVideoMuted) R.drawable.selector_video_on_button_2 else R.drawable.selector_video_off_button_2
        val title = if (!isVideoMuted) R.string.videoMute else MiddlewareR.string.startVideo
        binding.btnVideo.setImageResource(videoMuteIcon)
        binding.tvVideo.setText(title)

        binding.btnSwitchCamera.visibility = if (isVideoMuted) View.GONE else View.VISIBLE
    }



    /**
     * Follows the same pattern: unmuted audio shows the mute title, and muted audio shows unmute.
     */
    fun onAudioMuteChanged(isAudioMuted: Boolean) {
        val audioMuteIcon =
            if (!isAudioMuted) R.drawable.selector_audio_on_button_2 else R.drawable.selector_audio_off_button_2
        val title = if (!isAudioMuted) MiddlewareR.string.mute else MiddlewareR.string.unmute
        binding.btnAudio.setImageResource(audioMuteIcon)
        binding.tvAudio.setText(title)
    }

    /**
     * Replaces the share listener on every call. When nothing is shared a tap starts sharing
     * through the delegate. While sharing, desktop sharing is checked first and stopped directly,
     * and whiteboard sharing goes through toggleWhiteboard with its confirmation.
     */
    fun onShareChanged() {
        if (!delegate.desktopSharing && !delegate.whiteboardSharing) {
            binding.tvShare.setText(R.string.share)
            binding.ivShare.setImageResource(R.drawable.ic_screenshare_2)
            binding.layoutShare.setOnClickListener(View.OnClickListener {
                delegate.share()
            })
        } else {
            binding.tvShare.setText(MiddlewareR.string.stopShare)
            binding.ivShare.setImageResource(R.drawable.ic_screenshare_stop_2)

            binding.layoutShare.setOnClickListener(View.OnClickListener {
                if (delegate.desktopSharing) {
                    delegate.toggleDesktopSharing()
                } else if (delegate.whiteboardSharing) {
                    toggleWhiteboard()
                }
            })
        }
    }

    /**
     * Reads the delegate's current speaker state, and it is called again after each toggle.
     */
    fun setSpeaker() {
        CLog.d("setSpeaker : " + delegate.isSpeakerphoneOn)
        if (!delegate.isSpeakerphoneOn) {
            binding.btnSpeaker.setImageResource(R.drawable.ic_speaker_off)
        } else {
            binding.btnSpeaker.setImageResource(R.drawable.ic_speaker_on)
        }
    }

    /**
     * The badge timer starts from the view model's recording start time, not from now. The open
     * More sheet is then rebuilt so its start or stop entry matches.
     */
    fun onRecording(isRecording: Boolean) {
        if (isRecording) {
            recordBinding.layoutRecord.visibility = View.VISIBLE
            recordBinding.txRecordingTimer.start(vm.recordingStartTime)
        } else {
            recordBinding.layoutRecord.visibility = View.GONE
            recordBinding.txRecordingTimer.stop()
        }
        updateMoreOptionsDialog()
    }

    fun onWaitingRoomParticipantsChanged() {
        showOrHideParticipantRedDot()
    }

    fun onRaiseHandsParticipantsChanged() {
        showOrHideParticipantRedDot()
    }

    /**
     * Only sets the unread flag and the More icon's red dot. A null list, or one made only of
     * excluded messages, leaves both as they are.
     */
    fun onChatMsgChange(chatmsgs: ArrayList<IChatMessage>?) {
        // messages of type 6 don't mark the chat as unread
        if (chatmsgs != null && chatmsgs.any { it.messageType != 6 }) {
            hasUnreadMsg = true
            binding.btnMoreOptions.setImageResource(R.drawable.ic_menu_with_red_dot)
        }
    }

    /**
     * Acts only in webinars. Any tip or pause dialog is closed first because its text may no
     * longer match. START shows the live icon in the host or panelist variant and hides the tips.
     * PAUSED shows the paused icon to hosts only, plus the paused tip. STOP shows the broadcast
     * banner to hosts and the webinar tip to others. Any other type leaves the views unchanged.
     */
    fun updateWebinarTipView() {
        if (vm.conferenceComponent.isWebinarConference) {
            if (broadcastTipsDialog != null) broadcastTipsDialog!!.dismiss()
            if (broadcastPauseDialog != null) broadcastPauseDialog!!.dismiss()

            val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant
            val isHost = (localParticipant != null && localParticipant.host)

            val broadcastType = vm.conferenceComponent.broadcastType
            if (broadcastType === BroadcastType.START) {
                recordBinding.ivWebinarLive.visibility = View.VISIBLE
                if (isHost) {
                    recordBinding.ivWebinarLive.setImageResource(R.drawable.ic_live_webinar)
                } else {
                    recordBinding.ivWebinarLive.setImageResource(R.drawable.ic_live_webinar_panelist)
                }

                binding.layoutWebinarBroadcastTips.visibility = View.GONE
                binding.tvWebinarTips.visibility = View.GONE
            } else if (broadcastType === BroadcastType.PAUSED) {
                if (isHost) {
                    recordBinding.ivWebinarLive.visibility = View.VISIBLE
                    recordBinding.ivWebinarLive.setImageResource(R.drawable.ic_live_webinar_paused)
                } else {
                    recordBinding.ivWebinarLive.visibility = View.GONE
                }

                binding.tvWebinarTips.setText(MiddlewareR.string.broadcastPause)
                val currentLocalParticipant = vm.conferenceComponent.inMeetingLocalParticipant
                // The info icon, which signals a tappable explanation, is shown to hosts and when
                // the local participant is unknown.
                if (currentLocalParticipant != null && !currentLocalParticipant.host) {
                    binding.tvWebinarTips.setCompoundDrawables(null, null, null, null)
                } else {
                    val drawable = context.getResources().getDrawable(R.drawable.ic_info_14)
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds must be
                    // set first or the icon would not show at its size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    binding.tvWebinarTips.setCompoundDrawables(null, null, drawable, null)
                }
                binding.tvWebinarTips.visibility = View.VISIBLE
            } else if (broadcastType === BroadcastType.STOP) {
                recordBinding.ivWebinarLive.visibility = View.GONE

                if (isHost) {
                    binding.layoutWebinarBroadcastTips.visibility = View.VISIBLE
                    binding.tvWebinarTips.visibility = View.GONE
                } else {
                    binding.layoutWebinarBroadcastTips.visibility = View.GONE
                    val drawable = context.getResources().getDrawable(R.drawable.ic_info_14)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    binding.tvWebinarTips.setCompoundDrawables(null, null, drawable, null)
                    binding.tvWebinarTips.setText(MiddlewareR.string.webinarTip)
                    binding.tvWebinarTips.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Shows or hides the tvMqttTips banner.
     */
    fun updateWebinarNetTips(isVisible: Boolean) {
        if (isVisible) binding.tvMqttTips.setVisibility(View.VISIBLE)
        else binding.tvMqttTips.visibility = View.GONE
    }

    /**
     * Acts only in webinars whose webinarResponse sets recordWebinar, and only for the local
     * owner. On START it records once per broadcast, guarded by hasStartRecordFromBroadcast, when
     * more than one participant is present. Alone it sets needRecordWhenTwoParticipants, so a
     * later call with two people starts it. On any other type it stops only a recording this path
     * started.
     */
    fun checkAutoRecording() {
        if (vm.conferenceComponent.isWebinarConference) {
            val webinarResponse = ConfStatus.webinarResponse
            if (webinarResponse != null && webinarResponse.recordWebinar) {
                val localParticipant = vm.conferenceComponent.inMeetingLocalParticipant

                if (localParticipant != null) {
                    if (localParticipant.owner) {
                        if (vm.conferenceComponent.broadcastType === BroadcastType.START) {
                            if (ConfStatus.hasStartRecordFromBroadcast) return
                            if (vm.conferenceComponent.inMeetingParticipants.size > 1) {
                                // The flag is set before startRecord, which may still refuse. A
                                // later START call then won't try again.
                                ConfStatus.hasStartRecordFromBroadcast = true
                                this.startRecord()
                                ConfStatus.needRecordWhenTwoParticipants = false
                            } else {
                                ConfStatus.needRecordWhenTwoParticipants = true
                            }
                        } else if (vm.conferenceComponent.broadcastType !== BroadcastType.START) {
                            if (!ConfStatus.hasStartRecordFromBroadcast) return
                            delegate.stopRecord()
                            ConfStatus.hasStartRecordFromBroadcast = false
                            ConfStatus.needRecordWhenTwoParticipants = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches for the auto view, grid view and sharing-picture view states and detaches for every
     * other state. Dialogs stay open on detach. isAdded becomes true only when addView reports
     * success, and setupView runs only in that case.
     */
    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW || viewState == ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW || viewState == ConferenceViewModel.ViewState.SHARING_PIC) {
            if (binding.root.parent != null) return
            val success = delegate.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (success) {
                setupView()
                isAdded = true
            }
        } else {
            delegate.removeView(binding.root)
            isAdded = false
        }
    }

    /**
     * Only updates to the local participant can change the mute icons, so other participants are
     * ignored.
     */
    override fun onParticipantUpdated(participant: Participant) {
        if (isAdded) {
            if (participant.local) {
                setupAVImages()
            }
        }
    }

    override fun onSizeChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        contentWidth = width
    }

    /**
     * Re-applies the tip margins after rotation, but only once the overlay has been set up.
     */
    override fun onOrientationChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        contentWidth = width
        if (isAdded) {
            setLayoutParams()
            setTipsParams()
        }
    }

    /**
     * A room switch changes the title, the More entries and transcript eligibility. So the More
     * and transcript sheets are rebuilt or dismissed, and every other dialog, built for the
     * previous room, is closed.
     */
    fun onMeetingRoomChanged() {
        setMeetingId()
        updateMoreOptionsDialog()
        updateLiveTranscriptionDialog()
        if (meetingInfoDialog != null) {
            meetingInfoDialog!!.dismiss()
        }
        if (safetyWarningDialog != null) {
            safetyWarningDialog!!.dismiss()
        }
        if (subscriptionRequiredDialog != null) {
            subscriptionRequiredDialog!!.dismiss()
        }
        if (stopWhiteboardSharingDialog != null) {
            stopWhiteboardSharingDialog!!.dismiss()
        }
        if (broadcastTipsDialog != null) {
            broadcastTipsDialog!!.dismiss()
        }
        if (broadcastPauseDialog != null) {
            broadcastPauseDialog!!.dismiss()
        }
        if (deviceListDialog != null) {
            deviceListDialog!!.dismiss()
        }
        if (deviceEventDialog != null) {
            deviceEventDialog!!.dismiss()
        }
        if (disconnectDeviceDialog != null) {
            disconnectDeviceDialog!!.dismiss()
        }
        if (removeDeviceDialog != null) {
            removeDeviceDialog!!.dismiss()
        }
    }

    /**
     * In a breakout room the title is the room name, looked up by the current room id in the
     * shared model while breakouts are in progress, or in the delegate's breakout info otherwise.
     * No match sets a null, empty title.
     */
    private fun setMeetingId() {
        if (delegate.inMeetingRoomType == InternalRoomType.BREAKOUT) {
            var roomName: String? = null

            if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                roomName = ConfStatus.breakoutRoomModel?.breakoutRooms
                    ?.firstOrNull { item -> item.id == delegate.inMeetingRoomId }
                    ?.name
            } else {
                roomName = delegate.breakoutRoomInfo?.breakoutRooms
                    ?.firstOrNull { item -> item.id == delegate.inMeetingRoomId }
                    ?.name
            }
            binding.tvMeetingName.text = roomName
        } else {
            binding.tvMeetingName.text = delegate.meetingName
        }
    }


    /**
     * Detaches the overlay, stops the badge timer and closes every dialog along with the hide
     * timer.
     */
    override fun onDestroyView() {
        delegate.removeView(binding.root)
        isAdded = false
        recordBinding.txRecordingTimer.stop()
        dismissDialog()
    }

    /**
     * Each dismiss fires that dialog's own listener, which nulls its field. The hide timer is
     * cancelled here as well.
     */
    fun dismissDialog() {
        if (moreOptionsDialog != null) {
            moreOptionsDialog!!.dismiss()
        }
        if (meetingInfoDialog != null) {
            meetingInfoDialog!!.dismiss()
        }
        if (safetyWarningDialog != null) {
            safetyWarningDialog!!.dismiss()
        }
        if (subscriptionRequiredDialog != null) {
            subscriptionRequiredDialog!!.dismiss()
        }
        if (stopWhiteboardSharingDialog != null) {
            stopWhiteboardSharingDialog!!.dismiss()
        }
        if (broadcastTipsDialog != null) {
            broadcastTipsDialog!!.dismiss()
        }
        if (broadcastPauseDialog != null) {
            broadcastPauseDialog!!.dismiss()
        }
        if (visibilityTimer != null) {
            visibilityTimer!!.cancel()
        }
        if (liveTranscriptionDialog != null) {
            liveTranscriptionDialog!!.dismiss()
        }
        if (deviceListDialog != null) {
            deviceListDialog!!.dismiss()
        }
        if (deviceEventDialog != null) {
            deviceEventDialog!!.dismiss()
        }
        if (disconnectDeviceDialog != null) {
            disconnectDeviceDialog!!.dismiss()
        }
        if (removeDeviceDialog != null) {
            removeDeviceDialog!!.dismiss()
        }
    }

    /**
     * Non-cancelable warning shown before screen sharing. The close icon dismisses it and toggles
     * desktop sharing. Confirming marks the warning as read, then either shows an
     * onlyHostsCanShareScreen notice and stops there when permission is missing, or toggles
     * desktop sharing, except for multi-device use. In that case shouldShareScreen has already
     * returned false, so the user taps again and passes the now-read check.
     */
    fun showSafetyWarningDialog(multiDevice: Boolean = false) {
        val builder = AlertDialog.Builder(context)

        val dialog = builder.create()

        val msView = LayoutInflater.from(context)
            .inflate(R.layout.layout_dialog_safety_warning, null)
        msView.findViewById<View>(R.id.close).setOnClickListener { v: View? ->
            dialog.dismiss()
            delegate.toggleDesktopSharing()
        }

        dialog.setView(msView)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val okBtn: String = context.getString(R.string.safetyWarningOK)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            okBtn,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    // Marked as read before the permission check, so the warning isn't shown again
                    // even if sharing is then refused.
                    delegate.safetyWarningBeforeSharingRead = true
                    dialog.dismiss()
                    val builder = AlertDialog.Builder(context)
                    builder.setCancelable(false)

                    if (delegate.isAuthenticated) {
                        // For signed-in users the notice's OK button calls delegate.leave(false).
                        // Without sign-in it has no buttons and can't be cancelled.
                        builder.setPositiveButton(MiddlewareR.string.ok,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    delegate.leave(false)
                                }
                            })
                    }
                    if (!delegate.hasShareScreenPermission(false)) {
                        builder.setMessage(R.string.onlyHostsCanShareScreen)
                        builder.create().show()
                        return
                    }
                    if (!multiDevice) {
                        delegate.toggleDesktopSharing()
                    }
                }
            })

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                safetyWarningDialog = null
            }
        })
        safetyWarningDialog = dialog

        dialog.show()
    }

    /**
     * Stats are pushed into the info sheet only while it is showing.
     */
    fun onRtpStatsChanged() {
        if (meetingInfoDialog != null && meetingInfoDialog!!.isShowing()) {
            rtpStatusBindView()
        }
    }

    /**
     * A missing stats value falls back to RTPStats(true). Every row is written only while the
     * weakly held info binding still exists, and each value is formatted so that zero or missing
     * data shows "--".
     */
    private fun rtpStatusBindView() {
        var rtpStats = vm.rtpStats.value
        if (rtpStats == null) {
            rtpStats = RTPStats(true)
        }

        // No upload bitrate is reported while both video and audio are muted
        if (delegate.videoMuted && delegate.audioMuted) {
            rtpStats.bitrateUpload = 0
        }

        if (meetingInfoBinding != null && meetingInfoBinding!!.get() != null) {
            val tvSendBitrate = meetingInfoBinding!!.get()!!.tvSendBitrate
            if (tvSendBitrate != null) {
                tvSendBitrate.text = this.formatBitrate(rtpStats.bitrateUpload)
            }
        }
        if (meetingInfoBinding != null && meetingInfoBinding!!.get() != null) {
            val tvReceiveBitrate = meetingInfoBinding!!.get()!!.tvReceiveBitrate
            if (tvReceiveBitrate != null) {
                tvReceiveBitrate.text = this.formatBitrate(rtpStats.bitrateDownload)
            }
        }
        if (meetingInfoBinding != null && meetingInfoBinding!!.get() != null) {
            val tvSendPacketloss = meetingInfoBinding!!.get()!!.tvSendPacketloss
            if (tvSendPacketloss != null) {
                tvSendPacketloss.text = this.formatLoss(
                    rtpStats.sendLossPackets,
                    rtpStats.sendTotalPackets
                )
            }
        }
        if (meetingInfoBinding != null && meetingInfoBinding!!.get() != null) {
            val tvReceivePacketloss = meetingInfoBinding!!.get()!!.tvReceivePacketloss
            if (tvReceivePacketloss != null) {
                tvReceivePacketloss.text = this.formatLoss(
                    rtpStats.receiveLossPackets,
                    rtpStats.receiveTotalPackets
                )
            }
        }
        if (meetingInfoBinding != null && meetingInfoBinding!!.get() != null) {
            val tvSendVideo = meetingInfoBinding!!.get()!!.tvSendVideo
            if (tvSendVideo != null) {
                tvSendVideo.text = this.formatResolution(rtpStats.resolutions, true)
            }
        }
        if (meetingInfoBinding != null && meetingInfoBinding!!.get() != null) {
            val tvReceiveVideo = meetingInfoBinding!!.get()!!.tvReceiveVideo
            if (tvReceiveVideo != null) {
                tvReceiveVideo.text = this.formatResolution(rtpStats.resolutions, false)
            }
        }
    }

    /**
     * Positive values get a unit, for example 512 gives "512 kbps". Zero or negative values give
     * "--".
     */
    private fun formatBitrate(vl: Int): String {
        return if (vl > 0) "$vl kbps" else "--"
    }

    /**
     * Whole-percent loss, truncated by Long division. For example, 3 lost out of 200 gives 300 /
     * 200 = "1%", and zero loss gives "--".
     */
    private fun formatLoss(loss: Long, total: Long): String {
        return if (loss > 0) "${loss * 100 / total}%" else "--"
    }

    /**
     * Joins every entry whose isLocal matches as width*height@frame, separated by commas. For
     * example, two local entries give "1280*720@30, 640*360@15", and no match gives "--".
     */
    private fun formatResolution(resolutions: ArrayList<NetStats.ResolutionAndFrame>, isLocal: Boolean): String {
        var resolution = ""
        for (frame in resolutions) {
            if (frame.isLocal == isLocal) {
                if (resolution.isNotEmpty()) {
                    resolution += ", "
                }

                resolution += frame.width.toString() + "*" + frame.height + "@" + frame.frame
            }
        }

        if (resolution.isEmpty()) {
            resolution = "--"
        }
        return resolution
    }

    /**
     * A new last speaker is sent to the running recording as an avatar update, not as a start.
     */
    fun updatedLastSpeaker(participant: Participant?) {
        if (participant != null) {
            getAvatarToRecord(false, participant)
        }
    }

    /**
     * Recording is allowed for owners, hosts and co-hosts, for everyone when member recording is
     * allowed, or for ids listed in allowRecordingIds. It is refused during whiteboard sharing and
     * skipped with a log line when already recording. It starts only once a last speaker is known,
     * so a null local participant or a null last speaker does nothing.
     */
    fun startRecord() {
        val localParticipant = delegate.local
        if (localParticipant != null) {
            if (!(localParticipant.isOwnerOrHostOrCoHost) && !vm.conferenceComponent.allowMemberRecording && !vm.conferenceComponent.allowRecordingIds
                    .contains(localParticipant.id)
            ) {
                EventBus.getDefault()
                    .post(ToastEvent(R.string.recordingNoPermission))

                return
            }

            if (delegate.whiteboardSharing) {
                EventBus.getDefault()
                    .post(ToastEvent(R.string.recordingNotSupportWhiteboard))

                return
            }

            if (vm.conferenceComponent.conferenceIsRecording()) {
                CLog.e("start record conference is recording")
                return
            }
            val lastSpeaker = delegate.lastSpeaker
            if (lastSpeaker != null) {
                getAvatarToRecord(true, lastSpeaker)
            }
        }
    }

    /**
     * The video track is looked up once, before the asynchronous avatar load, and both callbacks
     * use that same track. A loaded bitmap starts or updates the recording. A failed load uses
     * defaultAvatar, and if the ic_avatar drawable can't be read, the let skips the call.
     */
    private fun getAvatarToRecord(isStartRecord: Boolean, participant: Participant) {
        if (defaultAvatar == null) {
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_avatar)
            defaultAvatar = drawable?.toBitmap()
        }
        val cbTrack = delegate.getTrackByParticipantIdAndMediaType(
            participant.id,
            MediaType.VIDEO
        )
        val displayName = participant.displayName ?: ""
        Glide.with(context).asBitmap().load(participant.avatarUrl).into(object :
            CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                if (isStartRecord) {
                    delegate.startRecord(resource, cbTrack)
                } else {
                    delegate.updateRecordTrack(resource, displayName, cbTrack)
                }
            }

            // When the image cannot be delivered, recording still starts with the default avatar.
            // Glide clears the target after the load (at the latest when the screen ends), when
            // the recording has already started, so only the avatar is reset here.
            override fun onLoadCleared(placeholder: Drawable?) {
                if (!isStartRecord) {
                    defaultAvatar?.let { delegate.updateRecordTrack(it, displayName, cbTrack) }
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (isStartRecord) {
                    defaultAvatar?.let { delegate.startRecord(it, cbTrack) }
                } else {
                    defaultAvatar?.let { delegate.updateRecordTrack(it, displayName, cbTrack) }
                }
            }
        })
    }

    /**
     * One transcript sheet at a time. Its content reflects the state when opened, and
     * updateLiveTranscriptionDialog replaces the content or closes the sheet when that state
     * changes.
     */
    fun showLiveTranscriptDialog() {
        if (liveTranscriptionDialog != null) return

        val bottomSheetDialog = TLBottomSheetDialog(context)
        liveTranscriptionDialog = bottomSheetDialog

        bottomSheetDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                liveTranscriptionDialog = null
            }
        })

        bottomSheetDialog.getBehavior().setPeekHeight(0)
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        val contentView: View = getLiveTranscriptionDialogContent(bottomSheetDialog)
        bottomSheetDialog.setContentView(contentView)
        val bottomSheet = (bottomSheetDialog.window
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        bottomSheetDialog.show()
    }

    /**
     * The turn-on row names the opposite of the current state. The show or hide row exists only
     * while transcription is on. Viewing is enabled when transcription is on or any transcript
     * message exists, and otherwise it is greyed out. Each action calls the delegate and then
     * dismisses the sheet it was passed.
     */
    private fun getLiveTranscriptionDialogContent(dialog: BottomSheetDialog): View {
        val binding = DialogLiveTranscriptBinding.inflate(LayoutInflater.from(context))
        val localParticipant: Participant? = delegate.local

        if (localParticipant != null && localParticipant.liveTranscription == true) {
            binding.tvTurnOn.setText(R.string.turnOffLiveTranscript)
            binding.ivTurnOn.setImageResource(R.drawable.ic_live_transcript_fill)

            binding.layoutShow.visibility = View.VISIBLE
            if (localParticipant.showLiveTranscription == true) {
                binding.tvShow.setText(R.string.hideLiveTranscript)
            } else {
                binding.tvShow.setText(R.string.showLiveTranscript)
            }
        } else {
            binding.tvTurnOn.setText(R.string.turnOnLiveTranscript)
            binding.ivTurnOn.setImageResource(R.drawable.ic_live_transcript)

            binding.layoutShow.visibility = View.GONE
        }
        if (localParticipant != null && localParticipant.liveTranscription == true) {
            binding.layoutView.setEnabled(true)
            binding.ivView.setImageResource(R.drawable.ic_view_transcript)
            binding.tvView.setTextColor(context.getResources().getColor(R.color.white_87))
        } else {
            if (vm.conferenceComponent.transcriptMessages.any { it.isTranscript }) {
                binding.layoutView.setEnabled(true)
                binding.ivView.setImageResource(R.drawable.ic_view_transcript)
                binding.tvView.setTextColor(context.getResources().getColor(R.color.white_87))
            } else {
                binding.layoutView.setEnabled(false)
                binding.ivView.setImageResource(R.drawable.ic_view_transcript_disable)
                binding.tvView.setTextColor(context.getResources().getColor(R.color.white_38))
            }
        }

        val language = TranscriptUtils.getLanguage(
            localParticipant?.transcriptionLanguage, devSharedPrefs, context
        )
        // Falls back to "en-US" when TranscriptUtils finds no language.
        binding.tvLanguage.text = language?.name ?: "en-US"

        binding.layoutTurnOn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                delegate.toggleTurnOnLiveTranscript()
                dialog.dismiss()
            }
        })

        binding.layoutLanguage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                delegate.openLanguageFragment()
                dialog.dismiss()
            }
        })

        binding.layoutShow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                delegate.toggleShowLiveTranscript()
                dialog.dismiss()
            }
        })

        binding.layoutView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                delegate.viewTranscript()
                dialog.dismiss()
            }
        })


        return binding.getRoot()
    }

    /**
     * Device dialog fields, cleared by their dismiss listeners and closed by dismissDialog and
     * onMeetingRoomChanged.
     */
    private var deviceListDialog: TLBottomSheetDialog? = null
    private var deviceEventDialog: TLBottomSheetDialog? = null
    private var disconnectDeviceDialog: AlertDialog? = null
    private var removeDeviceDialog: AlertDialog? = null

    /**
     * Lets shouldShareScreen return early instead of stacking a second subscription prompt.
     */
    private var subscriptionRequiredDialog: AlertDialog? = null

    private fun showDeviceListDialog() {
        if (deviceListDialog != null) return

        val bottomSheetDialog = TLBottomSheetDialog(context)
        deviceListDialog = bottomSheetDialog

        bottomSheetDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                deviceListDialog = null
            }
        })

        bottomSheetDialog.getBehavior().setPeekHeight(0)
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        val contentView: View = getDeviceListDialogContent(bottomSheetDialog)
        bottomSheetDialog.setContentView(contentView)
        val bottomSheet = (bottomSheetDialog.window
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        bottomSheetDialog.show()
    }

    private fun getDeviceListDialogContent(dialog: BottomSheetDialog): View {
        val binding = DialogDeviceListBinding.inflate(LayoutInflater.from(context))

        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(
            LinearLayoutManager(
                recyclerView.getContext(), LinearLayoutManager.VERTICAL, false
            )
        )

        // Drops entries without a deviceType and the entry matching the signed-in account's own
        // device id. A null list becomes an empty one.
        val deviceList = vm.deviceList.value?.filter { device ->
            device.deviceType != null && device.id != delegate.account?.deviceId //filter self device
        }?.toMutableList() ?: ArrayList()
        // The device that is sharing, or that is the target of a pending request, is moved to the
        // top. For example, [A, B, C] with B sharing becomes [B, A, C].
        val activeDevice = deviceList.firstOrNull { item ->
            item.id == vm.sharingDeviceId || item.id == vm.deviceEventRequest.value?.dstDeviceId
        }
        if (activeDevice != null) {
            deviceList.removeAt(deviceList.indexOf(activeDevice))
            deviceList.add(0, activeDevice)
        }

        recyclerView.setAdapter(
            DeviceAdapter(
                recyclerView.getContext(), deviceList, vm
            ) { device: Device ->
                CLog.d("device onclick: " + device.deviceName)

                // While a device shares, only a tap on that device does something: it confirms a
                // disconnect that kicks the sharing device's participant. Taps on other devices do
                // nothing and leave the list open.
                if (vm.sharingDeviceId != null) {
                    if (device.id == vm.sharingDeviceId) {
                        val builder = AlertDialog.Builder(recyclerView.getContext())
                        builder.setNegativeButton(MiddlewareR.string.cancel, null)
                        builder.setPositiveButton(MiddlewareR.string.ok,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    val sharingParticipantId = vm.sharingDeviceParticipantId.value
                                    if (sharingParticipantId != null) {
                                        vm.conferenceComponent
                                            .kickParticipant(sharingParticipantId)
                                        EventBus.getDefault()
                                            .post(
                                                AnalyticsEvent(
                                                    "MultiDevice",
                                                    "DisconnectDevice"
                                                )
                                            )
                                    }
                                }
                            })
                        builder.setMessage(R.string.disconnectDeviceAlert)
                        builder.setCancelable(false)
                        builder.setOnDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface?) {
                                disconnectDeviceDialog = null
                            }
                        })
                        disconnectDeviceDialog = builder.create()
                        disconnectDeviceDialog!!.show()
                        dialog.dismiss()
                    }
                } else if (vm.deviceEventRequest.value != null) {
                    if (device.id == vm.deviceEventRequest.value?.dstDeviceId) {
                        if (vm.deviceEventRequest.value?.eventType == "transfer") {
                            this@MeetingRoomControlLayoutHolder.dispatchDeviceEvent(
                                device, "transfer/cancel"
                            )
                        } else {
                            this@MeetingRoomControlLayoutHolder.dispatchDeviceEvent(
                                device, "share/cancel"
                            )
                        }
                        EventBus.getDefault()
                            .post(
                                AnalyticsEvent(
                                    "MultiDevice",
                                    "CancelDeviceConnecting"
                                )
                            )
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                    this@MeetingRoomControlLayoutHolder.showDeviceEventDialog(device)
                }
            })

        return binding.getRoot()
    }



    /**
     * Per-device actions. Each first closes the sheet, then transfers the meeting, shares the
     * screen after shouldShareScreen passes, shares the camera unless the meeting is audio-only,
     * or asks to remove the device.
     */
    private fun showDeviceEventDialog(device: Device) {
        if (deviceEventDialog != null) return

        val bottomSheetDialog = TLBottomSheetDialog(context)
        deviceEventDialog = bottomSheetDialog

        bottomSheetDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                deviceEventDialog = null
            }
        })

        val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_device_more, null)

        contentView.findViewById<View>(R.id.layout_transfer).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
                this@MeetingRoomControlLayoutHolder.dispatchDeviceEvent(device, "transfer")
                EventBus.getDefault()
                    .post(AnalyticsEvent("MultiDevice", "TransferMeeting"))
            }
        })

        contentView.findViewById<View>(R.id.layout_share_screen).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
                if (this@MeetingRoomControlLayoutHolder.shouldShareScreen(true, SHARE_SCREEN)) {
                    this@MeetingRoomControlLayoutHolder.dispatchDeviceEvent(device, "share/screen")
                    EventBus.getDefault()
                        .post(
                            AnalyticsEvent(
                                "MultiDevice",
                                "ShareDeviceScreen"
                            )
                        )
                }
            }
        })

        contentView.findViewById<View>(R.id.layout_share_camera).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
                if (delegate.audioOnly) {
                    delegate.showAudioOnlyDialog()
                    // audioOnly is read again after showAudioOnlyDialog returns. The analytics
                    // event is posted only if the meeting is still audio-only.
                    if (delegate.audioOnly) {
                        EventBus.getDefault()
                            .post(
                                AnalyticsEvent(
                                    "meeting",
                                    "TryCameraInAudioOnlyMeeting"
                                )
                            )
                    }
                } else {
                    this@MeetingRoomControlLayoutHolder.dispatchDeviceEvent(device, "share/camera")
                    EventBus.getDefault()
                        .post(
                            AnalyticsEvent(
                                "MultiDevice",
                                "ShareDeviceCamera"
                            )
                        )
                }
            }
        })

        contentView.findViewById<View>(R.id.layout_remove).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
                this@MeetingRoomControlLayoutHolder.showRemoveDeviceDialog(device.id)
                EventBus.getDefault()
                    .post(AnalyticsEvent("MultiDevice", "DeleteDevice"))
            }
        })

        bottomSheetDialog.setContentView(contentView)
        bottomSheetDialog.getBehavior().setPeekHeight(0)
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        val bottomSheet = (bottomSheetDialog.window
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        bottomSheetDialog.show()
    }

    /**
     * Checks in order and returns false at the first failure. The gates are a phone call, an
     * audio-only meeting and the subscription prompt for non-owners on a free plan whose creator's
     * real-time plan is below Business. Only SHARE_SCREEN then checks share permission and the
     * unread safety warning for mainland China accounts. After that, remote sharing blocks any
     * share, and for multiDevice local sharing does too. A free-plan owner passes but is counted
     * in analytics.
     */
    fun shouldShareScreen(multiDevice: Boolean, shareType: Int? = SHARE_DEFAULT): Boolean {
        if (delegate.isCalling) {
            return false
        }

        if (delegate.audioOnly) {
            EventBus.getDefault()
                .post(AnalyticsEvent("meeting", "TryShareInAudioOnlyMeeting"))
            delegate.showAudioOnlyDialog()
            return false
        }

        if (!delegate.isOwner &&
            PlanUtils.isFreePlan(delegate.planCode) &&
            !PlanUtils.isBusinessPlanOrPlus(delegate.realTimeCreatorPlanCode)
        ) {
            if (subscriptionRequiredDialog != null) {
                return false
            }
            val builder = AlertDialog.Builder(context)
            builder.setNegativeButton(MiddlewareR.string.cancel) { _, _ -> }

            if (delegate.isAuthenticated) {
                builder.setPositiveButton(R.string.upgrade,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            EventBus.getDefault()
                                .post(
                                    AnalyticsEvent(
                                        "subscription",
                                        "FromScreenSharingNotice"
                                    )
                                )
                            delegate.upgradePlan()
                            // cancel also fires the dismiss listener, which clears
                            // subscriptionRequiredDialog.
                            dialog.cancel()
                        }
                    })
            }

            builder.setMessage(MiddlewareR.string.subscriptionRequired)
            builder.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    subscriptionRequiredDialog = null
                }
            })

            subscriptionRequiredDialog = builder.create()
            subscriptionRequiredDialog!!.show()

            return false
        }

        if (PlanUtils.isFreePlan(delegate.planCode) && delegate.isOwner) {
            EventBus.getDefault()
                .post(AnalyticsEvent("meeting", "FreeUserTryShare"))
        }

        if (shareType == SHARE_SCREEN) {
            if (!delegate.hasShareScreenPermission()) {
                return false
            }

            if (((!delegate.desktopSharing)
                        && (SystemUtils.isMainlandChinaUser(context, delegate.account))
                        && (!delegate.safetyWarningBeforeSharingRead))
            ) {
                showSafetyWarningDialog(multiDevice)
                return false
            }
        }

        if ((vm.conferenceComponent.isRemoteSharingDesktop
                    || vm.conferenceComponent.isRemoteSharingWhiteboard)
        ) {
            EventBus.getDefault()
                .post(ToastEvent(MiddlewareR.string.cannotShareScreen))
            return false
        }
        if (multiDevice) {
            if (delegate.whiteboardSharing
                || delegate.desktopSharing
            ) {
                EventBus.getDefault()
                    .post(ToastEvent(MiddlewareR.string.cannotShareScreen))
                return false
            }
        }
        return true
    }


    /**
     * Sends the event for the target device with this client's id, or an empty string when it is
     * null, along with the meeting id, name and password. The event types used here are
     * "transfer", "share/screen", "share/camera", "transfer/cancel" and "share/cancel".
     */
    private fun dispatchDeviceEvent(device: Device, eventType: String) {
        val eventRequest = DeviceEventRequest(
            device.id,
            vm.conferenceComponent.clientId ?: "",
            eventType,
            delegate.meetingId,
            delegate.meetingName,
            delegate.password
        )
        vm.deviceEventDispatch(eventRequest)
    }

    /**
     * Confirming passes the device id, which may be null, to vm.removeDevice. The field is cleared
     * on dismiss.
     */
    private fun showRemoveDeviceDialog(deviceId: Long?) {
        removeDeviceDialog = AlertDialog.Builder(context)
            .setMessage(R.string.removeDeviceAlert)
            .setNegativeButton(MiddlewareR.string.cancel, null)
            .setPositiveButton(
                MiddlewareR.string.ok
            ) { dialog: DialogInterface?, which: Int -> vm.removeDevice(deviceId) }
            .setOnDismissListener { removeDeviceDialog = null }
            .create()
        removeDeviceDialog!!.show()
    }


    /**
     * A role change can alter the More entries, transcript eligibility and webinar tip icons, so
     * all three are refreshed.
     */
    fun onHostChanged() {
        updateMoreOptionsDialog()
        updateLiveTranscriptionDialog()
        updateWebinarTipView()
    }

    fun onLiveTranscriptStateChanged() {
        updateMoreOptionsDialog()
        updateLiveTranscriptionDialog()
    }

    fun onSpotlightOnlyChanged() {
        updateMoreOptionsDialog()
    }

    /**
     * Acts only while the More sheet is showing. Pages are rebuilt from the current state and
     * swapped into the existing pager through its weak reference, and the indicator is
     * re-initialised for the new page count. The sheet itself stays open, and the new adapters are
     * appended to gridPagerAdapters.
     */
    fun updateMoreOptionsDialog() {
        if (moreOptionsDialog != null && moreOptionsDialog!!.isShowing) {
            val moreButtons = getGetMoreButtons()
            val pageCount = ceil(moreButtons.size * 1.0 / PAGE_SIZE).toInt()
            val views: MutableList<View> = ArrayList<View>()

            for (i in 0..<pageCount) {
                val recyclerView = LayoutInflater.from(context)
                    .inflate(R.layout.view_popup_more_recycler, null, false)
                    .findViewById<RecyclerView>(R.id.popup_recycler_view)
                val manager: RecyclerView.LayoutManager = GridLayoutManager(context, 4)
                val adapter = GridPagerAdapter(
                    context,
                    i, PAGE_SIZE, getGetMoreButtons(),
                    moreBtnCallBack
                )
                gridPagerAdapters.add(WeakReference(adapter))
                recyclerView.setLayoutManager(manager)
                recyclerView.setAdapter(adapter)
                views.add(recyclerView)
            }
            val adapter = CustomViewPageAdapter(views)
            viewPager?.get()?.adapter = adapter
            pageIndicator?.get()?.initIndicator(views.size)
            pageIndicator?.get()?.setSelectedPage()
        }
    }

    /**
     * Keeps the transcript sheet only while it is showing and the same conditions as the
     * liveTranscript More entry hold: support, main room, owner, host or co-host, and either an
     * Enterprise Plus plan or transcription already on. Otherwise it is dismissed, so a demoted
     * host loses it. Replacing the content view rebuilds it from the current state.
     */
    private fun updateLiveTranscriptionDialog() {
        val local = delegate.local
        if (liveTranscriptionDialog != null && liveTranscriptionDialog!!.isShowing
            && vm.conferenceComponent.isSupportLiveTranscription
            && delegate.inMeetingRoomType == InternalRoomType.MAIN
            && delegate.isLocalOwnerOrHostOrCoHost
            && ((PlanUtils.isEnterPrisePlusPlan(delegate.creatorPlanCode)
                    || PlanUtils.isEnterPrisePlusPlan(delegate.planCode))
                    || (local != null && local.liveTranscription))
        ) {
            if (liveTranscriptionDialog != null) {
                liveTranscriptionDialog!!.setContentView(
                    getLiveTranscriptionDialogContent(
                        liveTranscriptionDialog as BottomSheetDialog
                    )
                )
            }
        } else {
            if (liveTranscriptionDialog != null) {
                liveTranscriptionDialog!!.dismiss()
            }
        }
    }

    /**
     * Rebuilds the list content from the latest device list and request state, but only while the
     * sheet is showing.
     */
    fun updateDeviceListDialog() {
        if (deviceListDialog != null && deviceListDialog!!.isShowing) {
            if (deviceListDialog != null) {
                deviceListDialog!!.setContentView(
                    getDeviceListDialogContent(
                        deviceListDialog as BottomSheetDialog
                    )
                )
            }
        }
    }

    /**
     * Moving between breakout rooms closes every dialog and the hide timer.
     */
    fun breakoutRoomMoved() {
        dismissDialog()
    }

    /**
     * Closes the whiteboard stop confirmation if it is open.
     */
    fun onHostStopYourShaing() {
        if (stopWhiteboardSharingDialog != null) {
            stopWhiteboardSharingDialog!!.dismiss()
        }
    }

    /**
     * Set when the More sheet opens and cleared by its dismiss listener. moreBtnCallBack,
     * updateRaiseHandState and updateMoreOptionsDialog read it.
     */
    private var moreOptionsDialog: TLBottomSheetDialog? = null
    /**
     * Quick reactions, shown left to right in this order and sent as these exact strings.
     */
    private val emojis = arrayOf<String>("👍", "👌", "😆", "👏", "🎉", "❤\uFE0F")

    fun onMeetingRoomParticipantCountChanged(count: Int) {
    }

    private fun setLayoutParams() {
    }

    /**
     * Ignored before the overlay is attached. A null or empty value hides the banner.
     */
    fun onAttendeeSpeaking(value: String?) {
        if (!isAdded) return
        if (value.isNullOrEmpty()) {
            binding.tvAttendeeSpeaking.visibility = View.GONE
        } else {
            binding.tvAttendeeSpeaking.text = value
            binding.tvAttendeeSpeaking.visibility = View.VISIBLE
        }
    }

    /**
     * Lifts the bottom bar by the ad's height while the ad shows and sets it back to 0 otherwise.
     * Reassigning layoutParams makes the change apply.
     */
    fun onAdsLayoutChanged(isShow: Boolean, adViewHeight: Int) {
        val layoutParams = binding.viewBottom.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = if (!isShow) 0 else adViewHeight
        binding.viewBottom.layoutParams = layoutParams
    }

    /**
     * True while the More or meeting-info sheet is open. It freezes toggleVisibility and keeps the
     * hide timer cancelled.
     */
    private var isShowingSubMenu = false

    /**
     * Opening a sheet cancels the pending hide. Closing one schedules a fresh five-second hide if
     * the controls are showing.
     */
    fun onSubMenuShow(isShowing: Boolean) {
        isShowingSubMenu = isShowing
        if (isShowing) {
            if (visibilityTimer != null) visibilityTimer!!.cancel()
        } else {
            setHideTimer()
        }
    }

    /**
     * Creates a new Timer whose task runs once after 5000 ms on that Timer's own thread. Hiding is
     * skipped when the URL field is visible and focused. Nothing is scheduled while the controls
     * are hidden.
     */
    private fun setHideTimer() {
        if (isShowingButtons) {
            visibilityTimer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    if (binding.etUrl.visibility == View.VISIBLE && binding.etUrl.isFocused) {
                        return
                    }
                    delegate.hideCallControl()
                }
            }
            visibilityTimer!!.schedule(task, 5000L)
        }
    }

    /**
     * Called on each user interaction so the five-second countdown starts over.
     */
    private fun resetTimer() {
        if (visibilityTimer != null) visibilityTimer!!.cancel()
        setHideTimer()
    }

    /**
     * PAGE_SIZE is the number of entries per More page, which is two rows of the four-column grid.
     * The SHARE_* values are the share types passed to shouldShareScreen, and only SHARE_SCREEN
     * triggers the permission and safety-warning checks.
     */
    companion object {
        const val PAGE_SIZE = 8
        const val SHARE_DEFAULT = 0
        const val SHARE_SCREEN = 1
        const val SHARE_CAMERA = 2
    }
}
