/*
 * Checks how ConferenceSharedPrefs picks the account server URL from three sources: the built-in
 * release server, a host the user typed, and a developer override held in DevSharedPrefs. All
 * three prefs objects wrap one SharedPrefs, so a value written through devSharedPrefs is seen by
 * prefs.
 */
package app.velrania.teamlink.middleware.persistence

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountServerRulesTest {
    /**
     * CLog is initialised with the application context inside the same block, before SharedPrefs
     * is built from it.
     */
    private val sharedPrefs = ApplicationProvider.getApplicationContext<Application>().let {
        CLog.init(it)
        SharedPrefs(it)
    }
    private val devSharedPrefs = DevSharedPrefs(sharedPrefs)
    private val prefs = ConferenceSharedPrefs(sharedPrefs, Authenticator(sharedPrefs), devSharedPrefs)

    @Test
    fun userServerGetsPort443UnlessItNamesOne() {
        // With nothing set, the release server is used and the share link is empty.
        assertEquals(AccountServer.ACCOUNT_RELEASE, prefs.accountServer)
        assertEquals("", prefs.accountServerShareLink())
        assertFalse(prefs.usingUserAccountServer)

        // A host with no port gets :443 added after it; the API URL then ends in application/v1/
        // and the share link in web/redirect.
        prefs.userAccountServer = "meet.example.org"
        assertEquals("https://meet.example.org:443/application/v1/", prefs.accountServer)
        assertEquals("https://meet.example.org:443/web/redirect", prefs.accountServerShareLink())
        assertTrue(prefs.usingUserAccountServer)

        // A port already given is kept as it is, here 8443, with the same two path endings.
        prefs.userAccountServer = "127.0.0.1:8443"
        assertEquals("https://127.0.0.1:8443/application/v1/", prefs.accountServer)
        assertEquals("https://127.0.0.1:8443/web/redirect", prefs.accountServerShareLink())
    }

    @Test
    fun developerServerWinsOverUserServer() {
        prefs.userAccountServer = "meet.example.org"
        devSharedPrefs.accountServer = AccountServer("custom", "http://127.0.0.1:9000/application/v1/")
        devSharedPrefs.enabled = true
        assertEquals("http://127.0.0.1:9000/application/v1/", prefs.accountServer)
        assertFalse(prefs.usingUserAccountServer)

        // Turning the override off brings the user host back, so setting the override did not
        // clear it.
        devSharedPrefs.enabled = false
        assertEquals("https://meet.example.org:443/application/v1/", prefs.accountServer)
    }
}
