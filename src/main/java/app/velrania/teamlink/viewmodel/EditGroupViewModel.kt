/*
 * Loads one conversation from the local database and renames it as a group on the server.
 * initConversation must run first, since renameGroup reads the lateinit conversationId. A
 * successful rename saves the updated conversation back on the disk executor and sets finished.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.RenameGroupRequest
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class EditGroupViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val databaseDelegate: DatabaseDelegate,
    private val appExecutors: AppExecutors
) : ViewModel() {
    private lateinit var conversationId: String
    var conversation = MutableLiveData<ContactConversation>()
    val finished: MutableLiveData<Boolean> = MutableLiveData(false)

    fun initConversation(conversationId: String) {
        this.conversationId = conversationId
        // The read runs on the disk executor, so conversation is filled later through postValue,
        // not by the time this returns.
        appExecutors.diskIO().execute {
            conversation.postValue(
                databaseDelegate.dao.getConversation(
                    conversationId
                )
            )
        }
    }

    fun renameGroup(newName: String) {
        // Posted before the request, so the analytics event is sent whether or not the rename
        // succeeds.
        EventBus.getDefault().post(AnalyticsEvent("Group", "RenameGroup"))
        val request = RenameGroupRequest(newName)
        // On success the name is changed in place on the cached conversation. If no conversation
        // has loaded yet, nothing is saved locally, but finished is still set to true.
        apiHandler.handle(
            apiDelegate.accountService.renameGroup(conversationId, request),
            successCallback = { response: ResponseBody ->
            // Keep the local copy in sync with the renamed group
            val conversation = this.conversation.value
            conversation?.property?.groupName = newName
            conversation?.let {
                val conversationUnNull = it
                appExecutors.diskIO().execute { databaseDelegate.dao.insertConversation(conversationUnNull) }
            }
            finished.postValue(true)
        })
    }
}
