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
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.ChatFile.Status.*
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.viewmodel.ChatViewModel

import java.text.SimpleDateFormat
import java.util.Date

/**
 * One row per ChatFile. A tap opens the local copy or starts a download, and the action icon
 * cancels or retries, depending on the file's status.
 */
class ChatFileAdapter(val context: Context, private val vm: ChatViewModel) :
    RecyclerView.Adapter<ChatFileAdapter.ViewHolder>() {

    /**
     * The adapter reads this list in place, so item count and positions reflect whatever it holds
     * when the RecyclerView asks.
     */
    private val chatFiles: List<ChatFile> = vm.conferenceComponent.chatFiles
    /**
     * 12-hour clock with an AM/PM marker, so a 14:05 timestamp shows as "02:05 PM". The marker
     * text follows the locale.
     */
    private val format = SimpleDateFormat("hh:mm a", ContactUtils.getLocale(context))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context).inflate(R.layout.item_file_list_file, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chatFiles.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = chatFiles[position]
        // The listener captures this row's file and is replaced on every bind, so a recycled
        // holder never acts on a previous file.
        holder.view.setOnClickListener {
            if (file.fromSelf) {
                when (file.status) {
                    UPLOADING,
                    UPLOADED -> {
                        // The local copy lives at cacheDir/<id>-<name>, so id 42 and name "a.pdf"
                        // give ".../cache/42-a.pdf". The DOWNLOADED branch below must build the
                        // same path. An upload is already viewable while UPLOADING.
                        val filePath = context.cacheDir.path + "/" + file.id + "-" + file.name
                        FileUtils.viewFile(context, filePath)
                    }
                    else -> {
                        /*NO-OP*/
                    }
                }
            } else {
                // Only a file with no download, or a cancelled or failed one, starts a download.
                // Taps while it is pending or downloading do nothing, so repeated taps never queue
                // a second transfer.
                synchronized(file.status) {
                    when (file.status) {
                        NONE,
                        DOWNLOAD_CANCELLED,
                        DOWNLOAD_FAILED -> {
                            vm.conferenceComponent.downloadFile(context, file)
                        }
                        DOWNLOADED -> {
                            val filePath = context.cacheDir.path + "/" + file.id + "-" + file.name
                            FileUtils.viewFile(context, filePath)
                        }
                        else -> {
                            /*NO-OP*/
                        }
                    }
                }
            }
        }
        holder.name.text = file.name
        synchronized(file.status) {
            // Every branch sets the progress bar, file info and status, because holders are
            // recycled. Skipping one would leave another row's visibility in place.
            when (file.status) {
                // Pending rows take their label from the middleware module's string resources, not
                // this app's.
                UPLOAD_PENDING -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        app.velrania.teamlink.middleware.R.string.pending, R.color.black_54, R.drawable.ic_chat_cancel
                    )
                    // The action listener is set only in branches that show the action icon. Where
                    // the icon is hidden, its old listener cannot be reached.
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.cancelUploadFile(file)
                    }
                }
                DOWNLOAD_PENDING -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        app.velrania.teamlink.middleware.R.string.pending, R.color.black_54, R.drawable.ic_chat_cancel
                    )
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.cancelDownloadFile(file)
                    }
                }
                // The bar shows chatFile.progress as of this bind. It changes only when the row is
                // bound again.
                UPLOADING -> {
                    showOrHideProgressbar(true, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        R.string.uploading, R.color.black_54, R.drawable.ic_chat_cancel
                    )
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.cancelUploadFile(file)
                    }
                }
                DOWNLOADING -> {
                    showOrHideProgressbar(true, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        R.string.downloading, R.color.black_54, R.drawable.ic_chat_cancel
                    )
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.cancelDownloadFile(file)
                    }
                }
                UPLOADED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(true, holder, file)
                    showOrHideStatus(false, holder)
                }
                DOWNLOADED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(true, holder, file)
                    showOrHideStatus(false, holder)
                }
                UPLOAD_FAILED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        R.string.failedToSend, R.color.red_rusty, R.drawable.ic_retry
                    )
                    // Both a failed and a cancelled upload retry through uploadFile.
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.uploadFile(context, file)
                    }
                }
                DOWNLOAD_FAILED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        R.string.failedToDownload, R.color.red_rusty, R.drawable.ic_retry
                    )
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.downloadFile(context, file)
                    }
                }
                UPLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        R.string.cancelled, R.color.black_54, R.drawable.ic_retry
                    )
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.uploadFile(context, file)
                    }
                }
                DOWNLOAD_CANCELLED -> {
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(false, holder, file)
                    showOrHideStatus(
                        true, holder,
                        R.string.cancelled, R.color.black_54, R.drawable.ic_retry
                    )
                    holder.action.setOnClickListener {
                        vm.conferenceComponent.downloadFile(context, file)
                    }
                }
                else -> {
                    // Any other status, NONE included, shows the file details like a finished
                    // transfer.
                    showOrHideProgressbar(false, holder, file)
                    showOrHideFileInfo(true, holder, file)
                    showOrHideStatus(false, holder)
                }
            }
        }
    }

    private fun showOrHideProgressbar(isShow: Boolean, holder: ViewHolder, chatFile: ChatFile) {
        if (isShow) {
            holder.progressBar.visibility = View.VISIBLE
            holder.progressBar.progress = chatFile.progress
        } else {
            holder.progressBar.visibility = View.GONE
        }
    }

    private fun showOrHideFileInfo(isShow: Boolean, holder: ViewHolder, chatFile: ChatFile) {
        if (isShow) {
            // The sender's name is looked up by id at every bind, so it follows later renames.
            holder.sender.text =
                vm.conferenceComponent.getInMeetingRemoteDisplayNameById(chatFile.sender)
            // The timestamp is read as milliseconds since the epoch.
            holder.time.text = format.format(Date(chatFile.timestamp))
            holder.size.text = FileUtils.formatFileSize(chatFile.size)
            holder.sender.visibility = View.VISIBLE
            holder.time.visibility = View.VISIBLE
            holder.size.visibility = View.VISIBLE
        } else {
            holder.sender.visibility = View.GONE
            holder.time.visibility = View.GONE
            holder.size.visibility = View.GONE
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val sender: TextView = view.findViewById(R.id.tv_sender)
        val time: TextView = view.findViewById(R.id.tv_time)
        val size: TextView = view.findViewById(R.id.tv_size)
        val status: TextView = view.findViewById(R.id.tv_status)
        val action: ImageView = view.findViewById(R.id.iv_action)
        val progressBar: ProgressBar = view.findViewById(R.id.pb)
    }

    /**
     * The zero defaults are valid only when isShow is false. Showing with a zero status or color
     * id makes getString or getColor throw Resources.NotFoundException.
     */
    private fun showOrHideStatus(
        isShow: Boolean,
        holder: ViewHolder,
        status: Int = 0,
        statusColor: Int = 0,
        icon: Int = 0
    ) {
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
}
