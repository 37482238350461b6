/*
 * Shows a contact's shared attachments as a RecyclerView list, using image rows and generic file
 * rows chosen per message by its type code. updateMessages turns raw chat messages into
 * MessageData, replaces the whole list and redraws it. getItemViewType then picks the row layout,
 * and onBindViewHolder hands each row to the matching bind method. File rows switch their progress
 * bar, sender/time/size block and status/action controls by attachment status, and send taps and
 * action clicks to the view model to download, upload or cancel. Image rows load a thumbnail with
 * Glide, and opening any attachment posts an analytics event before calling FileUtils.viewFile.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.MessageData
import app.velrania.teamlink.middleware.model.MessageFileData
import app.velrania.teamlink.middleware.model.MessageImageData
import app.velrania.teamlink.middleware.util.AttachmentStatus
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ChatUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.viewmodel.ContactFilesViewModel

import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus

/**
 * The authenticator must have a non-null account whenever messages are converted or a row sent by
 * self is bound, because those paths dereference it with !!.
 */
class ContactFileAdapter(val context: Context,
                         val authenticator: Authenticator,
                         val contact: Contact,
                         val viewModel: ContactFilesViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the converted messages in display order. Within this class it is only replaced as a
     * whole, in updateMessages, which then notifies the adapter so counts and positions match the
     * new list.
     */
    var messages: List<MessageData> = ArrayList()

    /**
     * View-type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so the three must stay aligned.
     */
    companion object {
        const val VIEW_TYPE_FILE = 0
        const val VIEW_TYPE_IMAGE = 1
    }

    /**
     * Any view type other than VIEW_TYPE_IMAGE falls through to the file layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_file_list_image, parent, false)
                ImageViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_file_list_file, parent, false)
                FileViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Every type value other than 1, including unknown ones, maps to a file row.
     */
    override fun getItemViewType(position: Int): Int {
        // Message type 1 is an image
        return when (messages[position].type) {
            1 -> VIEW_TYPE_IMAGE
            else -> VIEW_TYPE_FILE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]

        // The casts rely on onCreateViewHolder having built the holder class that matches the same
        // type mapping for this position.
        when (getItemViewType(position)) {
            VIEW_TYPE_IMAGE -> onBindImage(message, holder as ImageViewHolder)
            VIEW_TYPE_FILE -> onBindFile(message, holder as FileViewHolder)
        }
    }

    private fun onBindFile(message: MessageData, holder: FileViewHolder) {
        // Unchecked cast: every non-image message reaching this method must be a MessageFileData,
        // or binding throws ClassCastException.
        val file = message as MessageFileData

        // For the user's own files, a tap opens the local copy only when localUri is set. Without
        // it, the tap does nothing.
        holder.view.setOnClickListener {
            if (message.fromSelf) {
                val uri = file.localUri ?: return@setOnClickListener
                EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewFile"))
                FileUtils.viewFile(context, uri)
            }
            else {
                // For received files, a tap starts or retries the download from NONE, failed or
                // cancelled states and opens the file once DOWNLOADED. It is ignored while an
                // upload or download is pending or running.
                synchronized(file.fileStatus) {
                    when (file.fileStatus) {
                        AttachmentStatus.NONE,
                        AttachmentStatus.DOWNLOAD_FAILED,
                        AttachmentStatus.DOWNLOAD_CANCELLED -> {
                            viewModel.download(context, message.id)
                        }
                        AttachmentStatus.DOWNLOADED -> {
                            val uri = file.localUri ?: return@setOnClickListener
                            if (message.type == 1) {
                                EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewImage"))
                            }
                            else {
                                EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewFile"))
                            }
                            FileUtils.viewFile(context, uri)
                        }
                        else -> {}
                    }
                }
            }
        }

        // Adds the format as an extension only when missing: "report" with "pdf" gives
        // "report.pdf", while "report.pdf" with "pdf" or any name with an empty format stays
        // unchanged. fileName must be non-null whenever format is non-empty.
        val fileName =
            if (file.format.isNullOrEmpty() || file.fileName!!.endsWith("." + file.format!!)) {
                file.fileName
            }
            else file.fileName + "." + file.format

        holder.name.text = fileName
        // The icon is chosen from the completed name and the format together.
        holder.file.setImageResource(ChatUtils.getFileIcon(fileName, file.format))

        // Every branch sets all three regions (progress, info, status) explicitly, so a recycled
        // row never keeps visibility from a previous message. Each active state also replaces the
        // action click listener.
        synchronized(file.fileStatus) {
            when (file.fileStatus) {
                // Queued upload: no progress yet, and the cancel icon withdraws the upload.
                AttachmentStatus.UPLOAD_PENDING -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, app.velrania.teamlink.middleware.R.string.pending,
                                     R.color.black_54, R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelUpload(message.id)
                    }
                }
                // Queued download behaves like a queued upload, but cancelling targets the
                // download.
                AttachmentStatus.DOWNLOAD_PENDING -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, app.velrania.teamlink.middleware.R.string.pending,
                                     R.color.black_54, R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelDownload(message.id)
                    }
                }
                // The bar shows file.progress as read at bind time. Progress only advances on
                // screen when the row is bound again.
                AttachmentStatus.UPLOADING -> {
                    showOrHideProgressbar(true, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, R.string.uploading, R.color.black_54,
                                     R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelUpload(message.id)
                    }
                }
                AttachmentStatus.DOWNLOADING -> {
                    showOrHideProgressbar(true, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, R.string.downloading, R.color.black_54,
                                     R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelDownload(message.id)
                    }
                }
                // Failures use the rusty red color and a retry icon. Retry restarts the download.
                AttachmentStatus.DOWNLOAD_FAILED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, R.string.failedToDownload, R.color.red_rusty,
                                     R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.download(context, message.id)
                    }
                }
                // A failed upload is retried through viewModel.upload with the same message id.
                AttachmentStatus.UPLOAD_FAILED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, R.string.failedToSend, R.color.red_rusty,
                                     R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.upload(context, message.id)
                    }
                }
                // Cancelled states keep the neutral color but offer retry, restarting the download
                // here and the upload below.
                AttachmentStatus.DOWNLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, R.string.cancelled, R.color.black_54,
                                     R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.download(context, message.id)
                    }
                }
                AttachmentStatus.UPLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(true, holder, R.string.cancelled, R.color.black_54,
                                     R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.upload(context, message.id)
                    }
                }
                else -> {
                    // Settled states, such as NONE, DOWNLOADED and any status not listed above,
                    // show sender, time and size. Status and action are hidden, so the old action
                    // listener cannot be clicked.
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(true, holder, file)
                    showOrHideStatus(false, holder)
                }
            }
        }
    }

    private fun onBindImage(message: MessageData, holder: ImageViewHolder) {
        // Same unchecked-cast rule as file rows: type 1 messages must be MessageImageData.
        val image = message as MessageImageData

        holder.view.setOnClickListener {
            // An image opens only from a non-empty local URI. This row offers no download path, so
            // remote-only images do nothing on tap.
            image.localUri.let {
                if (!it.isNullOrEmpty()) {
                    EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewImage"))
                    FileUtils.viewFile(context, image.localUri!!)
                }
            }
        }

        val fileName =
            if (image.format.isNullOrEmpty() || image.fileName!!.endsWith("." + image.format!!)) {
                image.fileName
            }
            else image.fileName + "." + image.format

        holder.name.text = fileName

        // The local copy is preferred when present, and otherwise the remote fileURL is loaded.
        // The file icon shows while loading.
        if (!image.localUri.isNullOrEmpty()) {
            Glide.with(context).load(image.localUri).placeholder(R.drawable.ic_chat_file).into(
                holder.file)
        } else {
            Glide.with(context).load(image.fileURL).placeholder(R.drawable.ic_chat_file).into(
                holder.file)
        }

        // The sender is the signed-in account's name for own messages and the contact's name
        // otherwise.
        if (message.fromSelf) {
            holder.sender.text = authenticator.account!!.name
        }
        else {
            holder.sender.text = contact.name
        }

        // Unlike file rows, image rows always show time and size, whatever their status.
        holder.time.text = ContactUtils.getMessageTimeInChat(message.createdAt, context)
        holder.size.text = FileUtils.formatMessageFileSize(image.fileSize)
    }

    /**
     * Progress is only written while visible. Hiding leaves the old value in place, and it is
     * overwritten on the next show.
     */
    private fun showOrHideProgressbar(isShow: Boolean,
                                      holder: FileViewHolder,
                                      file: MessageFileData) {
        if (isShow) {
            holder.progressBar.visibility = View.VISIBLE
            holder.progressBar.progress = file.progress
        } else {
            holder.progressBar.visibility = View.GONE
        }
    }

    /**
     * Showing fills sender, time and size before making them visible. Hiding only changes
     * visibility and leaves stale text behind the GONE views.
     */
    private fun showOrHideFileInfo(isShow: Boolean,
                                   holder: FileViewHolder,
                                   file: MessageFileData) {
        if (isShow) {
            if (file.fromSelf) {
                holder.sender.text = authenticator.account!!.name
            }
            else {
                holder.sender.text = contact.name
            }
            holder.time.text = ContactUtils.getMessageTimeInChat(file.createdAt, context)
            holder.size.text = FileUtils.formatMessageFileSize(file.fileSize)
            holder.sender.visibility = View.VISIBLE
            holder.time.visibility = View.VISIBLE
            holder.size.visibility = View.VISIBLE
        } else {
            holder.sender.visibility = View.GONE
            holder.time.visibility = View.GONE
            holder.size.visibility = View.GONE
        }
    }

    /**
     * The zero defaults serve only the hide call, which never reads them. A show call must pass
     * real string, color and drawable ids, because getString, getColor and setImageResource are
     * called with them.
     */
    private fun showOrHideStatus(isShow: Boolean,
                                 holder: FileViewHolder,
                                 status: Int = 0,
                                 statusColor: Int = 0,
                                 icon: Int = 0) {
        if (isShow) {
            holder.status.visibility = View.VISIBLE
            holder.status.text = context.getString(status)
            holder.status.setTextColor(ContextCompat.getColor(context, statusColor))
            holder.action.visibility = View.VISIBLE
            holder.action.setImageResource(icon)
        } else {
            holder.status.visibility = View.GONE
            holder.action.visibility = View.GONE
        }
    }

    /**
     * A null list is ignored and the current rows stay. An empty list clears the adapter. Each
     * message is converted with the current account, contact and context into a fresh list.
     */
    fun updateMessages(messageList: List<ContactChatMessage>?) {
        if (messageList == null) return
        this.messages = ArrayList<MessageData>().apply {
            for (message in messageList) {
                val data = MessageData.fromMessage(message, authenticator.account!!,
                        contact, context)
                add(data)
            }
        }

        // Rebinds every row, which is how status and progress changes reach rows built by this
        // adapter.
        notifyDataSetChanged()
    }

    /**
     * Also holds the status label, action button and progress bar that onBindFile toggles per
     * attachment status.
     */
    inner class FileViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val sender: TextView = view.findViewById(R.id.tv_sender)
        val file: ImageView = view.findViewById(R.id.iv_file)
        val time: TextView = view.findViewById(R.id.tv_time)
        val size: TextView = view.findViewById(R.id.tv_size)
        val status: TextView = view.findViewById(R.id.tv_status)
        val action: ImageView = view.findViewById(R.id.iv_action)
        val progressBar: ProgressBar = view.findViewById(R.id.pb)
    }

    /**
     * Holds only the display fields. Image rows have no status, action or progress views.
     */
    inner class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val sender: TextView = view.findViewById(R.id.tv_sender)
        val file: ImageView = view.findViewById(R.id.iv_file)
        val time: TextView = view.findViewById(R.id.tv_time)
        val size: TextView = view.findViewById(R.id.tv_size)
    }
}
