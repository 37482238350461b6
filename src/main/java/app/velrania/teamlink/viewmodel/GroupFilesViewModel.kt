/*
 * Backs a group conversation's file list. initConversation stores the id and a live conversation
 * from the DAO. onConversation then loads the group's contacts on the disk executor and builds a
 * LiveData of the conversation's messages, filtered to FILE_TYPES. Upload, download and cancel
 * calls find a message by id in that list's current value and pass it to messageManager.
 * Registration with EventBus lasts from construction until onCleared, and a matching
 * RemoveFromGroupEvent sets finished.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class GroupFilesViewModel @Inject constructor(
        private val databaseDelegate: DatabaseDelegate,
        private val messageManager: MessageManager,
        private val appExecutors: AppExecutors
) : ViewModel() {

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    lateinit var conversationId: String
    lateinit var conversation: LiveData<ContactConversation?>
    lateinit var fileMessages: LiveData<List<ContactChatMessage>>
    /**
     * Replaced as a whole from the disk executor in onConversation; until that finishes,
     * getContact searches an empty list and returns null.
     */
    var groupContactList: List<Contact> = ArrayList()
    var finished = MutableLiveData(false)

    fun initConversation(conversationId: String) {
        this.conversationId = conversationId
        conversation = databaseDelegate.dao.getConversationLive(conversationId)
    }

    fun onConversation(conversation: ContactConversation) {
        // The DAO call returns a plain list, so it runs off the calling thread; fileMessages below
        // is set without waiting for it.
        appExecutors.diskIO().execute {
            groupContactList = databaseDelegate.dao.getGroupContact(conversation.toParticipantIds())
        }
        // Assigned on the calling thread; onConversation must run before any upload, download or
        // cancel call. getFileMessages leaves out type 'text' only, which no message has.
        fileMessages = databaseDelegate.dao.getFileMessages(conversationId)
            .map { messages -> messages.filter { it.messageType in ContactChatMessage.FILE_TYPES } }
    }

    fun upload(context: Context, messageId: String) {
        val message = getMessageById(messageId) ?: return
        messageManager.uploadGroupAttachment(context, conversationId, message)
    }

    fun download(context: Context, messageId: String) {
        val message = getMessageById(messageId) ?: return
        messageManager.downloadAttachment(context, message)
    }

    fun cancelUpload(messageId: String) {
        val message = getMessageById(messageId) ?: return
        messageManager.cancelUpload(message)
    }

    fun cancelDownload(messageId: String) {
        val message = getMessageById(messageId) ?: return
        messageManager.cancelDownload(message)
    }

    /**
     * Reads the last value of fileMessages, which the mapped LiveData fills only while it has an
     * active observer; a null or empty list, or an id not in it, gives null, so the public actions
     * then do nothing.
     */
    private fun getMessageById(messageId: String): ContactChatMessage? {
        fileMessages.value?.let {
            if (it.isEmpty()) {
                return null
            }
            return it.find { m -> m.id == messageId }
        }
        return null
    }

    fun getContact(contactId: String): Contact? {
        return groupContactList.find {
            it.id == contactId
        }
    }

    /**
     * Delivered on the main thread; only an event whose conversationId equals this screen's sets
     * finished, so removal from another group leaves it false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFromGroupEvent(event: RemoveFromGroupEvent) {
        if (conversationId == event.conversationId) {
            finished.postValue(true)
        }
    }

}
