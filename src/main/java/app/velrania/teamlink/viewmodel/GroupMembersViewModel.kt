/*
 * Backs a group's member list. initConversation sets the id and a live conversation.
 * onConversation, on the disk executor, loads all contacts and the group's participants, adds the
 * signed-in account when it is missing, sorts by name and posts the result to groupContacts.
 * isAdmin and isContact answer per row from that loaded state. EventBus events set finished and
 * dismissDialog for the screen to observe.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.DismissDialogEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class GroupMembersViewModel @Inject constructor(
        val databaseDelegate: DatabaseDelegate,
        val apiHandler: ApiHandler,
        val apiDelegate: ApiDelegate,
        val appExecutors: AppExecutors,
        val authenticator: Authenticator) : ViewModel() {

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Nullable, so an event that arrives before initConversation compares against null rather than
     * reading an unset property.
     */
    var conversationId: String? = null
    lateinit var conversation: LiveData<ContactConversation?>
    var groupContacts = MutableLiveData<ArrayList<Contact>>()
    var allContacts: List<Contact> = ArrayList()
    var finished = MutableLiveData(false)
    var dismissDialog = MutableLiveData(false)

    fun initConversation(conversationId: String) {
        this.conversationId = conversationId
        conversation = databaseDelegate.dao.getConversationLive(conversationId)
    }

    fun onConversation(conversation: ContactConversation) {
        appExecutors.diskIO().execute {
            allContacts = databaseDelegate.dao.getContactsNotLive()
            //build group list
            val account = authenticator.getAccount()!!
            // Members come from the conversation's participant ids, and the signed-in account may
            // be absent from them, which the check below covers.
            val contacts = databaseDelegate.dao.getGroupContact(conversation.toParticipantIds())

            val newList = ArrayList<Contact>()
            newList.clear()
            //insert myself
            if (contacts.none { it.id == account.profileId!! }) {
                // Represents the signed-in account with its profile id, name, avatar, username as
                // email and phone number, marked accept, so the user appears among the members.
                val contact = Contact()
                contact.id = account.profileId!!
                contact.name = account.name
                contact.avatarUrl = account.avatarUrl
                contact.email = account.username
                contact.phoneNumber = account.phoneNum
                contact.status = "accept"
                newList.add(contact)
            }

            //all members in alphabet order
            newList.addAll(contacts)
            // Orders by name, e.g. Dana, Ben, Ava become Ava, Ben, Dana; the same list object is
            // then refilled with the sorted copy.
            val sorted = newList.sortedBy {
                it.name
            }
            newList.clear()
            newList.addAll(sorted)

            // postValue is used because this runs on the disk executor thread.
            groupContacts.postValue(newList)
        }
    }

    fun isAdmin(contact: Contact): Boolean {
        return conversation.value?.property?.owner == contact.id
    }

    /**
     * allContacts stays empty until onConversation's background load finishes, so this returns
     * false before then.
     */
    fun isContact(contact: Contact): Boolean {
        return allContacts.any {
            it.id == contact.id
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFromGroupEvent(event: RemoveFromGroupEvent) {
        if (conversationId == event.conversationId) {
            finished.postValue(true)
        }
    }

    /**
     * Unlike the removal event, any DismissDialogEvent sets dismissDialog, whatever its
     * conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        dismissDialog.postValue(true)
    }

}
