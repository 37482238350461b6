package app.velrania.teamlink.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText

import app.velrania.teamlink.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Signing in through Google's web page and through a company's identity
 * provider, both stand-ins on the REST replacement; the browser's redirect comes back to
 * HostActivity as a new intent, as the singleTask launcher receives it.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest : JobTest() {

    private lateinit var controller: ActivityController<HostActivity>

    /** Signed out on onboarding, taps sign-in and then [provider] on the login screen. */
    private fun loginWith(provider: Int) {
        pointAppAtServer()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        host = controller.get()
        idle()
        view<View>(R.id.btn_sign_in).performClick()
        idle()
        view<View>(provider).performClick()
        idle()
    }

    /** The page the app opened in the browser (checked to be the only one). */
    private fun browserPage(): Uri {
        val page = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertNull(shadowOf(host).nextStartedActivity)
        return page.data!!
    }

    private fun browserReturns(link: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitFor { host.getCurrentFragment() is EditProfileFragment }
    }

    /** Google's page (no Play services here) gives an ID token that the server signs in. */
    @Test
    fun googleWebSignIn() {
        loginWith(R.id.google_iv)
        val page = browserPage()
        assertEquals("accounts.google.com", page.host)
        val idToken = JSONObject(http("GET", "o/oauth2/v2/auth?${page.encodedQuery}&login_hint=ann@gmail.com"))
            .getString("id_token")
        browserReturns("teamlink://google?googleIdToken=$idToken")
        assertEquals("ann@gmail.com", host.authenticator.account?.username)
    }

    /** A registered company domain opens its identity provider once; its redirect signs in. */
    @Test
    fun companySsoSignIn() {
        http("POST", "saml/org", """{"domain":"acme.example"}""")
        loginWith(R.id.sso_iv)
        view<EditText>(R.id.domain_et).setText("acme.example")
        view<View>(R.id.next_bt).performClick()
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val page = browserPage().toString().removePrefix(server)
        browserReturns(JSONObject(http("GET", "$page?user=bob@acme.example")).getString("redirect"))
        assertEquals("bob@acme.example", host.authenticator.account?.username)
    }

    /** Company sign-in's error path: a sign-in link that comes back without its token leaves the app signed out. */
    @Test
    fun ssoLinkWithoutTokenSignsNobodyIn() {
        loginWith(R.id.sso_iv)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("teamlink://sso?path=sso-login")))
        idle()
        assertNull(host.authenticator.account)
    }

    /** Company sign-in's error path: a domain without an organisation opens no page and says so. */
    @Test
    fun unknownSsoDomainOpensNothing() {
        loginWith(R.id.sso_iv)
        view<EditText>(R.id.domain_et).setText("nobody.example")
        view<View>(R.id.next_bt).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.invalidTeamLinkDomain) }
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /** Harmless mistakes keep the buttons off: a blank SSO domain, an address without a domain. */
    @Test
    fun malformedInputKeepsTheButtonsOff() {
        loginWith(R.id.sso_iv)
        view<EditText>(R.id.domain_et).setText("   ")
        assertFalse(view<View>(R.id.next_bt).isEnabled)
        host.onBackPressed()
        idle()
        view<EditText>(R.id.et_email).setText("ann@example")
        idle()
        assertFalse(view<View>(R.id.btn_sign_in).isEnabled)
    }
}
