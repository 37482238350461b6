/*
 * Builds ScheduleMeetingViewModel2 through its generated factory from ServerTest's dependencies.
 * Before each createSchedule call it queues the server's answer, then idles the main looper so the
 * published schedule arrives before it is checked.
 */
package app.velrania.teamlink.viewmodel


import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.ScheduleUtils

import java.util.Date

import okhttp3.mockwebserver.MockResponse

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A schedule's recurrence rule as ScheduleUtils writes it, sent by ScheduleMeetingViewModel2 and
 * read back into the invitation text.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleRecurrenceTest : ServerTest() {
    private val start = 1_700_000_000_000L
    /**
     * A one-hour meeting: 3,600,000 ms after the fixed start, which is given in epoch
     * milliseconds.
     */
    private val end = start + 3_600_000L

    private fun viewModel() = ScheduleMeetingViewModel2_Factory.create(
        { DatabaseDelegate(authenticator, context) }, { apiDelegate }, { apiHandler }, { executors }
    ).get()

    private fun create(vm: ScheduleMeetingViewModel2, rule: String?) = vm.createSchedule(
        "Standup", start, end, "UTC", 0, rule, "123456", null, false, false, true, false, false,
        false, "off"
    )

    /** The line under the meeting time, where the invitation names the repeat. */
    private fun repeatLine(rule: String?) = ScheduleUtils.getShareContent(
        context, "123456", "Standup", null, "Ann", Date(start), Date(end), "UTC", rule, false, null, null
    ).lines()[4]

    @Test
    fun eachRuleIsSentAndNamedInTheInvitation() {
        // linkedMapOf keeps insertion order, so the five rules are sent and checked in the order
        // written.
        val rules = linkedMapOf(
            ScheduleUtils.getRRuleStringEveryday() to R.string.everyDay,
            ScheduleUtils.getRRuleStringWeekday() to R.string.everyWeekDay,
            ScheduleUtils.getRRuleStringWeekly("MO") to R.string.everyWeek,
            ScheduleUtils.getRRuleStringTwoWeek("FR") to R.string.everyTwoWeeks,
            ScheduleUtils.getRRuleStringMonthly(15) to R.string.everyMonth
        )
        val vm = viewModel()
        for ((rule, name) in rules) {
            // One answer per rule, echoing it back, so scheduleResult carries the rule from the
            // server. takeRequest below reads the request of this same round.
            server.enqueue(MockResponse().setBody("""{"id":"s1","repeatRules":"$rule"}"""))
            create(vm, rule)
            idle()

            val sent = JSONObject(server.takeRequest().body.readUtf8())
            assertEquals(rule, sent.getString("repeatRules"))
            assertEquals(rule, vm.scheduleResult.value?.repeatRules)
            assertEquals(context.getString(name), repeatLine(rule))
        }
    }

    @Test
    fun refusedScheduleClearsTheResultAndNoRuleAddsNoRepeatLine() {
        server.enqueue(MockResponse().setBody("""{"id":"s1"}"""))
        // Two answers in request order. The first create succeeds as s1, and the second is refused
        // with 500, which the observer should record as null.
        server.enqueue(MockResponse().setResponseCode(500))
        val vm = viewModel()
        val results = mutableListOf<Schedule?>()
        vm.scheduleResult.observeForever { results.add(it) }

        create(vm, null)
        idle()
        create(vm, null)
        idle()

        assertEquals(listOf("s1", null), results.map { it?.id })
        // takeRequest returns the first request, which had no rule; its body should have no
        // repeatRules key at all.
        assertFalse(JSONObject(server.takeRequest().body.readUtf8()).has("repeatRules"))
        assertEquals("", repeatLine(null))
    }
}
