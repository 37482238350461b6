/*
 * Drives a screen for removing members from a group conversation. initConversation stores the id
 * and binds a live database view of the conversation. When that conversation is passed to
 * onConversation, its members other than the owner are loaded off the main thread into
 * groupContacts. removeMembers sends the kick request and, on success, fetches the group again
 * from the server, saves it locally and then sets finished.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.KickMemberRequest
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GroupRemoveMemberViewModel @Inject constructor(
    val databaseDelegate: DatabaseDelegate,
    val apiHandler: ApiHandler,
    val apiDelegate: ApiDelegate,
    val appExecutors: AppExecutors,
    val authenticator: Authenticator,
) : ViewModel() {

    /**
     * Unset until initConversation runs, so reading it earlier throws.
     */
    lateinit var conversation: LiveData<ContactConversation?>

    /**
     * Turns true once the refresh after a removal ends, whether that refresh succeeded or failed.
     */
    var finished = MutableLiveData(false)

    var conversationId = ""

    var groupContacts = MutableLiveData<ArrayList<Contact>>()

    fun initConversation(conversationId: String) {
        this.conversationId = conversationId
        this.conversation = databaseDelegate.dao.getConversationLive(conversationId)
    }

    fun onConversation(conversation: ContactConversation) {
        // The database query runs on the disk executor, so the list is published with postValue
        // rather than setValue.
        appExecutors.diskIO().execute {
            val members = arrayListOf<Contact>()
            members.clear()
            members.addAll(databaseDelegate.dao.getGroupContact(conversation.toParticipantIds()))
            // The group owner is not offered for removal
            val owner = members.find {

                it.id == conversation.property?.owner
            }
            members.remove(owner)
            groupContacts.postValue(members)
        }
    }

    /**
     * Uses the conversationId stored by initConversation, so that call must come first. A failed
     * kick is only logged, and finished stays false.
     */
    fun removeMembers(profileIds: List<String>) {

        val request = KickMemberRequest(profileIds)
        apiHandler.handle(
            apiDelegate.getAccountService().kickMemberInGroup(conversationId, request),
            successCallback = {
                CLog.i("ContactChat removeMembers success")

                fetchConversation()

            },
            {
                CLog.e("ContactChat removeMembers error: $it")
            }
        )
    }

    /**
     * Both outcomes post finished, so the screen closes even if the local copy could not be
     * refreshed.
     */
    fun fetchConversation() {
        apiHandler.handle(
            apiDelegate.getAccountService().getGroupConversation(conversationId),
            successCallback = {
                CLog.i("ContactChat fetchConversation success")

                databaseDelegate.dao.insertConversation(it.toConversationData())

                finished.postValue(true)
            },
            {
                CLog.e("ContactChat fetchConversation error: $it")

                finished.postValue(true)
            }
        )
    }
}
