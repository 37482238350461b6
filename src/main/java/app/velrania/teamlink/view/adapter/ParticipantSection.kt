/*
 * Feeds a sectioned RecyclerView with one header row that counts the meeting's participants and
 * one row per participant, showing avatar, role label, mute, hand, spotlight, recording and
 * sharing indicators. notifyDataSetChanged builds the row order from the view model's conference
 * component, and onBindItemViewHolder reads each row's tracks and flags from that same component.
 * Tapping a row the local user may act on opens an options dialog. The update* helpers show, hide
 * and wire its entries, and several of them open further confirmation dialogs through the show*
 * helpers. Every open dialog is kept in a nullable field that its own dismiss listener clears, so
 * the host screen can close dialogs through onDestroyView, onHostChanged, onParticipantLeft and
 * onBroadCastChange.
 */
package app.velrania.teamlink.view.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogReplaceSpotlightBinding
import app.velrania.teamlink.databinding.DialogSpotlightBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.StopRecordingEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.usercontrol.ParticipantAlertDialog
import app.velrania.teamlink.viewmodel.ParticipantViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import org.greenrobot.eventbus.EventBus

/**
 * The Section base inflates item_list_participant for rows and item_list_participant_header for
 * the header, and asks getItemViewHolder and getHeaderViewHolder to wrap them. context is used for
 * inflation, strings, drawables and Glide.
 */
