/*
 * Shows three fixed pages (meeting rooms, schedule and meeting reports), each holding its own
 * vertical RecyclerView filled by a child adapter. The setters swap in a new list and call
 * notifyItemChanged on that page's position, which rebinds the page and builds a fresh child
 * adapter from the stored lists. The schedule and report pages post a load-more EventBus event
 * when their last item is fully visible. A pull-to-refresh on either page posts a fetch event. The
 * setters' loadMore flag makes the next bind jump to the last item.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.FetchMeetingReportEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchScheduleEvent
import app.velrania.teamlink.middleware.eventbus.event.LoadMoreMeetingReportsEvent
import app.velrania.teamlink.middleware.eventbus.event.LoadMoreScheduleEvent
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.Schedule
import org.greenrobot.eventbus.EventBus

class ViewPagerAdapter(
    val context: Context,
    private val meetingClickListener: MeetingRoomClickListener,
    private val scheduleClickListener: ScheduleClickListener,
    private val meetingReportClickListener: MeetingReportClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each constant is used both as a page position and as its view type, so position 0 is
     * meetings, 1 is schedule and 2 is reports.
     */
    companion object {
        const val VIEW_TYPE_MEETINGS = 0
        const val VIEW_TYPE_SCHEDULE = 1
        const val VIEW_TYPE_MEETING_REPORT = 2
    }

    /**
     * These lists are only read when a page binds. Each setter replaces a list whole and then
     * rebinds its page.
     */
    private var meetingList: List<MeetingRoom> = ArrayList()
    private var scheduleList: List<Schedule> = ArrayList()
    private var meetingReportList: List<MeetingReport> = ArrayList()
    /**
     * Passed with the report list to MeetingReportAdapter, so either setter rebinds the report
     * page.
     */
    private var requestMeetingReportList: List<Long> = ArrayList()
    private var meetingAdapter: MeetingListAdapter? = null
    private var scheduleAdapter: ScheduleAdapter? = null
    private var meetingReportAdapter: MeetingReportAdapter? = null
    /**
     * Kept until the matching setter is called again. A plain notifyItemChanged for another reason
     * would repeat the jump to the last item.
     */
    private var loadMore = false
    private var meetingReportLoadMore = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 or 1 falls through to the report layout.
        return when (viewType) {
            VIEW_TYPE_MEETINGS -> MeetingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_pager_meeting, parent, false)
            )
            VIEW_TYPE_SCHEDULE -> ScheduleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_pager_schedule, parent, false)
            )

            else -> MeetingReportViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_pager_meeting_report, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switching on position gives the same page as switching on view type, because
        // getItemViewType maps position n to type n.
        when (position) {
            VIEW_TYPE_MEETINGS -> bindMeetingViewHolder(holder)
            VIEW_TYPE_SCHEDULE -> bindScheduleViewHolder(holder)
            else -> bindMeetingReportViewHolder(holder)
        }

    }

    private fun bindMeetingViewHolder(holder: RecyclerView.ViewHolder) {
        // A new child adapter is built on every bind, so the stored field always points at the one
        // shown on the page.
        meetingAdapter = MeetingListAdapter(context, meetingList).apply {
            itemClickListener = meetingClickListener
        }

        (holder as MeetingViewHolder).recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = meetingAdapter
        }
    }

    private fun bindScheduleViewHolder(holder: RecyclerView.ViewHolder) {
        scheduleAdapter = ScheduleAdapter(context, scheduleList)

        // Snapshot of the row count at bind time. The scroll listener below compares against this
        // value, not the live adapter.
        val count = scheduleAdapter!!.itemCount

        scheduleAdapter!!.itemClickListener = scheduleClickListener

        val viewHolder = holder as ScheduleViewHolder
        val recyclerView = viewHolder.recyclerView

        recyclerView.setHasFixedSize(true)
        val manager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        recyclerView.adapter = scheduleAdapter

        // After a load-more, the page is rebuilt and would start at the top, so this jumps back to
        // the last row.
        if (loadMore) {
            recyclerView.scrollToPosition(count - 1)
        }

        // setOnScrollListener replaces the listener from the previous bind rather than adding one,
        // so only the newest count is checked.
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var loadMoreRequested = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                // The event is posted at most once per bind, once the last item is fully visible.
                // The rebind that follows new data installs a fresh listener.
                if (!loadMoreRequested && count > 0 && lastVisibleItemPosition == count - 1) {
                    loadMoreRequested = true
                    EventBus.getDefault().post(LoadMoreScheduleEvent())
                }
            }
        })

        // The holder's list keeps its touch listener across rebinds, so it is added only once.
        val touchBlockerAdded = viewHolder.touchBlockerAdded
        viewHolder.touchBlockerAdded = true
        if (!touchBlockerAdded) recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Intercept a second finger going down so multi-touch gestures are swallowed
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                // ACTION_MASK strips the pointer index bits, so a second finger at any index
                // matches ACTION_POINTER_DOWN.
                when (e.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        return true
                    }
                }
                return false
            }

            // Once interception returns true, RecyclerView sends the rest of that gesture here,
            // and this empty body drops it.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })

        // The holder is its own refresh listener, so refreshing posts the fetch event from
        // ScheduleViewHolder.onRefresh.
        viewHolder.refreshView.setOnRefreshListener(viewHolder)
        viewHolder.refreshView.setColorSchemeResources(R.color.blue_eyes)
    }

    private fun bindMeetingReportViewHolder(holder: RecyclerView.ViewHolder) {
        meetingReportAdapter =
            MeetingReportAdapter(context, meetingReportList, requestMeetingReportList)

        // Row count snapshot used by the scroll listener below. The same rules as the schedule
        // page apply.
        val count = meetingReportAdapter!!.itemCount

        meetingReportAdapter!!.itemClickListener = meetingReportClickListener

        val viewHolder = holder as MeetingReportViewHolder
        val recyclerView = viewHolder.recyclerView

        recyclerView.setHasFixedSize(true)
        val manager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        recyclerView.adapter = meetingReportAdapter

        // Set by setMeetingReports(..., true). It keeps the user at the bottom after older reports
        // are appended.
        if (meetingReportLoadMore) {
            recyclerView.scrollToPosition(count - 1)
        }

        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var loadMoreRequested = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                // Example: with count 20, the event fires the first time position 19 is fully
                // visible. Later scrolls in this bind do nothing, because loadMoreRequested stays
                // true.
                if (!loadMoreRequested && count > 0 && lastVisibleItemPosition == count - 1) {
                    loadMoreRequested = true
                    EventBus.getDefault().post(LoadMoreMeetingReportsEvent())
                }
            }
        })

        val touchBlockerAdded = viewHolder.touchBlockerAdded
        // The flag is set before the check, so only the first bind of this holder adds the
        // blocker.
        viewHolder.touchBlockerAdded = true
        if (!touchBlockerAdded) recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Intercept a second finger going down so multi-touch gestures are swallowed
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                when (e.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        return true
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })

        // The holder handles its own refresh and posts FetchMeetingReportEvent.
        viewHolder.refreshView.setOnRefreshListener(viewHolder)
        viewHolder.refreshView.setColorSchemeResources(R.color.blue_eyes)
    }

    /**
     * Rebinds only the meetings page. The other pages keep their current lists.
     */
    fun setMeetings(meetingList: List<MeetingRoom>) {
        this.meetingList = meetingList
        notifyItemChanged(VIEW_TYPE_MEETINGS)
    }

    /**
     * loadMore defaults to false, so a plain refresh of data does not trigger the jump to the last
     * row.
     */
    fun setScheduleMeetings(scheduleList: List<Schedule>, loadMore: Boolean = false) {
        this.scheduleList = scheduleList
        this.loadMore = loadMore
        notifyItemChanged(VIEW_TYPE_SCHEDULE)
    }

    fun setMeetingReports(
        meetingReportList: List<MeetingReport>,
        loadMore: Boolean = false
    ) {
        this.meetingReportList = meetingReportList
        this.meetingReportLoadMore = loadMore
        notifyItemChanged(VIEW_TYPE_MEETING_REPORT)
    }

    /**
     * Shares the report page with setMeetingReports. Changing either list rebuilds the report
     * adapter with both current lists.
     */
    fun setRequestMeetingReports(requestReportList: List<Long>) {
        this.requestMeetingReportList = requestReportList
        notifyItemChanged(VIEW_TYPE_MEETING_REPORT)
    }

    /**
     * The page count is fixed, whatever the lists contain.
     */
    override fun getItemCount() = 3

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            VIEW_TYPE_MEETINGS -> VIEW_TYPE_MEETINGS
            VIEW_TYPE_SCHEDULE -> VIEW_TYPE_SCHEDULE
            else -> VIEW_TYPE_MEETING_REPORT
        }
    }


    class MeetingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
    }

    class ScheduleViewHolder(val view: View) : RecyclerView.ViewHolder(view),
        SwipeRefreshLayout.OnRefreshListener {
        /**
         * Lives on the holder, not the adapter, because the item touch listener stays attached to
         * this holder's RecyclerView across rebinds.
         */
        var touchBlockerAdded = false
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val refreshView: SwipeRefreshLayout = view.findViewById(R.id.refresh_view)
        /**
         * Bound to the main looper, so the delayed spinner reset runs on the UI thread.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())

        override fun onRefresh() {
            // The spinner is cleared after 3000 ms whether or not the fetch has finished. Nothing
            // here listens for the result.
            handler.postDelayed({
                refreshView.isRefreshing = false
            }, 3000)
            EventBus.getDefault().post(FetchScheduleEvent())
        }
    }

    class MeetingReportViewHolder(val view: View) : RecyclerView.ViewHolder(view),
        SwipeRefreshLayout.OnRefreshListener {
        var touchBlockerAdded = false
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val refreshView: SwipeRefreshLayout = view.findViewById(R.id.refresh_view)
        private val handler: Handler = Handler(Looper.getMainLooper())

        override fun onRefresh() {
            // Same timed reset as the schedule page. The spinner stops after 3000 ms regardless of
            // the FetchMeetingReportEvent outcome.
            handler.postDelayed({
                refreshView.isRefreshing = false
            }, 3000)
            EventBus.getDefault().post(FetchMeetingReportEvent())
        }
    }

}
