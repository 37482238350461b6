/*
 * Signs Ann up and in on the test server before each test, then drives the Settings tab and the
 * screens it opens through the host activity. Results are checked in three places: the server's
 * account record read over http, the app's own stored prefs and authenticator, and the intents the
 * activity starts, taken from Robolectric's shadow one at a time in start order. Several steps
 * wait for a server answer to arrive before the next action, because a later answer would
 * otherwise overwrite the state being checked.
 */
package app.velrania.teamlink.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.PwaServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.R as MiddlewareR

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.io.File
import java.util.zip.ZipFile

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Settings tab and the screens it opens, signed in on the replacement backend.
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
        // Setting the selected item switches tabs the same way a tap on the bottom bar does; idle
        // lets the Settings fragment come up.
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_settings
        idle()
    }

    /**
     * The server's stored account settings as text, so tests can check a key and its value by
     * substring.
     */
    private fun accountData() = JSONObject(http("GET", "accounts", user = ann)).optString("data")

    @Test
    fun meetingDefaultsAreStoredOnTheServer() {
        openSettings()
        view<View>(R.id.sw_mute_audio).performClick()
        waitFor { accountData().contains("\"startAudioMutedPolicy\":true") }
        // Its answer is stored before the next change, whose answer would otherwise race it.
        waitFor { host.authenticator.getAccountData()?.startAudioMutedPolicy == true }
        view<View>(R.id.layout_play_sound).performClick()
        waitFor { accountData().contains("\"playSound\":true") }
        // The stored account follows the server, so the switches show it on the next start.
        waitFor { host.authenticator.getAccountData()?.playSound == true }
    }

    @Test
    fun localSettingsStayOnTheDeviceAndHdVideoAsksForAnUpgrade() {
        openSettings()
        // The value is read before the tap and expected to be flipped after it, so the test holds
        // whichever value it starts with.
        val preview = host.conferenceSharedPrefs.showPreviewBeforeMeeting
        view<View>(R.id.sw_show_preview).performClick()
        assertEquals(!preview, host.conferenceSharedPrefs.showPreviewBeforeMeeting)
        // A separate MessageSharedPrefs over the app's shared prefs reads the same stored value
        // the screen writes.
        val notify = MessageSharedPrefs(SharedPrefs(app), host.authenticator)
        val notifyBefore = notify.messageNotifyEnabled
        view<View>(R.id.sw_enable_message_notify).performClick()
        assertEquals(!notifyBefore, notify.messageNotifyEnabled)

        // A free plan may not turn on HD video: the switch goes back off and upgrading opens Plans.
        view<View>(R.id.sw_enable_hd_video).performClick()
        // The switch and the stored flag both stay off; confirming the dialog after them must land
        // on the Plans screen.
        assertFalse(view<CompoundButton>(R.id.sw_enable_hd_video).isChecked)
        assertFalse(host.conferenceSharedPrefs.enableHDVideo)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.PlanFragment, nav().currentDestination?.id)
    }

    @Test
    fun planIsBoughtOutsideTheAppAndRestoredFromTheServer() {
        openSettings()
        view<View>(R.id.view_plan).performClick()
        idle()
        // The subscribe button shows only once the plan page has loaded its plans.
        waitFor { view<View>(R.id.btn_subscription).visibility == View.VISIBLE }
        // Without Play services the purchase page opens in the browser.
        view<View>(R.id.text_period_yearly).performClick()
        view<View>(R.id.btn_subscription).performClick()
        // Only the start and end of the URL are fixed; the end ties the purchase to Ann's server
        // id and email.
        val buy = shadowOf(host).nextStartedActivity.dataString!!
        assertTrue(buy, buy.startsWith("https://teamlink.recurly.com/subscribe/") &&
            buy.endsWith("-y/${ann.getString("id")}?email=ann@example.com"))

        // Nothing was paid: restoring asks the server and keeps the free plan.
        host.findViewById<View>(R.id.iv_restore).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(MiddlewareR.string.restoreSuccess) }
        // The plan code is unchanged by the restore.
        assertEquals("f", host.authenticator.account?.planCode)
    }

    @Test
    fun unpaidPlanIsNeitherReactivatedNorChanged() {
        openSettings()
        view<View>(R.id.view_plan).performClick()
        idle()
        // The page's own restore (free, from the server) lands before the test pays.
        waitFor { view<View>(R.id.btn_subscription).visibility == View.VISIBLE && networkIdle(host) }
        // The one paid state the rules allow, set by the test alone: Personal monthly on Recurly, not renewing.
        host.authenticator.updateAccountPlan(Account().apply { planCode = "p-m"; paymentSystem = "recurly" })
        view<View>(R.id.text_period_monthly).performClick()
        // With that plan stored and its own period selected, the button offers reactivation.
        assertEquals(app.getString(MiddlewareR.string.reactivate), view<TextView>(R.id.btn_subscription).text)
        view<View>(R.id.btn_subscription).performClick()
        // The failure toast names the plan, formatted from the personal monthly string.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(MiddlewareR.string.reactivateFailed,
            app.getString(MiddlewareR.string.planPersonalMonthly)) }

        // Another period is a change, confirmed first; the server refuses it and the plan stays.
        view<View>(R.id.text_period_yearly).performClick()
        view<View>(R.id.btn_subscription).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(MiddlewareR.string.switchSubscriptionFailed) }
        // The locally stored plan is unchanged after the refusal.
        assertEquals("p-m", host.authenticator.account?.planCode)
    }

    @Test
    fun chosenLanguageRestartsTheAppInIt() {
        openSettings()
        view<View>(R.id.view_language).performClick()
        idle()
        val list = view<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the list by hand gives it an area tall enough for its rows to
        // be created as children, which childCount and getChildAt need.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text == "Deutsch" }
            .performClick()
        val restart = shadowOf(host).nextStartedActivity
        // Both flags must be set, so the old task is cleared and the app starts again in the new
        // language.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)

        // The restart is replayed by building a new HostActivity from that intent; host is
        // reassigned, so view and later calls use it.
        host = Robolectric.buildActivity(HostActivity::class.java, restart).setup().get()
        idle()
        assertEquals("de", host.resources.configuration.locales[0].language)
        // The libraries' strings come in it too.
        assertEquals("Fertig", host.getString(androidx.appcompat.R.string.abc_action_mode_done))
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_settings
        idle()
        assertEquals("Deutsch", view<TextView>(R.id.tv_current_language).text)
    }

    @Test
    fun referralLinkBindsTheReferrerAndTheReferralPageTalksToTheApp() {
        val bob = signUp("bob@example.com", "Bob")
        // The link carries Bob's profile id as the referrer.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.conference.example/?action=referrals&u=" + bob.getString("profile_id")))
        host = Robolectric.buildActivity(HostActivity::class.java, link).setup().get()
        // The dialog's content view exists only once the bind answer has come back; only then is
        // its text read.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content) != null }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text
            .startsWith(app.getString(MiddlewareR.string.referBindSuccess)))
        // The server now holds the referrer: the same link again is refused as already bound.
        host = Robolectric.buildActivity(HostActivity::class.java, link).setup().get()
        waitFor { shownText(app.getString(MiddlewareR.string.referralAlreadyExists)) }

        // The web app server is pointed at the test server by swapping one path segment; the
        // referrals page URL is then built from it, as the assert below checks.
        DevSharedPrefs(SharedPrefs(app)).pwaServer = PwaServer("custom", server.replace("application/v1/", "pwa/"))
        openSettings()
        view<View>(R.id.view_referrals).performClick()
        idle()
        val page = shadowOf(view<WebView>(R.id.webview))
        assertEquals(server.replace("application/v1/", "pwa/referrals/index.html"), page.lastLoadedUrl)
        // The JavaScript interface registered as "Android" is fetched from the shadow and called
        // by reflection, the way the page's script would call it.
        val bridge = page.getJavascriptInterface("Android")
        bridge.javaClass.getMethod("handleWebMessage", String::class.java)
            .invoke(bridge, """{"channel":"referrals","event":"device-id-request"}""")
        // The reply is JavaScript evaluated in the page, so the check waits for it to carry the
        // install id.
        waitFor { page.lastEvaluatedJavascript?.contains(host.conferenceSharedPrefs.installId) == true }
    }

    @Test
    fun feedbackRatesInTheStoreAndMailsTheZippedLogs() {
        openSettings()
        view<View>(R.id.view_rate).performClick()
        idle()
        view<View>(R.id.view_satisfied).performClick()
        view<View>(R.id.btn_rate).performClick()
        // A satisfied rating opens the store details page for the app's own package.
        assertEquals("market://details?id=app.velrania.teamlink", shadowOf(host).nextStartedActivity.dataString)

        view<View>(R.id.view_dissatisfied).performClick()
        view<EditText>(R.id.et_feedback).setText("Echo on join")
        view<CompoundButton>(R.id.cb_log).isChecked = true
        view<View>(R.id.btn_send).performClick()
        // The mail goes through a chooser; the send intent with its attachments is wrapped in
        // EXTRA_INTENT.
        val mail = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals("Echo on join", mail.getStringExtra(Intent.EXTRA_TEXT))
        // The attachment is a file provider URI; its last path segment names the zip in the cache
        // directory, which is opened to list its entries.
        val zip = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!![0]
        assertEquals("app.velrania.teamlink.fileprovider", zip.authority)
        val names = ZipFile(File(app.cacheDir, zip.lastPathSegment!!)).use { z -> z.entries().toList().map { it.name } }
        // The entry names are the failure message, so a miss shows what the zip held.
        assertTrue(names.toString(), names.any { it.endsWith("sysinfo.txt") })
    }

    @Test
    fun aboutOpensLicencesTermsAndPrivacy() {
        openSettings()
        view<View>(R.id.view_about).performClick()
        idle()
        // Each click is followed right away by reading the next started activity, so the list
        // keeps the order of the clicks.
        val opened = listOf(R.id.view_license, R.id.view_terms, R.id.view_privacy).map {
            view<View>(it).performClick()
            shadowOf(host).nextStartedActivity.dataString
        }
        assertEquals(listOf("https://www.vendor.example/libraries.html", "https://vendor.example/terms.html",
            "https://vendor.example/privacy.html"), opened)
    }

    /**
     * Looks up the current primary navigation fragment each time, so it follows host after the
     * activity is rebuilt.
     */
    private fun nav() = (host.supportFragmentManager.primaryNavigationFragment as androidx.navigation.fragment.NavHostFragment).navController

    /**
     * Is true only when the latest dialog has a message view whose text equals text; with no
     * dialog it is false.
     */
    private fun shownText(text: String) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == text
}
