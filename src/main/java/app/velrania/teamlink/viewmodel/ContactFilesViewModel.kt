/*
 * Lists the file messages of one conversation and forwards upload, download and cancel actions to
 * MessageManager. Each action names a message by id, which is resolved against the currently
 * loaded list. init must run first, because reading the lateinit properties before then throws
 * UninitializedPropertyAccessException.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ContactFilesViewModel @Inject constructor(
        private val databaseDelegate: DatabaseDelegate,
        private val messageManager: MessageManager
) : ViewModel() {

    lateinit var contactId: String
    lateinit var conversationId: String
    /**
     * The database LiveData is filtered down to messages whose type is in
     * ContactChatMessage.FILE_TYPES.
     */
    lateinit var fileMessages: LiveData<List<ContactChatMessage>>

    fun init(contactId: String, conversationId: String) {
        this.contactId = contactId
        this.conversationId = conversationId
        // getMessageById reads this LiveData's current value directly, so lookups see only data
        // already delivered. getFileMessages leaves out type 'text' only, which no message has.
        fileMessages = databaseDelegate.dao.getFileMessages(conversationId)
            .map { messages -> messages.filter { it.messageType in ContactChatMessage.FILE_TYPES } }
    }

    /**
     * Uploads carry contactId, while downloads and cancels need only the message itself.
     */
    fun upload(context: Context, messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.uploadChatAttachment(context, contactId, message)
    }

    fun download(context: Context, messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.downloadAttachment(context, message)
    }

    fun cancelUpload(messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.cancelUpload(message)
    }

    fun cancelDownload(messageId: String) {
        val message = getMessageById(messageId)
        if (message != null) messageManager.cancelDownload(message)
    }

    /**
     * Scans the list in order and returns the first message with a matching id. It returns null
     * when no list has arrived yet, when the list is empty, or when nothing matches, and callers
     * then do nothing.
     */
    private fun getMessageById(messageId: String): ContactChatMessage? {
        if (fileMessages.value != null && !fileMessages.value!!.isNullOrEmpty()) {
            for (message in fileMessages.value!!) {
                if (message.id == messageId) return message
            }
        }
        return null
    }
}
