/*
 * Base class for the ViewModel tests. Before each test it starts a MockWebServer, writes the
 * server's URL as the custom account server, enables the developer settings, and builds the
 * Authenticator and ApiDelegate over the same SharedPrefs. After each test the server shuts down.
 */
package app.velrania.teamlink.viewmodel

import android.app.Application
import android.os.Looper

import androidx.test.core.app.ApplicationProvider

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

import java.net.InetAddress
import java.util.concurrent.Executor

import okhttp3.mockwebserver.MockWebServer

import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * The account server on 127.0.0.1, set through the developer settings as a user would, and the
 * dependencies the ViewModels' Hilt factories take. Calls run on the test thread, so a test only
 * has to let the main looper deliver the posted LiveData values.
 */
abstract class ServerTest {
    protected val server = MockWebServer()
    protected val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Both executors run each task at once on the calling thread, so a request finishes before the
     * call that started it returns.
     */
    protected val executors = AppExecutors(Executor { it.run() }, Executor { it.run() })
    protected val apiHandler = ApiHandler(executors)
    protected lateinit var authenticator: Authenticator
    protected lateinit var apiDelegate: ApiDelegate

    @Before
    fun startServer() {
        CLog.init(context)
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val sharedPrefs = SharedPrefs(context)
        val devSharedPrefs = DevSharedPrefs(sharedPrefs)
        // The base URL ends in /application/v1/, so request paths arrive as, for example,
        // /application/v1/relation.
        devSharedPrefs.accountServer = AccountServer("custom", server.url("/application/v1/").toString())
        devSharedPrefs.enabled = true
        authenticator = Authenticator(sharedPrefs)
        val conferenceSharedPrefs = ConferenceSharedPrefs(sharedPrefs, authenticator, devSharedPrefs)
        // The interceptor passes each request on unchanged.
        apiDelegate = ApiDelegate(conferenceSharedPrefs, authenticator, context) { it.proceed(it.request()) }
    }

    @After
    fun stopServer() = server.shutdown()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
