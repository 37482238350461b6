package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.viewmodel.ChatViewModel

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Live transcript rows: speaker, local time and text, or a "joined / left" line. Names and times
 * are shown as in the saved transcript (TranscriptUtils.generateTranscriptContent).
 */
class TranscriptAdapter(private val context: Context, private val vm: ChatViewModel) :
    ListAdapter<TranscriptModel, TranscriptAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TranscriptModel>() {
            override fun areItemsTheSame(oldItem: TranscriptModel, newItem: TranscriptModel) =
                oldItem.timestamp == newItem.timestamp && oldItem.timestampS == newItem.timestampS && oldItem.pid == newItem.pid

            override fun areContentsTheSame(oldItem: TranscriptModel, newItem: TranscriptModel) = oldItem == newItem
        }
    }

    private val timeFormatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
    private val isoFormatter = SystemUtils.buildIso8601Format()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val time: TextView = view.findViewById(R.id.tv_time)
        val content: TextView = view.findViewById(R.id.tv_content)
    }

    /**
     * The conference keeps appending to one list instance; ListAdapter ignores a list it already
     * holds, so each update is handed over as a copy.
     */
    override fun submitList(list: List<TranscriptModel>?, commitCallback: Runnable?) {
        super.submitList(list?.toList(), commitCallback)
    }

    override fun submitList(list: List<TranscriptModel>?) = submitList(list, null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transcript, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val component = vm.conferenceComponent
        val name = if (!item.isTranscript && item.isLocal) {
            component.inMeetingLocalParticipant?.displayName
        } else {
            item.pid?.let { component.getInMeetingRemoteDisplayName()?.get(it) }
        } ?: TranscriptUtils.TRANSCRIPT_UNKNOWN
        val time = if (item.isTranscript) item.timestampS?.let { runCatching { isoFormatter.parse(it) }.getOrNull() } else item.timestamp
        holder.time.text = time?.let { timeFormatter.format(it) } ?: ""
        holder.name.text = name
        holder.content.text = when {
            item.isTranscript -> item.text
            item.isJoin -> context.getString(app.velrania.teamlink.middleware.R.string.joinedTheConference)
            else -> context.getString(app.velrania.teamlink.middleware.R.string.leftTheConference)
        }
    }
}
