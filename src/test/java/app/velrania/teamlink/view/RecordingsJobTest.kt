/*
 * Records a meeting through the shared meeting-test helpers, then finds the file the app wrote by
 * querying the media provider's video table directly. That URI is the reference for every later
 * check: the player must load it, the share must carry it, and after delete the provider must hold
 * no video at all.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.view.adapter.RecordingsAdapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The Recordings tab, from a recording the app made itself: Ann records the meeting with Bob on her phone and
 * leaves; Robolectric's media provider holds what the app wrote, as a device's does.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobTest : MeetingJobTest() {

    /** The Recordings tab lists the recording; it plays, is shared, then deleted. */
    @Test
    fun playShareAndDeleteRecording() {
        // Both permissions are granted before anything runs, so the recording start and the later
        // media read meet no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        more(R.string.startRecoding)
        // Stopping only after Bob has seen the start keeps the two recording commands in order on
        // his side.
        waitFor { bob.sawCommand(annId, "recording", "true") }
        more(R.string.stopRecording)
        waitFor { bob.sawCommand(annId, "recording", "false") }
        click(R.id.btn_hang_up)
        click(R.id.tv_leave)
        // Reaching the home screen marks the leave as finished; only then is the file looked up.
        waitFor { host.getCurrentFragment() is HomeWithContactFragment }
        // single() fails the test if the meeting left no video or more than one.
        val recorded = recordings().single()

        host.findViewById<View>(R.id.action_records).performClick()
        waitFor { text("Standup") != null }
        click("Standup")
        // The player gets exactly the provider URI found above, so the list row and the stored
        // file are the same item.
        assertEquals(recorded.toString(), shadowOf(view<VideoView>(R.id.video_view)).videoURIString)

        click(R.id.iv_more)
        click(R.id.view_share)
        // The share goes out through a chooser, so the real send intent is the one wrapped in
        // EXTRA_INTENT.
        val shared = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals(recorded, shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        click(R.id.iv_more)
        click(R.id.view_delete)
        ok()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.deleteRecordingSuccessfully) }
        // The provider being empty shows the file itself was removed, not just its row.
        assertEquals(emptyList<Uri>(), recordings())
        // The first item turning into the empty-state type shows the list was reloaded after the
        // delete.
        waitFor {
            host.findViewById<RecyclerView>(R.id.rv_recordings)?.adapter?.getItemViewType(0) == RecordingsAdapter.TYPE_EMPTY
        }
    }

    /** The videos the media provider holds. */
    private fun recordings() = app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID), null, null, null)!!
        .use { generateSequence { if (it.moveToNext()) ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0)) else null }.toList() }
}
