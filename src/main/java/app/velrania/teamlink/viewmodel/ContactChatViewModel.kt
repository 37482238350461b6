/*
 * Drives a one-to-one chat with a single contact. initConversation looks the conversation up on
 * the disk thread and loads its messages and draft. If none exists, it asks the server to create
 * one for the signed-in profile and the contact. Send, resend and attachment actions go to
 * MessageManager with the contact and conversation ids, so initConversation should run before
 * them. The instance stays registered with EventBus from construction until onCleared, and it ends
 * the screen when the contact is deleted.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CreateConversationRequest
import app.velrania.teamlink.middleware.api.response.Conversation
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactDeleteEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchConversationEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ContactChatViewModel @Inject constructor(
        private val apiDelegate: ApiDelegate,
        private val apiHandler: ApiHandler,
        private val databaseDelegate: DatabaseDelegate,
        private val appExecutors: AppExecutors,
        private val authenticator: Authenticator,
        private val messageManager: MessageManager
) : MessageChatViewModel(databaseDelegate, appExecutors) {

    /**
     * Stays empty until initConversation sets it. Every send, resend and upload passes it to
     * MessageManager, and the delete event is matched against it.
     */
    private var contactId = ""

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The contact id is stored before the background task starts, so createConversation and the
     * event handler already see it.
     */
    fun initConversation(contactId: String) {
        this.contactId = contactId
        // Database reads must stay off the main thread, so the whole lookup, and any
        // createConversation call, runs on the disk executor.
        appExecutors.diskIO().execute {
            val conversation = databaseDelegate.dao.getConversationByContact(contactId)
            if (conversation == null) {
                createConversation()
            } else {
                // The message list and draft are assigned before conversation is posted, so
                // observers reacting to the post can read them.
                messageList = databaseDelegate.dao.getConversationMessages(conversation.id)
                draft = databaseDelegate.dao.getDraft(conversation.id)
                this.conversationId = conversation.id
                // postValue is used because this runs on the disk thread, and setValue may only be
                // called on the main thread.
                this.conversation.postValue(conversation)
            }
        }
    }

    private fun createConversation() {
        CLog.i("ContactChat createConversation with $contactId")
        // The signed-in account and its profileId must exist here; if either is null, the !!
        // operators throw on the disk thread.
        val profileList = listOf(authenticator.account!!.profileId!!, contactId)
        // The request lists the caller's own profile first and the contact second.
        val conversationRequest = CreateConversationRequest("p", profileList)
        apiHandler.handle(apiDelegate.accountService.createConversation(conversationRequest),
                object : ApiHandler.SuccessCallback<Conversation> {
                    // This mirrors the existing-conversation path, but it keeps the server's
                    // Conversation converted with toConversationData and loads no draft.
                    override fun onSuccess(data: Conversation) {
                        messageList = databaseDelegate.dao.getConversationMessages(data.id)
                        conversationId = data.id
                        conversation.postValue(data.toConversationData())
                        // Other EventBus subscribers are told that conversations should be fetched
                        // again now that a new one exists.
                        EventBus.getDefault().post(FetchConversationEvent(false))
                    }
                },
                object : ApiHandler.ErrorCallback {
                    // On failure the error is only logged, so conversationId stays unset and the
                    // UI gets no signal.
                    override fun onError(error: ErrorResponse) {
                        CLog.i("ContactChat createConversation error: $error")
                    }
                })
    }

    override fun sendTextMessage(content: String) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "SendMessageText"))
        messageManager.sendTextMessage(contactId, conversationId, content)
    }

    override fun resendMessage(context: Context, localMessageId: String) {
        messageManager.resendMessage(context, contactId, localMessageId)
    }

    override fun sendFileMessage(context: Context, localUri: String, fileName: String, fileSize: Float) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "SendMessageFile"))
        messageManager.sendFileMessage(context, contactId, conversationId, localUri, fileName, fileSize)
    }

    override fun sendImageMessage(context: Context, localUri: String, fileName: String, fileSize: Float) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "SendMessagePicture"))
        messageManager.sendImageMessage(context, contactId, conversationId, localUri, fileName, fileSize)
    }

    override fun downloadImage(context: Context, messageId: String) {
        // If the id matches no loaded message, nothing happens. This null check is repeated in
        // each transfer action below.
        val message = getMessageById(messageId)
        if (message != null) messageManager.downloadImage(context, message)
    }

    override fun upload(context: Context, messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.uploadChatAttachment(context, contactId, message)
    }

    override fun download(context: Context, messageId: String) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "DownloadFile"))
        val message = getMessageById(messageId)
        if (message != null) messageManager.downloadAttachment(context, message)
    }

    override fun cancelUpload(messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.cancelUpload(message)
    }

    override fun cancelDownload(messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.cancelDownload(message)
    }

    /**
     * MAIN thread mode runs the handler on the UI thread. postValue is still used, and setting the
     * value would also work there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactDeleteEvent(event: ContactDeleteEvent) {
        // Only a deletion of this chat's own contact closes the screen. Deletions of other
        // profiles are ignored.
        if (event.profileId == contactId) {
            finished.postValue(true)
        }
    }
}
