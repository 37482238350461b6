/*
 * Renders a meeting's chat history in a RecyclerView, reading items directly from the view model's
 * chatMessages list and choosing one of fourteen row layouts for each item. getItemViewType maps
 * each message's messageType and its fromSelf, isPrivate and isToPanelists flags to a view-type
 * constant. onCreateViewHolder inflates the matching binding into a holder, and onBindViewHolder
 * fills it, calling getItemViewType again to decide which header field to populate. Text-like rows
 * share the MessageVH base and file rows share FileVH, so common fields are bound once through the
 * base type before the sender or receiver header of each layout. User actions flow outward: taps
 * on names go to the onItemClick callback, file taps and status buttons call into
 * vm.conferenceComponent, and poll, note, toast and analytics events are posted on the default
 * EventBus.
 */
package app.velrania.teamlink.view.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemChatBreakoutRoomsBinding
import app.velrania.teamlink.databinding.ItemChatFileReceiveAllPanelistsBinding
import app.velrania.teamlink.databinding.ItemChatFileReceiveBinding
import app.velrania.teamlink.databinding.ItemChatFileReceivePrivateBinding
import app.velrania.teamlink.databinding.ItemChatFileSendAllPanelistsBinding
import app.velrania.teamlink.databinding.ItemChatFileSendBinding
import app.velrania.teamlink.databinding.ItemChatFileSendPrivateBinding
import app.velrania.teamlink.databinding.ItemChatMessageOnlyBinding
import app.velrania.teamlink.databinding.ItemChatReceiveAllPanelistsBinding
import app.velrania.teamlink.databinding.ItemChatReceiveBinding
import app.velrania.teamlink.databinding.ItemChatReceivePrivateBinding
import app.velrania.teamlink.databinding.ItemChatSendAllPanelistBinding
import app.velrania.teamlink.databinding.ItemChatSendBinding
import app.velrania.teamlink.databinding.ItemChatSendPrivateBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.BreakoutBroadcastMessage
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.ChatMessage
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.NoteMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.PollMessage
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.viewmodel.ChatViewModel
import app.velrania.teamlink.viewmodel.NoteEvent
import app.velrania.teamlink.viewmodel.PollEvent