class ParticipantSection(val context: Context, private val viewModel: ParticipantViewModel) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.item_list_participant)
            .headerResourceId(R.layout.item_list_participant_header)
            .build()
    ) {
    /**
     * Only notifyDataSetChanged replaces this list, and it replaces it whole. Both the row count
     * and the position lookups in onBindItemViewHolder read it, so the row count reported to the
     * adapter matches this list's size, share-stream rows included.
     */
    var participants: List<Participant> = ArrayList()
        private set

    /**
     * One shared option set, so every avatar, in rows and in the options dialog, is cropped to a
     * circle.
     */
    private val glideOptions = RequestOptions().transform(CircleCrop())
    /**
     * Filled lazily on the first bind. The role flags derived from it default to false while it is
     * null, which hides most host-only options.
     */
    private var local: Participant? = null
    /**
     * This field and the eleven below each hold the dialog of that kind currently shown, or null.
     * Every show path assigns its field before showing, and the dialog's dismiss listener sets it
     * back to null, so later dismiss calls through these fields only reach dialogs that are still
     * open.
     */
    var participantActionsDialog: ParticipantAlertDialog? = null
    var spotlightDialog: ParticipantAlertDialog? = null
    var spotlightInfoDialog: ParticipantAlertDialog? = null
    var replaceSpotlightDialog: ParticipantAlertDialog? = null
    var renameDialog: ParticipantAlertDialog? = null
    var changeHostDialog: ParticipantAlertDialog? = null
    var makeHostDialog: ParticipantAlertDialog? = null
    var coHostDialog: ParticipantAlertDialog? = null
    var notSupportDialog: ParticipantAlertDialog? = null
    var removeParticipantDialog: ParticipantAlertDialog? = null
    var stopSharingDialog: ParticipantAlertDialog? = null
    var stopRecordingDialog: ParticipantAlertDialog? = null

    /**
     * Builds the participant list at construction, so the view model's conference component must
     * already be usable when this section is created.
     */
    init {
        notifyDataSetChanged()
    }

    /**
     * Closes all twelve tracked dialogs so none outlives the view it was created from. Each field
     * is then cleared by that dialog's own dismiss listener.
     */
    fun onDestroyView() {
        participantActionsDialog?.dismiss()
        spotlightDialog?.dismiss()
        replaceSpotlightDialog?.dismiss()
        renameDialog?.dismiss()
        changeHostDialog?.dismiss()
        makeHostDialog?.dismiss()
        coHostDialog?.dismiss()
        notSupportDialog?.dismiss()
        removeParticipantDialog?.dismiss()
        spotlightInfoDialog?.dismiss()
        stopSharingDialog?.dismiss()
        stopRecordingDialog?.dismiss()
    }

    /**
     * Counts the rows of the current list, including the share-stream rows inserted by
     * notifyDataSetChanged. The header text shows this same number.
     */
    override fun getContentItemsTotal(): Int {
        return participants.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * Computes at bind time every value the row and its options dialog need. The click listener
     * captures these values, so the options dialog reflects the state at the last bind, not at the
     * moment of the tap.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return
        val participant = participants[position]
        val participantId = participant.id
        val itemName = participant.displayName
        val avatarUrl = participant.avatarUrl
        // Tracks are fetched fresh on each bind from the conference component.
        val tracks: List<CbTrack> = getTracksByParticipantId(participantId)
        val audioTrack = tracks.firstOrNull { it.isAudioTrack }
        // Desktop video is excluded here, so a participant who only shares a screen still shows
        // the camera as off.
        val videoTrack = tracks.firstOrNull { it.isVideoTrack && !it.isDesktop }
        // A missing track counts as muted, so a participant without audio shows the muted icon and
        // gets no mute option in the dialog.
        val isAudioMuted = audioTrack == null || audioTrack.isMuted
        val isVideoMuted = videoTrack == null || videoTrack.isMuted
        val raiseHand = participant.raisedHand
        val lastSpeaker = participant.lastSpeaker
        val recording = participant.recording
        val isSharing = sharing(participant)
        val isSharingCamera = sharingCamera(participant)
        val isOwnerOrHostOrCoHost = participant.isOwnerOrHostOrCoHost
        val shareStream = participant.shareStream
        val holder = holder as ViewHolder
        holder.name.text = itemName
        if (!avatarUrl.isNullOrEmpty()) {
            // Glide loads the avatar asynchronously, showing the default avatar drawable as a
            // placeholder while loading.
            Glide.with(context).load(avatarUrl).apply(glideOptions)
                .placeholder(R.drawable.ic_avatar).into(holder.avatar)
        } else {
            // Clearing first cancels any Glide load still pending on this recycled ImageView, so
            // it cannot later overwrite the default avatar set on the next line.
            Glide.with(context).clear(holder.avatar)
            holder.avatar.setImageResource(R.drawable.ic_avatar)
        }
        // Share-stream rows carry no role label. For other rows the branches are checked in order,
        // so a local host gets the combined host-and-me text rather than just "me".
        if (shareStream) {
            holder.role.visibility = View.GONE
        } else {
            if (participant.local && participant.host) {
                holder.role.text = context.getString(R.string.displayNameWithHostAndMe)
                holder.role.visibility = View.VISIBLE
            } else if (participant.local && participant.coHost) {
                holder.role.text = context.getString(R.string.displayNameWithCoHostAndMe)
                holder.role.visibility = View.VISIBLE
            } else if (participant.local) {
                holder.role.text = context.getString(R.string.me)
                holder.role.visibility = View.VISIBLE
            } else if (participant.host) {
                holder.role.text = context.getString(R.string.host)
                holder.role.visibility = View.VISIBLE
            } else if (participant.coHost) {
                holder.role.text = context.getString(R.string.cohost)
                holder.role.visibility = View.VISIBLE
            } else {
                holder.role.visibility = View.GONE
            }
        }
        // With fewer than two rows the spotlight marker is hidden even if the participant is
        // spotlighted. The same two-row threshold gates the spotlight options in the dialog.
        if (participants.size < 2) {
            ViewUtils.setVisibility(holder.spotlight, false)
        } else {
            ViewUtils.setVisibility(holder.spotlight, participant.spotlight)
        }
        ViewUtils.setVisibility(holder.hand, raiseHand)
        // Share-stream rows hide the audio and video icons. Their images are still set below but
        // stay invisible.
        if (shareStream) {
            holder.audio.visibility = View.GONE
            holder.video.visibility = View.GONE
        } else {
            holder.audio.visibility = View.VISIBLE
            holder.video.visibility = View.VISIBLE
        }
        if (isAudioMuted) {
            holder.audio.setImageResource(R.drawable.ic_participant_audio_muted)
        } else {
            holder.audio.setImageResource(R.drawable.ic_participant_audio)
        }
        if (isVideoMuted) {
            holder.video.setImageResource(R.drawable.ic_participant_video_muted)
        } else {
            holder.video.setImageResource(R.drawable.ic_participant_video)
        }
        // The talking indicator appears only when the participant is the last speaker and audio is
        // unmuted. For example, lastSpeaker true with no audio track gives no indicator, because a
        // missing track counts as muted.
        if (lastSpeaker && !isAudioMuted) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                context.getDrawable(R.drawable.ic_indicator_talking),
                null
            )
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        if (recording) {
            holder.recording.visibility = View.VISIBLE
        } else {
            holder.recording.visibility = View.GONE
        }
        // For share-stream rows sharing() is always true, and sharingCamera() picks the camera
        // variant when that stream's video is a camera-type track.
        if (isSharing) {
            holder.sharing.visibility = View.VISIBLE
            if (isSharingCamera) {
                holder.sharing.setImageResource(R.drawable.ic_indicator_sharing_camera)
            } else {
                holder.sharing.setImageResource(R.drawable.ic_indicator_sharing)
            }
        } else {
            holder.sharing.visibility = View.GONE
        }

        // the local participant is looked up once and kept
        if (local == null) {
            local = viewModel.conferenceComponent.inMeetingLocalParticipant
        }
        val itemIsLocal = participant.local
        // True for a share-stream row whose main client is the local participant. Such rows get
        // the arrow and the remove option even when the local user holds no role.
        val itemIsShareStreamFromLocal =
            !itemIsLocal && participant.shareStreamMainClientId == local?.clientId
        val localIsOwnerOrHost = local?.isOwnerOrHost ?: false
        val localIsOwnerOrHostOrCoHost = local?.isOwnerOrHostOrCoHost ?: false
        val localIsCoHost = local?.coHost ?: false
        // Example: a plain attendee sees the arrow on their own row and on their own share streams
        // only, while a host or co-host sees it on every row.
        val arrowDisplay =
            itemIsLocal || (localIsOwnerOrHost || localIsCoHost) || itemIsShareStreamFromLocal
        ViewUtils.setVisibility(holder.arrow, arrowDisplay)
        if (arrowDisplay) {
            // A new dialog view is inflated on every tap and registered as
            // participantActionsDialog with this row's id, which onParticipantLeft later passes
            // along.
            holder.view.setOnClickListener {
                val alertDialogView: View = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_participant_options, null)
                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.setView(alertDialogView)
                val alertDialog = alertDialogBuilder.create()
                participantActionsDialog = ParticipantAlertDialog(alertDialog, participant.id)
                alertDialog.setOnDismissListener {
                    participantActionsDialog = null
                }
                if (!avatarUrl.isNullOrEmpty()) {
                    Glide.with(context).load(avatarUrl).apply(glideOptions)
                        .placeholder(R.drawable.ic_avatar)
                        .into(alertDialogView.findViewById<ImageView>(R.id.iv_avatar))
                } else {
                    alertDialogView.findViewById<ImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_avatar)
                }
                val name = alertDialogView.findViewById<TextView>(R.id.tv_name)
                name.text = itemName

                // For share streams the dialog's avatar block is hidden, and most action helpers
                // below also hide their entries for share streams.
                if (shareStream) {
                    val layoutAvatar = alertDialogView.findViewById<LinearLayout>(R.id.layout_avatar)
                    layoutAvatar.visibility = View.GONE
                }
                // Each helper finds its own entry by a distinct id in the same inflated view,
                // decides its visibility and, when visible, sets a click listener. Because the ids
                // differ and the helpers read state only from their arguments and the view model,
                // their calling order does not change the result.
                updateLowerHand(alertDialogView, alertDialog, raiseHand, participantId, shareStream)
                updateMuteAudio(
                    alertDialogView,
                    alertDialog,
                    isAudioMuted,
                    itemIsLocal,
                    audioTrack,
                    participantId,
                    shareStream
                )
                updateStopVideo(
                    alertDialogView,
                    alertDialog,
                    isVideoMuted,
                    itemIsLocal,
                    videoTrack,
                    participantId,
                    shareStream
                )

                updateStopSharing(
                    alertDialogView,
                    alertDialog,
                    isSharing,
                    itemIsLocal,
                    participant,
                    shareStream
                )

                // Read once per tap and passed to both spotlight helpers, so the add and replace
                // entries agree on the count.
                val currentSpotlightCount = viewModel.actualSpotlightCount
                // An owner, host or co-host may change spotlights. The helpers receive this value
                // as their localIsOwnerOrHostOrCoHost parameter.
                val localCanUpdateSpotlight = localIsOwnerOrHost || localIsCoHost
                updateSpotlight(
                    alertDialogView,
                    alertDialog,
                    localCanUpdateSpotlight,
                    itemIsLocal,
                    participant,
                    currentSpotlightCount,
                    participants.size,
                    participantId
                )
                updateReplaceSpotlight(
                    alertDialogView,
                    alertDialog,
                    localCanUpdateSpotlight,
                    participant,
                    currentSpotlightCount,
                    participants.size,
                    participantId
                )
                updateAllowRecording(
                    alertDialogView,
                    alertDialog,
                    itemIsLocal,
                    isOwnerOrHostOrCoHost,
                    participantId,
                    shareStream
                )
                updateStopRecording(
                    alertDialogView,
                    alertDialog,
                    recording,
                    itemIsLocal,
                    participant
                )
                // local is passed as well, because reclaiming and transferring host depend on
                // whether the local user is owner or current host, not only on the combined flag.
                updateAssignAsHost(
                    alertDialogView,
                    alertDialog,
                    localIsOwnerOrHost,
                    itemIsLocal,
                    participant,
                    local,
                    shareStream
                )
                updateMakeCoHost(
                    alertDialogView,
                    alertDialog,
                    localIsOwnerOrHost,
                    itemIsLocal,
                    participant,
                    shareStream
                )
                updateMakeAttendee(
                    alertDialogView,
                    alertDialog,
                    localIsOwnerOrHostOrCoHost,
                    itemIsLocal,
                    participant,
                    shareStream
                )
                updateRename(alertDialogView, alertDialog, itemIsLocal, participant)
                updateRemove(
                    alertDialogView,
                    alertDialog,
                    localIsOwnerOrHost,
                    localIsCoHost,
                    itemIsLocal,
                    participant,
                    itemIsShareStreamFromLocal
                )
                alertDialog.show()
            }
        } else {
            // Cleared for rows without the arrow, since a recycled view may still hold a listener
            // from an earlier bind.
            holder.view.setOnClickListener(null)
        }
    }

    /**
     * Only share-stream rows can report camera sharing. For them, a camera-type video track means
     * a camera is being shared instead of a screen.
     */
    private fun sharingCamera(participant: Participant): Boolean {
        if (!participant.shareStream) {
            return false
        }
        return getTracksByParticipantId(participant.id).any {
            it.isVideoTrack && it.videoType == VideoType.CAMERA
        }
    }

    /**
     * Checks run in order. A share-stream row is always sharing. Next comes the participant's own
     * desktop track, then whether the participant owning the conference's desktop track names this
     * participant as its main stream. Last, it checks for an active whiteboard of type
     * "whiteboard" created by this participant.
     */
    private fun sharing(participant: Participant): Boolean {
        if (participant.shareStream) {
            return true
        }

        // video track
        val tracks: List<CbTrack> = getTracksByParticipantId(participant.id)
        val isSingleSharing = tracks.any {
            it.isVideoTrack && it.videoType == VideoType.DESKTOP
        }
        // A local desktop track always counts, while a remote one counts only while the sharing
        // heartbeat has not expired.
        if (isSingleSharing) {
            return if (participant.local) {
                true
            } else {
                !viewModel.conferenceComponent.isSharingHeartBeatExpired
            }
        }

        // main video track
        val mainParticipantId = viewModel.conferenceComponent.desktopTrack?.participantId
        // mainParticipantId is the owner of the current desktop track. Its participant is looked
        // up so its mainStreamId can be compared with this row's id.
        val desktopBelongsTo = if (mainParticipantId == null) {
            null
        } else {
            viewModel.conferenceComponent.getInMeetingParticipantById(mainParticipantId)
        }
        return if (desktopBelongsTo?.mainStreamId == participant.id) {
            true
        } else {
            // whiteboard
            viewModel.conferenceComponent.activeWhiteboard?.let {
                if (it.type == "whiteboard") {
                    // This return leaves sharing() itself from inside the let block. Any other
                    // active whiteboard type falls through to false.
                    return it.creatorId == participant.id
                }
            }
            return false
        }
    }

    /**
     * Shown only for a raised hand on a row that is not a share stream. The click asks the
     * conference to lower that participant's hand and closes the options dialog.
     */
    private fun updateLowerHand(
        alertDialogView: View,
        alertDialog: AlertDialog,
        raiseHand: Boolean,
        participantId: String,
        shareStream: Boolean
    ) {
        val lowerHand = alertDialogView.findViewById<View>(R.id.layout_lower_hand)
        if (raiseHand && !shareStream) {
            lowerHand.visibility = View.VISIBLE
            lowerHand.setOnClickListener {
                viewModel.conferenceComponent.lowerHands(participantId, true)
                alertDialog.dismiss()
            }
        } else {
            lowerHand.visibility = View.GONE
        }
    }

    /**
     * Hidden when audio is already muted and for share streams. On the local row the click mutes
     * the local microphone only if the track is a CbLocalTrack, then closes the dialog either way.
     * For others it asks the conference to mute that participant.
     */
    private fun updateMuteAudio(
        alertDialogView: View,
        alertDialog: AlertDialog,
        isAudioMuted: Boolean,
        itemIsLocal: Boolean,
        audioTrack: CbTrack?,
        participantId: String,
        shareStream: Boolean,
    ) {
        val muteAudio = alertDialogView.findViewById<View>(R.id.layout_mute_audio)
        if (isAudioMuted || shareStream) {
            muteAudio.visibility = View.GONE
        } else if (itemIsLocal) {
            muteAudio.visibility = View.VISIBLE
            muteAudio.setOnClickListener {
                if (audioTrack is CbLocalTrack) {
                    viewModel.conferenceComponent.setAudioMuted(true)
                }
                alertDialog.dismiss()
            }
        } else {
            muteAudio.visibility = View.VISIBLE
            muteAudio.setOnClickListener {
                viewModel.conferenceComponent.muteParticipant(participantId, false, true)
                alertDialog.dismiss()
            }
        }
    }

    /**
     * Same pattern as updateMuteAudio, for video. Local rows mute their own camera when the track
     * is a CbLocalTrack, and remote rows go through muteParticipant with the id.
     */
    private fun updateStopVideo(
        alertDialogView: View,
        alertDialog: AlertDialog,
        isVideoMuted: Boolean,
        itemIsLocal: Boolean,
        videoTrack: CbTrack?,
        participantId: String,
        shareStream: Boolean
    ) {
        val stopVideo = alertDialogView.findViewById<View>(R.id.layout_stop_video)
        if (isVideoMuted || shareStream) {
            stopVideo.visibility = View.GONE
        } else if (itemIsLocal) {
            stopVideo.visibility = View.VISIBLE
            stopVideo.setOnClickListener {
                if (videoTrack is CbLocalTrack) {
                    viewModel.conferenceComponent.setVideoMuted(true)
                }
                alertDialog.dismiss()
            }
        } else {
            stopVideo.visibility = View.VISIBLE
            stopVideo.setOnClickListener {
                viewModel.conferenceComponent.muteParticipant(participantId, true)
                alertDialog.dismiss()
            }
        }
    }

    /**
     * Visible whenever the row is sharing and is not itself a share stream. The click checks the
     * participant's client version first: a new enough client gets the stop-sharing confirmation,
     * an older one the not-supported notice. The options dialog closes in both cases.
     */
    private fun updateStopSharing(
        alertDialogView: View,
        alertDialog: AlertDialog,
        isSharing: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
        shareStream: Boolean,
    ) {
        val stopSharing = alertDialogView.findViewById<View>(R.id.layout_stop_sharing)
        if (!isSharing || shareStream) {
            stopSharing.visibility = View.GONE
        } else {
            stopSharing.visibility = View.VISIBLE
            stopSharing.setOnClickListener {
                if (supportStopRecordingAndSharing(participant)) {
                    showStopSharing(participant.id, itemIsLocal)
                } else {
                    showNotSupport(false, participant)
                }
                alertDialog.dismiss()
            }
        }
    }

    /**
     * Hidden while a share view is active. Otherwise it needs the spotlight permission and at
     * least two rows. A spotlighted participant gets an immediate remove, and an unspotlighted one
     * gets an add confirmation unless four or more spotlights already exist.
     */
    private fun updateSpotlight(
        alertDialogView: View,
        alertDialog: AlertDialog,
        localIsOwnerOrHostOrCoHost: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
        currentSpotlightCount: Int,
        participantsCount: Int,
        participantId: String
    ) {
        val spotlight = alertDialogView.findViewById<View>(R.id.layout_spotlight)
        if (viewModel.conferenceComponent.shareViewInfo.isSharing) {
            spotlight.visibility = View.GONE
            return
        }

        // Example: with currentSpotlightCount 4 the add entry is hidden, while the replace entry
        // from updateReplaceSpotlight can still appear. With 3, the add entry shows.
        val isMaxSpotlight = currentSpotlightCount >= 4
        if (localIsOwnerOrHostOrCoHost && participantsCount >= 2) {
            if (participant.spotlight) {
                spotlight.visibility = View.VISIBLE
                val iconSpotlight = spotlight.findViewById<ImageView>(R.id.iv_spotlight)
                iconSpotlight.setImageResource(R.drawable.ic_remove_spotlight_outline)
                val textSpotligt = spotlight.findViewById<TextView>(R.id.tv_spotlight)
                textSpotligt.text = context.getString(R.string.removeSpotlight)
                spotlight.setOnClickListener {
                    viewModel.conferenceComponent.updateSpotlight(
                        participantId,
                        SpotlightAction.REMOVE
                    )
                    alertDialog.dismiss()
                }
            } else {
                if (isMaxSpotlight) {
                    spotlight.visibility = View.GONE
                } else {
                    spotlight.visibility = View.VISIBLE
                    val iconSpotlight = spotlight.findViewById<ImageView>(R.id.iv_spotlight)
                    iconSpotlight.setImageResource(R.drawable.ic_spotlight_outline)
                    val textSpotligt = spotlight.findViewById<TextView>(R.id.tv_spotlight)
                    textSpotligt.text = if (itemIsLocal) {
                        context.getString(R.string.spotlightMe)
                    } else {
                        context.getString(R.string.spotlight)
                    }
                    spotlight.setOnClickListener {
                        // The confirmation carries a "show spotlight only" checkbox prefilled from
                        // saved preferences, plus an info icon that opens the explanation alert.
                        val dialog = AlertDialog.Builder(context)
                        val binding = DialogSpotlightBinding.inflate(
                            context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE
                            ) as LayoutInflater
                        )
                        binding.cbShowSpotlightOnly.isChecked =
                            viewModel.conferenceSharedPrefs.spotlightOnly
                        binding.ivInfo.setOnClickListener {
                            showSpotlightInfoAlert(participant)
                        }
                        dialog.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ -> }
                        // OK adds the spotlight, stores and sends the checkbox value, then closes
                        // the options dialog. Cancel closes only the confirmation and leaves the
                        // options dialog open.
                        dialog.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                            viewModel.conferenceComponent.updateSpotlight(
                                participantId,
                                SpotlightAction.ADD
                            )
                            sendSpotlightOnlyCmd(binding.cbShowSpotlightOnly.isChecked)
                            alertDialog.dismiss()
                        }
                        dialog.setTitle(R.string.spotlightConfirmTitle)
                        // The dismiss listener is set on the builder, so the dialog it creates
                        // clears spotlightDialog when closed.
                        val aDialog = dialog.setOnDismissListener {
                            spotlightDialog = null
                        }
                        aDialog.setView(binding.root)
                        // This local spotlightDialog shadows the field of the same name, which is
                        // why the field is set through this on the next line.
                        val spotlightDialog = aDialog.create()
                        this.spotlightDialog = ParticipantAlertDialog(spotlightDialog, participant.id)
                        spotlightDialog.show()
                    }
                }
            }
        } else {
            spotlight.visibility = View.GONE
        }
    }

    /**
     * Offers replacing the current spotlight with this participant. It is hidden during a share
     * view, and shown only if the local user may change spotlights, this participant is not
     * spotlighted, at least one spotlight exists and there are two or more rows. Example: a count
     * of 0 hides it, while a count of 2 on an unspotlighted participant shows it.
     */
    private fun updateReplaceSpotlight(
        alertDialogView: View,
        alertDialog: AlertDialog,
        localIsOwnerOrHostOrCoHost: Boolean,
        participant: Participant,
        currentSpotlightCount: Int,
        participantsCount: Int,
        participantId: String,
    ) {
        val replaceSpotlight = alertDialogView.findViewById<View>(R.id.layout_replace_spotlight)
        if (viewModel.conferenceComponent.shareViewInfo.isSharing) {
            replaceSpotlight.visibility = View.GONE
            return
        }
        val hasCurrentSpotlight = currentSpotlightCount > 0
        if (!localIsOwnerOrHostOrCoHost || participant.spotlight || !hasCurrentSpotlight || participantsCount < 2) {
            replaceSpotlight.visibility = View.GONE
        } else {
            replaceSpotlight.visibility = View.VISIBLE
            replaceSpotlight.setOnClickListener {
                val dialog = AlertDialog.Builder(context)
                val binding = DialogReplaceSpotlightBinding.inflate(
                    context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                )
                binding.cbShowSpotlightOnly.isChecked =
                    viewModel.conferenceSharedPrefs.spotlightOnly
                binding.ivInfo.setOnClickListener {
                    showSpotlightInfoAlert(participant)
                }
                dialog.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ -> }
                // Same flow as the add confirmation, but it sends SpotlightAction.REPLACE.
                dialog.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                    viewModel.conferenceComponent.updateSpotlight(
                        participantId,
                        SpotlightAction.REPLACE
                    )
                    sendSpotlightOnlyCmd(binding.cbShowSpotlightOnly.isChecked)
                    alertDialog.dismiss()
                }
                dialog.setTitle(R.string.replaceSpotlightConfirmTitle)
                val replaceSpotDialog = dialog.setOnDismissListener {
                    replaceSpotlightDialog = null
                }
                replaceSpotDialog.setView(binding.root)
                val spotlightDialog = replaceSpotDialog.create()
                replaceSpotlightDialog = ParticipantAlertDialog(spotlightDialog, participant.id)
                spotlightDialog.show()
            }
        }
    }

    /**
     * A single-button alert explaining the spotlight-only setting. It is tied to the participant
     * id, so onParticipantLeft reaches it like the other dialogs.
     */
    private fun showSpotlightInfoAlert(participant: Participant) {
        val dialog = AlertDialog.Builder(context)
        dialog.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _dialog, _ ->
            _dialog.dismiss()
        }
        val spotlightDialog = dialog.setOnDismissListener {
            spotlightInfoDialog = null
        }
        spotlightDialog.setMessage(app.velrania.teamlink.middleware.R.string.showSpotlightOnlyInfo)
        val alertDialog = spotlightDialog.create()
        spotlightInfoDialog = ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    /**
     * Saves the choice in shared preferences first, so the next confirmation prefills the same
     * value, then sends it to the conference.
     */
    private fun sendSpotlightOnlyCmd(spotlightOnly: Boolean) {
        viewModel.conferenceSharedPrefs.spotlightOnly = spotlightOnly
        viewModel.conferenceComponent.setSpotlightOnly(spotlightOnly)
    }

    /**
     * Hidden for the local row, for owners, hosts and co-hosts, for share streams, and when the
     * conference already lets every member record. Otherwise the entry toggles: a participant in
     * allowRecordingIds is offered disallow, anyone else allow. The click closes the dialog before
     * sending the request.
     */
    private fun updateAllowRecording(
        alertDialogView: View,
        alertDialog: AlertDialog,
        itemIsLocal: Boolean,
        isOwnerOrHostOrCoHost: Boolean,
        participantId: String,
        shareStream: Boolean,
    ) {
        val allowRecording = alertDialogView.findViewById<View>(R.id.layout_allow_recording)
        if (itemIsLocal ||
            isOwnerOrHostOrCoHost ||
            viewModel.conferenceComponent.allowMemberRecording ||
            shareStream
            ) {
            allowRecording.visibility = View.GONE
        } else {
            allowRecording.visibility = View.VISIBLE
            if (viewModel.conferenceComponent.allowRecordingIds.contains(participantId)) {
                val ivRecording = allowRecording.findViewById<ImageView>(R.id.iv_recording)
                ivRecording.setImageResource(R.drawable.ic_participant_disable_recording)
                val tvRecording = allowRecording.findViewById<TextView>(R.id.tv_recording)
                tvRecording.text = context.getString(R.string.disallowToRecord)
                allowRecording.setOnClickListener {
                    alertDialog.dismiss()
                    viewModel.conferenceComponent.disallowRecording(participantId)
                }
            } else {
                val ivRecording = allowRecording.findViewById<ImageView>(R.id.iv_recording)
                ivRecording.setImageResource(R.drawable.ic_participant_allow_recording)
                val tvRecording = allowRecording.findViewById<TextView>(R.id.tv_recording)
                tvRecording.text = context.getString(R.string.allowToRecord)
                allowRecording.setOnClickListener {
                    alertDialog.dismiss()
                    viewModel.conferenceComponent.allowRecording(participantId)
                }
            }
        }
    }

    /**
     * Visible whenever the row is recording, with no role or share-stream check here. The client
     * version check decides between the stop confirmation and the not-supported notice.
     */
    private fun updateStopRecording(
        alertDialogView: View,
        alertDialog: AlertDialog,
        recording: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
    ) {
        val stopRecording = alertDialogView.findViewById<View>(R.id.layout_stop_recording)
        if (!recording) {
            stopRecording.visibility = View.GONE
        } else {
            stopRecording.visibility = View.VISIBLE
            stopRecording.setOnClickListener {
                if (supportStopRecordingAndSharing(participant)) {
                    showStopRecording(participant.id, itemIsLocal)
                } else {
                    showNotSupport(false, participant)
                }
                alertDialog.dismiss()
            }
        }
    }

    /**
     * Hidden in breakout rooms, for share streams, for the local row and for co-hosts. On a row
     * that is host, only a local owner sees it, relabelled to reclaim host. On other rows the
     * local user must be owner or host.
     */
    private fun updateAssignAsHost(
        alertDialogView: View,
        alertDialog: AlertDialog,
        localIsOwnerOrHost: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
        local: Participant?,
        shareStream: Boolean
    ) {
        val makeHost = alertDialogView.findViewById<View>(R.id.layout_assign_as_host)
        if (viewModel.conferenceComponent.inMeetingRoomType == InternalRoomType.BREAKOUT ||
            shareStream
            ) {
            makeHost.visibility = View.GONE
        } else if (itemIsLocal || participant.coHost) {
            makeHost.visibility = View.GONE
        } else if (participant.host) {
            // Reclaim passes the current host's id first and the local id second, the reverse of
            // the order used for the transfer in showChangeHostDialog.
            if (!(local != null && local.owner)) {
                makeHost.visibility = View.GONE
            } else {
                // reclaim host
                makeHost.visibility = View.VISIBLE
                val tvMakeHost = alertDialogView.findViewById<TextView>(R.id.tv_make_host)
                tvMakeHost.setText(R.string.reclaimHost)
                makeHost.setOnClickListener {
                    CLog.i("reclaim host")
                    viewModel.conferenceComponent.changeHost(
                        participant.id,
                        local.id
                    )
                    alertDialog.dismiss()
                }
            }
        } else {
            if (localIsOwnerOrHost) {
                val anotherHost = viewModel.conferenceComponent.inMeetingHostParticipant
                // An owner who is not host cannot assign host while another host exists, so the
                // entry is hidden in that case.
                if (!(local != null && local.host) && anotherHost != null) {
                    makeHost.visibility = View.GONE
                } else {
                    makeHost.visibility = View.VISIBLE
                    makeHost.setOnClickListener {
                        // Only a local host gets the transfer confirmation.
                        if (local != null && local.host) {
                            showChangeHostDialog(
                                local,
                                participant
                            )
                        }
                        alertDialog.dismiss()
                    }
                }
            } else {
                makeHost.visibility = View.GONE
            }
        }
    }

    /**
     * Hidden in breakout rooms, for share streams, for the local row and for owners or hosts, and
     * only a local owner or host sees it. The label, icon and info button switch on whether the
     * participant is already co-host.
     */
    private fun updateMakeCoHost(
        alertDialogView: View,
        alertDialog: AlertDialog,
        localIsOwnerOrHost: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
        shareStream: Boolean,
    ) {
        val makeCoHost = alertDialogView.findViewById<View>(R.id.layout_make_co_host)
        if (viewModel.conferenceComponent.inMeetingRoomType == InternalRoomType.BREAKOUT ||
            shareStream
            ) {
            makeCoHost.visibility = View.GONE
        } else if (itemIsLocal || participant.isOwnerOrHost) {
            makeCoHost.visibility = View.GONE
        } else if (localIsOwnerOrHost) {
            makeCoHost.visibility = View.VISIBLE
            if (participant.coHost) {
                val tvCoHost = alertDialogView.findViewById<TextView>(R.id.tv_make_co_host)
                tvCoHost.text = context.getString(R.string.withdrawCoHost)
                val ivCoHost = alertDialogView.findViewById<ImageView>(R.id.iv_make_co_host)
                ivCoHost.setImageResource(R.drawable.ic_withdraw_cohost)
                ViewUtils.setVisibility(alertDialogView.findViewById<View>(R.id.iv_co_host_info), false)
            } else {
                val tvCoHost = alertDialogView.findViewById<TextView>(R.id.tv_make_co_host)
                tvCoHost.text = context.getString(R.string.makeCoHost)
                val ivCoHost = alertDialogView.findViewById<ImageView>(R.id.iv_make_co_host)
                ivCoHost.setImageResource(R.drawable.ic_make_cohost)
                ViewUtils.setVisibility(alertDialogView.findViewById<View>(R.id.iv_co_host_info), true)
            }
            makeCoHost.setOnClickListener {
                // Withdrawing takes effect at once, while granting goes through a client version
                // check and a confirmation.
                if (participant.coHost) {
                    // permission decrease
                    viewModel.conferenceComponent.makeCoHost(
                            participant.id,
                            false
                        )
                    CLog.i("remove co-host")
                } else {
                    // permission increase
                    if (supportCoHost(participant)) {
                        showMakeCoHost(participant)
                    } else {
                        showNotSupport(true, participant)
                    }
                }
                alertDialog.dismiss()
            }
            val infoCoHost = alertDialogView.findViewById<View>(R.id.iv_co_host_info)
            infoCoHost.setOnClickListener { showCoHostInfo(participant) }
        } else {
            makeCoHost.visibility = View.GONE
        }
    }

    /**
     * Checks run in order, and each early return hides the entry. The first three cover share
     * streams, non-webinar conferences, and a webinar in practice mode whose broadcast has not
     * started. After that, only rows that are neither local nor owner or host qualify, and only
     * for a local owner, host or co-host.
     */
    private fun updateMakeAttendee(
        alertDialogView: View,
        alertDialog: AlertDialog,
        localIsOwnerOrHostOrCoHost: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
        shareStream: Boolean
    ) {
        val makeAttendee = alertDialogView.findViewById<View>(R.id.layout_make_attendee)
        if (shareStream) {
            makeAttendee.visibility = View.GONE
            return
        }
        if (!viewModel.conferenceComponent.isWebinarConference) {
            makeAttendee.visibility = View.GONE
            return
        }
        val enterRoomResponse = viewModel.conferenceComponent.enterRoomResponse
        if (enterRoomResponse?.webinarPracticeMode == true &&
            viewModel.conferenceComponent.broadcastType != BroadcastType.START) {
            makeAttendee.visibility = View.GONE
            return
        }
        if (itemIsLocal || participant.isOwnerOrHost) {
            makeAttendee.visibility = View.GONE
        } else if (localIsOwnerOrHostOrCoHost) {
            makeAttendee.visibility = View.VISIBLE
            makeAttendee.setOnClickListener {
                // The spotlight is removed before demotion, so the participant does not stay
                // spotlighted as an attendee.
                if (participant.spotlight) {
                    viewModel.conferenceComponent.updateSpotlight(
                        participant.id,
                        SpotlightAction.REMOVE
                    )
                }
                // The participant is identified by clientId, not id, and a null clientId is sent
                // as an empty string.
                viewModel.conferenceComponent.makeAttendee(participant.clientId ?: "")
                alertDialog.dismiss()
            }
        } else {
            makeAttendee.visibility = View.GONE
        }
    }

    /**
     * Only the local participant can rename, and only themselves. The options dialog closes first,
     * then a name prompt opens.
     */
    private fun updateRename(
        alertDialogView: View,
        alertDialog: AlertDialog,
        itemIsLocal: Boolean,
        participant: Participant,
    ) {
        val rename = alertDialogView.findViewById<View>(R.id.layout_rename)
        if (itemIsLocal) {
            rename.visibility = View.VISIBLE
            rename.setOnClickListener {
                alertDialog.dismiss()
                // This inflated view shadows the options dialog parameter, and the positive button
                // reads the EditText from this new view.
                val alertDialogView: View = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_rename, null)
                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.setTitle(R.string.enterNewName)
                alertDialogBuilder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ -> }
                alertDialogBuilder.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                    val name = alertDialogView.findViewById<EditText>(R.id.et_name).text
                    // A blank entry leaves the name unchanged. Otherwise the trimmed text is sent
                    // and a Rename analytics event is posted on the default EventBus.
                    if (name.isNullOrBlank()) return@setPositiveButton
                    viewModel.conferenceComponent.setDisplayName(name.toString().trim())
                    EventBus.getDefault().post(AnalyticsEvent("meeting", "Rename"))
                }
                alertDialogBuilder.setView(alertDialogView)
                val aDialog = alertDialogBuilder.setOnDismissListener {
                    renameDialog = null
                }
                val renameDialog = aDialog.create()
                this.renameDialog = ParticipantAlertDialog(renameDialog, participant.id)
                renameDialog.show()
            }
        } else {
            rename.visibility = View.GONE
        }
    }

    /**
     * Hidden for the local row. Visible to a local owner, host or co-host, or on a share stream
     * the local user owns, even without a role.
     */
    private fun updateRemove(
        alertDialogView: View,
        alertDialog: AlertDialog,
        localIsOwnerOrHost: Boolean,
        localIsCoHost: Boolean,
        itemIsLocal: Boolean,
        participant: Participant,
        itemIsShareStreamFromLocal: Boolean
    ) {
        val remove = alertDialogView.findViewById<View>(R.id.layout_remove)
        if (itemIsLocal) {
            remove.visibility = View.GONE
        } else if (localIsOwnerOrHost || localIsCoHost || itemIsShareStreamFromLocal) {
            remove.visibility = View.VISIBLE
            remove.setOnClickListener {
                showRemoveParticipant(
                    participant,
                    itemIsShareStreamFromLocal
                )
                alertDialog.dismiss()
            }
        } else {
            remove.visibility = View.GONE
        }
    }

    /**
     * The header formats the current row count, share-stream rows included, into the inThisMeeting
     * string.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder !is HeaderViewHolder) return
        holder.text.text = context.getString(
            R.string.inThisMeeting,
            contentItemsTotal.toString()
        )
    }

    /**
     * Single point through which every track lookup in this section reaches the conference
     * component.
     */
    private fun getTracksByParticipantId(participantId: String): List<CbTrack> {
        return viewModel.conferenceComponent.getTracksByParticipantId(participantId)
    }

    /**
     * After confirmation, transfers host from the local participant to the chosen one. The message
     * names the target.
     */
    private fun showChangeHostDialog(local: Participant, participant: Participant) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.tipTransferHost, participant.displayName))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                viewModel.conferenceComponent.changeHost(local.id, participant.id)
            }.setOnDismissListener {
                changeHostDialog = null
            }
            .create()
        this.changeHostDialog = ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    /**
     * Confirmation for granting co-host. It is tracked in makeHostDialog, so onHostChanged(true),
     * onParticipantLeft and onDestroyView reach it through that field.
     */
    private fun showMakeCoHost(participant: Participant) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.tipsMakeCoHost, participant.displayName))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                CLog.i("make co-host")
                viewModel.conferenceComponent.makeCoHost(participant.id, true)
            }
            .setOnDismissListener {
                makeHostDialog = null
            }
            .create()
        this.makeHostDialog = ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    /**
     * Informational only, and OK has no action beyond closing.
     */
    private fun showCoHostInfo(participant: Participant) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(R.string.cohostDes)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok, null)
            .setOnDismissListener {
                coHostDialog = null
            }
            .create()
        coHostDialog = ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    /**
     * isCoHost picks the co-host message. The stop-sharing and stop-recording paths pass false and
     * get the generic older-version message.
     */
    private fun showNotSupport(isCoHost: Boolean, participant: Participant) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(
                if (isCoHost) {
                    R.string.errorOldVersionMakeCoHost
                } else {
                    app.velrania.teamlink.middleware.R.string.usingOlderVersionAlertMessage
                }
            )
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok, null)
            .setOnDismissListener {
                notSupportDialog = null
            }
            .create()
        notSupportDialog = ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    /**
     * A share stream from the local user gets the disconnect-device text, and others get a removal
     * text with their name. OK kicks the participant by id in both cases.
     */
    private fun showRemoveParticipant(participant: Participant, isShareStream: Boolean) {
        var displayName = if (isShareStream) {
            context.getString(R.string.disconnectDeviceAlert)
        } else {
            context.getString(R.string.removeContent2, participant.displayName)
        }
        val alertDialog = AlertDialog.Builder(context).setMessage(displayName)
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                viewModel.conferenceComponent.kickParticipant(participant.id)
            }
            .setOnDismissListener {
                removeParticipantDialog = null
            }
            .create()
        this.removeParticipantDialog = ParticipantAlertDialog(alertDialog, participant.id)
        alertDialog.show()
    }

    /**
     * For the local user the stop is posted as a StopSharingEvent on the default EventBus rather
     * than sent through the conference component. For others the conference is asked to stop that
     * participant's sharing.
     */
    private fun showStopSharing(id: String, isLocal: Boolean) {
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(app.velrania.teamlink.middleware.R.string.stopSharing)
            .setMessage(app.velrania.teamlink.middleware.R.string.stopSharingAlertMessage)
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                if (isLocal) {
                    EventBus.getDefault().post(StopSharingEvent(true))
                } else {
                    viewModel.conferenceComponent.stopSharing(id)
                }
            }
            .setOnDismissListener {
                stopSharingDialog = null
            }
            .create()
        this.stopSharingDialog = ParticipantAlertDialog(alertDialog, id)
        alertDialog.show()
    }

    /**
     * The local case stops recording through the conference component and also posts a
     * StopRecordingEvent. A remote case only asks the conference to stop that participant's
     * recording.
     */
    private fun showStopRecording(id: String, isLocal: Boolean) {
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.stopRecording)
            .setMessage(app.velrania.teamlink.middleware.R.string.stopRecordingAlertMessage)
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                if (isLocal) {
                    viewModel.conferenceComponent.stopRecord()
                    EventBus.getDefault().post(StopRecordingEvent(true))
                } else {
                    viewModel.conferenceComponent.stopRecording(id)
                }
            }
            .setOnDismissListener {
                stopRecordingDialog = null
            }
            .create()
        this.stopRecordingDialog = ParticipantAlertDialog(alertDialog, id)
        alertDialog.show()
    }

    /**
     * A participant with no os value, or with an os code not listed, counts as unsupported.
     * Otherwise the version must be at least the minimum for that code. Example: os "a" with
     * version 893 passes, 892 fails.
     */
    private fun supportCoHost(participant: Participant): Boolean {
        val os = participant.os ?: return false
        return when (os) {
            "a" -> participant.version >= COHOST_MIN_VER_ANDROID
            "i" -> participant.version >= COHOST_MIN_VER_IOS
            "w", "l", "m" -> participant.version >= COHOST_MIN_VER_DESKTOP
            "rw", "rm" -> participant.version >= COHOST_MIN_VER_ROOM_OS
            else -> false
        }
    }

    /**
     * Same rule with the stop-recording minimums, and it gates stop sharing too. Example: os "i"
     * with version 509 gets the not-supported notice, while 510 gets the confirmation.
     */
    private fun supportStopRecordingAndSharing(participant: Participant): Boolean {
        val os = participant.os ?: return false
        return when (os) {
            "a" -> participant.version >= STOP_RECORDING_MIN_VER_ANDROID
            "i" -> participant.version >= STOP_RECORDING_MIN_VER_IOS
            "w", "l", "m" -> participant.version >= STOP_RECORDING_MIN_VER_DESKTOP
            "rw", "rm" -> participant.version >= STOP_RECORDING_MIN_VER_ROOM_OS
            else -> false
        }
    }

    /**
     * Rebuilds participants from the conference component, only replacing the list without
     * redrawing any view. Side streams are dropped, raised hands come first, and each share stream
     * is placed after its main client's row.
     */
    fun notifyDataSetChanged() {
        val total = viewModel.conferenceComponent.inMeetingParticipants
        val data = if (total.isNotEmpty()) {
            val shareStreams = total.filter { it.shareStream }
            // sortedBy is stable and false sorts before true, so raised hands lead and each group
            // keeps its original order. Example: A, B(hand), C becomes B, A, C.
            val list = total
                .filter { !it.sideStream && !it.shareStream }
                .sortedBy { !it.raisedHand }

            if (shareStreams.isNotEmpty()) {
                // each share stream goes right after its main stream
                val newList = list.toMutableList()
                // Example: rows B, A, C with share stream S of A give B, A, S, C. A share stream
                // whose main client is not in the list is left out. Two share streams of the same
                // main end up in reverse order, since each is inserted directly after the main.
                shareStreams.forEach { shareStream ->
                    val index = newList.indexOfFirst { it.clientId == shareStream.shareStreamMainClientId }
                    if (index >= 0) {
                        newList.add(index + 1, shareStream)
                    }
                }
                newList.toList()
            } else {
                list
            }
        } else {
            // An empty source list is used as it is.
            total
        }
        this.participants = data
    }

    /**
     * The options dialog always closes, since its entries depend on the local role. When the role
     * was lost, the host-only confirmations close too, while the rename, co-host info, spotlight
     * info and not-supported dialogs stay open.
     */
    fun onHostChanged(lost: Boolean) {
        participantActionsDialog?.dismiss()
        if (lost) {
            spotlightDialog?.dismiss()
            replaceSpotlightDialog?.dismiss()
            changeHostDialog?.dismiss()
            makeHostDialog?.dismiss()
            removeParticipantDialog?.dismiss()
            stopSharingDialog?.dismiss()
            stopRecordingDialog?.dismiss()
        }
    }

    /**
     * Passes the leaving participant's id to every tracked dialog. Each wrapper was created with
     * the id of the participant it concerns.
     */
    fun onParticipantLeft(participant: Participant) {
        participantActionsDialog?.onParticipantLeft(participant.id)
        spotlightDialog?.onParticipantLeft(participant.id)
        replaceSpotlightDialog?.onParticipantLeft(participant.id)
        renameDialog?.onParticipantLeft(participant.id)
        changeHostDialog?.onParticipantLeft(participant.id)
        makeHostDialog?.onParticipantLeft(participant.id)
        coHostDialog?.onParticipantLeft(participant.id)
        notSupportDialog?.onParticipantLeft(participant.id)
        removeParticipantDialog?.onParticipantLeft(participant.id)
        spotlightInfoDialog?.onParticipantLeft(participant.id)
        stopSharingDialog?.onParticipantLeft(participant.id)
        stopRecordingDialog?.onParticipantLeft(participant.id)
    }

    /**
     * Only the options dialog is closed, since its make-attendee entry depends on the broadcast
     * type read when the dialog was built.
     */
    fun onBroadCastChange() {
        participantActionsDialog?.dismiss()
    }

    /**
     * Caches the row's child views once per holder. The arrow, spotlight and status icons are
     * toggled again on every bind.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val name: TextView = view.findViewById(R.id.tv_name)
        val role: TextView = view.findViewById(R.id.tv_role)
        val hand: ImageView = view.findViewById(R.id.iv_raise_hand)
        val audio: ImageView = view.findViewById(R.id.iv_audio)
        val video: ImageView = view.findViewById(R.id.iv_video)
        val arrow: ImageView = view.findViewById(R.id.iv_arrow)
        val spotlight: ImageView = view.findViewById(R.id.iv_spotlight)
        val sharing: ImageView = view.findViewById(R.id.iv_sharing)
        val recording: ImageView = view.findViewById(R.id.iv_recording)
    }

    /**
     * Holds the header's single text view, filled by onBindHeaderViewHolder.
     */
    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_text)
    }

    /**
     * Minimum client versions per os group, one set for co-host support and one for stopping
     * recording or sharing. Each is compared with >= against Participant.version.
     */
    companion object {
        private const val COHOST_MIN_VER_ANDROID = 893
        private const val COHOST_MIN_VER_IOS = 372
        private const val COHOST_MIN_VER_DESKTOP = 13600
        private const val COHOST_MIN_VER_ROOM_OS = 11100

        private const val STOP_RECORDING_MIN_VER_ANDROID = 1010
        private const val STOP_RECORDING_MIN_VER_IOS = 510
        private const val STOP_RECORDING_MIN_VER_DESKTOP = 15600
        private const val STOP_RECORDING_MIN_VER_ROOM_OS = 11400
    }
}
