package app.velrania.teamlink.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import app.velrania.teamlink.R
import app.velrania.teamlink.infrastructure.TeamLinkApplication
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.stubs.server.ServersLauncher

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job A2: signed out, the user taps sign-in on onboarding, types an address on LoginFragment and
 * the e-mailed code on CodeFragment, against the REST backend replacement set as the custom
 * account server in the developer settings.
 */
@RunWith(RobolectricTestRunner::class)
class SignInByCodeTest {

    private lateinit var activity: HostActivity

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<TeamLinkApplication>()
        DevSharedPrefs(SharedPrefs(app)).apply {
            enabled = true
            accountServer = AccountServer(AccountServer.accountServerCustom.name, ServersLauncher.start().accountServer())
        }
        app.delegate.onSharedPreferenceChanged(null, "PREF_USER_ACCOUNT_SERVER")
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
    }

    @After
    fun stop() = ServersLauncher.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the network thread's result has been posted to it. */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(what())
    }

    private fun <T : View> view(id: Int): T = activity.getCurrentFragment()!!.requireView().findViewById(id)

    private fun enterCode(email: String, code: (String) -> String) {
        assertTrue(activity.getCurrentFragment() is OnBoardingFragment)
        view<View>(R.id.btn_sign_in).performClick()
        idle()
        view<EditText>(R.id.et_email).setText(email)
        idle()
        assertTrue(view<View>(R.id.btn_sign_in).isEnabled)
        view<View>(R.id.btn_sign_in).performClick()
        waitFor { activity.getCurrentFragment() is CodeFragment }
        val sent = ServersLauncher.outbox().last()
        assertTrue(sent.contains(email))
        view<EditText>(R.id.view_code).setText(code(sent.substringAfterLast("Code: ").trim()))
    }

    @Test
    fun codeFromTheMailSignsInAndOpensProfileCreation() {
        enterCode("ann@example.com") { it }
        waitFor { activity.getCurrentFragment() is EditProfileFragment }
        assertEquals("ann@example.com", activity.authenticator.account?.username)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStoresNoAccount() {
        enterCode("bob@example.com") { if (it == "000000") "111111" else "000000" }
        waitFor { view<TextView>(R.id.tv_error).visibility == View.VISIBLE }
        assertNull(activity.authenticator.account)
        assertTrue(activity.getCurrentFragment() is CodeFragment)
    }
}