import com.vanniktech.emoji.EmojiTextView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Adapter over vm.chatMessages. context supplies the inflater, strings, colors, the clipboard
 * service and the cache directory used for file paths. onItemClick receives a participant id (a
 * message's sender or receiver) when a name in a row header is tapped.
 */
class ChatAdapter(
    val context: Context,
    private val vm: ChatViewModel,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. Each value
     * must stay distinct, because RecyclerView only reuses a holder for rows that report the same
     * id.
     */
    companion object {
        /**
         * Text rows: receive or send, each split into private or not. The panelist variants come
         * later, at 11 and 12.
         */
        const val MESSAGE_RECEIVE_PRIVATE = 1
        const val MESSAGE_RECEIVE = 2
        const val MESSAGE_SEND_PRIVATE = 3
        const val MESSAGE_SEND = 4

        /**
         * File rows use the same receive/send and private split as the text rows above.
         */
        const val FILE_RECEIVE_PRIVATE = 5
        const val FILE_RECEIVE = 6
        const val FILE_SEND_PRIVATE = 7
        /**
         * FILE_SEND has no explicit branch in onCreateViewHolder; it reaches the else branch
         * there, which builds a FileSendVH.
         */
        const val FILE_SEND = 8

        /**
         * Breakout-room broadcasts and header-less message rows, chosen by messageType 5 and 4.
         */
        const val MESSAGE_BREAKOUT_ROOMS = 9
        const val MESSAGE_ONLY = 10

        /**
         * Text rows addressed to all panelists. getItemViewType tests this flag before isPrivate.
         */
        const val MESSAGE_SEND_ALL_PANELISTS = 11
        const val MESSAGE_RECEIVE_ALL_PANELISTS = 12

        /**
         * File rows addressed to all panelists, with the same flag order as the text variants.
         */
        const val FILE_SEND_ALL_PANELISTS = 13
        const val FILE_RECEIVE_ALL_PANELISTS = 14
    }

    /**
     * Shared formatter for every row's time label: a 12-hour clock with an AM/PM marker in the
     * device's default time zone, so a timestamp falling at 13:05 local time renders as "01:05
     * PM". Locale.US fixes the AM/PM text whatever the device language.
     */
    private val format = SimpleDateFormat("hh:mm a", Locale.US)
    var messageList: List<IChatMessage> = ArrayList<IChatMessage>()

    /**
     * Inflates the binding for the requested view type with attachToParent false, which lets
     * RecyclerView attach the row itself, and wraps it in the matching holder class. Any id not
     * listed, including FILE_SEND, falls to the else branch and gets a FileSendVH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            FILE_SEND_PRIVATE -> {
                val binding = ItemChatFileSendPrivateBinding.inflate(inflater, parent, false)
                FileSendPrivateVH(binding)
            }
            MESSAGE_RECEIVE -> {
                val binding = ItemChatReceiveBinding.inflate(inflater, parent, false)
                MessageReceiveVH(binding)
            }
            FILE_RECEIVE -> {
                val binding = ItemChatFileReceiveBinding.inflate(inflater, parent, false)
                FileReceiveVH(binding)
            }
            FILE_RECEIVE_PRIVATE -> {
                val binding = ItemChatFileReceivePrivateBinding.inflate(inflater, parent, false)
                FileReceivePrivateVH(binding)
            }
            MESSAGE_SEND_PRIVATE -> {
                val binding = ItemChatSendPrivateBinding.inflate(inflater, parent, false)
                MessageSendPrivateVH(binding)
            }
            MESSAGE_SEND -> {
                val binding = ItemChatSendBinding.inflate(inflater, parent, false)
                MessageSendVH(binding)
            }
            MESSAGE_RECEIVE_PRIVATE -> {
                val binding = ItemChatReceivePrivateBinding.inflate(inflater, parent, false)
                MessageReceivePrivateVH(binding)
            }
            MESSAGE_BREAKOUT_ROOMS -> {
                val binding = ItemChatBreakoutRoomsBinding.inflate(inflater, parent, false)
                MessageBreakoutRoomsVH(binding)
            }
            MESSAGE_ONLY -> {
                val binding = ItemChatMessageOnlyBinding.inflate(inflater, parent, false)
                MessageOnlyVH(binding)
            }

            MESSAGE_SEND_ALL_PANELISTS -> {
                val binding = ItemChatSendAllPanelistBinding.inflate(inflater, parent, false)
                MessageSendAllPanelistsVH(binding)
            }
            MESSAGE_RECEIVE_ALL_PANELISTS -> {
                val binding = ItemChatReceiveAllPanelistsBinding.inflate(inflater, parent, false)
                MessageReceiveAllPanelistsVH(binding)
            }
            FILE_SEND_ALL_PANELISTS -> {
                val binding = ItemChatFileSendAllPanelistsBinding.inflate(inflater, parent, false)
                FileSendAllPanelistsVH(binding)
            }
            FILE_RECEIVE_ALL_PANELISTS -> {
                val binding = ItemChatFileReceiveAllPanelistsBinding.inflate(inflater, parent, false)
                FileReceiveAllPanelistsVH(binding)
            }

            else -> {
                // Reached for FILE_SEND and for any id not matched above.
                val binding = ItemChatFileSendBinding.inflate(inflater, parent, false)
                FileSendVH(binding)
            }
        }
    }

    /**
     * Derives the layout from the item at position in vm.chatMessages. messageType 1 splits on
     * sender and audience into six text layouts; 3, 4 and 5 map to fixed layouts; every other
     * messageType is treated as a file and split the same way into six file layouts. The cast
     * throws if an element is not an IChatMessage.
     */
    override fun getItemViewType(position: Int): Int {
        val message = vm.chatMessages[position] as IChatMessage
        val fromSelf = message.fromSelf
        val isPrivate = message.isPrivate
        val toPanelists = message.isToPanelists

        return when (message.messageType) {
            1 -> {
                // Branch order matters here: toPanelists is tested before isPrivate. A received
                // message with fromSelf=false, toPanelists=true and isPrivate=true therefore
                // resolves to MESSAGE_RECEIVE_ALL_PANELISTS, not MESSAGE_RECEIVE_PRIVATE.
                when {
                    !fromSelf && toPanelists -> {
                        MESSAGE_RECEIVE_ALL_PANELISTS
                    }
                    !fromSelf && isPrivate -> {
                        MESSAGE_RECEIVE_PRIVATE
                    }
                    !fromSelf && !isPrivate -> {
                        MESSAGE_RECEIVE
                    }
                    fromSelf && toPanelists -> {
                        MESSAGE_SEND_ALL_PANELISTS
                    }
                    fromSelf && isPrivate -> {
                        MESSAGE_SEND_PRIVATE
                    }
                    fromSelf && !isPrivate -> {
                        MESSAGE_SEND
                    }
                    else -> {
                        MESSAGE_RECEIVE
                    }
                }
            }
            // messageType 3 shares the plain received-message layout, including its sender header
            // lookup in onBindViewHolder.
            3 -> {
                MESSAGE_RECEIVE
            }
            4 -> {
                MESSAGE_ONLY
            }
            5 -> {
                MESSAGE_BREAKOUT_ROOMS
            }
            else -> {
                // Same flag order as for text rows: the panelist audience wins over private.
                when {
                    !fromSelf && toPanelists -> {
                        FILE_RECEIVE_ALL_PANELISTS
                    }
                    !fromSelf && isPrivate -> {
                        FILE_RECEIVE_PRIVATE
                    }
                    !fromSelf && !isPrivate -> {
                        FILE_RECEIVE
                    }
                    fromSelf && toPanelists -> {
                        FILE_SEND_ALL_PANELISTS
                    }
                    fromSelf && isPrivate -> {
                        FILE_SEND_PRIVATE
                    }
                    fromSelf && !isPrivate -> {
                        FILE_SEND
                    }
                    else -> {
                        FILE_RECEIVE
                    }
                }
            }
        }
    }

    /**
     * Counts vm.chatMessages, the same list that getItemViewType and onBindViewHolder index by
     * position. The count, view types and bound rows agree only while that list changes together
     * with adapter notifications.
     */
    override fun getItemCount(): Int {
        return vm.chatMessages.size
    }

    /**
     * Binds each branch in two passes. The first pass sets the fields shared through MessageVH or
     * FileVH. The second recomputes the view type and sets the header field specific to that
     * layout. Because holders are recycled across rows, each color, text and listener a branch may
     * change is reset or overwritten on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = vm.chatMessages[position] as IChatMessage
        // In webinar conferences, the sender Participant carried on a ChatMessage or ChatFile is
        // used for the display name. Outside webinars, or for other message classes, it stays null
        // and names are resolved through conferenceComponent by id.
        val participant: Participant? = if (vm.conferenceComponent.isWebinarConference) {
            if (message is ChatMessage) {
                message.webinarSender
            } else if (message is ChatFile) {
                message.webinarSender
            } else {
                null
            }
        } else {
            null
        }

        // These four messageTypes are exactly the ones getItemViewType maps to MessageVH layouts;
        // messageType 2 is handled below as a file.
        if (message.messageType == 1 ||
            message.messageType == 3 ||
            message.messageType == 5 ||
            message.messageType == 4
        ) {
            // Clears the state a previous binding may have left. Poll and note rows recolor the
            // text and add a click listener, and other rows add a long-click copy listener.
            if (holder is MessageVH) {
                // The first read of defaultTextColors happens here, before any setTextColor in
                // this method, so the lazy value captures the layout's original colors for the
                // holder's lifetime.
                holder.message.setTextColor(holder.defaultTextColors)
                holder.message.setOnClickListener(null)
                holder.message.setOnLongClickListener(null)
                // poll and note notices are not copied on long click
                run copy@{
                    when (message) {
                        is ChatMessage -> {
                            // ChatMessage and BreakoutBroadcastMessage simply show their text and
                            // then get the copy listener.
                            holder.message.text = message.message
                        }
                        is BreakoutBroadcastMessage -> {
                            holder.message.text = message.message
                        }
                        is PollMessage -> {
                            // Poll type 1 produces the "shared a poll" string; any other type
                            // value produces "launched a poll".
                            val resId = if (message.type == 1) {
                                R.string.sharedAPoll
                            } else {
                                R.string.launchedAPoll
                            }
                            holder.message.text = context.getString(resId)
                            // Poll and note notices are tinted blue. The reset at the top of this
                            // block restores the default color when this holder is later bound to
                            // another row.
                            holder.message.setTextColor(ContextCompat.getColor(context, R.color.blue_eyes))
                            // Tapping opens the poll only for authenticated users, posting a
                            // PollEvent with the poll's type and id plus an analytics event.
                            // Otherwise only a login-required toast is posted.
                            holder.message.setOnClickListener {
                                if (vm.conferenceComponent.isAuthenticated) {
                                    EventBus.getDefault()
                                        .post(PollEvent(message.type, message.pollId))
                                    EventBus.getDefault().post(
                                        AnalyticsEvent(
                                            "chat",
                                            "ClickPoll"
                                        )
                                    )
                                } else {
                                    EventBus.getDefault()
                                        .post(ToastEvent(R.string.loginToUseFeature))
                                }
                            }
                            return@copy
                        }
                        is NoteMessage -> {
                            // The note starter's name comes from the full participant lookup by
                            // sender id. If no participant is found, the name is empty and the
                            // text begins with the separating space.
                            val participant: Participant? =
                                vm.conferenceComponent.getAllParticipantById(message.sender)
                            val displayName = participant?.displayName ?: ""
                            val text =
                                displayName + " " + context.getString(R.string.startNotesNotification)
                            holder.message.text = text
                            holder.message.setTextColor(ContextCompat.getColor(context, R.color.blue_eyes))
                            // Same authentication gate as for polls, posting a NoteEvent with the
                            // note's type.
                            holder.message.setOnClickListener {
                                if (vm.conferenceComponent.isAuthenticated) {
                                    EventBus.getDefault()
                                        .post(NoteEvent(message.type))
                                    EventBus.getDefault().post(
                                        AnalyticsEvent(
                                            "chat",
                                            "ClickNote"
                                        )
                                    )
                                } else {
                                    EventBus.getDefault()
                                        .post(ToastEvent(R.string.loginToUseFeature))
                                }
                            }
                            return@copy
                        }
                    }

                    // A long press copies whatever the TextView currently shows into the system
                    // clipboard under the label "message", then posts a confirmation toast and an
                    // analytics event. Returning true marks the long click as consumed.
                    holder.message.setOnLongClickListener { v ->
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("message", (v as TextView).text)
                        clipboard.setPrimaryClip(clip)
                        EventBus.getDefault()
                            .post(ToastEvent(R.string.copied))
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                "chat",
                                "ClickChat"
                            )
                        )
                        true
                    }
                }
                // timestamp is read as epoch milliseconds through Date(long) and rendered with the
                // shared format.
                holder.time.text = format.format(Date(message.timestamp))
            }

            // Recomputes the view type to pick the header field. Layouts with no sender or
            // receiver field (MESSAGE_SEND, MESSAGE_ONLY, MESSAGE_SEND_ALL_PANELISTS) need nothing
            // beyond the time set above.
            when (getItemViewType(position)) {
                // The holder type check guards the smart cast. The name prefers the webinar
                // participant's displayName and falls back to the remote name lookup by sender id;
                // tapping it passes the sender id to onItemClick.
                MESSAGE_RECEIVE -> {
                    if (holder is MessageReceiveVH) {
                        holder.sender.text = participant?.displayName ?: vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.sender
                        )
                        holder.sender.setOnClickListener {
                            onItemClick(message.sender)
                        }
                    }
                }
                // Same sender binding as MESSAGE_RECEIVE, on the private layout.
                MESSAGE_RECEIVE_PRIVATE -> {
                    if (holder is MessageReceivePrivateVH) {
                        holder.sender.text = participant?.displayName ?: vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.sender
                        )
                        holder.sender.setOnClickListener {
                            onItemClick(message.sender)
                        }
                    }
                }
                // A message sent privately must carry a receiver id, and the !! throws a
                // NullPointerException when it is null. The header shows the receiver's name, and
                // tapping it passes the receiver id, not the sender id, to onItemClick.
                MESSAGE_SEND_PRIVATE -> {
                    if (holder is MessageSendPrivateVH) {
                        holder.receiver.text = vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.receiver!!
                        )
                        holder.receiver.setOnClickListener {
                            onItemClick(message.receiver!!)
                        }
                    }
                }
                // Breakout broadcasts show the raw sender value, with no name lookup and no click
                // listener.
                MESSAGE_BREAKOUT_ROOMS -> {
                    if (holder is MessageBreakoutRoomsVH) {
                        holder.sender.text = message.sender
                    }
                }
                // Same sender binding as MESSAGE_RECEIVE, on the all-panelists layout.
                MESSAGE_RECEIVE_ALL_PANELISTS -> {
                    if (holder is MessageReceiveAllPanelistsVH) {
                        holder.sender.text = participant?.displayName ?: vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.sender
                        )
                        holder.sender.setOnClickListener {
                            onItemClick(message.sender)
                        }
                    }
                }
            }
        } else if (message.messageType == 2) {
            // When a messageType 2 item is not a ChatFile, this returns without binding anything.
            // The smart cast after this line is what gives access to status, name, size and
            // progress.
            if (message !is ChatFile) return

            if (holder is FileVH) {
                // What a card tap does depends on direction and status. For your own files, one
                // that is uploaded or still uploading opens from the local cache, and other
                // statuses do nothing. The OpenFile analytics event is posted on every tap, even
                // when no action runs.
                holder.card.setOnClickListener {
                    if (message.fromSelf) {
                        when (message.status) {
                            ChatFile.Status.UPLOADED, ChatFile.Status.UPLOADING -> {
                                // Cached copies are named id-name inside the cache directory, so
                                // id 42 with name report.pdf resolves to <cacheDir>/42-report.pdf.
                                val path = context.cacheDir.path + "/" + message.id + "-" +
                                        message.name

                                FileUtils.viewFile(context, path)
                            }
                            else -> {}
                        }
                    } else {
                        // For received files, a file never fetched, cancelled or failed starts a
                        // download, and a downloaded one opens from the same cache path.
                        // In-progress and pending states ignore the tap.
                        synchronized(message.status) {
                            when (message.status) {
                                ChatFile.Status.NONE, ChatFile.Status.DOWNLOAD_CANCELLED, ChatFile.Status.DOWNLOAD_FAILED -> {
                                    vm.conferenceComponent.downloadFile(context, message)
                                }
                                ChatFile.Status.DOWNLOADED -> {
                                    val path = context.cacheDir.path + "/" + message.id + "-" +
                                            message.name

                                    FileUtils.viewFile(context, path)
                                }
                                else -> {}
                            }
                        }
                    }
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "chat",
                            "OpenFile"
                        )
                    )
                }
                // Fields common to every file row; FileUtils.formatFileSize turns the raw size
                // into its display text.
                holder.time.text = format.format(Date(message.timestamp))
                holder.name.text = message.name
                holder.size.text = FileUtils.formatFileSize(message.size)

                // Every status branch sets the progress bar, size visibility, status text and
                // action visibility. Status color, action icon and listener are set only where the
                // action button is shown; otherwise the status text is empty and the button is
                // GONE.
                synchronized(message.status) {
                    when (message.status) {
                        // Idle or finished states (NONE, DOWNLOADED, UPLOADED) show only name and
                        // size, with an empty status and no action button.
                        ChatFile.Status.NONE -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = ""
                            holder.action.visibility = View.GONE
                        }
                        // In-flight download: the progress bar shows chatFile.progress, and the
                        // cancel button calls cancelDownloadFile.
                        ChatFile.Status.DOWNLOADING -> {
                            showOrHideProgressbar(true, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = context.getString(R.string.downloading)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.black_54))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_chat_cancel)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.cancelDownloadFile(message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "CancelDownload"
                                    )
                                )
                            }
                        }
                        ChatFile.Status.DOWNLOADED -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = ""
                            holder.action.visibility = View.GONE
                        }
                        // In-flight upload mirrors the download case but cancels through
                        // cancelUploadFile.
                        ChatFile.Status.UPLOADING -> {
                            showOrHideProgressbar(true, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = context.getString(R.string.uploading)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.black_54))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_chat_cancel)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.cancelUploadFile(message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "CancelUpload"
                                    )
                                )
                            }
                        }
                        ChatFile.Status.UPLOADED -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = ""
                            holder.action.visibility = View.GONE
                        }
                        // Pending states show no progress bar but still offer cancel. The label
                        // string comes from the middleware module's R class rather than the app's.
                        ChatFile.Status.DOWNLOAD_PENDING -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = context.getString(app.velrania.teamlink.middleware.R.string.pending)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.black_54))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_chat_cancel)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.cancelDownloadFile(message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "CancelDownload"
                                    )
                                )
                            }
                        }
                        ChatFile.Status.UPLOAD_PENDING -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = context.getString(app.velrania.teamlink.middleware.R.string.pending)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.black_54))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_chat_cancel)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.cancelUploadFile(message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "CancelUpload"
                                    )
                                )
                            }
                        }
                        // A failed download hides the size, shows a red status and turns the
                        // action button into a retry that calls downloadFile again.
                        ChatFile.Status.DOWNLOAD_FAILED -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.GONE
                            holder.status.text = context.getString(R.string.failedToDownload)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.red_rusty))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_retry)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.downloadFile(context, message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "DownloadFile"
                                    )
                                )
                            }
                        }
                        // A failed upload retries through uploadFile with the same ChatFile.
                        ChatFile.Status.UPLOAD_FAILED -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.GONE
                            holder.status.text = context.getString(R.string.failedToSend)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.red_rusty))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_retry)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.uploadFile(context, message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "UploadFile"
                                    )
                                )
                            }
                        }
                        // Cancelled states keep the size visible and the neutral color, and the
                        // retry icon restarts the transfer in the same direction.
                        ChatFile.Status.DOWNLOAD_CANCELLED -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = context.getString(R.string.cancelled)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.black_54))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_retry)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.downloadFile(context, message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "DownloadFile"
                                    )
                                )
                            }
                        }
                        ChatFile.Status.UPLOAD_CANCELLED -> {
                            showOrHideProgressbar(false, holder, message)
                            holder.size.visibility = View.VISIBLE
                            holder.status.text = context.getString(R.string.cancelled)
                            holder.status.setTextColor(ContextCompat.getColor(context, R.color.black_54))
                            holder.action.visibility = View.VISIBLE
                            holder.action.setImageResource(R.drawable.ic_retry)
                            holder.action.setOnClickListener {
                                vm.conferenceComponent.uploadFile(context, message)
                                EventBus.getDefault().post(
                                    AnalyticsEvent(
                                        "chat",
                                        "UploadFile"
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // The file header binding mirrors the text rows: FILE_SEND and FILE_SEND_ALL_PANELISTS
            // have no header name to fill.
            when (getItemViewType(position)) {
                FILE_RECEIVE -> {
                    if (holder is FileReceiveVH) {
                        holder.sender.text = participant?.displayName ?: vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.sender
                        )
                        holder.sender.setOnClickListener {
                            onItemClick(message.sender)
                        }
                    }
                }
                // Same sender binding as FILE_RECEIVE, on the private layout.
                FILE_RECEIVE_PRIVATE -> {
                    if (holder is FileReceivePrivateVH) {
                        holder.sender.text = participant?.displayName ?: vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.sender
                        )
                        holder.sender.setOnClickListener {
                            onItemClick(message.sender)
                        }
                    }
                }
                // Same receiver precondition as MESSAGE_SEND_PRIVATE: a null receiver throws at
                // the !!.
                FILE_SEND_PRIVATE -> {
                    if (holder is FileSendPrivateVH) {
                        holder.receiver.text = vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.receiver!!
                        )
                        holder.receiver.setOnClickListener {
                            onItemClick(message.receiver!!)
                        }
                    }
                }
                // Same sender binding as FILE_RECEIVE, on the all-panelists layout.
                FILE_RECEIVE_ALL_PANELISTS -> {
                    if (holder is FileReceiveAllPanelistsVH) {
                        holder.sender.text = participant?.displayName ?: vm.conferenceComponent.getInMeetingRemoteDisplayNameById(
                            message.sender
                        )
                        holder.sender.setOnClickListener {
                            onItemClick(message.sender)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the bar with the file's current progress value, or hides it with GONE. Progress is
     * only written when the bar is shown, so a hidden bar keeps its last value until the next
     * show.
     */
    private fun showOrHideProgressbar(
        isShow: Boolean,
        holder: FileVH,
        chatFile: ChatFile
    ) {
        if (isShow) {
            holder.progressBar.visibility = View.VISIBLE
            holder.progressBar.progress = chatFile.progress
        } else {
            holder.progressBar.visibility = View.GONE
        }
    }

    /**
     * Base for every text-like row. It lets onBindViewHolder bind message text, time and listeners
     * without knowing the concrete layout; subclasses supply the views from their bindings.
     */
    abstract class MessageVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract val container: ViewGroup
        abstract val message: TextView
        abstract val time: TextView
        /**
         * Lazily snapshots the message view's ColorStateList on first access. onBindViewHolder
         * restores it on each bind to undo the blue applied to poll and note rows.
         */
        val defaultTextColors by lazy { message.textColors }
    }

    /**
     * Received public message; the header carries the sender name and the time.
     */
    class MessageReceiveVH(val binding: ItemChatReceiveBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
        val sender: TextView = binding.header.tvSender
    }

    /**
     * Received private message; the header carries the sender name and the time.
     */
    class MessageReceivePrivateVH(val binding: ItemChatReceivePrivateBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
        val sender: TextView = binding.header.tvSender
    }

    /**
     * Your own message; the header has only a time and no name field.
     */
    class MessageSendVH(val binding: ItemChatSendBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
    }

    /**
     * Your own private message; the header names the receiver instead of the sender.
     */
    class MessageSendPrivateVH(val binding: ItemChatSendPrivateBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
        val receiver: TextView = binding.header.tvReceiver
    }

    /**
     * Row with no header; the time view sits directly on the binding rather than under a header.
     */
    class MessageOnlyVH(val binding: ItemChatMessageOnlyBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.tvTime
    }

    /**
     * Breakout broadcast; the sender field receives the raw sender value.
     */
    class MessageBreakoutRoomsVH(val binding: ItemChatBreakoutRoomsBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
        val sender: TextView = binding.header.tvSender
    }

    /**
     * Received all-panelists message, with a sender header.
     */
    class MessageReceiveAllPanelistsVH(val binding: ItemChatReceiveAllPanelistsBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
        val sender: TextView = binding.header.tvSender
    }

    /**
     * Your own all-panelists message; the header holds only the time.
     */
    class MessageSendAllPanelistsVH(val binding: ItemChatSendAllPanelistBinding) : MessageVH(binding.root) {
        override val container: LinearLayout = binding.container
        override val message: EmojiTextView = binding.message.tvMessage
        override val time: TextView = binding.header.tvTime
    }

    /**
     * Base for every file row. onBindViewHolder binds time, name, size, status, action button and
     * progress bar through these properties, and all six file holders take them from their
     * binding's file section and header.
     */
    abstract class FileVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract val card: CardView
        abstract val time: TextView
        abstract val name: TextView
        abstract val size: TextView
        abstract val status: TextView
        abstract val action: ImageView
        abstract val progressBar: ProgressBar
    }

    /**
     * Received file row; adds the sender name.
     */
    class FileReceiveVH(val binding: ItemChatFileReceiveBinding) : FileVH(binding.root) {
        override val card: CardView = binding.file.layoutCard
        override val time: TextView = binding.header.tvTime
        override val name: TextView = binding.file.tvName
        override val size: TextView = binding.file.tvSize
        override val status: TextView = binding.file.tvStatus
        override val action: ImageView = binding.file.ivAction
        override val progressBar: ProgressBar = binding.file.pb
        val sender: TextView = binding.header.tvSender
    }

    /**
     * Received private file row; adds the sender name.
     */
    class FileReceivePrivateVH(val binding: ItemChatFileReceivePrivateBinding) : FileVH(binding.root) {
        override val card: CardView = binding.file.layoutCard
        override val time: TextView = binding.header.tvTime
        override val name: TextView = binding.file.tvName
        override val size: TextView = binding.file.tvSize
        override val status: TextView = binding.file.tvStatus
        override val action: ImageView = binding.file.ivAction
        override val progressBar: ProgressBar = binding.file.pb
        val sender: TextView = binding.header.tvSender
    }

    /**
     * Your own file row, with no name in the header. This is also the holder built for any view
     * type that onCreateViewHolder does not list.
     */
    class FileSendVH(val binding: ItemChatFileSendBinding) : FileVH(binding.root) {
        override val card: CardView = binding.file.layoutCard
        override val time: TextView = binding.header.tvTime
        override val name: TextView = binding.file.tvName
        override val size: TextView = binding.file.tvSize
        override val status: TextView = binding.file.tvStatus
        override val action: ImageView = binding.file.ivAction
        override val progressBar: ProgressBar = binding.file.pb
    }

    /**
     * Your own private file row; the header names the receiver.
     */
    class FileSendPrivateVH(val binding: ItemChatFileSendPrivateBinding) : FileVH(binding.root) {
        override val card: CardView = binding.file.layoutCard
        override val time: TextView = binding.header.tvTime
        override val name: TextView = binding.file.tvName
        override val size: TextView = binding.file.tvSize
        override val status: TextView = binding.file.tvStatus
        override val action: ImageView = binding.file.ivAction
        override val progressBar: ProgressBar = binding.file.pb
        val receiver: TextView = binding.header.tvReceiver
    }

    /**
     * Your own all-panelists file row; no name field.
     */
    class FileSendAllPanelistsVH(val binding: ItemChatFileSendAllPanelistsBinding) : FileVH(binding.root) {
        override val card: CardView = binding.file.layoutCard
        override val time: TextView = binding.header.tvTime
        override val name: TextView = binding.file.tvName
        override val size: TextView = binding.file.tvSize
        override val status: TextView = binding.file.tvStatus
        override val action: ImageView = binding.file.ivAction
        override val progressBar: ProgressBar = binding.file.pb
    }

    /**
     * Received all-panelists file row, with the sender name.
     */
    class FileReceiveAllPanelistsVH(val binding: ItemChatFileReceiveAllPanelistsBinding) : FileVH(binding.root) {
        override val card: CardView = binding.file.layoutCard
        override val time: TextView = binding.header.tvTime
        override val name: TextView = binding.file.tvName
        override val size: TextView = binding.file.tvSize
        override val status: TextView = binding.file.tvStatus
        override val action: ImageView = binding.file.ivAction
        override val progressBar: ProgressBar = binding.file.pb
        val sender: TextView = binding.header.tvSender
    }

}
