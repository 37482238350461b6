package app.velrania.teamlink.view

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import app.velrania.teamlink.R
import app.velrania.teamlink.stubs.server.ServersLauncher

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.concurrent.CopyOnWriteArrayList

import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Ann calls her contact Bob from their chat; the call reaches Bob's phone as a push on
 * the broker, and Ann's hang-up before he answers cancels it. Her call to their group is cancelled
 * the same way when she leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingCallJobsTest : JobTest() {

    private val bobPushes = CopyOnWriteArrayList<String>()
    private lateinit var bobPhone: MqttClient
    private lateinit var ann: JSONObject
    private lateinit var group: String

    @Before
    fun annAndBobInAGroup() {
        ann = signUp("ann@example.com", "Ann")
        val bob = signUp("bob@example.com", "Bob")
        http("POST", "relation/${bob.getString("profile_id")}", "{}", ann)
        http("PUT", "relation/${ann.getString("profile_id")}", """{"status":"accept"}""", bob)
        val bobProfile = bob.getString("profile_id")
        group = JSONObject(http("POST", "chat/admin/group", """{"groupName":"Team","participants":["$bobProfile"]}""", ann)).getString("id")
        bobPhone = MqttClient("tcp://127.0.0.1:${ServersLauncher.start().mqttTcp}", "${bobProfile}_1_phone", MemoryPersistence())
        bobPhone.connect()
        bobPhone.subscribe("teamlink/$bobProfile/phone") { _, message -> bobPushes.add(String(message.payload)) }
        signIn(ann)
        launch()
    }

    @After
    fun bobPhoneOff() = bobPhone.disconnect()

    @Test
    fun callContactAndCancel() {
        call("Bob", "\"message_type\":\"call\"")
        hangUp()
        waitFor { bobPushes.any { it.contains("\"message_type\":\"call/cancel\"") } }
    }

    @Test
    fun groupCallLeftIsCancelled() {
        call("Team", "\"message_type\":\"call/group\"")
        // What a crash now would leave for the next start to end.
        assertEquals(group, host.conferenceSharedPrefs.groupCallConversationId)
        hangUp()
        waitFor { http("GET", "call/group/$group", user = ann).contains("\"hasOngoingMeeting\":false") }
    }

    /** From the chat of Ann's Contacts row [name], a video call whose [push] rings on Bob's phone. */
    private fun call(name: String, push: String) {
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_contacts
        waitFor { shownText(name) != null }
        var row: View = shownText(name)!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        idle()
        waitFor {
            host.findViewById<View>(R.id.iv_video)?.performClick()
            idle()
            current() is ConferenceFragment
        }
        waitFor { bobPushes.any { it.contains(push) && it.contains("Ann") } }
        // Ann's own room is on the free plan: its notice, then the call waits in the meeting.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        waitFor { host.findViewById<View>(R.id.btn_hang_up)?.isShown == true }
    }

    private fun hangUp() {
        host.findViewById<View>(R.id.btn_hang_up).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_leave).performClick()
    }

    private fun current() = (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun shownText(text: String, root: View = host.window.decorView): View? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shownText(text, root.getChildAt(i))?.let { return it }
        return null
    }
}
