package app.velrania.teamlink.view.adapter

import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.view.usercontrol.ParticipantGridView
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import app.velrania.teamlink.viewmodel.ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW
import app.velrania.teamlink.viewmodel.ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW
import java.util.WeakHashMap
import kotlin.math.ceil

/**
 * Shows participants as pages of one ParticipantGridView each, capped at MAX_NUM participants with
 * PER_PAGE_NUM per page.
 */
class GridViewAdapter : RecyclerView.Adapter<GridViewAdapter.ViewHolder>() {
    var requireViewModel: (() -> ConferenceViewModel)? = null
    private var atMostWidth = 0
    private var atMostHeight = 0
    private var count = 0
    private var totalParticipants = ArrayList<Participant>()
    private var weakHashMap =
        WeakHashMap<Int, ParticipantGridView>()

    private val handler = Handler(Looper.getMainLooper())

    init {
        // requireViewModel is still null here, so the getter yields an empty list until a layout
        // request recomputes it.
        totalParticipants = participants
    }

    companion object {
        const val MAX_NUM = 49
        const val PER_PAGE_NUM = 9
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = ParticipantGridView(parent.context)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.root.pageIndex = position
        holder.root.requestLayout(true)
        // Records the view bound to each page so the broadcasts below reach every page that has
        // been bound; rebinding a page replaces its entry.
        weakHashMap[position] = holder.root
    }

    override fun getItemCount(): Int {
        // Cached so requestLayout can tell whether the participant count moved since the page
        // count was last computed.
        count = totalParticipants.size

        if (count > MAX_NUM) {
            count = MAX_NUM
        }

        // Rounds up so a partly filled page still counts, e.g. 10 participants give ceil(10 / 9.0)
        // = 2 pages, 60 are capped to 49 and give 6, and 0 give none.
        return ceil(count / PER_PAGE_NUM.toDouble()).toInt()
    }

    inner class ViewHolder(val root: ParticipantGridView) : RecyclerView.ViewHolder(root) {
        init {
            // Captured once per holder; clearViewModel later nulls it on views still in the map.
            root.requireViewModel = requireViewModel
            root.isClickable = true
            // These lambdas read the adapter fields on each call, so new sizes and participant
            // lists reach existing views without rebinding.
            root.atMostHeight = { atMostHeight }
            root.atMostWidth = { atMostWidth }
            root.totalParticipants = { totalParticipants }
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val gestureDetector = GestureDetector(root.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    CLog.d("ParticipantGridView Root Single Clicked")
                    requireViewModel?.invoke()?.toggleCallControlVisible()
                    // Fires only after the double-tap timeout, so a double tap never toggles the
                    // call controls.
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    CLog.d("ParticipantGridView Root Double Clicked")
                    return true
                }
            })

            // The detector's result is the listener's result; when it is false the view's own
            // touch handling still runs.
            root.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }
        }
    }

    fun onSizeChanged(atMostWidth: Int, atMostHeight: Int) {
        this.atMostWidth = atMostWidth
        this.atMostHeight = atMostHeight
        requestLayout(true)
    }

    fun clearViewModel() {
        postOrRun {
            this.requireViewModel = null

            weakHashMap.forEach {
                it.value.requireViewModel = null
            }
        }
    }

    fun updateTotalParticipants() {
        totalParticipants = participants
    }

    fun requestLayout(force: Boolean) {
        postOrRun {
            // Recomputed on every request because the result depends on the view model's current
            // view state.
            totalParticipants = participants

            if (force || count != totalParticipants.size) {
                // Cleared first because the rebind triggered below refills the map with the new
                // page views.
                weakHashMap.clear()
                notifyDataSetChanged()
            } else {
                // Same page count, so existing pages are refreshed in place without rebinding.
                weakHashMap.forEach { it.value.requestLayout(force) }
            }
        }
    }

    fun notifyParticipantUpdated(participant: Participant) {
        postOrRun {
            weakHashMap.forEach {
                it.value.notifyParticipantUpdated(participant)
            }
        }
    }

    /**
     * A pinned participant wins alone; auto view with exactly two speakers shows the swapped pair
     * only when nothing is shared; grid view uses gridViewSpeakers. Other states or no view model
     * give an empty list.
     */
    private val participants: ArrayList<Participant>
        get() {
            val involved = ArrayList<Participant>()

            requireViewModel?.invoke()?.also { vm ->
                vm.pinnedParticipant.getValue()?.let {
                    involved.add(it)
                    return involved
                }

                if (vm.viewState.getValue() == MEETING_ROOM_AUTO_VIEW) {
                    if ((vm.autoViewActiveSpeakers.size + vm.autoViewSpeakers.size) == 2) {
                        if (vm.whiteboardSharing
                            || vm.desktopSharing || vm.remoteWhiteboardSharing
                            || vm.remoteDesktopSharing
                        ) {
                            involved.addAll(vm.autoViewActiveSpeakers)
                        } else if (vm.oneOneSwapped.getValue() == true) {
                            involved.addAll(vm.autoViewSpeakers)
                        } else {
                            involved.addAll(vm.autoViewActiveSpeakers)
                        }
                    } else {
                        involved.addAll(vm.autoViewActiveSpeakers)
                    }
                } else if (vm.viewState.getValue() == MEETING_ROOM_GRID_VIEW) {
                    involved.addAll(vm.gridViewSpeakers)
                }
            }

            return involved
        }

    fun drawShape(wid: String, shape: IShape) {
        postOrRun {
            weakHashMap.forEach {
                it.value.drawShape(wid, shape)
            }
        }
    }

    fun clearShape(wid: String, clear: Boolean) {
        postOrRun {
            weakHashMap.forEach {
                it.value.clearShape(wid, clear)
            }
        }
    }

    fun deleteShapes(wid: String, shapeIds: ArrayList<String>) {
        postOrRun {
            weakHashMap.forEach {
                it.value.deleteShapes(wid, shapeIds)
            }
        }
    }

    fun syncShapes(wid: String) {
        postOrRun {
            weakHashMap.forEach {
                it.value.syncShapes(wid)
            }
        }
    }

    private fun postOrRun(r : Runnable) {
        // Runs inline on the main thread to keep call order; from other threads it is posted and
        // runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            handler.post(r)
        }
    }
}
