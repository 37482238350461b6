/*
 * Lists this app's own video recordings from the device media store and exposes them as LiveData.
 * getVideoFiles runs queryVideos on the IO dispatcher and posts the resulting list to recordings,
 * replacing the previous one. The ViewModel registers on the default EventBus when built and
 * unregisters in onCleared; a DeleteRecordingEvent only sets needRefreshData and does not
 * re-query.
 */
package app.velrania.teamlink.viewmodel

import android.app.Application
import android.content.ContentUris
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.velrania.teamlink.middleware.eventbus.event.DeleteRecordingEvent
import app.velrania.teamlink.middleware.model.RecordingBean
import app.velrania.teamlink.middleware.util.SystemUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordingsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts as an empty list, so observers get a non-null value before the first query finishes.
     */
    val recordings = MutableLiveData<ArrayList<RecordingBean>>(arrayListOf())
    /**
     * Set by onDeleteRecordingEvent; nothing in this class reads or resets it.
     */
    var needRefreshData = false

    init {
        // Paired with the unregister in onCleared so the bus drops its reference once the
        // ViewModel is cleared.
        EventBus.getDefault().register(this)
    }

    fun getVideoFiles() {
        // viewModelScope cancels the query if the ViewModel is cleared; postValue delivers the
        // result from any thread.
        viewModelScope.launch {
            val list = queryVideos()
            recordings.postValue(list)
        }
    }

    /**
     * Returns rows newest first by DATE_ADDED; the list is empty if the query returns null or no
     * path matches.
     */
    private suspend fun queryVideos(): ArrayList<RecordingBean> {
        val list = arrayListOf<RecordingBean>()
        // One retriever serves every row and is released in the finally block, even when the query
        // throws.
        val m = MediaMetadataRetriever()
        try {
            withContext(Dispatchers.IO) {
                // Uses the volume-wide collection when SystemUtils.has10() is true, otherwise the
                // external content URI.
                val collection = if (SystemUtils.has10()) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }

                getApplication<Application>().contentResolver.query(
                    collection,
                    null,
                    null,
                    null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC"
                )?.use { cursor ->
                    val idColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val nameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    val durationColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val dateColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                    val tagColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TAGS)

                    while (cursor.moveToNext()) {
                        val path = cursor.getString(pathColumn)
                        // Keeps only files whose path contains the package name, so other apps'
                        // videos are skipped.
                        if (!path.contains("app.velrania.teamlink")) {
                            continue
                        }

                        val id = cursor.getLong(idColumn)
                        // Prefers TAGS as the title; a null, empty or "<unknown>" tag falls back
                        // to DISPLAY_NAME.
                        var name = cursor.getString(tagColumn)
                        if (name.isNullOrEmpty() || name == "<unknown>") {
                            name = cursor.getString(nameColumn)
                        }
                        var duration = cursor.getInt(durationColumn)
                        val size = cursor.getInt(sizeColumn)
                        val date = cursor.getString(dateColumn)

                        val contentUri: Uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )

                        // A zero duration is re-read from the file; if that fails or has no
                        // duration key, the recording stays listed with 0.
                        if (duration == 0) {
                            try {
                                m.setDataSource(path)
                                val durationStr =
                                    m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                duration = durationStr?.toInt() ?: 0
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        list += RecordingBean(
                            contentUri.toString(),
                            name,
                            duration,
                            size,
                            path,
                            date
                        )
                    }
                }
            }
        } finally {
            m.release()
        }
        return list
    }

    /**
     * Runs on the main thread and only marks the list as stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteRecordingEvent(event: DeleteRecordingEvent) {
        needRefreshData = true
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
