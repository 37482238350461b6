/*
 * Exercises Home's History tab with two kinds of entries: meeting reports, uploaded straight to
 * the server as multipart forms with Ann's Basic credentials, and notes, written into the app's
 * notes folder with a matching database row. Each test seeds data and then finds rows through
 * historyRow, which selects the third tab and advances the main looper until a row with the name
 * shows. Opening a row is checked through the ACTION_VIEW intent, whose FileProvider URI provided
 * maps back to a file. Sharing and deleting go through act's action sheet and confirm's positive
 * button.
 */
package app.velrania.teamlink.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.android.material.tabs.TabLayout

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Note
import app.velrania.teamlink.pwa.NoteManager

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.io.File
import java.time.Duration

/**
 * Meeting reports kept on the server and notes kept on the device, opened, shared
 * and deleted from Home's History tab.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest : JobTest() {

    private lateinit var ann: JSONObject

    @Before
    fun signedIn() {
        ann = signUp("ann@example.com", "Ann")
        signIn(ann)
    }

    /** A report of a meeting in room [roomId], uploaded as another of Ann's devices does. */
    private fun uploadReport(roomName: String, roomId: String, attendee: String) {
        // The attendee name in this JSON is what openReportAndNote later looks for in the file the
        // app opens.
        val json = """{"notes":"<html><body>agenda</body></html>","transcript":null,"report":{"name":"$roomName","id":"$roomId",
            "time":"09:00","duration":30,"attendees":[["$attendee","09:00","09:30","30"]],"events":[]}}"""
        // The upload is named name-roomId-millis.json. URL_SAFE keeps '/' and '+' out of the
        // encoded name, and NO_WRAP keeps line breaks out.
        val name = Base64.encodeToString(roomName.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("roomId", roomId)
            .addFormDataPart("reportFile", "$name-$roomId-1700000000000.json",
                json.toRequestBody("application/json".toMediaType()))
            .build()
        // The call is synchronous, so the report is on the server before the app launches. The
        // response is closed without being checked.
        OkHttpClient().newCall(Request.Builder().url(server + "meeting-session-file/upload").post(body)
            .header("Authorization", Credentials.basic(ann.getString("username"), ann.getString("password")))
            .build()).execute().close()
    }

    /** A note that a meeting left in the app's notes folder. */
    private fun writeNote(meetingName: String, fileName: String, text: String) {
        File(NoteManager(app).notesDirectory, fileName).writeText(text)
        // The insert runs on its own thread and is joined, so the row is stored before the test
        // goes on, and the DAO call stays off the main thread.
        Thread { host.databaseDelegate.dao.insertNotes(Note(meetingName, fileName, System.currentTimeMillis())) }
            .apply { start() }.join()
    }

    /** Home's History tab, waiting for the row showing [name]. */
    private fun historyRow(name: String): View {
        // Tab index 2 is History.
        host.findViewById<TabLayout>(R.id.tab_view).getTabAt(2)!!.view.performClick()
        var row: View? = null
        waitFor {
            // Each poll advances the paused main looper by 200 ms, so the list can load and lay
            // out before rowOf searches the window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            row = rowOf(host.window.decorView, name)
            row != null
        }
        return row!!
    }

    /** The text of the file that the app last handed to a viewer. */
    private fun viewed(): String {
        var opened: Intent? = null
        waitFor {
            // Only an ACTION_VIEW intent is kept. Other started activities are taken off the queue
            // and dropped.
            opened = opened ?: shadowOf(host).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
            opened != null
        }
        return provided(opened!!.data!!).readText()
    }

    /** The file behind a content URI of the app's FileProvider (its files folder is named "files"). */
    private fun provided(uri: Uri) = File(app.filesDir, uri.path!!.removePrefix("/files/"))

    @Test
    fun openReportAndNote() {
        uploadReport("Weekly sync", "123456789", "Bob Attendee")
        launch()
        // The note is added after launch, so historyRow's polling must wait until its row shows.
        writeNote("Design notes", "design.txt", "Ship on Friday")
        historyRow("Weekly sync").performClick()
        // The opened report file holds the attendee name from the uploaded JSON.
        assertTrue(viewed().contains("Bob Attendee"))
        historyRow("Design notes").performClick()
        assertTrue(viewed().contains("Ship on Friday"))
    }

    @Test
    fun shareNoteThenDeleteNoteAndReport() {
        uploadReport("Weekly sync", "123456789", "Bob Attendee")
        launch()
        writeNote("Design notes", "design.txt", "Ship on Friday")
        act(historyRow("Design notes"), R.id.view_share)
        val shared = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The share intent carries the note as a FileProvider URI in EXTRA_STREAM, which provided
        // turns back into the file.
        val stream = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("Ship on Friday", provided(stream).readText())

        act(historyRow("Design notes"), R.id.view_delete)
        confirm()
        // The note's file is gone right after the confirm click.
        assertFalse(File(NoteManager(app).notesDirectory, "design.txt").exists())
        act(historyRow("Weekly sync"), R.id.view_delete)
        confirm()
        // Report deletion goes to the server, so the test polls Ann's report list until totalSize
        // is 0.
        waitFor { JSONObject(http("GET", "meeting-session-file/report/list", user = ann)).getJSONObject("data").getInt("totalSize") == 0 }
    }

    /** Opens [row]'s action sheet and takes its entry [entry]. */
    private fun act(row: View, entry: Int) {
        row.findViewById<View>(R.id.iv_action).performClick()
        idle()
        // last() takes the most recently added report action sheet.
        host.supportFragmentManager.fragments.filterIsInstance<MeetingReportActionDialogFragment>().last()
            .requireView().findViewById<View>(entry).performClick()
        idle()
    }

    /**
     * Accepts the delete confirmation by pressing the latest dialog's positive button.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }
}
