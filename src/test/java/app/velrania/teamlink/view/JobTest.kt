package app.velrania.teamlink.view

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry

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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

import java.util.concurrent.ThreadPoolExecutor

/**
 * What every job test shares: the servers of `ServersLauncher` on 127.0.0.1, users made on the
 * REST replacement the way the app makes them (e-mail code, then a name), the app pointed at that
 * server through its developer settings, and HostActivity launched from the app's manifest.
 */
abstract class JobTest {

    protected val app: TeamLinkApplication get() = ApplicationProvider.getApplicationContext()
    protected lateinit var server: String
    protected lateinit var host: HostActivity

    @Before
    fun startServers() {
        server = ServersLauncher.start().accountServer()
    }

    /**
     * The app's screen ends, as its process does between runs on a device, which leaves the meeting
     * it was in: a room left open would reconnect into the next test, which runs in the same JVM.
     */
    @After
    fun stopServers() {
        if (::host.isInitialized && !host.isDestroyed) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(host)
            // An entry still under way ends in a room after the leave, so that room is left too.
            var left = System.currentTimeMillis()
            waitFor {
                with(host.conferenceComponent) {
                    if (meetingId.isNotEmpty() && System.currentTimeMillis() - left > 1000) leave(false).also { left = System.currentTimeMillis() }
                    meetingId.isEmpty()
                }
            }
        }
        ServersLauncher.stop()
    }

    /** A REST call on the replacement, as [user] when given (the JSON that sign-in answers). */
    protected fun http(method: String, path: String, body: String? = null, user: JSONObject? = null): String {
        val request = Request.Builder().url(server + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        if (user != null) {
            request.header("Authorization", Credentials.basic(user.getString("username"), user.getString("password")))
        }
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    /** A user on the replacement, signed up with the e-mailed code and given [name]. */
    protected fun signUp(email: String, name: String): JSONObject {
        http("POST", "accounts/code", """{"username":"$email"}""")
        val code = Regex("Code: (\\d{6})").find(ServersLauncher.outbox().last())!!.groupValues[1]
        val user = JSONObject(http("PUT", "accounts/code", """{"username":"$email","code":"$code"}"""))
        http("PATCH", "accounts/info", """{"name":"$name"}""", user)
        return user.put("name", name)
    }

    /** Points the app's custom account server at the replacement, as the developer options do. */
    protected fun pointAppAtServer() {
        DevSharedPrefs(SharedPrefs(app)).apply {
            enabled = true
            accountServer = AccountServer(AccountServer.accountServerCustom.name, server)
        }
        app.delegate.onSharedPreferenceChanged(null, "PREF_USER_ACCOUNT_SERVER")
    }

    /** Stores [user] as the signed-in account, then points the app at the replacement. */
    protected fun signIn(user: JSONObject) {
        Robolectric.buildActivity(HostActivity::class.java).setup().use {
            // An earlier user's answers still on their way would store that user again (Home
            // fetches its profile), so they land first.
            if (it.get().authenticator.account != null) waitFor { networkIdle(it.get()) }
            it.get().authenticator.storeCredential(Account().apply {
                id = user.getString("id")
                username = user.getString("username")
                password = user.getString("password")
                profileId = user.getString("profile_id")
                name = user.optString("name")
            })
        }
        // Set after storing: a signed-out start's 401 from the replacement would clear the account.
        pointAppAtServer()
    }

    /**
     * Signs [user] in on a fresh HostActivity as a person does, through onboarding with the e-mailed
     * code, so that unlike [signIn] the device is registered and MQTT connects.
     */
    protected fun signInByCode(user: JSONObject): ActivityController<HostActivity> {
        pointAppAtServer()
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        host = controller.get()
        idle()
        enterCode(user.getString("username"))
        waitFor { host.getCurrentFragment() is HomeWithContactFragment }
        return controller
    }

    /** On onboarding, asks a code for [email] and types the one the server mailed, changed by [code]. */
    protected fun enterCode(email: String, code: (String) -> String = { it }) {
        assertTrue(host.getCurrentFragment() is OnBoardingFragment)
        view<View>(R.id.btn_sign_in).performClick()
        idle()
        view<EditText>(R.id.et_email).setText(email)
        idle()
        assertTrue(view<View>(R.id.btn_sign_in).isEnabled)
        view<View>(R.id.btn_sign_in).performClick()
        waitFor { host.getCurrentFragment() is CodeFragment }
        val sent = ServersLauncher.outbox().last()
        assertTrue(sent.contains(email))
        view<EditText>(R.id.view_code).setText(code(sent.substringAfterLast("Code: ").trim()))
    }

    /** Whether the app's REST calls have all been answered. */
    protected fun networkIdle(activity: HostActivity) =
        (activity.appExecutors.networkIO() as ThreadPoolExecutor).let { it.activeCount == 0 && it.queue.isEmpty() }

    /** Launches HostActivity, as the launcher does, and lets it settle. */
    protected fun launch(): HostActivity {
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        return host
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [what] holds: network threads post their results to it. */
    protected fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(what())
    }

    /** The view of the screen on top of the current navigation graph. */
    protected fun screen(): View =
        (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    protected fun <T : View> view(id: Int): T = screen().findViewById(id)

    /** The shown view [id] under [root], of those that share the id. */
    protected fun shown(id: Int, root: View): View? {
        if (root.id == id && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(id, root.getChildAt(i))?.let { return it }
        return null
    }

    /** The positive button of the alert dialog on top. */
    protected fun ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }
}
