package app.velrania.teamlink.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.R
import app.velrania.teamlink.infrastructure.TeamLinkApplication
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.stubs.server.ServersLauncher
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job B3: signed in on the replacement backend, Home's "Start" → "use new meeting ID" → name → OK
 * creates the room on the server.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRoomJobTest {

    private lateinit var server: String
    private lateinit var account: JSONObject

    private fun http(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url(server + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        if (::account.isInitialized) {
            request.header("Authorization", Credentials.basic(account.getString("username"), account.getString("password")))
        }
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    @Before
    fun signedInOnReplacement() {
        server = ServersLauncher.start().accountServer()
        http("POST", "accounts/code", """{"username":"ann@example.com"}""")
        val code = Regex("Code: (\\d{6})").find(ServersLauncher.outbox().last())!!.groupValues[1]
        account = JSONObject(http("PUT", "accounts/code", """{"username":"ann@example.com","code":"$code"}"""))
        http("PATCH", "accounts/info", """{"name":"Ann"}""")
        Robolectric.buildActivity(HostActivity::class.java).setup().use {
            it.get().authenticator.storeCredential(Account().apply {
                id = account.getString("id")
                username = account.getString("username")
                password = account.getString("password")
                profileId = account.getString("profile_id")
                name = "Ann"
            })
        }
        // Set after storing: a signed-out start's 401 from the replacement would clear the account.
        val app = ApplicationProvider.getApplicationContext<TeamLinkApplication>()
        DevSharedPrefs(SharedPrefs(app)).apply {
            enabled = true
            accountServer = AccountServer(AccountServer.accountServerCustom.name, server)
        }
        app.delegate.onSharedPreferenceChanged(null, "PREF_USER_ACCOUNT_SERVER")
    }

    @After
    fun stopServers() = ServersLauncher.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun createRoomFromHome() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        val navHost = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        fun screen(): View = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        host.findViewById<View>(R.id.iv_start).performClick()
        idle()
        screen().findViewById<View>(R.id.create_meeting_view).performClick()
        idle()
        screen().findViewById<EditText>(R.id.et_name).setText("Weekly sync")
        screen().findViewById<View>(R.id.btn_ok).performClick()
        var rooms = ""
        for (i in 0 until 100) {
            idle()
            rooms = http("GET", "room_list")
            if (rooms.contains("Weekly sync")) break
            Thread.sleep(50)
        }
        assertTrue(rooms, rooms.contains("\"name\":\"Weekly sync\""))
    }
}
