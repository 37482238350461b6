package app.velrania.teamlink.view

import android.view.View

import app.velrania.teamlink.R

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs E1–E7: the Settings tab and the screens it opens, signed in on the replacement backend.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : JobTest() {

    private lateinit var ann: JSONObject

    @Before
    fun signedIn() {
        ann = signUp("ann@example.com", "Ann")
        signIn(ann)
    }

    /** Launches the app and opens the Settings tab of the bottom bar. */
    private fun openSettings() {
        launch()
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_settings
        idle()
    }

    private fun accountData() = JSONObject(http("GET", "accounts", user = ann)).optString("data")

    @Test
    fun meetingDefaultsAreStoredOnTheServer() {
        openSettings()
        view<View>(R.id.sw_mute_audio).performClick()
        waitFor { accountData().contains("\"startAudioMutedPolicy\":true") }
        view<View>(R.id.layout_play_sound).performClick()
        waitFor { accountData().contains("\"playSound\":true") }
        // The stored account follows the server, so the switches show it on the next start.
        waitFor { host.authenticator.getAccountData()?.playSound == true }
    }
}
