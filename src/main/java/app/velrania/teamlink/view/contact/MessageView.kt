/*
 * Renders one chat message as a row. The constructor inflates a shared frame and fills its
 * ViewStub with a layout picked from a fixed view type, and updateMessage then binds a MessageData
 * to whatever views that layout holds. getViewType turns a message's type code and fromSelf flag
 * into one of the view-type constants. The same constant must be given to the constructor, because
 * updateMessage casts the message to the subclass that constant implies. Text, mention, call,
 * image and file rows each have their own binding path, and image and file rows wire taps and
 * action icons to MessageChatViewModel calls. showTime and hideTime work only after updateMessage
 * has run.
 */
package app.velrania.teamlink.view.contact

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.Size
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.model.MessageCallData
import app.velrania.teamlink.middleware.model.MessageData
import app.velrania.teamlink.middleware.model.MessageFileData
import app.velrania.teamlink.middleware.model.MessageGroupAtData
import app.velrania.teamlink.middleware.model.MessageImageData
import app.velrania.teamlink.middleware.model.MessageTextData
import app.velrania.teamlink.middleware.model.MessageVideoData
import app.velrania.teamlink.middleware.util.AttachmentStatus
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ChatUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.MessageChatViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import java.io.File

import kotlin.math.max

import me.saket.bettermovementmethod.BetterLinkMovementMethod

import org.greenrobot.eventbus.EventBus

class MessageView : LinearLayout {

    /**
     * View-type constants come in incoming/outgoing pairs, 0 to 11. MESSAGE_OTHER is the fallback
     * for any message that getViewType cannot classify.
     */
    companion object {
        const val MESSAGE_TEXT_IN = 0
        const val MESSAGE_TEXT_OUT = 1
        const val MESSAGE_VIDEO_IN = 2
        const val MESSAGE_VIDEO_OUT = 3
        const val MESSAGE_FILE_IN = 4
        const val MESSAGE_FILE_OUT = 5
        const val MESSAGE_IMAGE_IN = 6
        const val MESSAGE_IMAGE_OUT = 7
        const val MESSAGE_CALL_IN = 8
        const val MESSAGE_CALL_OUT = 9
        const val MESSAGE_AT_IN = 10
        const val MESSAGE_AT_OUT = 11
        const val MESSAGE_OTHER = 100

        /**
         * Checks the (type, fromSelf) pairs in order. For example, type 3 with fromSelf true gives
         * MESSAGE_FILE_OUT. Any type outside 0..5 gives MESSAGE_OTHER, whichever way fromSelf is
         * set.
         */
        fun getViewType(message: MessageData): Int {
            return when {
                message.type == 0 && !message.fromSelf -> MESSAGE_TEXT_IN
                message.type == 0 && message.fromSelf -> MESSAGE_TEXT_OUT
                message.type == 1 && !message.fromSelf -> MESSAGE_IMAGE_IN
                message.type == 1 && message.fromSelf -> MESSAGE_IMAGE_OUT
                message.type == 2 && !message.fromSelf -> MESSAGE_VIDEO_IN
                message.type == 2 && message.fromSelf -> MESSAGE_VIDEO_OUT
                message.type == 3 && !message.fromSelf -> MESSAGE_FILE_IN
                message.type == 3 && message.fromSelf -> MESSAGE_FILE_OUT
                message.type == 4 && !message.fromSelf -> MESSAGE_CALL_IN
                message.type == 4 && message.fromSelf -> MESSAGE_CALL_OUT
                message.type == 5 && !message.fromSelf -> MESSAGE_AT_IN
                message.type == 5 && message.fromSelf -> MESSAGE_AT_OUT
                else -> MESSAGE_OTHER
            }
        }
    }

    /**
     * Set on every updateMessage call and read by showTime; it stays null until the first bind.
     */
    private var message: MessageData? = null

