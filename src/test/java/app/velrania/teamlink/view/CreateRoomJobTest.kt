/*
 * Drives Home's create-room flow under Robolectric as a newly signed-up user who is signed in,
 * then polls the server until the new room appears.
 */
package app.velrania.teamlink.view

import android.view.View
import android.widget.EditText

import app.velrania.teamlink.R

import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signed in on the replacement backend, Home's "Start" → "use new meeting ID" → name → OK
 * creates the room on the server.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRoomJobTest : JobTest() {

    private lateinit var ann: JSONObject

    @Before
    fun signedIn() {
        ann = signUp("ann@example.com", "Ann")
        signIn(ann)
    }

    @Test
    fun createRoomFromHome() {
        launch()
        host.findViewById<View>(R.id.iv_start).performClick()
        idle()
        view<View>(R.id.create_meeting_view).performClick()
        idle()
        // OK stays disabled while no name has been typed.
        assertFalse(view<View>(R.id.btn_ok).isEnabled)
        view<EditText>(R.id.et_name).setText("Weekly sync")
        view<View>(R.id.btn_ok).performClick()
        // Creating the room is asynchronous, so the test polls Ann's room list until its JSON
        // holds a "name" field with the typed text.
        waitFor { http("GET", "room_list", user = ann).contains("\"name\":\"Weekly sync\"") }
    }
}
