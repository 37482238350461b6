package app.velrania.teamlink.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.middleware.log.CLog

/**
 * Layout managers shared by the meeting screens.
 */
object LayoutManager {

    /**
     * The in-meeting message list is changed from conference callbacks while a layout pass may be
     * running; RecyclerView then throws "Inconsistency detected". That pass is dropped instead of
     * crashing the meeting, and the next change lays the list out again.
     */
    class WrapContentLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                CLog.w("WrapContentLayoutManager: ${e.message}")
            }
        }
    }
}
