/*
 * Backs a group chat screen. initConversation loads the conversation, its messages, its draft and
 * all local contacts on the disk executor, publishes the conversation, and builds a name-sorted
 * member list from the database. It then fetches member profiles from the server, stores the new
 * ones and rebuilds the list. Send, resend and attachment actions hand the work to MessageManager
 * with this conversation's id. Call state is read from the server into meetingInfo at start and
 * again on each GroupCallEndEvent, and a RemoveFromGroupEvent for this conversation sets finished.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.GetMultiProfileRequest
import app.velrania.teamlink.middleware.api.response.GetGroupCallResponse
import app.velrania.teamlink.middleware.api.response.GroupCallMeetingInfo
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.GroupCallEndEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class GroupChatViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val databaseDelegate: DatabaseDelegate,
    private val appExecutors: AppExecutors,
    private val messageManager: MessageManager,
    private val authenticator: Authenticator,
) : MessageChatViewModel(databaseDelegate, appExecutors) {
    /**
     * Rebuilt in place by getGroupContacts and read by getContact, both synchronized on this
     * instance, so touching it elsewhere without that lock would race with them.
     */
    var groupContactList = arrayListOf<Contact>()
    /**
     * Snapshot of every local contact, replaced on the disk thread before fetchProfiles runs;
     * fetchProfiles compares the server reply against it.
     */
    var allContactList = listOf<Contact>()
    /**
     * Holds the ongoing meeting, or null when the server reports none; written with postValue so
     * it can be set from callback threads.
     */
    var meetingInfo = MutableLiveData<GroupCallMeetingInfo?>()

    init {
        // Pairs with unregister in onCleared; without that, the default bus would keep this
        // ViewModel reachable and keep delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun initConversation(conversationId: String) {
        // Must be set before the two loads below, because both read conversationId.
        this.conversationId = conversationId
        getConversationData()
        getCallStatus()
    }

    fun sendAtMessage(atIds: List<String>, content: String) {
        // Analytics events are posted before the hand-off, so they count attempts whether or not
        // the send later succeeds.
        EventBus.getDefault().post(AnalyticsEvent("Group", "SendMessageAt"))
        messageManager.sendGroupAtMessage(conversationId, content, atIds)
    }

    override fun sendTextMessage(content: String) {
        EventBus.getDefault().post(AnalyticsEvent("Group", "SendMessageText"))
        messageManager.sendGroupTextMessage(conversationId, content)
    }

    override fun resendMessage(context: Context, localMessageId: String) {
        // Resend, upload and both cancel actions post no analytics event.
        messageManager.resendGroupMessage(context, conversationId, localMessageId)
    }

    override fun sendFileMessage(context: Context, localUri: String, fileName: String, fileSize: Float) {
        EventBus.getDefault().post(AnalyticsEvent("Group", "SendMessageFile"))
        messageManager.sendGroupFileMessage(context, conversationId, localUri, fileName, fileSize)
    }

    override fun sendImageMessage(context: Context, localUri: String, fileName: String, fileSize: Float) {
        EventBus.getDefault().post(AnalyticsEvent("Group", "SendMessagePicture"))
        messageManager.sendGroupImageMessage(context, conversationId, localUri, fileName, fileSize)
    }

    override fun downloadImage(context: Context, messageId: String) {
        // An unknown message id is ignored through the null-safe let; upload, download and both
        // cancel methods follow the same pattern.
        getMessageById(messageId)?.let {
            messageManager.downloadImage(context, it)
        }
    }

    override fun upload(context: Context, messageId: String) {
        getMessageById(messageId)?.let {
            messageManager.uploadGroupAttachment(context, conversationId, it)
        }
    }

    override fun download(context: Context, messageId: String) {
        EventBus.getDefault().post(AnalyticsEvent("Group", "DownloadFile"))
        getMessageById(messageId)?.let {
            messageManager.downloadAttachment(context, it)
        }
    }

    override fun cancelUpload(messageId: String) {
        getMessageById(messageId)?.let {
            messageManager.cancelUpload(it)
        }
    }

    override fun cancelDownload(messageId: String) {
        getMessageById(messageId)?.let {
            messageManager.cancelDownload(it)
        }
    }

    private fun fetchProfiles(conversation: ContactConversation) {
        val participantIds = conversation.toParticipantIds()
        apiHandler.handle(
            apiDelegate.accountService.getProfileList(GetMultiProfileRequest(participantIds)),
            object : ApiHandler.SuccessCallback<List<Contact>> {
                override fun onSuccess(data: List<Contact>) {
                    // Only store profiles that are unknown locally or have no status yet
                    val needUpdateContacts = arrayListOf<Contact>()
                    // Example: locally A has status "accept" and B has an empty status; a server
                    // reply of A, B and C stores only B and C.
                    for (contact in data) {
                        val localRecord = allContactList.firstOrNull {
                            it.id == contact.id
                        }
                        if (localRecord == null || localRecord.status.isNullOrEmpty()) {
                            needUpdateContacts.add(contact)
                        }
                    }
                    // The list may be empty when every profile is already known locally with a
                    // status.
                    databaseDelegate.dao.insertContacts(needUpdateContacts)
                    // Rebuilds the member list so newly stored profiles are included.
                    getGroupContacts(conversation)
                }
            }
        )
    }

    /**
     * Called from the disk executor and from the profile callback; the lock keeps the clear, add,
     * sort and refill sequence from interleaving with itself or with getContact.
     */
    @Synchronized
    private fun getGroupContacts(conversation: ContactConversation) {
        // Requires a signed-in account with a profileId; the !! operators throw otherwise.
        val account = authenticator.account!!
        val contacts = databaseDelegate.dao.getGroupContact(conversation.toParticipantIds())
        groupContactList.clear()
        // Make sure the current user is listed among the group members
        if (contacts.none { it.id == account.profileId!! }) {
            val accountContact = Contact()
            accountContact.id = account.profileId!!
            accountContact.name = account.name
            accountContact.avatarUrl = account.avatarUrl
            accountContact.email = account.username
            accountContact.phoneNumber = account.phoneNum
            accountContact.status = "accept"
            groupContactList.add(accountContact)
        }
        groupContactList.addAll(contacts)
        // Example: the database returns Bob and Al and the user Cy is missing, so the list becomes
        // Cy, Bob, Al and then Al, Bob, Cy after sorting.
        val sortedGroupContacts = groupContactList.sortedBy {
            it.name
        }
        groupContactList.clear()
        groupContactList.addAll(sortedGroupContacts)
    }

    private fun getCallStatus() {
        apiHandler.handle(
            apiDelegate.accountService.getGroupCall(conversationId),
            object : ApiHandler.SuccessCallback<GetGroupCallResponse> {
                override fun onSuccess(data: GetGroupCallResponse) {
                    // hasOngoingMeeting alone decides; any meetingInfo in the response is dropped
                    // when it is false.
                    if (data.hasOngoingMeeting) {
                        meetingInfo.postValue(data.meetingInfo)
                    } else {
                        meetingInfo.postValue(null)
                    }
                }
            }
        )
    }

    @Synchronized
    fun getContact(contactId: String): Contact? {
        // Returns null until the member list has been built.
        if (groupContactList.isEmpty()) {
            return null
        }
        return groupContactList.firstOrNull {
            it.id == contactId
        }
    }

    private fun getConversationData() {
        appExecutors.diskIO().execute {
            // Loaded first so that fetchProfiles can compare the server reply against it.
            allContactList = databaseDelegate.dao.getAllContactsNotLive()
            messageList = databaseDelegate.dao.getConversationMessages(conversationId)
            draft = databaseDelegate.dao.getDraft(conversationId)
            // A missing conversation ends the task: nothing is posted, fetched or built.
            val conversation = databaseDelegate.dao.getConversation(conversationId) ?: return@execute
            // postValue applies the value later on the main thread, so fetchProfiles is handed
            // the conversation rather than reading it back.
            this.conversation.postValue(conversation)
            fetchProfiles(conversation)
            // Builds the list from local data at once; fetchProfiles rebuilds it again after its
            // server reply arrives.
            getGroupContacts(conversation)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFromGroupEvent(event: RemoveFromGroupEvent) {
        // Events for other conversations are ignored.
        if (conversationId == event.conversationId) {
            this.finished.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallCancel(event: GroupCallEndEvent) {
        // The handler does not check which conversation the event is for; each one triggers a
        // fresh query.
        getCallStatus()
    }
}
