/*
 * Turns a list of Schedule objects into a date-grouped list: each date gets a header row followed
 * by one row per ScheduleEvent on that date, with a single empty row when there are no events.
 * listToMap builds the grouping once, at construction. getItemViewType, getItemCount and
 * onBindViewHolder each walk that same map in order to translate a flat position into a header or
 * an item. Rows report clicks through itemClickListener, while the action icon opens
 * ScheduleActionDialogFragment.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleDisplay
import app.velrania.teamlink.middleware.model.ScheduleEvent
import app.velrania.teamlink.middleware.util.ScheduleUtils
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.view.HomeFragment
import app.velrania.teamlink.view.ScheduleActionDialogFragment
import java.util.Calendar
import java.util.Date

class ScheduleAdapter(val context: Context, scheduleList: List<Schedule>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_SECTION = 1
        const val TYPE_SCHEDULE = 2
    }

    /**
     * Keys are date labels in first-seen order and each value holds that date's events in input
     * order; since it is built once, the today label reflects construction time.
     */
    private var scheduleMap = listToMap(scheduleList)
    var itemClickListener: ScheduleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
            TYPE_SCHEDULE -> ScheduleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false))
            else -> SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_section, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no dates, the single row at position 0 is the empty placeholder.
        if (scheduleMap.isEmpty()) return TYPE_EMPTY

        // i is the position of the current header; each group moves it past the header and its
        // items, so groups of 2 and 1 put headers at 0 and 3.
        var i = 0
        scheduleMap.forEach {
            if (position == i) return TYPE_SECTION
            i++
            i += it.value.size
        }
        return TYPE_SCHEDULE
    }

    override fun getItemCount(): Int {
        if (scheduleMap.isEmpty()) return 1

        // One header plus its items per group, so groups of 2 and 1 give 5 rows.
        var count = 0
        scheduleMap.forEach {
            count++
            count += it.value.size
        }
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder row needs no binding.
        if (scheduleMap.isNullOrEmpty()) return

        var i = 0
        scheduleMap.forEach { entry ->
            if (position == i) {
                // bind date
                val sectionViewHolder = holder as SectionViewHolder
                sectionViewHolder.dateTv.text = entry.key
                return
            }
            // The position lies in a later group when it is past this group's last item at i +
            // size; otherwise it is an item of this group.
            if (position > i + entry.value.size) {
                i++
                i += entry.value.size
            } else {
                // Offset by the header: with the header at 3, position 4 maps to index 0.
                val scheduleDisplay = entry.value[position - i - 1]
                val scheduleViewHolder = holder as ScheduleViewHolder
                val start = ScheduleUtils.formatTime(Date(scheduleDisplay.event.eventStartTime), context)
                val end = ScheduleUtils.formatTime(Date(scheduleDisplay.event.eventEndTime), context)
                scheduleViewHolder.nameTv.text = scheduleDisplay.schedule.name
                scheduleViewHolder.timeTv.text = "$start - $end"
                // Requires meetingId to be non-null; the !! throws otherwise.
                scheduleViewHolder.idTv.text = StringUtils.formatMeetingId(scheduleDisplay.schedule.meetingId!!)

                scheduleViewHolder.view.setOnClickListener {
                    itemClickListener?.onClick(scheduleDisplay.schedule, scheduleDisplay.event)
                }

                scheduleViewHolder.actionIv.setOnClickListener {
                    showActionDialog(scheduleDisplay.schedule, scheduleDisplay.event)
                }

                if (scheduleDisplay.schedule.repeatRules.isNullOrEmpty())
                    scheduleViewHolder.recurringIv.visibility = View.GONE
                else
                    scheduleViewHolder.recurringIv.visibility = View.VISIBLE

                // Webinar rows show their label and hide the action icon, so the action dialog is
                // only reachable for other types.
                if (scheduleDisplay.schedule.type != null && scheduleDisplay.schedule.type!! == HomeFragment.WEBINAR_TYPE) {
                    scheduleViewHolder.webinarTv.visibility = View.VISIBLE
                    scheduleViewHolder.actionIv.visibility = View.GONE
                } else {
                    scheduleViewHolder.webinarTv.visibility = View.GONE
                    scheduleViewHolder.actionIv.visibility = View.VISIBLE
                }
                return
            }
        }
    }

    private fun showActionDialog(schedule: Schedule, event: ScheduleEvent) {
        val dialog = ScheduleActionDialogFragment(schedule, event)
        // The adapter's context must be a FragmentActivity for this cast to succeed.
        val manager: FragmentManager = (context as FragmentActivity).supportFragmentManager
        dialog.show(manager, "schedule_action")
    }

    private fun listToMap(list: List<Schedule>): LinkedHashMap<String, List<ScheduleDisplay>> {
        val scheduleDisplayList = ArrayList<ScheduleDisplay>()
        for (schedule in list) {
            // A webinar's events are replaced by one event spanning the schedule's own start and
            // end time, which mutates the Schedule passed in.
            if (schedule.type != null && schedule.type!! == HomeFragment.WEBINAR_TYPE) {
                val events = ArrayList<ScheduleEvent>()
                val event = ScheduleEvent()
                event.eventEndTime = schedule.endTime
                event.eventStartTime = schedule.startTime
                events.add(event)
                schedule.events = events
            }
            // Schedules whose events are null add no rows.
            schedule.events?.forEach { event ->
                scheduleDisplayList.add(ScheduleDisplay(schedule, event))
            }
        }

        val map = LinkedHashMap<String, List<ScheduleDisplay>>()
        scheduleDisplayList.forEach { data ->
            val key = getDate(data)
            // Rows sharing a date label are appended to that label's list, so a date seen again
            // later joins its first group.
            if (!map.containsKey(key)) {
                val dayList = ArrayList<ScheduleDisplay>()
                dayList.add(data)
                map[key] = dayList
            } else {
                (map[key] as ArrayList<ScheduleDisplay>).add(data)
            }
        }
        return map
    }

    /**
     * Compares formatted strings, so a start is labelled today whenever it formats the same as the
     * current time; every other date keeps its formatted label.
     */
    private fun getDate(data: ScheduleDisplay): String {
        val today = ScheduleUtils.formatDate2(Calendar.getInstance().time, context)
        return if (ScheduleUtils.formatDate2(Date(data.event.eventStartTime), context) == today) {
            context.getString(R.string.today)
        } else {
            ScheduleUtils.formatDate2(Date(data.event.eventStartTime), context)
        }
    }

    class ScheduleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.tv_name)
        val idTv: TextView = view.findViewById(R.id.tv_id)
        val timeTv: TextView = view.findViewById(R.id.tv_time)
        val actionIv: ImageView = view.findViewById(R.id.iv_action)
        val recurringIv: ImageView = view.findViewById(R.id.iv_recurring)
        val webinarTv: TextView = view.findViewById(R.id.tv_webinar)
    }

    class SectionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val dateTv: TextView = view.findViewById(R.id.tv_date)
    }

    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
