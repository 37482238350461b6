package app.velrania.teamlink.view

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.view.usercontrol.LabelledImageView

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration
import java.util.TimeZone

/**
 * Scheduled meetings from Home on the replacement backend, checked on the server's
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

    /** Home's Schedule form, its title set to [title]. */
    private fun scheduleForm(title: String) {
        launch()
        host.findViewById<View>(R.id.iv_schedule).performClick()
        idle()
        view<EditText>(R.id.et_title).setText(title)
    }

    /** A schedule of Ann's made on the server, starting in an hour; [extra] adds JSON fields. */
    private fun scheduled(name: String, extra: String = ""): JSONObject {
        val start = System.currentTimeMillis() + 3_600_000
        return JSONObject(http("POST", "schedule",
            """{"name":"$name","startTime":$start,"endTime":${start + 1_800_000},"timeZone":"UTC","gmt":0$extra}""", ann))
    }

    /**
     * Launches the app and waits for Home's Scheduled tab to show the row of [name], once the app's
     * REST answers are in: a later answer binds the list again and leaves a row found before it out.
     */
    private fun scheduleRow(name: String): View {
        launch()
        var row: View? = null
        waitFor {
            val answered = networkIdle(host)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            row = rowOf(host.window.decorView, name)
            answered && row != null
        }
        return row!!
    }

    /** The view [id] of the schedule action sheet shown over Home. */
    private fun action(id: Int): View {
        waitFor { host.supportFragmentManager.fragments.any { it is ScheduleActionDialogFragment } }
        return host.supportFragmentManager.fragments.filterIsInstance<ScheduleActionDialogFragment>().single().requireView().findViewById(id)
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The device's own zone, set by a test, goes back to the JVM's. */
    @After
    fun deviceZoneBack() = TimeZone.setDefault(null)

    @Test
    fun scheduleWeeklyInKolkata() {
        // A device in Kolkata (+5:30): choosing its own zone keeps the start shown as it was.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        scheduleForm("Design review")
        val start = view<TextView>(R.id.tv_start_time).text.toString()
        assertFalse(view<View>(R.id.view_done).isShown)
        click(R.id.view_repeat)
        click(R.id.tv_every_week)
        click(R.id.view_time_zone)
        view<EditText>(R.id.et_keyword).setText("Asia/Kolkata")
        // The clear control shows with its word drawn on it, so the word hides with it too.
        assert(view<View>(R.id.iv_cancel).let { it is LabelledImageView && it.isShown })
        val zones = view<RecyclerView>(R.id.rv_timezone)
        waitFor { zones.childCount == 1 }
        zones.getChildAt(0).performClick()
        idle()
        assertEquals(start, view<TextView>(R.id.tv_start_time).text.toString())
        click(R.id.iv_done)
        waitFor { schedules().length() == 1 }
        val s = schedules().getJSONObject(0)
        assertEquals("Design review", s.getString("name"))
        assertEquals(330, s.getInt("gmt"))
        assert(s.getString("repeatRules").startsWith("FREQ=WEEKLY;INTERVAL=1;BYDAY="))
    }

    @Test
    fun startTimePickedInAnotherZoneStaysAsPicked() {
        // A device in Kolkata scheduling in Tokyo: confirming the start time shown keeps it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        scheduleForm("Planning")
        click(R.id.view_time_zone)
        view<EditText>(R.id.et_keyword).setText("Asia/Tokyo")
        val zones = view<RecyclerView>(R.id.rv_timezone)
        waitFor { zones.childCount == 1 }
        zones.getChildAt(0).performClick()
        idle()
        val start = view<TextView>(R.id.tv_start_time).text.toString()
        click(R.id.tv_start_time)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(start, view<TextView>(R.id.tv_start_time).text.toString())
    }

    @Test
    fun emptyTitleIsRefused() {
        scheduleForm("  ")
        click(R.id.iv_done)
        assertEquals("Please enter a meeting title.", ShadowToast.getTextOfLatestToast())
        assert(view<View>(R.id.iv_done).isEnabled)
        assertEquals(0, schedules().length())
    }

    @Test
    fun deleteSchedule() {
        scheduled("Standup")
        scheduleRow("Standup").findViewById<View>(R.id.iv_action).performClick()
        idle()
        action(R.id.view_delete).performClick()
        idle()
        confirm()
        waitFor { schedules().length() == 0 }
    }

    @Test
    fun viewStartAndShareSchedule() {
        val s = scheduled("Retro", ""","securityOption":{"password":"4321"}""")
        scheduleRow("Retro").performClick()
        idle()
        assertEquals("Retro", view<TextView>(R.id.tv_name).text.toString())
        click(R.id.btn_share)
        val shared = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assert(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("4321"))
        click(R.id.btn_start)
        waitFor { screen().findViewById<View>(R.id.btn_join) != null }
        click(R.id.btn_join)
        waitFor { http("GET", "room_history/participants/${s.getString("meetingId")}", user = ann).contains("\"name\":\"Ann\"") }
    }

    @Test
    fun editTheSeriesThenOneOccurrence() {
        scheduled("Standup", ""","repeatRules":"FREQ=DAILY;INTERVAL=1"""")
        edit(scheduleRow("Standup"), R.id.view_edit_recurring, "Daily standup")
        waitFor { schedules().getJSONObject(0).getString("name") == "Daily standup" }
        waitFor { view<View>(R.id.view_done).isShown && !view<View>(R.id.et_title).isShown }

        click(R.id.btn_done)
        var row: View? = null
        waitFor { row = rowOf(host.window.decorView, "Daily standup"); row != null }
        edit(row!!, R.id.view_edit_current, "Standup moved")
        waitFor { schedules().length() == 2 }
        val (moved, series) = (0 until 2).map { schedules().getJSONObject(it) }.partition { it.getString("name") == "Standup moved" }
        assert(moved.single().isNull("repeatRules"))
        assertEquals("FREQ=DAILY;INTERVAL=1", series.single().getString("repeatRules"))
    }

    /** Opens [row]'s action sheet, takes the edit entry [entry], renames and saves. */
    private fun edit(row: View, entry: Int, name: String) {
        row.findViewById<View>(R.id.iv_action).performClick()
        idle()
        action(entry).performClick()
        idle()
        view<EditText>(R.id.et_title).setText(name)
        click(R.id.iv_done)
    }
}

/** The list row (a direct child of a RecyclerView) holding a shown text view that reads [text]. */
internal fun rowOf(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text && root.isShown) {
        var v: View = root
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }
    if (root is ViewGroup) {
        for (i in 0 until root.childCount) rowOf(root.getChildAt(i), text)?.let { return it }
    }
    return null
}
