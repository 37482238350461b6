/*
 * Deletes a recording through the app's ContentResolver on an IO thread and reports the outcome
 * through LiveData and EventBus toast and analytics events. On Android 10 and later a
 * RecoverableSecurityException makes it remember the recording and post an IntentSender; a later
 * call to deletePendingRecordingBean runs the delete again for that remembered recording. Deletes
 * can be started directly or by a DeleteRecordingEvent arriving on the EventBus, which the view
 * model receives between registration in init and unregistration in onCleared.
 */
package app.velrania.teamlink.viewmodel

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.net.Uri
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteRecordingEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.RecordingBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordingPlayViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only when a recoverable permission error occurs; deletePendingRecordingBean consumes it
     * once and clears it.
     */
    private var pendingDeleteRecordingBean: RecordingBean? = null
    val deleteRecording = MutableLiveData<Boolean>()
    var permissionNeededForDelete = MutableLiveData<IntentSender>()

    init {
        EventBus.getDefault().register(this)
    }

    fun deleteRecord(recordingBean: RecordingBean) {
        viewModelScope.launch {
            performDeleteRecord(recordingBean)
        }
    }

    private suspend fun performDeleteRecord(recordingBean: RecordingBean) {
        // The delete runs on Dispatchers.IO, which is why the LiveData below is updated with
        // postValue instead of setValue.
        withContext(Dispatchers.IO) {
            try {
                getApplication<Application>().contentResolver.delete(
                    Uri.parse(recordingBean.uriPath), null, null
                )
                // Reached only when delete returns without throwing.
                deleteRecording.postValue(true)
                EventBus.getDefault()
                    .post(ToastEvent(R.string.deleteRecordingSuccessfully))
            } catch (securityException: SecurityException) {
                // On Android 10 and later, a SecurityException that is not recoverable is rethrown
                // and leaves the coroutine without a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recoverableSecurityException =
                        securityException as? RecoverableSecurityException
                            ?: throw securityException

                    pendingDeleteRecordingBean = recordingBean
                    permissionNeededForDelete.postValue(
                        recoverableSecurityException.userAction.actionIntent.intentSender
                    )
                } else {
                    // Below Android 10 there is no permission prompt: the failure is logged,
                    // reported as an analytics event and shown as a toast, with no retry.
                    CLog.e("RecordingPlayViewModel " + securityException.message)
                    EventBus.getDefault().post(AnalyticsEvent("record", "Error: delete failed"))
                    EventBus.getDefault().post(ToastEvent(R.string.deleteRecordingFailed))
                }
            }
        }
    }

    /**
     * Does nothing when no delete is pending; otherwise it starts the delete and clears the field
     * so the same recording is not retried twice.
     */
    fun deletePendingRecordingBean() {
        pendingDeleteRecordingBean?.let {
            deleteRecord(it)
            pendingDeleteRecordingBean = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteRecordingEvent(event: DeleteRecordingEvent) {
        // deleteRecord starts its own coroutine, so this outer launch only wraps that call.
        viewModelScope.launch {
            deleteRecord(event.recordingBean)
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
