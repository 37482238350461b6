package app.velrania.teamlink.view

import android.view.View
import android.widget.TextView

import app.velrania.teamlink.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signed out, the user taps sign-in on onboarding, types an address on LoginFragment and
 * the e-mailed code on CodeFragment, against the REST backend replacement set as the custom
 * account server in the developer settings.
 */
@RunWith(RobolectricTestRunner::class)
class SignInByCodeTest : JobTest() {

    @Before
    fun start() {
        pointAppAtServer()
        launch()
    }

    @Test
    fun codeFromTheMailSignsInAndOpensProfileCreation() {
        enterCode("ann@example.com")
        waitFor { host.getCurrentFragment() is EditProfileFragment }
        assertEquals("ann@example.com", host.authenticator.account?.username)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStoresNoAccount() {
        enterCode("bob@example.com") { if (it == "000000") "111111" else "000000" }
        waitFor { view<TextView>(R.id.tv_error).visibility == View.VISIBLE }
        assertNull(host.authenticator.account)
        assertTrue(host.getCurrentFragment() is CodeFragment)
    }
}
