package app.velrania.teamlink.view

import android.view.View

import app.velrania.teamlink.R
import app.velrania.teamlink.sdk.entity.User

import org.junit.Assert.assertNotNull

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs C1–C13, each from a meeting that the app entered through its own screens (see
 * [MeetingJobTest]), checked on the other participant, the servers, or the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingJobsTest : MeetingJobTest() {

    /** C1: the app is in the meeting; Bob sees Ann join, and the app's participant list shows Bob. */
    @Test
    fun enterMeeting() {
        waitFor { bob.saw("onUserJoined") { (it[0] as User).name == "Ann" } != null }
        host.findViewById<View>(R.id.layout_participants).performClick()
        idle()
        assertNotNull(text("Bob", screen()))
    }
}
