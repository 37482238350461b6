/*
 * Deletes the relation with one contact, clears the chat in one conversation, and reports through
 * finished when the caller should close. init(contactId, conversationId) must run first. After a
 * successful delete it clears messages, deletes the local contact row on the disk executor,
 * refetches and stores the profile, posts FetchContactsEvent and sets finished. The instance stays
 * registered on EventBus from construction until onCleared, so a matching ContactDeleteEvent from
 * elsewhere also sets finished.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactDeleteEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ContactSettingsViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val appExecutors: AppExecutors,
    private val databaseDelegate: DatabaseDelegate,
    private val messageManager: MessageManager,
) : ViewModel() {

    /**
     * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, and that
     * includes onContactDeleteEvent.
     */
    private lateinit var contactId: String
    private lateinit var conversationId: String

    /**
     * Registration happens at construction, before init can have supplied contactId, so events may
     * arrive before the ids are set.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Starts false, and this class only ever sets it to true.
     */
    val finished = MutableLiveData(false)
    val meetingList: LiveData<List<MeetingRoom>> = databaseDelegate.dao.getMeetingRooms()

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun init(contactId: String, conversationId: String) {
        this.contactId = contactId
        this.conversationId = conversationId
    }

    fun removeContact() {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "DeleteRelation"))
        apiHandler.handle(
            apiDelegate.accountService.deleteContact(contactId),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                // Message clearing starts first. The local row delete is queued on the disk
                // executor while fetchProfile's network call goes out, so the two stores are not
                // done when finished is posted.
                override fun onSuccess(data: ResponseBody) {
                    clearChatHistory()
                    appExecutors.diskIO().execute {
                        databaseDelegate.dao.deleteContact(contactId)
                    }
                    fetchProfile()
                    EventBus.getDefault().post(FetchContactsEvent())
                    // postValue is safe from any thread, so this works whichever thread apiHandler
                    // uses for the callback.
                    finished.postValue(true)
                }
            }
        )
    }

    /**
     * Fetches the server's current profile for contactId and inserts it as a one-element list. The
     * insert runs on the disk executor, never on the calling thread.
     */
    fun fetchProfile() {
        apiHandler.handle(apiDelegate.accountService.getProfileById(contactId),
            object : ApiHandler.SuccessCallback<Contact> {
                override fun onSuccess(data: Contact) {
                    appExecutors.diskIO().execute {
                        databaseDelegate.dao.insertContacts(listOf(data))
                    }
                }
            }
        )
    }

    /**
     * Requires init to have set conversationId.
     */
    fun clearChatHistory() {
        messageManager.clearMessageInConversation(conversationId)
    }

    /**
     * Delivered on the main thread. An event whose profileId differs from contactId is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactDeleteEvent(event: ContactDeleteEvent) {
        if (event.profileId == contactId) {
            finished.postValue(true)
        }
    }
}
