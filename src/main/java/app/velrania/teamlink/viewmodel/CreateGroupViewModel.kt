/*
 * Creates a group conversation on the server and loads the local contacts its members are picked
 * from. Contacts are read once at construction on the disk executor and published in allContacts.
 * createGroup sends the member list through ApiHandler and reports through processing. On success
 * it also reports through conversation and finish, and posts a FetchConversationEvent on the
 * EventBus.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CreateGroupRequest
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.FetchConversationEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.GroupClientData
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.util.ContactUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class CreateGroupViewModel @Inject constructor(
    val databaseDelegate: DatabaseDelegate,
    val apiHandler: ApiHandler,
    val apiDelegate: ApiDelegate,
    val appExecutors: AppExecutors,
    val authenticator: Authenticator
) : ViewModel() {
    var conversationId: String? = null
    var allContacts = MutableLiveData<List<Contact>>()
    var conversation = MutableLiveData<ContactConversation>()
    /**
     * True from the start of createGroup until an error; a successful create leaves it true and
     * sets finish instead.
     */
    var processing: MutableLiveData<Boolean> = MutableLiveData(false)
    var finish: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        getContactsToInvite()
    }

    fun createGroup(profileIds: List<String>, groupName: String) {
        processing.postValue(true)
        val list = ArrayList<String>()

        // The current user is always the first member of the new group
        val account = authenticator.account
        // Requires a signed-in account with a profileId; if either is null, the !! throws before
        // any request is sent.
        val profileId = account!!.profileId!!
        list.add(profileId)
        list.addAll(profileIds)
        // For example, profileIds [a, b] with user u sends members [u, a, b]; each new group gets
        // its color from ContactUtils.getRandomGroupColor().
        val createGroupRequest = CreateGroupRequest(list, groupName, GroupClientData(ContactUtils.getRandomGroupColor()))
        apiHandler.handle(
            apiDelegate.accountService.createGroup(createGroupRequest), { groupConversation: ContactConversation ->
            CLog.i("ContactChat createConversation success")
            EventBus.getDefault().post(FetchConversationEvent(false))
            conversation.postValue(groupConversation)
            finish.postValue(true)
        }, { errorResponse: ErrorResponse ->
            CLog.e("ContactChat createConversation error: $errorResponse")
            processing.postValue(false)
        }
        )
    }

    private fun getContactsToInvite() {
        appExecutors.diskIO().execute {
            // Runs on the disk executor, so the result is published with postValue rather than
            // setValue.
            val list = ArrayList(databaseDelegate.dao.getContactsNotLive())
            allContacts.postValue(list)
        }
    }
}
