package app.velrania.teamlink.view

import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs B14-B17: scheduled meetings from Home on the replacement backend, checked on the server's
 * schedule list.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest : JobTest() {

    private lateinit var ann: JSONObject

    @Before
    fun signedIn() {
        ann = signUp("ann@example.com", "Ann")
        signIn(ann)
    }

    /** Ann's schedules on the server from now on, each with its occurrences. */
    private fun schedules() = JSONObject(
        http("GET", "schedule/recurringEvents?startTime=${System.currentTimeMillis() - 3_600_000}", user = ann)
    ).getJSONArray("recurringEvents")

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    @Test
    fun scheduleWeeklyInTokyo() {
        launch()
        host.findViewById<View>(R.id.iv_schedule).performClick()
        idle()
        view<EditText>(R.id.et_title).setText("Design review")
        click(R.id.view_repeat)
        click(R.id.tv_every_week)
        click(R.id.view_time_zone)
        view<EditText>(R.id.et_keyword).setText("Asia/Tokyo")
        val zones = view<RecyclerView>(R.id.rv_timezone)
        waitFor { zones.childCount == 1 }
        zones.getChildAt(0).performClick()
        idle()
        click(R.id.iv_done)
        waitFor { schedules().length() == 1 }
        val s = schedules().getJSONObject(0)
        assertEquals("Design review", s.getString("name"))
        assertEquals(540, s.getInt("gmt"))
        assert(s.getString("repeatRules").startsWith("FREQ=WEEKLY;INTERVAL=1;BYDAY="))
    }
}
