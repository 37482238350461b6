/*
 * UI tests that start HostActivity under Robolectric and drive it against local servers. Each test
 * prepares accounts over HTTP with the inherited helpers, opens the app, clicks views and dialogs,
 * and uses idle or waitFor until the app settles. It then checks the current fragment, the stored
 * preferences, what the server now answers for the session, or the latest message in
 * ServersLauncher's outbox. The private helpers reach dialogs in two ways: shown() returns open
 * androidx AlertDialogs, and platformDialog() returns the latest framework AlertDialog.
 */
package app.velrania.teamlink.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.UserServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.stubs.server.ServersLauncher

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson

import java.net.URL

import org.json.JSONObject

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The start screens, the profile, phone binding, global access, log out,
 * account deletion, the signed-out session, a private server, developer options and the terms,
 * each from HostActivity's start against the REST replacement on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : JobTest() {

    /** Signed out → onboarding; signed in without a name → profile creation; named → home. */
    @Test
    fun startOpensTheScreenOfTheAccountState() {
        // No credential is stored yet, so the app opens onboarding.
        launch()
        assertTrue(host.getCurrentFragment() is OnBoardingFragment)
        val ann = signUp("ann@example.com", "Ann")
        signIn(ann.put("name", ""))
        launch()
        assertTrue(host.getCurrentFragment() is EditProfileFragment)
        signIn(ann.put("name", "Ann"))
        launch()
        assertTrue(host.getCurrentFragment() is HomeWithContactFragment)
    }

    /**
     * getShownDialogs keeps every dialog shown since the last reset, so dismissed ones are
     * filtered out. Framework AlertDialogs are dropped here and read through platformDialog
     * instead.
     */
    private fun shown(): List<AlertDialog> =
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).filterIsInstance<AlertDialog>()

    /** The dialog of the latest [android.app.AlertDialog.Builder], as fragments build it. */
    private fun platformDialog() = ShadowDialog.getLatestDialog() as android.app.AlertDialog

    /** A mainland China user, as the server answers the sign-in of a code asked for in zh-CN. */
    private fun mainlandUser(email: String, name: String): JSONObject {
        // Asking for the code in zh-CN is what makes the server treat the user as mainland.
        http("POST", "accounts/code", """{"username":"$email","language_code":"zh-CN"}""")
        // Takes the six digits after "Code: " in the newest outbox message. The !! throws if no
        // code was sent.
        val code = Regex("Code: (\\d{6})").find(ServersLauncher.outbox().last())!!.groupValues[1]
        val user = JSONObject(http("PUT", "accounts/code", """{"username":"$email","code":"$code"}"""))
        http("PATCH", "accounts/info", """{"name":"$name"}""", user)
        // An activity is set up only to reach its authenticator. use closes the controller once
        // the credential is stored.
        Robolectric.buildActivity(HostActivity::class.java).setup().use {
            // The Account is built by Gson from the server's JSON, with the name just set on the
            // server added in.
            it.get().authenticator.storeCredential(Gson().fromJson(user.put("name", name).toString(), Account::class.java))
        }
        pointAppAtServer()
        return user
    }

    /** A mainland China visitor reads the safety warning and agrees to the terms, once. */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun safetyWarningAndTermsAreAgreedOnce() {
        launch()
        // The destructuring expects the warning to be the first open dialog and the terms the
        // second.
        val (warning, terms) = shown()
        assertEquals(listOf(app.getString(R.string.safetyWarningTitle), app.getString(R.string.privacyAndTermsWarningTitle)),
            listOf(warning, terms).map { it.findViewById<TextView>(R.id.title)!!.text.toString() })
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(SharedPrefs(app).privacyAndTermsAgreed && SharedPrefs(app).safetyWarningRead)
        // Clears the shadow's record so that only the dialogs of the next launch count.
        ShadowDialog.reset()
        launch()
        assertTrue(shown().isEmpty())
        // Only the terms flag is reset, so the next launch shows one dialog, and declining it
        // finishes the activity.
        SharedPrefs(app).privacyAndTermsAgreed = false
        launch()
        assertEquals(1, shown().size)
        shown()[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(host.isFinishing)
    }

    private fun settingsTab() {
        // Selecting the item through BottomNavigationView runs the app's own tab listener, and
        // idle lets the fragment change finish.
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_settings
        idle()
    }

    /** Signed in as [user], opens Settings → About. */
    private fun aboutSignedIn(user: JSONObject) {
        signIn(user)
        launch()
        settingsTab()
        view<View>(R.id.view_about).performClick()
        idle()
    }

    /** The new user names the profile and sets the default avatar; the server keeps both. */
    @Test
    fun profileCreationUploadsTheAvatarAndName() {
        // An empty name makes the app open profile creation on launch.
        val ann = signUp("ann@example.com", "")
        signIn(ann)
        launch()
        view<View>(R.id.view_avatar).performClick()
        idle()
        // Picks position 2 in the avatar list. The last assertion compares the upload with
        // R.raw.avatar.
        platformDialog().listView.performItemClick(null, 2, 2)
        // Here the field with id et_email holds the name. A blank name keeps Save disabled.
        view<EditText>(R.id.et_email).setText("  ")
        assertFalse(view<View>(R.id.btn_save).isEnabled)
        view<EditText>(R.id.et_email).setText("Ann Lee")
        view<View>(R.id.btn_save).performClick()
        waitFor { host.getCurrentFragment() is HomeWithContactFragment }
        val account = JSONObject(http("GET", "accounts", user = ann))
        assertEquals("Ann Lee", account.getString("name"))
        // The avatar is checked byte for byte against the raw resource, downloaded from the URL
        // the server stored.
        assertArrayEquals(app.resources.openRawResource(R.raw.avatar).readBytes(),
            URL(account.getString("avatar_url")).readBytes())
    }

    /** Settings → Log out ends the session on the server and returns to onboarding. */
    @Test
    fun logoutEndsTheSession() {
        val ann = signUp("ann@example.com", "Ann")
        signIn(ann)
        launch()
        settingsTab()
        view<View>(R.id.view_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { host.getCurrentFragment() is OnBoardingFragment }
        assertNull(host.authenticator.account)
        // After logout, the server's answer to the old session contains 401000.
        assertTrue(http("GET", "accounts", user = ann).contains("401000"))
    }

    /** A session the server no longer knows signs the app out, back to onboarding. */
    @Test
    fun rejectedSessionSignsOut() {
        val ann = signUp("ann@example.com", "Ann")
        signIn(ann)
        // The session is ended on the server before launch, so only the app's first request can
        // find out.
        http("POST", "accounts/logout", "{}", ann)
        launch()
        waitFor { host.authenticator.account == null }
        // The app restarts HostActivity with EXTRA_FROM_UNAUTHORIZED, and the test builds the new
        // host from that exact intent.
        val restart = shadowOf(app).nextStartedActivity
        assertTrue(restart.getBooleanExtra(HostActivity.EXTRA_FROM_UNAUTHORIZED, false))
        host = Robolectric.buildActivity(HostActivity::class.java, restart).setup().get()
        idle()
        assertTrue(host.getCurrentFragment() is OnBoardingFragment)
    }

    /** A mainland user's first start asks for global access, then binds a phone. */
    @Test
    fun mainlandUserAsksForGlobalAccessThenBindsAPhone() {
        val li = mainlandUser("li@example.cn", "Li")
        launch()
        // The dialog text is expected to contain the requestID this request returns.
        val requestId = JSONObject(http("POST", "accounts/requestPermission/globalAccess", "{}", li)).getString("requestID")
        waitFor { ShadowDialog.getLatestDialog() is android.app.AlertDialog }
        assertEquals(app.getString(MiddlewareR.string.cnRegisterDialogContent, requestId),
            platformDialog().findViewById<TextView>(android.R.id.message).text.toString())
        platformDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The binding dialog is found by the literal tag "javaClass".
        val binding = (host.supportFragmentManager.findFragmentByTag("javaClass") as DialogFragment).requireView()
        assertEquals(app.getString(R.string.bindingPhoneNumber), binding.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("", binding.findViewById<TextView>(R.id.tv_wrong_phone_number).text.toString())
        binding.findViewById<EditText>(R.id.et_phone_number).setText("13800000000")
        binding.findViewById<View>(R.id.tv_get_verify_code).performClick()
        // The SMS goes to the number with +86 added, and its last six characters are used as the
        // verification code.
        waitFor { ServersLauncher.outbox().last().startsWith("SMS to +8613800000000") }
        binding.findViewById<EditText>(R.id.et_verify_code).setText(ServersLauncher.outbox().last().takeLast(6))
        binding.findViewById<View>(R.id.tv_done).performClick()
        waitFor { host.authenticator.account?.phoneNum == "+8613800000000" }
        assertEquals("+8613800000000", JSONObject(http("GET", "accounts", user = li)).getString("phoneNum"))
    }

    /** "Delete account" opens the user portal signed in; once deleted there, the app signs out. */
    @Test
    fun deleteAccountThroughTheUserPortal() {
        val ann = signUp("ann@example.com", "Ann")
        signIn(ann)
        // The user server is set before the activity starts, so the portal link begins with the
        // local server's address.
        DevSharedPrefs(SharedPrefs(app)).userServer = UserServer("local", server)
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        host = controller.get()
        idle()
        settingsTab()
        view<View>(R.id.view_avatar).performClick()
        idle()
        view<View>(R.id.tv_delete_account).performClick()
        // peek leaves the intent queued, and nextStartedActivity below takes it.
        waitFor { shadowOf(host).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val portal = shadowOf(host).nextStartedActivity.data!!
        assertEquals("deleteaccount", portal.getQueryParameter("redirect"))
        // The portal path, fetched without the app, shows the signed-in user's email, so the link
        // carries the session.
        assertTrue(http("GET", portal.toString().removePrefix(server)).contains("ann@example.com"))
        http("POST", "deleteaccount?token=" + portal.getQueryParameter("token"), "{}")
        // The deletion happened outside the app, and the pause and resume are what let the app
        // notice it.
        controller.pause().resume()
        waitFor { host.authenticator.account == null }
        assertTrue(http("GET", "accounts", user = ann).contains("401000"))
    }

    /** A partner account finds the hidden developer options and picks the account server. */
    @Test
    fun developerOptionsChooseTheAccountServer() {
        aboutSignedIn(signUp("dev@partner.example", "Dev"))
        view<View>(R.id.view_developer).performClick()
        idle()
        view<View>(R.id.sw_main).performClick()
        // After the first toggle, the account server is still not the local one.
        assertNotEquals(server, host.conferenceSharedPrefs.accountServer)
        host.onBackPressed()
        idle()
        // Leaving and coming back keeps the developer entry visible.
        assertEquals(View.VISIBLE, view<View>(R.id.view_developer).visibility)
        view<View>(R.id.view_developer).performClick()
        idle()
        view<View>(R.id.sw_main).performClick()
        view<View>(R.id.view_account_server).performClick()
        // Picks position 7 in the server list, then types the local server into the field that
        // appears.
        platformDialog().listView.performItemClick(null, 7, 7)
        idle()
        view<EditText>(R.id.et_account_server).setText(server)
        assertEquals(server, host.conferenceSharedPrefs.accountServer)
    }

    /** About → Change server points the signed-out app at a private (https) server. */
    @Test
    fun changeServerReachesThePrivateServer() {
        launch()
        view<View>(R.id.iv_info).performClick()
        idle()
        view<View>(R.id.view_change_server).performClick()
        // The private server's address is typed into the change-server dialog while signed out.
        platformDialog().findViewById<EditText>(R.id.et_server).setText(ServersLauncher.privateServer())
        platformDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(host.getCurrentFragment() is OnBoardingFragment)
        view<View>(R.id.btn_sign_in).performClick()
        idle()
        view<EditText>(R.id.et_email).setText("ann@example.com")
        idle()
        view<View>(R.id.btn_sign_in).performClick()
        // Reaching CodeFragment, with a mail to the address in the outbox, shows the sign-in went
        // through the new server.
        waitFor { host.getCurrentFragment() is CodeFragment }
        assertTrue(ServersLauncher.outbox().last().startsWith("To: ann@example.com"))
    }

    /** Change server's check: a malformed server name is refused, and the session stays. */
    @Test
    fun malformedServerKeepsTheSession() {
        aboutSignedIn(signUp("ann@example.com", "Ann"))
        view<View>(R.id.view_change_server).performClick()
        platformDialog().findViewById<EditText>(R.id.et_server).setText("not a server")
        platformDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A rejected server name leaves the same user signed in and records no private account
        // server.
        assertEquals("ann@example.com", host.authenticator.account?.username)
        assertEquals("", host.conferenceSharedPrefs.userAccountServer)
    }
}
