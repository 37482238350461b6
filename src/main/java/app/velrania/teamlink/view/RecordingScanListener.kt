/*
 * Posts a toast event on the default EventBus when the media scanner reports that a saved
 * recording was scanned.
 */
package app.velrania.teamlink.view

import android.media.MediaScannerConnection
import android.net.Uri
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import org.greenrobot.eventbus.EventBus

class RecordingScanListener: MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Path and uri are ignored; every completed scan posts the same message, even when uri is
        // null.
        EventBus.getDefault().post(ToastEvent(R.string.recordingSavedWithRecordingsPage))
    }
}
