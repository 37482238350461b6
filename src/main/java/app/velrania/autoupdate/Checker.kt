/*
 * Runs a two-step update check on the single network thread: it downloads and parses the
 * latest-version JSON, then downloads and parses the release notes it points to. Results and
 * errors leave through the two callbacks, both invoked on that background thread, so callers must
 * move any UI work to the main thread themselves.
 */
package app.velrania.autoupdate

import android.content.Context

import androidx.annotation.WorkerThread

import app.velrania.autoupdate.model.Failure
import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException

internal class Checker(
        private val context: Context,
        private val onSuccess: (LatestInfo, ReleaseNotes) -> Unit,
        private val onFailure: (Failure) -> Unit
) {

    fun check(url: String) {
        NetworkIOThreadExecutor.execute {
            val json = fetchJson(url)
            // fetchJson has already reported a non-200 status or IO error; an empty body from a
            // 200 response also ends here with no callback.
            if (json.isEmpty()) {
                return@execute
            }
            try {
                val latest = LatestInfo.parse(context, json)
                val notesRet = fetchJson(latest.releaseNotesUrl)
                if (notesRet.isEmpty()) {
                    return@execute
                }
                val notes = ReleaseNotes.parse(notesRet)
                onSuccess(latest, notes)
            } catch (e: JSONException) {
                // Either document being malformed lands here; a failed notes fetch does not, since
                // fetchJson returns an empty string instead of throwing.
                onFailure(Failure(Failure.CHECK_PARSE, context))
            }
        }
    }

    @WorkerThread
    private fun fetchJson(url: String): String {
        var urlConnection: HttpURLConnection? = null
        var result = ""
        try {
            val urlObj = URL(url)
            urlConnection = urlObj.openConnection() as HttpURLConnection
            @Suppress("SpellCheckingInspection")
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                result = Utils.readString(urlConnection.inputStream)
            } else {
                onFailure(Failure(Failure.CHECK_HTTP_STATUS, context))
            }
        } catch (e: IOException) {
            onFailure(Failure(Failure.CHECK_NETWORK_IO, context))
            e.printStackTrace()
        } finally {
            // Released whether the request succeeded, got a bad status, or threw.
            urlConnection?.disconnect()
        }
        return result
    }
}
