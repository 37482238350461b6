/*
 * Backs a group settings screen that can leave or delete a group, clear its chat history and list
 * meeting rooms. Leave and delete each post an analytics event and call the server. On success
 * they wipe the local messages and conversation row, ask for a contact refresh over EventBus and
 * set finished. The view model stays registered with EventBus for its whole life, so it can also
 * close when told it was removed from this group. initConversation must run before any group
 * action, because conversationId is lateinit.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class GroupSettingsViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val databaseDelegate: DatabaseDelegate,
    private val messageManager: MessageManager,
    private val appExecutors: AppExecutors
) : ViewModel() {

    val finished = MutableLiveData(false)

    private lateinit var conversationId: String
    lateinit var conversation: LiveData<ContactConversation?>
    val meetingList: LiveData<List<MeetingRoom>> = databaseDelegate.dao.getMeetingRooms()


    /**
     * Registration here is paired with unregistration in onCleared. Without that pairing the bus
     * would keep this view model alive and deliver events to it after the screen is gone.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()

        EventBus.getDefault().unregister(this)
    }

    fun initConversation(conversationId: String) {
        this.conversationId = conversationId
        this.conversation = databaseDelegate.dao.getConversationLive(conversationId)
    }

    fun leaveGroup() {
        EventBus.getDefault().post(AnalyticsEvent("Group", "LeaveGroup"))

        // On failure only a log is written; finished stays false and the local data is kept.
        apiHandler.handle(
            apiDelegate.getAccountService().leaveGroup(conversationId),
            successCallback = {
                clearGroup()
                EventBus.getDefault().post(FetchContactsEvent())
                finished.postValue(true)
            },
            {
                CLog.e("ContactChat leaveGroup error: $it")
            }
        )
    }

    fun deleteGroup() {
        EventBus.getDefault().post(AnalyticsEvent("Group", "DeleteGroup"))

        apiHandler.handle(
            apiDelegate.getAccountService().deleteGroup(conversationId),
            successCallback = {
                clearGroup()
                EventBus.getDefault().post(FetchContactsEvent())
                finished.postValue(true)
            },
            {
                CLog.e("ContactChat deleteGroup error: $it")
            }
        )
    }

    fun clearChatHistory() {
        messageManager.clearMessageInConversation(conversationId)
    }

    /**
     * Messages are cleared through messageManager first, then the conversation row is deleted on
     * the disk executor, so the delete may finish after this method returns.
     */
    private fun clearGroup() {
        clearChatHistory()

        appExecutors.diskIO().execute {
            databaseDelegate.dao.deleteConversation(conversationId)
        }
    }

    /**
     * Delivered on the main thread; events for other conversations are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFromGroupEvent(event: RemoveFromGroupEvent) {
        if (this.conversationId == event.conversationId) {
            finished.postValue(true)
        }
    }
}
