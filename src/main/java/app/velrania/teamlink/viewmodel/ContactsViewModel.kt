package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.GetGroupCallListResponse
import app.velrania.teamlink.middleware.api.response.GetShortLinkResponse
import app.velrania.teamlink.middleware.api.response.GroupCall
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.ContactRequestUnreadEvent
import app.velrania.teamlink.middleware.eventbus.event.DismissDialogEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsCompleteEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchConversationEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareProfileEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatDraft
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ContactMessageUnread
import app.velrania.teamlink.middleware.model.InvitationLink
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ContactsViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val appExecutors: AppExecutors,
    private val databaseDelegate: DatabaseDelegate,
    private val contactSharedPrefs: ContactSharedPrefs,
    private val authenticator: Authenticator
) : ViewModel() {

    /**
     * Filled from the database on the disk thread started in init. Until that load finishes it is
     * empty, so getContactName finds no contact yet.
     */
    @Volatile
    var allContacts: List<Contact> = mutableListOf()
    var contactList: LiveData<List<Contact>> = databaseDelegate.dao.getAllContacts()
    var groupList: LiveData<List<ContactConversation>> =
        databaseDelegate.dao.getAllGroups()
    var groupCallList: List<GroupCall> = mutableListOf()
    val messageList: LiveData<List<ContactChatMessage>> =
        databaseDelegate.dao.getLastMessageInConversation()
    var draftList: List<ContactChatDraft> = mutableListOf()
    var link: MutableLiveData<String?> = MutableLiveData()
    var unread = MutableLiveData(contactSharedPrefs.unreadRequestCount)
    var messageUnreadList: LiveData<List<ContactMessageUnread>> =
        databaseDelegate.dao.getUnreadList()
    var fetchComplete = MutableLiveData<Boolean>()
    var dismissDialog = MutableLiveData(false)

    init {
        // Registration here is paired with the unregister in onCleared. Without that pair, the bus
        // would keep delivering events to a cleared ViewModel.
        EventBus.getDefault().register(this)
        fetchDrafts()
        appExecutors.diskIO()
            .execute { allContacts = databaseDelegate.dao.getAllContactsNotLive() }
    }

    override fun onCleared() {
        super.onCleared()

        CLog.w("ContactsViewModel onCleared")

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareProfile(event: ShareProfileEvent) {
        getInvitationLink()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadUpdate(event: ContactRequestUnreadEvent) {
        // Re-reads the stored count instead of taking it from the event, so the shared prefs value
        // decides what is shown.
        unread.postValue(contactSharedPrefs.unreadRequestCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchContactsComplete(event: FetchContactsCompleteEvent) {
        fetchComplete.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        dismissDialog.postValue(true)
    }

    fun getContacts() {
        EventBus.getDefault().post(FetchContactsEvent())
    }


    /**
     * Writes a plain list rather than LiveData, so observers are not notified. Readers only see
     * the new calls the next time they read the list.
     */
    fun getGroupCallList() {
        apiHandler.handle(apiDelegate.accountService.getGroupCallList(), object :
            ApiHandler.SuccessCallback<GetGroupCallListResponse> {
            override fun onSuccess(data: GetGroupCallListResponse) {
                groupCallList = data.callList
            }
        })
    }

    fun getInvitationLink() {
        apiHandler.handle(
            apiDelegate.accountService.getInvitationLink(),
            object : ApiHandler.SuccessCallback<InvitationLink> {
                override fun onSuccess(data: InvitationLink) {
                    // A link with no url ends the chain quietly: no short link is requested and
                    // link keeps its old value.
                    val url = data.url
                    if (url != null) {
                        getShortUrl(url)
                    }
                }
            })
    }

    fun getConversations() {
        EventBus.getDefault().post(FetchConversationEvent(true))
    }

    fun fetchDrafts() {
        // The whole list is replaced from the disk thread; it is never merged into.
        appExecutors.diskIO()
            .execute { draftList = databaseDelegate.dao.getAllDrafts() }
    }

    fun getShortUrl(longUrl: String) {
        apiHandler.handle(apiDelegate.commonService.getShortLink(longUrl), object :
            ApiHandler.SuccessCallback<GetShortLinkResponse> {
            override fun onSuccess(data: GetShortLinkResponse) {
                // The returned short URL has no scheme, so https is prefixed before it is
                // published.
                link.postValue("https://" + data.data.shortUrl)
            }
        })
    }


    val account: Account?
        get() = authenticator.account

    /**
     * getUnreadList counts by sender and returns no conversation id, so each stored conversation's
     * unread count is added here: its messages from others not yet read in the chat (readTime) and
     * newer than its last read time, which first-fetched history is not.
     */
    fun getUnreadAt(): List<ContactMessageUnread> {
        // With no signed-in account this queries with an empty profile id.
        return databaseDelegate.dao.getUnreadAtList(authenticator.account?.profileId ?: "") +
            databaseDelegate.dao.getAllGroupsNotLive().map { c ->
                val lastRead = databaseDelegate.dao.getLastRead(c.id)?.lastReadTime ?: 0
                ContactMessageUnread(c.id, databaseDelegate.dao.getUnreadInConversation(c.id).count { it.fromId != account?.profileId && it.createdAt > lastRead })
            }
    }

    fun getContactName(profileId: String): String? {
        // The signed-in user's own id is checked first, so their name comes from the account even
        // if they also appear in the contact list. Returns null when no contact has this id.
        if (profileId == authenticator.account?.profileId) {
            return authenticator.account?.name
        }
        for (contact in allContacts) {
            if (profileId == contact.id) {
                return contact.name
            }
        }
        return null
    }
}
