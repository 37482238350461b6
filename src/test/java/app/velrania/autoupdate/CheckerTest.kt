package app.velrania.autoupdate

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.velrania.autoupdate.model.Failure
import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The update check against an HTTP server on 127.0.0.1: the release JSON,
 * then the notes it points at, and each failure code the check reports.
 */
@RunWith(RobolectricTestRunner::class)
class CheckerTest {

    private val server = MockWebServer()

    @Before
    fun start() = server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    private fun check(url: String): Any {
        val result = CompletableFuture<Any>()
        val context = ApplicationProvider.getApplicationContext<Application>()
        Checker(context, { latest, notes -> result.complete(latest to notes) }, { result.complete(it) })
            .check(url)
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun readsLatestInfoAndItsReleaseNotes() {
        val notesUrl = server.url("/notes-en.json")
        server.enqueue(MockResponse().setBody(
            """{"data":{"versionName":"2.4.0","versionCode":1200,"isForce":true,"url":"http://x/a.apk",
               "md5":"abc","size":42,"en-US":"$notesUrl"}}"""))
        server.enqueue(MockResponse().setBody("""{"data":["Faster start",3]}"""))

        val (latest, notes) = check(server.url("/latest.json").toString()) as Pair<*, *>
        latest as LatestInfo
        notes as ReleaseNotes

        assertEquals(1200, latest.versionCode)
        assertEquals(true, latest.force)
        assertEquals(42L, latest.size)
        assertEquals(listOf("Faster start", "3"), notes.contents)
        server.takeRequest()
        assertEquals("/notes-en.json", server.takeRequest().path)
    }

    @Test
    fun reportsHttpStatusParseAndNetworkFailures() {
        val url = server.url("/latest.json").toString()
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(Failure.CHECK_HTTP_STATUS, (check(url) as Failure).code)

        server.enqueue(MockResponse().setBody("not json"))
        assertEquals(Failure.CHECK_PARSE, (check(url) as Failure).code)

        server.shutdown()
        val failure = check(url) as Failure
        assertEquals(Failure.CHECK_NETWORK_IO, failure.code)
        assertEquals("Network problem, please try again", failure.message)
    }
}
