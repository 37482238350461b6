/*
 * Holds the state of a chat screen: the conversation id, its messages and draft, meeting rooms,
 * and a list of pending attachments. Sending, upload and download are empty open hooks here, left
 * for subclasses to fill. Draft, last-read and unread work runs on the disk executor, keyed by
 * conversationId, which must be set before these calls. sendFiles empties the attachment list and
 * routes each entry to the image hook or the file hook by its file name.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.eventbus.event.RemoveMessageNotifyEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.BasicFileInfo
import app.velrania.teamlink.middleware.model.ContactChatDraft
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ContactMessageLastRead
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.FileUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

open class MessageChatViewModel(private val databaseDelegate: DatabaseDelegate, private val appExecutors: AppExecutors) : ViewModel() {

    /**
     * Updated only by tryCancelMessageNotify, to the createdAt of the first unread row that its
     * query returns.
     */
    var lastReadTime: Long = 0L
    /**
     * Must be assigned before getMessageById runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageList: LiveData<List<ContactChatMessage>>
    var conversationId: String = ""
    var conversation = MutableLiveData<ContactConversation>()
    var draft: LiveData<ContactChatDraft?> = MutableLiveData()
    val meetingList: LiveData<List<MeetingRoom>> = databaseDelegate.dao.getMeetingRooms()
    /**
     * Posted by launchConference with a room that carries only an id and a password.
     */
    var meetingClickInLink = MutableLiveData<MeetingRoom>(null)
    val finished = MutableLiveData<Boolean>(false)
    val fileList = MutableLiveData<ArrayList<BasicFileInfo>>(arrayListOf())
    /**
     * Set to true by addFile, even when the nine-item limit rejects the file, and to false by
     * removeFile.
     */
    var isAddFile = false

    /**
     * A no-op in this class; sendFiles calls this hook and the image and file hooks, so a subclass
     * must override them for anything to be sent.
     */
    open fun sendTextMessage(content: String) {

    }

    open fun sendImageMessage(context: Context, localUri: String, fileName: String, fileSize: Float) {

    }

    open fun sendFileMessage(context: Context, localUri: String, fileName: String, fileSize: Float) {

    }

    open fun downloadImage(context: Context, messageId: String) {

    }

    open fun resendMessage(context: Context, localMessageId: String) {

    }

    open fun upload(context: Context, messageId: String) {

    }

    open fun cancelUpload(messageId: String) {

    }

    open fun download(context: Context, messageId: String) {

    }

    open fun cancelDownload(messageId: String) {

    }

    /**
     * The draft is built on the calling thread, so it keeps the conversationId of the moment of
     * the call.
     */
    fun saveDraft(content: String) {
        val data = ContactChatDraft(conversationId, content)
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertDraft(data)
        }
    }

    fun deleteDraft() {
        appExecutors.diskIO().execute {
            // Reads conversationId when the task runs, not when deleteDraft is called.
            databaseDelegate.dao.deleteDraft(conversationId)
        }
    }

    fun launchConference(meetingId: String, password: String?) {
        val m = MeetingRoom()
        m.id = meetingId
        m.password = password
        meetingClickInLink.postValue(m)
    }

    /**
     * Also marks the shown messages read (readTime), which the unread queries read; a backlog over
     * their 100 rows is marked as the list it changes comes back here.
     */
    fun setUnread(time: Long) {

        appExecutors.diskIO().execute {
            val lastRead = ContactMessageLastRead(conversationId, time)
            databaseDelegate.dao.insertLastRead(lastRead)
            databaseDelegate.dao.insertMessages(databaseDelegate.dao.getUnreadInConversation(conversationId).onEach { it.readTime = time })
        }
    }

    /**
     * Scans the loaded list in order and returns the first message with that id. Returns null
     * while the list has no value yet or when no message matches.
     */
    fun getMessageById(messageId: String): ContactChatMessage? {

        messageList.value?.let {
            if (it.isNotEmpty()) {
                for (message in it) {
                    if (message.id == messageId) {
                        return message
                    }
                }
            }
        }
        return null
    }

    fun addFile(file: BasicFileInfo) {
        isAddFile = true
        // The current list is changed in place and then posted again, so observers receive the
        // same instance.
        var value = fileList.value ?: arrayListOf()

        // At most 9 pending attachments
        if (value.size >= 9) {
            // Adding a tenth file returns with the list unchanged.
            return
        }

        value.add(file)
        fileList.postValue(value)
    }

    fun removeFile(file: BasicFileInfo) {
        isAddFile = false
        var value = fileList.value ?: arrayListOf()
        // Removal uses equals; a file that is not in the list leaves it unchanged, but the list is
        // still posted.
        value.remove(file)
        fileList.postValue(value)
    }

    fun sendFiles(context: Context) {

        // Returns early only for an empty list; a null value gets past this check, and the safe
        // call below then does nothing.
        if (fileList.value?.isEmpty() == true) {
            return
        }

        var fileList = fileList.value
        // The LiveData is replaced with a new empty list before sending starts, while the local
        // variable keeps the old entries.
        this.fileList.postValue(ArrayList())

        fileList?.forEach {
            // The lowercased name is used only for the type check; the hooks receive the original
            // name.
            val fileName = it.fileName.lowercase();
            if (FileUtils.isImageFile(fileName)) {
                // fileSize is divided by 1000 before the conversion to Float.
                sendImageMessage(context, it.uri, it.fileName, (it.fileSize / 1000).toFloat())
            } else {
                sendFileMessage(context, it.uri, it.fileName, (it.fileSize / 1000).toFloat())
            }
        }
    }

    fun tryCancelMessageNotify() {
        appExecutors.diskIO().execute {
            val unreadMessages = databaseDelegate.dao.getUnreadInConversation(conversationId)
            if (unreadMessages.isNotEmpty()) {
                lastReadTime = unreadMessages[0].createdAt
            }
            // Posted even when there are no unread messages, in which case it carries an empty id
            // list.
            EventBus.getDefault().post(RemoveMessageNotifyEvent(unreadMessages.map { it.id }))
        }
    }
}
