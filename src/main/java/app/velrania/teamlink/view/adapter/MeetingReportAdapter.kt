/*
 * Lists meeting reports in a RecyclerView and shows one placeholder row when the list is empty.
 * getItemCount and getItemViewType both check for emptiness, so an empty list yields exactly one
 * TYPE_EMPTY row. onCreateViewHolder builds that placeholder's text, with a tappable phrase that
 * calls onEmptyClick. Each report row shows the room name and creation time; tapping the row calls
 * onClick, and tapping the action icon opens a dialog through the context cast to
 * FragmentActivity. A row shows a progress bar instead of the icon while its htmlFilePath is null
 * or empty and its id is listed in requestMeetingReportList.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.view.MeetingReportActionDialogFragment

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The context must be a FragmentActivity, because showActionDialog casts it. Both lists are read
 * on every bind rather than copied.
 */
class MeetingReportAdapter(
    val context: Context,
    private val meetingReportList: List<MeetingReport>,
    private val requestMeetingReportList: List<Long>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_MEETING_REPORT = 1
    }

    /**
     * While this is null, taps on rows and on the placeholder link do nothing.
     */
    var itemClickListener: MeetingReportClickListener? = null
    /**
     * Formats with the default locale and time zone on a 24-hour clock, down to minutes with no
     * seconds.
     */
    private val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm")

    class NoteViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val nameTv = view.findViewById<TextView>(R.id.tv_name)
        val noteTv = view.findViewById<TextView>(R.id.tv_note)
        val actionIv = view.findViewById<ImageView>(R.id.iv_action)
        // Occupies the same slot as actionIv; onBindViewHolder always shows exactly one of the
        // two.
        val progress = view.findViewById<ProgressBar>(R.id.loading)
    }

    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * getItemViewType returns TYPE_EMPTY only for an empty list, so this branch builds the
         * single placeholder row.
         */
        return if (viewType == TYPE_EMPTY) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)

            val tv = view.findViewById<TextView>(R.id.tv_empty)
            val text = context.getString(app.velrania.teamlink.middleware.R.string.historyEmptyTip)
            val textSpannable = SpannableString(text)
            val spannableBuilder = SpannableStringBuilder(textSpannable)
            val lowerReportsText = context.getString(app.velrania.teamlink.middleware.R.string.meetingReportsLower)
            // Finds the lowercase phrase inside the tip; start is -1 when the tip text does not
            // contain it, and the else branch then shows plain text.
            val start = textSpannable.indexOf(lowerReportsText)
            if (start >= 0) {
                // End is exclusive. For example, a phrase of 6 characters found at index 4 gives
                // spans over 4 until 10.
                val end = start + context.getString(app.velrania.teamlink.middleware.R.string.meetingReportsLower).length
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        itemClickListener?.onEmptyClick()
                    }
                }
                val underlineSpan = UnderlineSpan()
                spannableBuilder.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at either
                // edge.
                spannableBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val color = context.resources.getColor(R.color.black_38)
                val foregroundColorSpan = ForegroundColorSpan(color)
                // All three spans cover the same range, so the tappable part is also the
                // underlined and recoloured part.
                spannableBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = spannableBuilder
                // Without LinkMovementMethod, the TextView does not route taps to the
                // ClickableSpan and onEmptyClick never fires.
                tv.movementMethod = LinkMovementMethod.getInstance()
            } else {
                tv.text = context.getString(app.velrania.teamlink.middleware.R.string.historyEmptyTip)
            }
            // The placeholder text is set here once, because onBindViewHolder returns early for
            // the empty case.
            EmptyViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_report, parent, false)
            NoteViewHolder(view)
        }
    }

    /**
     * The type depends on the whole list rather than the position; when the list is empty the
     * count is 1, so only position 0 asks.
     */
    override fun getItemViewType(position: Int): Int {
        return if (meetingReportList.isEmpty()) TYPE_EMPTY else TYPE_MEETING_REPORT
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row, the placeholder.
        return if (meetingReportList.isEmpty()) 1 else meetingReportList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder has no report to bind.
        if (meetingReportList.isEmpty()) return

        val meetingReport = meetingReportList[position]
        // The cast holds because a non-empty list makes every row TYPE_MEETING_REPORT, which is
        // built as a NoteViewHolder.
        val viewHolder = holder as NoteViewHolder
        viewHolder.nameTv.text = meetingReport.roomName
        val date = Date(meetingReport.createTime)
        viewHolder.noteTv.text = formatter.format(date)
        // Listeners are set again on each bind because holders are recycled, and each listener
        // captures this position's report.
        viewHolder.view.setOnClickListener {
            itemClickListener?.onClick(meetingReport)
        }

        // A progress bar needs both conditions; once the path is set, or the id is absent from the
        // request list, the icon returns.
        if (meetingReport.htmlFilePath.isNullOrEmpty() && requestMeetingReportList.contains(meetingReport.id)) {
            viewHolder.progress.visibility = View.VISIBLE
            viewHolder.actionIv.visibility = View.GONE
        } else {
            viewHolder.progress.visibility = View.GONE
            viewHolder.actionIv.visibility = View.VISIBLE
        }

        viewHolder.actionIv.setOnClickListener {
            showActionDialog(meetingReport)
        }
    }

    /**
     * Throws ClassCastException if the context is not a FragmentActivity; "report_action" is the
     * fragment tag.
     */
    private fun showActionDialog(meetingReport: MeetingReport) {
        val fragment = MeetingReportActionDialogFragment(meetingReport)
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        fragment.show(fragmentManager, "report_action")
    }
}
