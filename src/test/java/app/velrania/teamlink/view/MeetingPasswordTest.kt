package app.velrania.teamlink.view

import android.app.AlertDialog
import android.view.View
import android.widget.EditText

import androidx.navigation.fragment.NavHostFragment

import app.velrania.teamlink.R

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The password check on entering a meeting: Bob joins Ann's protected room by its id; the meeting asks for the
 * password, asks again saying it was wrong after a wrong one, and lets him in with the right one.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingPasswordTest : JobTest() {

    @Test
    fun protectedRoomAsksForItsPassword() {
        val ann = signUp("ann@example.com", "Ann")
        val roomId = JSONObject(http("POST", "rooms", """{"name":"Board","password":"4321"}""", ann))
            .getString("string_id")
        signIn(signUp("bob@example.com", "Bob"))
        launch()
        host.findViewById<View>(R.id.iv_join).performClick()
        idle()
        view<EditText>(R.id.et_room_id).setText(roomId)
        view<View>(R.id.iv_done).performClick()
        waitFor { screen().findViewById<View>(R.id.btn_join) != null }
        view<View>(R.id.btn_join).performClick()
        val first = passwordDialog(null)
        first.findViewById<EditText>(R.id.et_password).setText("1111")
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val again = passwordDialog(first)
        check(again.findViewById<View>(R.id.tv_invalid).visibility == View.VISIBLE)
        again.findViewById<EditText>(R.id.et_password).setText("4321")
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val component = ((host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ConferenceFragment).vm.conferenceComponent
        waitFor { component.getInMeetingLocalParticipant()?.displayName == "Bob" }
    }

    /** The password dialog shown after [previous]. */
    private fun passwordDialog(previous: AlertDialog?): AlertDialog {
        waitFor {
            val latest = ShadowAlertDialog.getLatestAlertDialog()
            latest != null && latest !== previous && latest.isShowing && latest.findViewById<View>(R.id.et_password) != null
        }
        return ShadowAlertDialog.getLatestAlertDialog()
    }
}
