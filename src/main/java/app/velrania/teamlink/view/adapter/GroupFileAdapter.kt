/*
 * Shows a conversation's shared attachments in a RecyclerView, using one row layout for images and
 * another for other files. updateMessages turns raw chat messages into MessageData, replaces the
 * whole list and asks for a full rebind. getItemViewType picks the layout from the message type,
 * and onBindViewHolder sends each row to onBindFile or onBindImage. File rows follow the
 * attachment's AttachmentStatus: progress bar, status text and an action icon wired to the view
 * model's upload, download and cancel calls, or sender, time and size when idle. Tapping an image
 * that has no local copy stores its id and starts a download, and a later rebind with a local copy
 * opens it once.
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
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.MessageData
import app.velrania.teamlink.middleware.model.MessageFileData
import app.velrania.teamlink.middleware.model.MessageImageData
import app.velrania.teamlink.middleware.util.AttachmentStatus
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ChatUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.viewmodel.GroupFilesViewModel

import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus

class GroupFileAdapter(
    val context: Context,
    val authenticator: Authenticator,
    val conversation: ContactConversation,
    val viewModel: GroupFilesViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them, so the
     * two must stay in step.
     */
    companion object {
        const val VIEW_TYPE_FILE: Int = 0
        const val VIEW_TYPE_IMAGE: Int = 1
    }

    /**
     * Starts empty, so getItemCount is 0 until the first updateMessages call. After that it is
     * replaced as a whole, not changed in place.
     */
    var messages: List<MessageData> = ArrayList();
    /**
     * Id of an image that was tapped before a local copy existed. onBindImage reads it and clears
     * it when that row is bound again with a local URI, so the viewer opens once and not on every
     * later rebind.
     */
    var imageMessageIdToView: String? = null

    /**
     * Only file rows have the status, action and progress views, so transfer state is shown only
     * for the file layout.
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
     * Has no status, action or progress views, so onBindImage shows only name, thumbnail, sender,
     * time and size.
     */
    inner class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val sender: TextView = view.findViewById(R.id.tv_sender)
        val file: ImageView = view.findViewById(R.id.iv_file)
        val time: TextView = view.findViewById(R.id.tv_time)
        val size: TextView = view.findViewById(R.id.tv_size)
    }

    /**
     * Every view type other than VIEW_TYPE_IMAGE gets the file layout, which matches
     * getItemViewType's fallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_IMAGE) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_list_image, parent, false)
            ImageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_list_file, parent, false)
            FileViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        // Only type 1 maps to the image layout. Every other value, including ones not listed here,
        // falls through to the file layout.
        return when(message.type) {
            1 -> VIEW_TYPE_IMAGE
            else -> VIEW_TYPE_FILE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        // The view type is worked out again from the same position, so the cast matches the holder
        // that onCreateViewHolder built for it.
        if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            onBindImage(message, holder as ImageViewHolder)
        } else {
            onBindFile(message, holder as FileViewHolder)
        }
    }

    private fun onBindFile(message: MessageData, holder: FileViewHolder) {
        // Expects a MessageFileData. Any other MessageData subtype makes this cast throw.
        val data = message as MessageFileData
        // For your own messages, a tap opens the local copy if there is one. For other people's
        // messages, what a tap does depends on the transfer status.
        holder.view.setOnClickListener {
            if (message.fromSelf) {
                val localUri = (message as MessageFileData).localUri
                if (localUri != null) {
                    EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewFile"))
                    FileUtils.viewFile(context, localUri)
                }
            } else {
                // The status is read while holding a lock on the status object itself.
                synchronized((message as MessageFileData).fileStatus) {
                    when ((message as MessageFileData).fileStatus) {
                        // Not fetched yet, cancelled or failed: a tap starts or retries the
                        // download.
                        AttachmentStatus.NONE, AttachmentStatus.DOWNLOAD_CANCELLED, AttachmentStatus.DOWNLOAD_FAILED -> {
                            viewModel.download(context, message.id)
                        }
                        // A tap opens the file only when it is downloaded and has a local URI.
                        // Pending or in-progress states fall to the empty else branch, so a tap
                        // does nothing.
                        AttachmentStatus.DOWNLOADED -> {
                            val localUri = (message as MessageFileData).localUri
                            if (localUri != null) {
                                if (message.type == 1) {
                                    EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewImage"))
                                } else {
                                    EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewFile"))
                                }
                                FileUtils.viewFile(context, localUri)
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
        // Adds the format as an extension only when it is missing. For example, "report" with
        // format "pdf" becomes "report.pdf", while "report.pdf" stays as it is. fileName!! throws
        // if the format is set but the name is null.
        var name = data.fileName
        if (!data.format.isNullOrEmpty() && !data.fileName!!.endsWith(".${data.format}")) {
            name = "${data.fileName}.${data.format}"
        }
        holder.name.text = name
        // The icon is chosen from the composed name as well as the format.
        holder.file.setImageResource(ChatUtils.getFileIcon(name, data.format))

        // Every branch sets the progress bar, file info and status visibility itself, because
        // holders are recycled. A branch that skipped one would show leftover views from an
        // earlier row. The action listener is replaced in each branch that shows it. The final
        // branch hides the action view instead.
        synchronized(data.fileStatus) {
            when ((message as MessageFileData).fileStatus) {
                // Pending transfers show no progress bar, and the cancel icon cancels the queued
                // upload.
                AttachmentStatus.UPLOAD_PENDING -> {
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, app.velrania.teamlink.middleware.R.string.pending, R.color.black_54, R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelUpload(message.id)
                    }
                }
                AttachmentStatus.DOWNLOAD_PENDING -> {
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, app.velrania.teamlink.middleware.R.string.pending, R.color.black_54, R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelDownload(message.id)
                    }
                }
                // Active transfers show the progress bar, filled from file.progress at bind time.
                AttachmentStatus.UPLOADING -> {
                    showOrHideProgressbar(true, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, R.string.uploading, R.color.black_54, R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelUpload(message.id)
                    }
                }
                AttachmentStatus.DOWNLOADING -> {
                    showOrHideProgressbar(true, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, R.string.downloading, R.color.black_54, R.drawable.ic_chat_cancel)
                    holder.action.setOnClickListener {
                        viewModel.cancelDownload(message.id)
                    }
                }
                // Failed transfers use red status text and a retry icon that runs the upload
                // again.
                AttachmentStatus.UPLOAD_FAILED -> {
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, R.string.failedToSend, R.color.red_rusty, R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.upload(context, message.id)
                    }
                }
                AttachmentStatus.DOWNLOAD_FAILED -> {
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, R.string.failedToDownload, R.color.red_rusty, R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.download(context, message.id)
                    }
                }
                // A cancelled download shows the retry icon. Tapping it calls download again, the
                // same as the failed case.
                AttachmentStatus.DOWNLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, R.string.cancelled, R.color.black_54, R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.download(context, message.id)
                    }
                }
                AttachmentStatus.UPLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(false, holder, message as MessageFileData)
                    showOrHideStatus(true, holder, R.string.cancelled, R.color.black_54, R.drawable.ic_retry)
                    holder.action.setOnClickListener {
                        viewModel.upload(context, message.id)
                    }
                }
                else -> {
                    // All other statuses count as idle: no progress or status, just sender, time
                    // and size.
                    showOrHideProgressbar(false, holder, message as MessageFileData)
                    showOrHideFileInfo(true, holder, message as MessageFileData)
                    showOrHideStatus(false, holder)
                }
            }
        }
    }

    private fun onBindImage(message: MessageData, holder: ImageViewHolder) {
        // Expects a MessageImageData. Any other subtype makes this cast throw.
        val data = message as MessageImageData
        holder.view.setOnClickListener {
            // A null or empty URI both count as "no local copy yet".
            if ((message as MessageImageData).localUri.isNullOrEmpty()) {
                // Remember the image so it opens once the download completes
                imageMessageIdToView = message.id
                viewModel.download(context, message.id)
            } else {
                EventBus.getDefault().post(AnalyticsEvent("Contact", "ViewImage"))
                // The !! cannot throw here, because the branch above has already ruled out null
                // and empty.
                FileUtils.viewFile(context, (message as MessageImageData).localUri!!)
            }
        }
        var name = data.fileName
        if (!data.format.isNullOrEmpty() && !data.fileName!!.endsWith(".${data.format}")) {
            name = "${data.fileName}.${data.format}"
        }
        holder.name.text = name
        // Loads the remote fileURL until a local copy exists, then loads the local URI. The file
        // placeholder shows while loading.
        if (data.localUri.isNullOrEmpty()) {
            Glide.with(context).load(data.fileURL).placeholder(R.drawable.ic_chat_file).into(holder.file)
        } else {
            Glide.with(context).load(data.localUri).placeholder(R.drawable.ic_chat_file).into(holder.file)
        }
        if (message.fromSelf) {
            // Throws if the authenticator has no account.
            holder.sender.text = authenticator.getAccount()!!.name
        } else {
            // If the sender is not a known contact, the name is null and the text is cleared.
            holder.sender.text = viewModel.getContact(message.fromId)?.name
        }
        holder.time.text = ContactUtils.getMessageTimeInChat(message.createdAt, context)
        holder.size.text = FileUtils.formatMessageFileSize(data.fileSize)
        // This is where a tap that started a download ends up. Once this row is bound again with a
        // local URI, the viewer opens and the stored id is cleared.
        if (imageMessageIdToView == message.id && !data.localUri.isNullOrEmpty()) {
            FileUtils.viewFile(context, data.localUri!!)
            imageMessageIdToView = null
        }
    }

    private fun showOrHideProgressbar(isShow: Boolean, holder: FileViewHolder, file: MessageFileData) {
        if (isShow) {
            holder.progressBar.visibility = View.VISIBLE
            // The progress value is set only while the bar is visible. A hidden bar keeps whatever
            // value it had before.
            holder.progressBar.progress = file.progress
        } else {
            holder.progressBar.visibility = View.GONE
        }
    }

    /**
     * Showing the info also fills it in. Hiding it leaves the old text in place but out of sight.
     */
    private fun showOrHideFileInfo(isShow: Boolean, holder: FileViewHolder, file: MessageFileData) {
        if (isShow) {
            if (file.fromSelf) {
                holder.sender.text = authenticator.getAccount()!!.name
            } else {
                holder.sender.text = viewModel.getContact(file.fromId)?.name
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
     * The zero defaults are for the hide call only, since the show branch resolves status,
     * statusColor and icon as resource ids.
     */
    private fun showOrHideStatus(isShow: Boolean, holder: FileViewHolder, status: Int = 0, statusColor: Int = 0, icon: Int = 0) {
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

    fun updateMessages(messageList: List<ContactChatMessage>?) {
        // A null list is ignored and the current rows stay as they are.
        if (messageList == null) {
            return
        }
        // MessageData.fromMessage gets an empty Contact() when the sender is not found, so the
        // contact argument is never null. It still throws if the authenticator has no account.
        messages = messageList.map {
            MessageData.fromMessage(
                it,
                authenticator.getAccount()!!,
                viewModel.getContact(it.fromId) ?: Contact(),
                context
            )
        }
        // A full refresh with no diffing. Every visible row is bound again, which is when
        // onBindImage can open an image it was waiting for.
        notifyDataSetChanged()
    }
}
