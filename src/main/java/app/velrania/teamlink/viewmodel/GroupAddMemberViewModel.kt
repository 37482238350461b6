/*
 * Backs a screen for adding members to a group conversation. initConversation must run first to
 * set the id and the conversation LiveData. onConversation then loads all contacts and the group's
 * current members on the disk executor, and contactInGroup checks contacts against those members.
 * inviteMembers sends the invite, and on success fetchConversation reloads the group from the
 * server, writes it to the database and raises finished. The view model is registered on the
 * default EventBus for its lifetime and also raises finished when a RemoveFromGroupEvent names its
 * conversation.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.ApiHandler.ErrorCallback
import app.velrania.teamlink.middleware.api.ApiHandler.SuccessCallback
import app.velrania.teamlink.middleware.api.request.InviteMemberRequest
import app.velrania.teamlink.middleware.api.response.Conversation
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class GroupAddMemberViewModel @Inject constructor(
    val databaseDelegate: DatabaseDelegate,
    val apiHandler: ApiHandler,
    val apiDelegate: ApiDelegate,
    val appExecutors: AppExecutors,
    val authenticator: Authenticator
) : ViewModel() {
    /**
     * Reading this before initConversation throws UninitializedPropertyAccessException.
     */
    lateinit var conversation: LiveData<ContactConversation?>
    var allContacts = MutableLiveData<List<Contact>>()
    var finished = MutableLiveData(false)
    /**
     * Stays empty until initConversation; inviteMembers, fetchConversation and the event handler
     * all use it as the target conversation.
     */
    var conversationId = ""
    /**
     * Replaced as a whole on the disk thread rather than mutated. Until onConversation completes
     * it is empty, so contactInGroup returns false for every contact.
     */
    var groupContacts: ArrayList<Contact> = ArrayList()

    init {
        // Paired with the unregister in onCleared, so the bus keeps no reference after the view
        // model is cleared.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun initConversation(conversationId: String) {
        this.conversationId = conversationId
        conversation = databaseDelegate.dao.getConversationLive(conversationId)
    }

    fun onConversation(conversation: ContactConversation) {
        // Both DAO queries run on the disk executor, off the caller's thread. groupContacts is
        // assigned before allContacts is posted, so observers of the list can query membership.
        appExecutors.diskIO().execute {
            val tempData: ArrayList<Contact> = arrayListOf()
            tempData.addAll(databaseDelegate.dao.getContactsNotLive())
            val tempGroup: ArrayList<Contact> = arrayListOf()
            // Members are looked up by the conversation's participant ids.
            tempGroup.addAll(databaseDelegate.dao.getGroupContact(conversation.toParticipantIds()))
            groupContacts = tempGroup
            allContacts.postValue(tempData)
        }
    }

    fun inviteMembers(profileIds: List<String>) {
        val request = InviteMemberRequest(profileIds)
        apiHandler.handle(apiDelegate.accountService.inviteMember(conversationId, request),
            object : SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    CLog.i("ContactChat inviteMembers success")
                    fetchConversation()
                }
            },
            object : ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    // A failed invite only logs; finished stays false, so the screen remains open.
                    CLog.e("ContactChat inviteMembers error: $error")
                }
            }
        )
    }

    fun fetchConversation() {
        apiHandler.handle(apiDelegate.accountService.getGroupConversation(conversationId),
            object : SuccessCallback<Conversation> {
                override fun onSuccess(data: Conversation) {
                    CLog.i("ContactChat fetchConversation success")
                    databaseDelegate.dao.insertConversation(data.toConversationData())
                    finished.postValue(true)
                }
            },
            object : ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.e("ContactChat fetchConversation error: $error")
                    // finished is raised on error too, so the screen closes even when the
                    // refreshed conversation was not stored.
                    finished.postValue(true)
                }
            }
        )
    }

    /**
     * Matches by id alone, scanning linearly; for example, with three members this makes up to
     * three comparisons and ignores all other fields.
     */
    fun contactInGroup(contact: Contact): Boolean {
        for (item in groupContacts) {
            if (item.id == contact.id) {
                return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFromGroupEvent(event: RemoveFromGroupEvent) {
        // Removal events for other conversations are ignored.
        if (conversationId == event.conversationId) {
            finished.postValue(true)
        }
    }
}