    /**
     * These are nullable because each stub layout holds only some of these ids, so findViewById
     * returns null for the rest. Any `!!` on them assumes the chosen layout has that view.
     */
    private var contentTv: TextView? = null
    /**
     * lateinit is assigned only in updateMessage, so showTime or hideTime before the first bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var timeTv: TextView
    private var statusTv: TextView? = null
    private var loading: ProgressBar? = null
    private var progressBar: ProgressBar? = null
    private var contentIv: ImageView? = null
    private var actionIv: ImageView? = null
    private var fileIconIv: ImageView? = null
    private var fileNameTv: TextView? = null
    private var fileSizeTv: TextView? = null
    private var senderNameTv: TextView? = null
    private var messageView: LinearLayout? = null
    private var card: CardView? = null
    private var sendingPb: ProgressBar? = null
    private var sendFailedIv: ImageView? = null

    /**
     * Both are fixed for the life of the view. A view built for one type can only be rebound with
     * messages of that same type.
     */
    val messageType: Int
    val showName: Boolean

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        messageType: Int = MESSAGE_TEXT_IN,
        showName: Boolean = false
    ) : super(context, attrs) {
        // The shared frame must be attached before the lookup below, because the ViewStub with id
        // message_type lives inside it.
        inflate(context, R.layout.view_message, this)
        this.messageType = messageType
        this.showName = showName

        val vs = findViewById<ViewStub>(R.id.message_type)

        // Each IN/OUT pair shares a layout with its sibling type. Text and mention rows share the
        // text layouts, and file and video rows share the file layouts.
        when (messageType) {
            MESSAGE_OTHER -> vs.layoutResource = R.layout.view_other_message
            MESSAGE_TEXT_IN, MESSAGE_AT_IN -> vs.layoutResource = R.layout.view_text_message_in
            MESSAGE_TEXT_OUT, MESSAGE_AT_OUT -> vs.layoutResource = R.layout.view_text_message_out
            MESSAGE_FILE_IN, MESSAGE_VIDEO_IN -> vs.layoutResource = R.layout.view_file_message_in
            MESSAGE_FILE_OUT, MESSAGE_VIDEO_OUT -> vs.layoutResource = R.layout.view_file_message_out
            MESSAGE_IMAGE_IN -> vs.layoutResource = R.layout.view_image_message_in
            MESSAGE_IMAGE_OUT -> vs.layoutResource = R.layout.view_image_message_out
            MESSAGE_CALL_IN -> vs.layoutResource = R.layout.view_call_message_in
            MESSAGE_CALL_OUT -> vs.layoutResource = R.layout.view_call_message_out
        }

        // Inflating replaces the stub with the chosen layout, so it can run only once per view.
        // This is why messageType cannot change after construction.
        vs.inflate()
    }

    /**
     * Rebinds this view to a message. Views are looked up again on every call, and listeners and
     * visibility set here overwrite those left by an earlier call. Branches that do not touch a
     * view leave it as the earlier call set it.
     */
    fun updateMessage(message: MessageData, vm: MessageChatViewModel) {
        this.message = message

        // If the layout has no avatar view, this step is skipped. A null or empty avatarUrl shows
        // the placeholder directly, without a Glide request.
        findViewById<ImageView>(R.id.message_avatar)?.let {
            if (!message.avatarUrl.isNullOrEmpty()) {
                Glide.with(this).load(message.avatarUrl).apply(
                    RequestOptions()
                        .transform(CircleCrop())
                        .placeholder(R.drawable.ic_profile_avatar)
                ).into(it)
            } else {
                it.setImageResource(R.drawable.ic_profile_avatar)
            }
        }
        // Lookups run on every bind rather than once in the constructor. Each field gets whatever
        // the inflated stub layout provides, or null.
        contentTv = findViewById(R.id.message_content)
        messageView = findViewById(R.id.message_view)
        timeTv = findViewById(R.id.tv_time)
        loading = findViewById(R.id.loading)
        contentIv = findViewById(R.id.content_iv)
        sendingPb = findViewById(R.id.sending_pb)
        sendFailedIv = findViewById(R.id.send_failed_iv)
        senderNameTv = findViewById(R.id.tv_name)
        card = findViewById(R.id.layout_card)
        fileIconIv = findViewById(R.id.iv_file)
        fileSizeTv = findViewById(R.id.tv_size)
        fileNameTv = findViewById(R.id.tv_file_name)
        statusTv = findViewById(R.id.tv_status)
        actionIv = findViewById(R.id.iv_action)
        progressBar = findViewById(R.id.pb)

        // Visibility is set in both branches because a previous bind may have shown the name.
        if (showName) {
            senderNameTv?.isVisible = true
            senderNameTv?.text = message.senderName
        } else {
            senderNameTv?.isVisible = false
        }

        when (messageType) {
            // The cast throws ClassCastException unless the message is a MessageTextData. The
            // caller must only route text messages of unknown type to MESSAGE_OTHER.
            MESSAGE_OTHER -> {
                (message as MessageTextData).let {
                    contentTv!!.text = it.content
                    setMovementMethod(vm)
                }
            }
            MESSAGE_TEXT_IN -> {
                (message as MessageTextData).let {
                    contentTv!!.text = it.content
                    setMovementMethod(vm)
                }
            }
            MESSAGE_TEXT_OUT -> {
                (message as MessageTextData).let {
                    contentTv!!.text = it.content
                    setMovementMethod(vm)

                    // Status drives the sending indicators. Any value other than 0, 1 or 2 changes
                    // neither view, so the indicators keep whatever an earlier bind left.
                    when (it.status) {
                        // isInvisible keeps the progress bar's space reserved, so the bubble does
                        // not shift when sending starts. Status 2 below uses isVisible = false,
                        // which is GONE and frees that space.
                        0 -> {
                            sendingPb!!.isInvisible = true
                            sendFailedIv!!.isVisible = false
                        }
                        1 -> {
                            sendingPb!!.isInvisible = false
                            sendFailedIv!!.isVisible = false
                        }
                        2 -> {
                            sendingPb!!.isVisible = false
                            sendFailedIv!!.isVisible = true
                            // The listener captures this message's id, so tapping retries exactly
                            // the message shown at bind time.
                            sendFailedIv!!.setOnClickListener { vm.resendMessage(context, message.id) }
                        }
                    }
                }
            }
            MESSAGE_FILE_IN -> {
                showFileIn(message as MessageFileData, vm)
            }
            // A MessageVideoData is passed where showFileIn expects a MessageFileData, so the
            // video class is a subtype of it and reuses the file row entirely.
            MESSAGE_VIDEO_IN -> {
                showFileIn(message as MessageVideoData, vm)
            }
            MESSAGE_FILE_OUT -> {
                showFileOut(message as MessageFileData, vm)
            }
            MESSAGE_VIDEO_OUT -> {
                showFileOut(message as MessageVideoData, vm)
            }
            MESSAGE_IMAGE_IN -> {
                showImageIn(message as MessageImageData, vm)
            }
            MESSAGE_IMAGE_OUT -> {
                showImageOut(message as MessageImageData, vm)
            }
            // Incoming and outgoing calls share this branch. Only the stub layout differs between
            // them.
            MESSAGE_CALL_IN, MESSAGE_CALL_OUT -> {
                message as MessageCallData
                val icon = findViewById<ImageView>(R.id.iv_call)
                // Only the exact value "a" selects the audio icon; any other value, including
                // null, selects the video icon.
                if (message.callType == "a")
                    icon.setImageResource(R.drawable.ic_audio_grey)
                else
                    icon.setImageResource(R.drawable.ic_video_grey)
                // Only "decline" and "cancel" get their own text; every other status, null
                // included, shows the accepted text.
                when (message.callStatus) {
                    "decline" -> {
                        contentTv!!.setText(R.string.meetingdeclined)
                    }
                    "cancel" -> {
                        contentTv!!.setText(R.string.meetingcancelled)
                    }
                    else -> {
                        contentTv!!.setText(R.string.meetingaccepted)
                    }
                }
            }
            // Mention messages are shown as plain linkified content here, the same way as text
            // messages.
            MESSAGE_AT_IN -> {
                (message as MessageGroupAtData).let {
                    contentTv!!.text = it.content
                    setMovementMethod(vm)
                }
            }
            MESSAGE_AT_OUT -> {
                (message as MessageGroupAtData).let {
                    contentTv!!.text = it.content
                    setMovementMethod(vm)

                    // Same status handling as the outgoing text branch, applied to a
                    // MessageGroupAtData.
                    when (it.status) {
                        0 -> {
                            sendingPb!!.isInvisible = true
                            sendFailedIv!!.isVisible = false
                        }
                        1 -> {
                            sendingPb!!.isInvisible = false
                            sendFailedIv!!.isVisible = false
                        }
                        2 -> {
                            sendingPb!!.isVisible = false
                            sendFailedIv!!.isVisible = true
                            sendFailedIv!!.setOnClickListener { vm.resendMessage(context, message.id) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires updateMessage to have run, since message is dereferenced with `!!`. The format
     * comes from ContactUtils.getMessageTimeInChat.
     */
    fun showTime() {
        timeTv.isVisible = true
        val createdAt = message!!.createdAt
        timeTv.text = ContactUtils.getMessageTimeInChat(createdAt, context)
    }

    /**
     * Hides the time with GONE, so the row takes no space for it.
     */
    fun hideTime() {
        timeTv.isVisible = false
    }

    /**
     * Binds an outgoing image. If the local file is still on disk it is shown with send-status
     * indicators. Otherwise the remote fileURL is shown and a download is requested, and the
     * status indicators are hidden.
     */
    private fun showImageOut(message: MessageImageData, vm: MessageChatViewModel) {
        // When the thumbnail size is missing it defaults to 200 by 100, so the view is still sized
        // before the image loads.
        val width = message.thumbnailWidth ?: 200
        val height = message.thumbnailHeight ?: 100
        // Sets layout params before loading, so Glide measures the final target size. With a
        // 1080-pixel screen and the default 200 by 100, the view becomes 669 by 334.
        val imageViewSize = getImageViewSize(width, height)
        val layoutParams = contentIv!!.layoutParams
        layoutParams.width = imageViewSize.width
        layoutParams.height = imageViewSize.height
        contentIv!!.layoutParams = layoutParams

        // Capped at 1 so the thumbnail request is never larger than the target. For 200 by 100 on
        // a 1080-pixel screen, getScale returns 3.348, which becomes 1.
        val scale = getScale(width, height).coerceAtMost(1f)
        // Both checks are needed. A non-empty localUri whose file was deleted falls through to the
        // remote branch and triggers a new download.
        if (!message.localUri.isNullOrEmpty() && File(message.localUri ?: "").exists()) {
            Glide.with(context).load(message.localUri).thumbnail(scale)
                .into(contentIv!!)
            // Reads localUri when tapped, posts the analytics event and opens the file with
            // FileUtils.viewFile.
            contentIv!!.setOnClickListener {
                message.localUri?.let { uri ->
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "Contact",
                            "ViewImage"
                        )
                    )
                    FileUtils.viewFile(context, uri)
                }
            }
            // Status 2 shows the retry icon wired to resendMessage, and status 1 shows the loading
            // spinner. Any other value hides both.
            when (message.status) {
                2 -> {
                    loading!!.isVisible = false
                    sendFailedIv!!.isVisible = true
                    sendFailedIv!!.setOnClickListener {
                        vm.resendMessage(context, message.id)
                    }
                }

                1 -> {
                    loading!!.isVisible = true
                    sendFailedIv!!.isVisible = false
                }
                else -> {
                    loading!!.isVisible = false
                    sendFailedIv!!.isVisible = false
                }
            }
        } else {
            // Clears a click listener left by an earlier bind, since the remote image has no local
            // file to open yet.
            contentIv!!.setOnClickListener(null)
            loading!!.isVisible = false
            sendFailedIv!!.isVisible = false
            // The remote image is shown right away, and downloadImage is asked to fetch a local
            // copy. A later bind with the file present takes the first branch.
            Glide.with(context).load(message.fileURL).thumbnail(scale).into(contentIv!!)
            vm.downloadImage(context, message.id)
        }
    }

    /**
     * Binds an incoming image. Sizing and local-file rules are the same as for outgoing images,
     * but there are no send-status views. The spinner is driven by the Glide request instead.
     */
    private fun showImageIn(message: MessageImageData, vm: MessageChatViewModel) {
        val width = message.thumbnailWidth ?: 200
        val height = message.thumbnailHeight ?: 100
        val imageViewSize = getImageViewSize(width, height)
        val layoutParams = contentIv!!.layoutParams
        layoutParams.width = imageViewSize.width
        layoutParams.height = imageViewSize.height
        contentIv!!.layoutParams = layoutParams

        val scale = getScale(width, height).coerceAtMost(1f)
        // A local copy is drawn straight from disk, so the spinner is hidden at once.
        if (!message.localUri.isNullOrEmpty() && File(message.localUri ?: "").exists()) {
            loading!!.isVisible = false
            Glide.with(context).load(message.localUri).thumbnail(scale)
                .into(contentIv!!)
            contentIv!!.setOnClickListener {
                message.localUri?.let { uri ->
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "Contact",
                            "ViewImage"
                        )
                    )
                    FileUtils.viewFile(context, uri)
                }
            }
        } else {
            // The spinner stays visible until the Glide listener below reports success or failure.
            loading!!.isVisible = true
            contentIv!!.setOnClickListener(null)
            // Both callbacks only hide the spinner. Returning false lets Glide go on with its
            // normal handling: setting the image, or the error state.
            Glide.with(context).load(message.fileURL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        loading!!.isVisible = false
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        loading!!.isVisible = false
                        return false
                    }
                }).thumbnail(scale).into(contentIv!!)
            // Requested on every bind that takes this branch, whether or not the remote load
            // succeeds.
            vm.downloadImage(context, message.id)
        }
    }

    /**
     * Binds an outgoing file or video. It wires the card to open the local copy, builds the shown
     * name, and then sets progress, status text and the action icon from fileStatus.
     */
    private fun showFileOut(message: MessageFileData, vm: MessageChatViewModel) {
        // Tapping does nothing when localUri is null.
        card!!.setOnClickListener {
            message.localUri?.let { uri ->
                EventBus.getDefault().post(
                    AnalyticsEvent(
                        "Contact",
                        "ViewFile"
                    )
                )
                FileUtils.viewFile(context, uri)
            }
        }
        // Appends the format only when it is non-empty and not already the suffix. "report" with
        // "pdf" becomes "report.pdf", while "report.pdf" stays as is. fileName must be non-null
        // whenever format is non-empty, or `!!` throws.
        val fileName = if (!message.format.isNullOrEmpty() && !message.fileName!!
                .endsWith("." + message.format!!)
        ) {
            message.fileName + "." + message.format
        } else {
            message.fileName
        }
        fileNameTv!!.text = fileName
        fileSizeTv!!.text = FileUtils.formatMessageFileSize(message.fileSize)
        fileIconIv!!.setImageResource(ChatUtils.getFileIcon(fileName, message.format))
        // The failed icon follows status 2 only. It is separate from the upload-state action icon
        // set below.
        if (message.status == 2) {
            sendFailedIv!!.isVisible = true
            sendFailedIv!!.setOnClickListener {
                vm.resendMessage(context, message.id)
            }
        } else {
            sendFailedIv!!.isVisible = false
        }
        synchronized(message.fileStatus) {
            when (message.fileStatus) {
                // Pending and uploading both offer cancel through cancelUpload; only uploading
                // shows the progress bar. Failed and cancelled offer retry through upload instead.
                AttachmentStatus.UPLOAD_PENDING -> {
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = context.getString(app.velrania.teamlink.middleware.R.string.pending)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_54
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_chat_cancel)
                    actionIv!!.setOnClickListener {
                        vm.cancelUpload(message.id)
                    }
                }
                AttachmentStatus.UPLOADING -> {
                    showOrHideProgressbar(true, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = context.getString(R.string.uploading)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_54
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_chat_cancel)
                    actionIv!!.setOnClickListener {
                        vm.cancelUpload(message.id)
                    }
                }
                // The size line is hidden only on failure, leaving the red status text on its own.
                AttachmentStatus.UPLOAD_FAILED -> {
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = false
                    statusTv!!.text = context.getString(R.string.failedToSend)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red_rusty
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_retry)
                    actionIv!!.setOnClickListener {
                        vm.upload(context, message.id)
                    }
                }
                AttachmentStatus.UPLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = context.getString(R.string.cancelled)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_54
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_retry)
                    actionIv!!.setOnClickListener {
                        vm.upload(context, message.id)
                    }
                }
                else -> {
                    // For any other state, the progress bar and action icon are hidden and the
                    // status text is blanked. This clears what an earlier bind left.
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = ""
                    actionIv!!.isVisible = false
                }
            }
        }
    }

    /**
     * Binds an incoming file or video. It mirrors showFileOut with download states and download or
     * cancel actions, and it has no send-failed icon.
     */
    private fun showFileIn(message: MessageFileData, vm: MessageChatViewModel) {
        card!!.setOnClickListener {
            // fileStatus is read when the card is tapped, not at bind time. So a tap acts on the
            // message's status at that moment.
            when (message.fileStatus) {
                // NONE, failed and cancelled all start a download on tap; states not listed, such
                // as pending or downloading, ignore the tap.
                AttachmentStatus.DOWNLOAD_FAILED, AttachmentStatus.DOWNLOAD_CANCELLED, AttachmentStatus.NONE -> {
                    vm.download(context, message.id)
                }
                // An incoming file is opened only when downloaded and localUri is non-null.
                AttachmentStatus.DOWNLOADED -> {
                    message.localUri?.let { uri ->
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                "Contact",
                                "ViewFile"
                            )
                        )
                        FileUtils.viewFile(
                            context,
                            uri
                        )
                    }
                }
                else -> {
                }
            }
        }
        // Same naming rule as in showFileOut: the format is appended only when it is not already
        // the suffix.
        val fileName = if (!message.format.isNullOrEmpty() && !message.fileName!!
                .endsWith("." + message.format!!)
        ) {
            message.fileName + "." + message.format
        } else {
            message.fileName
        }
        fileNameTv!!.text = fileName
        fileSizeTv!!.text = FileUtils.formatMessageFileSize(message.fileSize)
        fileIconIv!!.setImageResource(ChatUtils.getFileIcon(fileName, message.format))
        synchronized(message.fileStatus) {
            when (message.fileStatus) {
                // Pending and downloading offer cancel through cancelDownload, and only
                // downloading shows progress. Failed and cancelled offer retry through download.
                AttachmentStatus.DOWNLOAD_PENDING -> {
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = context.getString(app.velrania.teamlink.middleware.R.string.pending)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_54
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_chat_cancel)
                    actionIv!!.setOnClickListener {
                        vm.cancelDownload(message.id)
                    }
                }
                AttachmentStatus.DOWNLOADING -> {
                    showOrHideProgressbar(true, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = context.getString(R.string.downloading)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_54
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_chat_cancel)
                    actionIv!!.setOnClickListener {
                        vm.cancelDownload(message.id)
                    }
                }
                // As on the upload side, only the failed state hides the size line and uses red
                // text.
                AttachmentStatus.DOWNLOAD_FAILED -> {
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = false
                    statusTv!!.text = context.getString(R.string.failedToDownload)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red_rusty
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_retry)
                    actionIv!!.setOnClickListener {
                        vm.download(context, message.id)
                    }
                }
                AttachmentStatus.DOWNLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = context.getString(R.string.cancelled)
                    statusTv!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_54
                        )
                    )
                    actionIv!!.isVisible = true
                    actionIv!!.setImageResource(R.drawable.ic_retry)
                    actionIv!!.setOnClickListener {
                        vm.download(context, message.id)
                    }
                }
                else -> {
                    // Clears the progress bar, status text and action icon for downloaded or any
                    // other unlisted state.
                    showOrHideProgressbar(false, message)
                    fileSizeTv!!.isVisible = true
                    statusTv!!.text = ""
                    actionIv!!.isVisible = false
                }
            }
        }
    }

    /**
     * Shows the bar with the message's current progress, or hides it with GONE so it takes no
     * space. Progress is only set when showing.
     */
    private fun showOrHideProgressbar(isShow: Boolean, message: MessageFileData) {
        if (isShow) {
            progressBar!!.isVisible = true
            progressBar!!.progress = message.progress
        } else {
            progressBar!!.isGone = true
        }
    }

    /**
     * Returns the thumbnail multiplier for Glide. Inputs are clamped to at least 1 to avoid
     * dividing by zero. maxSize is 62% of the screen width.
     */
    private fun getScale(srcWidth: Int, srcHeight: Int): Float {
        var width = max(srcWidth, 1)
        var height = max(srcHeight, 1)
        val maxSize = ViewUtils.getScreenWidth(context).toFloat() * 0.62f
        var scale = 1f
        // When the long side is at most twice the short side, the scale is maxSize over the long
        // side. For 2000 by 1000 on a 1080-pixel screen, that is 669.6 / 2000 = 0.3348.
        if (width >= height) {
            if (width / height.toFloat() <= 2) {
                scale = maxSize / width
            } else {
                // For a ratio above 2, the scale is twice maxSize over the short side. For 4000 by
                // 1000 that gives 669.6 / 1000 * 2 = 1.3392, which the callers cap at 1.
                scale = (((maxSize / height) * 2).toFloat())
            }
        } else {
            if (height / width.toFloat() <= 2) {
                scale = maxSize / height
            } else {
                scale = (((maxSize / width) * 2).toFloat())
            }
        }
        // A zero screen width would make the scale 0. It then falls back to 1.
        if (scale <= 0f) scale = 1f
        return scale
    }

    /**
     * Fits the long side to 62% of the screen width and scales the short side proportionally. The
     * short side is never below half the long side, so extreme aspect ratios get a padded box.
     */
    private fun getImageViewSize(srcWidth: Int, srcHeight: Int): Size {
        var width = max(srcWidth, 1)
        var height = max(srcHeight, 1)
        val maxSize = ViewUtils.getScreenWidth(context).toFloat() * 0.62f
        var w = 1f
        var h = 1f
        if (width >= height) {
            w = maxSize
            // On a 1080-pixel screen, 400 by 100 gives h = max(334.8, 167.4), so the box is 669 by
            // 334 rather than 669 by 167.
            h = max(maxSize * 0.5f, (maxSize * height) / width)
        } else {
            // Portrait case: 100 by 300 gives w = max(334.8, 223.2), so the box is 334 by 669.
            w = max(maxSize * 0.5f, (maxSize * width) / height)
            h = maxSize
        }
        return Size(w.toInt(), h.toInt())
    }

    /**
     * Linkifies contentTv and installs a link handler. Only meeting links are consumed here; every
     * other link returns false and is left to the movement method's default handling.
     */
    private fun setMovementMethod(vm: MessageChatViewModel) {
        // Runs on every bind because the text was just replaced, and Linkify spans only cover the
        // text present when it is called.
        Linkify.addLinks(contentTv!!, Linkify.ALL)
        val movementMethod: BetterLinkMovementMethod = BetterLinkMovementMethod.newInstance()
        // Invitation links are checked first, since they share the meeting prefix and would
        // otherwise reach handleMeetingLink.
        movementMethod.setOnLinkClickListener { textView, url ->
            if (url.startsWith("https://m.meetings.example/invitation")) {

            } else if (url.startsWith("https://m.meetings.example")) {
                handleMeetingLink(url, vm)
                // Returning true marks the click as handled, so the default link opening does not
                // also run.
                return@setOnLinkClickListener true
            }
            false
        }
        movementMethod.setOnLinkLongClickListener { textView, url ->
            // Do nothing, just to override the default behavior
            false
        }
        contentTv!!.movementMethod = movementMethod
    }

    /**
     * The meeting id is the last path segment. A link with no path segment is ignored.
     * The "p" query value is passed through as is and is null when absent.
     */
    private fun handleMeetingLink(url: String, vm: MessageChatViewModel) {
        val uri = Uri.parse(url)
        val meetingId = uri.lastPathSegment ?: return
        val q = uri.getQueryParameter("p")
        // meetingId and the raw "p" value are handed to the view model unchanged.
        vm.launchConference(meetingId, q)
    }

}
