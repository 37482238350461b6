/*
 * Tests ApiHandler's callback overloads against a MockWebServer on the loopback address. The cases
 * are a parsed success body, a 204 with no body, an error body parsed into ErrorResponse or
 * replaced by the HTTP status, and a dropped connection. setUp points the developer settings at
 * the server before ApiDelegate is built, so each AccountService call lands there. Each test
 * enqueues its responses in the same order its calls are made. The network executor runs tasks on
 * the calling thread, so callbacks have fired by the time handle returns.
 */
package app.velrania.teamlink.middleware.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.Executor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Drives the real AccountService, built by ApiDelegate from the settings, against a server on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class ApiHandlerTest {
    private val server = MockWebServer()
    /**
     * Running networkIO inline makes handle synchronous, so the variables set in the callbacks can
     * be asserted on the very next line.
     */
    private val handler = ApiHandler(AppExecutors(networkIO = Executor { it.run() }))
    private lateinit var apiDelegate: ApiDelegate

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        CLog.init(context)
        // Port 0 lets the system choose a free port; server.url then carries that port into the
        // settings.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val sharedPrefs = SharedPrefs(context)
        val devSharedPrefs = DevSharedPrefs(sharedPrefs)
        // This base URL is the prefix of every request path; the first test shows the result as
        // /application/v1/accounts.
        devSharedPrefs.accountServer = AccountServer("custom", server.url("/application/v1/").toString())
        devSharedPrefs.enabled = true
        val authenticator = Authenticator(sharedPrefs)
        val prefs = ConferenceSharedPrefs(sharedPrefs, authenticator, devSharedPrefs)
        // The interceptor passes each request on unchanged.
        apiDelegate = ApiDelegate(prefs, authenticator, context) { it.proceed(it.request()) }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun successDeliversTheParsedBody() {
        server.enqueue(MockResponse().setBody("""{"name":"Ann"}"""))
        var account: Account? = null
        handler.handle(apiDelegate.accountService.getUserInfo(), success = { account = it })
        assertEquals("Ann", account?.name)
        // takeRequest returns the first request the server recorded, which is the getUserInfo call
        // above.
        assertEquals("/application/v1/accounts", server.takeRequest().path)
    }

    @Test
    fun noContentStillReachesTheSuccessCallback() {
        server.enqueue(MockResponse().setResponseCode(204))
        var succeeded = false
        handler.handle(apiDelegate.accountService.logout(), success = { succeeded = true })
        assertTrue(succeeded)
    }

    @Test
    fun errorBodyIsParsedOrFallsBackToTheStatus() {
        // The two responses are taken in order by the two handle calls below: a 403 with a JSON
        // body, then a 500 with no body.
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"code":403009,"message":"bad"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val errors = mutableListOf<ErrorResponse>()
        var raw: String? = null
        // Only this overload also passes on the raw error body as a string.
        handler.handle(apiDelegate.accountService.getUserInfo(), successCallback = { throw AssertionError() },
            errorCallback = { errors.add(it) }, errorStringCallback = { raw = it })
        handler.handle(apiDelegate.accountService.getUserInfo(), onSuccess = { throw AssertionError() },
            onError = { errors.add(it) })
        assertEquals("""{"code":403009,"message":"bad"}""", raw)
        // The 500 has no body, so its ErrorResponse takes the HTTP status as code; the codes come
        // out as 403009, then 500.
        assertEquals(listOf(403009, 500), errors.map { it.code })
        assertEquals("bad", errors[0].message)
    }

    @Test
    fun networkFailureReachesTheIOExceptionCallbackOnly() {
        // DISCONNECT_AT_START closes the socket before any response is sent, so the call fails
        // with an IOException rather than an HTTP status.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        var exception: IOException? = null
        var error: ErrorResponse? = null
        handler.handle(apiDelegate.accountService.getUserInfo(), success = { throw AssertionError() },
            error = { error = it }, exception = { exception = it })
        assertTrue(exception != null)
        // An I/O failure goes to the exception callback only; the error callback is never called.
        assertNull(error)
    }
}
