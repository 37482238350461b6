/*
 * Shows a list of recordings, each row with a Glide-loaded thumbnail, a shortened title, a
 * creation time and an HH:mm:ss duration, or a single placeholder row when the list is empty.
 * setData swaps the backing list and redraws everything. getItemCount and getItemViewType both key
 * off whether that list is empty, so the placeholder occupies position 0 only then. Tapping a row
 * passes its RecordingBean to the onItemClick lambda.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.RecordingBean
import app.velrania.teamlink.util.ContactUtils
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.TimeZone

class RecordingsAdapter(val context: Context, private val onItemClick: (RecordingBean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_RECORDING = 1
        const val TYPE_EMPTY = 2
    }

    private var recordingBeans = ArrayList<RecordingBean>()
    /**
     * Formats durations rather than clock times; its zone is set to GMT before each use so a
     * millisecond count maps straight to hours, minutes and seconds.
     */
    private var durationDateFormat = SimpleDateFormat("HH:mm:ss")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recordings_list_empty, parent, false)
            RecordingViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recording, parent, false)
            RecordingViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row so the empty layout can be shown.
        return if (recordingBeans.isNullOrEmpty()) 1 else recordingBeans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_RECORDING) {
            val recordingViewHolder = holder as RecordingViewHolder
            val bean = recordingBeans[position]
            recordingViewHolder.thumbnailIv.clipToOutline = true
            Glide.with(context).load(bean.uriPath).placeholder(R.drawable.ic_file_recordings)
                    .into(recordingViewHolder.thumbnailIv)
            // Names longer than 17 characters lose their last 17, so a 25-character name keeps its
            // first 8; shorter names only drop ".mp4".
            val videoName = if (bean.name.length > 17) bean.name.subSequence(0, bean.name.length - 17) else bean.name.replace(".mp4", "")
            recordingViewHolder.titleTv.text = videoName
            // createTime is multiplied by 1000, so it is read as seconds and passed on as
            // milliseconds.
            recordingViewHolder.timeTv.text = ContactUtils.getRecordingCreatTime(bean.createTime.toLong() * 1000, context)
            durationDateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
            // format treats the number as milliseconds since the epoch, so under GMT 3723000
            // becomes "01:03:23"; HH only runs from 00 to 23.
            recordingViewHolder.durationTv.text = durationDateFormat.format(bean.duration)

            recordingViewHolder.view.setOnClickListener { onItemClick(bean) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (recordingBeans.isNullOrEmpty()) TYPE_EMPTY else TYPE_RECORDING
    }

    fun setData(data: ArrayList<RecordingBean>) {
        recordingBeans = data
        notifyDataSetChanged()
    }

    class RecordingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailIv = view.findViewById<ImageView>(R.id.iv_thumbnail)
        val titleTv = view.findViewById<TextView>(R.id.tv_title)
        val timeTv = view.findViewById<TextView>(R.id.tv_time)
        val durationTv = view.findViewById<TextView>(R.id.tv_duration)
    }

    class EmptyHolder(val view: View) : RecyclerView.ViewHolder(view)

}
