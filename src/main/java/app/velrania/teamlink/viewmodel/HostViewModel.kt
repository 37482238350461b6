/*
 * Backs a host screen with account, contact, chat and conference work. EventBus events and UI
 * calls start requests through ApiHandler, and their callbacks post results to LiveData fields,
 * write rows through the DAO on the disk executor, or post further EventBus events. Contact
 * refreshes run as a chain: getContacts reads the relation map and fetchProfiles stores the merged
 * profiles, with FetchContactsCompleteEvent posted from the callbacks that end the chain.
 * Conversation and message fetches share shouldIgnoreMessage as a filter and the stored
 * lastMessageId as a cursor. The view-sharing fields are set by callers, pushed once per second by
 * startTimer, and reset together by clearViewSharingData.
 */
package app.velrania.teamlink.viewmodel

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.util.Base64
import android.view.Surface

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.ResultCode
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.request.GetMultiProfileRequest
import app.velrania.teamlink.middleware.api.request.GoogleSignInRequest
import app.velrania.teamlink.middleware.api.request.ManipulateContactRequest
import app.velrania.teamlink.middleware.api.request.ReferralRelationRequest
import app.velrania.teamlink.middleware.api.request.VerifyCodeRequest
import app.velrania.teamlink.middleware.api.request.WechatSignInRequest
import app.velrania.teamlink.middleware.api.response.AccessTokenResponse
import app.velrania.teamlink.middleware.api.response.Conversation
import app.velrania.teamlink.middleware.api.response.ConversationList
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.MessageListResponse
import app.velrania.teamlink.middleware.api.response.SendContactRequestResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.constant.ThirdPartySecret
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactRequestUnreadEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsCompleteEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchConversationEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchGroupEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchGroupMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.GoContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.StopPostFrameEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactMessageLastRead
import app.velrania.teamlink.middleware.model.GroupMessageActionContent
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.MessageData
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.MessageManager
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs
import app.velrania.teamlink.sdk.track.AbstractVideoCaptureController
import app.velrania.teamlink.sdk.track.BitmapFrameCapturer
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.util.MessageHandler

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@HiltViewModel
class HostViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator,
    internal val databaseDelegate: DatabaseDelegate,
    private val appExecutors: AppExecutors,
    val sharedPrefs: SharedPrefs,
    val contactSharedPrefs: ContactSharedPrefs,
    val conferenceSharedPrefs: ConferenceSharedPrefs,
    val devSharedPrefs: DevSharedPrefs,
    val messageSharedPrefs: MessageSharedPrefs,
    val messageManager: MessageManager,
    val messageHandler: MessageHandler,
    val conferenceComponent: ConferenceComponent
) : ViewModel() {
    /**
     * Posted true after a successful sign-in has stored the credential, and false when a sign-in
     * fails; it starts false.
     */
    val thirdPartySignInFinished = MutableLiveData(false)
    /**
     * Busy flag for the sign-in flows. The entry methods post true, and every success or failure
     * path posts false, including a token response that lacks accessToken or openId.
     */
    val thirdPartyProcessing = MutableLiveData(false)
    /**
     * Posted true by addContact when the scanned profile already has an accepted relation.
     */
    val contactAdded = MutableLiveData(false)
    /**
     * Display name of a scanned profile that is not yet an accepted contact, filled by addContact
     * from the encoded user data.
     */
    val contactName = MutableLiveData("")
    /**
     * Mirrors the waterMark flag of the latest ConferenceInfoChangedEvent.
     */
    val waterMark = MutableLiveData(false)
    /**
     * Declared as MutableLiveData but holds a SingleLiveEvent; getMeetingInfo posts to it the room
     * id that failed to load.
     */
    var error: MutableLiveData<String> = SingleLiveEvent<String>()
    /**
     * Busy flag around getMeetingInfo, posted true before the request and false on either outcome.
     */
    var processing = MutableLiveData(false)
    /**
     * First is the room name when the fetched room's type is 255, otherwise null; second echoes
     * the fromCreated argument of getMeetingInfo.
     */
    var checkResult = MutableLiveData<Pair<String?, Boolean?>>()
    var requestID = SingleLiveEvent<String>()
    /**
     * Receives one of the REFER_RESULT_ constants from referralRelation.
     */
    var referResult = SingleLiveEvent<String>()
    /**
     * Within this class it serializes responses and errors for log lines only.
     */
    val gson = Gson()
    /**
     * Repeating frame-push timer, null while no sharing runs. startTimer replaces it and stopTimer
     * cancels and clears it.
     */
    private var sendTimer: Timer? = null
    /**
     * Kind of view-sharing content. clearViewSharingData resets it, pdfPath and url to empty
     * strings and empties imgPathList in place.
     */
    var type: String = ""
    /**
     * Frame source read by each timer tick. Recycling and drawing both hold the view model's
     * monitor, so a draw never runs on a bitmap being recycled.
     */
    var bitmap: Bitmap? = null
    var pdfPath: String = ""
    var url: String = ""
    var imgPathList = arrayListOf<String>()
    var position = 0
    /**
     * clearViewSharingData resets this to a new identity Matrix; startTimer draws with the Matrix
     * passed to it, not with this field.
     */
    var matrix = Matrix()


    /**
     * The registration is undone in onCleared; without that, the default EventBus would keep
     * delivering events to a cleared instance.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * The timer is stopped before unregistering, so no new frame tick or event reaches a cleared
     * view model.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts the contact refresh chain; listeners learn that it ended through
     * FetchContactsCompleteEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchContactsEvent(event: FetchContactsEvent) {
        getContacts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchGroupMessage(event: FetchGroupMessageEvent) {
        fetchSingleGroupMessage(event.conversationId)
    }

    /**
     * The event's fetchMessage flag decides whether messages are fetched after the conversation
     * list is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchConversationEvent(event: FetchConversationEvent) {
        fetchConversationList(event.fetchMessage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchGroupEvent(event: FetchGroupEvent) {
        fetchGroup(event.conversationId)
    }

    /**
     * Converts the pushed message into a row, drops it when shouldIgnoreMessage says so, then
     * stores it off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMessage(event: ContactMessageEvent) {
        val message = event.message
        val messageData = ContactChatMessage(
            message.id, message.conversationId, message.content, message.messageType, message.fromId, message.time
        )
        if (shouldIgnoreMessage(messageData)) {
            return
        }

        // A message sent by this account may already be stored under the same id, so it is
        // inserted only when no row with that id exists; messages from others are inserted without
        // that check.
        appExecutors.diskIO().execute {
            if (messageData.fromId == authenticator.getAccount()?.profileId) {
                val msg = databaseDelegate.getDao().getMessage(messageData.id)
                if (msg != null) {
                    return@execute
                }
            }
            databaseDelegate.getDao().insertMessage(messageData)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingLockedEvent(event: ConferenceInfoChangedEvent) {
        waterMark.value = event.waterMark
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopPostFrameEvent(event: StopPostFrameEvent) {
        // Ending the frame stream clears all view-sharing state, which also cancels the timer and
        // recycles the bitmap.
        clearViewSharingData()
    }

    /**
     * Only group messages (messageType "g") can be dropped. Their content is parsed as
     * GroupMessageActionContent; a REMOVE action sent by someone else, or a LEAVE action sent by
     * this account, returns true. Example: a LEAVE whose fromId equals the account's profileId is
     * ignored, while the same LEAVE from another member is kept.
     */
    fun shouldIgnoreMessage(message: ContactChatMessage): Boolean {
        if (message.messageType == "g") {
            val group = MessageData.gson.fromJson(message.content, GroupMessageActionContent::class.java)
            if ((group.type == "#TL-SPEC-MSG-GROUP-REMOVE") && (message.fromId != authenticator.getAccount()?.profileId)) {
                return true
            }
            if (group.type == "#TL-SPEC-MSG-GROUP-LEAVE" && (message.fromId == authenticator.getAccount()?.profileId)) {
                return true
            }
        }
        return false
    }

    /**
     * First step of the code-based sign-in: exchanges the authorization code for a token pair,
     * then hands both values to signInWithWechat. A response without accessToken or openId ends
     * the flow with only the busy flag cleared; an error just clears it too.
     */
    fun getAccessToken(code: String) {
        thirdPartyProcessing.postValue(true)
        apiHandler.handle(delegate = apiDelegate.getWeChatService().getAccessToken(
            ThirdPartySecret.weChatAppId, ThirdPartySecret.weChatAppSecret, code, "authorization_code"
        ),
            successCallback = object : ApiHandler.SuccessCallback<AccessTokenResponse> {
                override fun onSuccess(data: AccessTokenResponse) {
                    CLog.i("LoginViewModel getAccessToken success")
                    if (data.accessToken == null || data.openId == null) {
                        thirdPartyProcessing.postValue(false)
                        return
                    }
                    // Both values were null-checked just above, so the non-null assertions hold
                    // here.
                    signInWithWechat(data.accessToken!!, data.openId!!)
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.i("LoginViewModel getAccessToken error: ${error.message}")
                    thirdPartyProcessing.postValue(false)
                }
            }
        )
    }

    /**
     * Does not set thirdPartyProcessing itself; it relies on getAccessToken having set it, and the
     * shared success and failure handlers clear it.
     */
    fun signInWithWechat(accessToken: String, openId: String) {
        val request = WechatSignInRequest(
            WechatSignInRequest.Token(
                accessToken = accessToken,
                openId = openId
            )
        )

        apiHandler.handle(
            delegate = apiDelegate.getAccountService().thirdPartySignIn(request),
            successCallback = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    onSignInSuccess(data, "Wechat")
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    onSignInFailed(error, "Wechat")
                }
            }
        )
    }

    /**
     * Sends the ID token to the account service's third-party sign-in. The result goes to the same
     * success and failure handlers as the other sign-in flows, tagged "Google" in the log.
     */
    fun signInWithGoogle(idToken: String) {
        thirdPartyProcessing.postValue(true)
        val request = GoogleSignInRequest(tokenValue = idToken)
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().thirdPartySignIn(request),
            successCallback = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    onSignInSuccess(data, "Google")
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    onSignInFailed(error, "Google")
                }
            }
        )
    }

    /**
     * Signs in by verifying the code for the given email, sent as the username. A success stores
     * the returned Account exactly as the other flows do.
     */
    fun signInWithSSO(email: String, code: String) {
        thirdPartyProcessing.postValue(true)
        val request = VerifyCodeRequest(username = email, code = code)
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().verifyCode(request),
            successCallback = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    onSignInSuccess(data, "SSO")
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    onSignInFailed(error, "SSO")
                }
            }
        )
    }

    /**
     * The credential is stored before the flags are posted, so an observer of
     * thirdPartySignInFinished finds the account already stored.
     */
    private fun onSignInSuccess(data: Account, source: String) {
        CLog.i("signInWith$source processingCode success: ${data.id}")
        authenticator.storeCredential(data)
        thirdPartyProcessing.postValue(false)
        thirdPartySignInFinished.postValue(true)
    }

    /**
     * Shows a toast only for CN_NOT_SUPPORTED. Every failure clears the busy flag and posts false
     * to thirdPartySignInFinished.
     */
    private fun onSignInFailed(error: ErrorResponse, source: String) {
        CLog.w("signInWith$source failed: ${error.code}")
        if (error.code == ResultCode.CN_NOT_SUPPORTED) {
            EventBus.getDefault().post(ToastEvent(R.string.cnNotSupported))
        }
        thirdPartyProcessing.postValue(false)
        thirdPartySignInFinished.postValue(false)
    }

    /**
     * Reads the response's "relation" object, whose keys are profile ids mapped to objects with
     * status and at. It builds Contact rows from them, updates the unread request counter, and
     * then either fetches profiles or clears the stored contacts.
     */
    private fun getContacts() {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getContactList(),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    val response = data.string()
                    CLog.d("HostViewModel getContacts: $response")
                    val json = JSONObject(response)

                    val relation = json.getJSONObject("relation")
                    val contactList = mutableListOf<Contact>()
                    for (key in relation.keys()) {
                        val value = relation.optJSONObject(key)
                        val status = value.optString("status")
                        val at = value.optLong("at")
                        // Profiles are fetched afterwards; only id, status and time are known here
                        contactList.add(
                            Contact().apply {
                                id = key
                                this.status = status
                                this.at = at
                            }
                        )
                    }
                    // The unread count reads the stored request rows before fetchProfiles replaces
                    // the contacts, so the difference is measured against the previous fetch. They
                    // are read here, on this callback's thread: the disk thread may run only after
                    // the profiles are stored.
                    val count = databaseDelegate.getDao().getContactsNotLive(Contact.CONTACT_STATUS_GOT_REQUEST).size
                    // Unread count example: 2 got_request rows were stored, the server now lists
                    // 3, and the stored counter is 1, so the new value is 3 - 2 + 1 = 2. Math.max
                    // floors the value at 0, and an empty got_request list forces it to 0.
                    // ContactRequestUnreadEvent is posted after the write.
                    appExecutors.diskIO().execute {
                        val gotRequests = contactList.filter { it.status == "got_request" }
                        val unreadRequestCount = gotRequests.size - count + contactSharedPrefs.unreadRequestCount
                        contactSharedPrefs.unreadRequestCount = Math.max(0, unreadRequestCount)
                        if (gotRequests.isEmpty()) contactSharedPrefs.unreadRequestCount = 0
                        EventBus.getDefault().post(ContactRequestUnreadEvent())
                    }

                    // With no relations, fetchProfiles would not run to replace the table, so the
                    // stored contacts are cleared here and the completion event is posted
                    // directly.
                    if (contactList.isNotEmpty()) {
                        fetchProfiles(contactList)
                    } else {
                        databaseDelegate.getDao().deleteContacts()
                        EventBus.getDefault().post(FetchContactsCompleteEvent())
                    }
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                // Errors and I/O failures still post FetchContactsCompleteEvent, so waiting
                // listeners learn that the refresh ended, and the stored contacts stay as they
                // were.
                override fun onError(error: ErrorResponse) {
                    EventBus.getDefault().post(FetchContactsCompleteEvent())
                }
            },
            ioExceptionCallback = object : ApiHandler.IOExceptionCallback {
                override fun onIOException(e: IOException) {
                    EventBus.getDefault().post(FetchContactsCompleteEvent())
                }
            }
        )
    }

    /**
     * Second step of the refresh: requests profiles for all contact ids and copies each relation's
     * status and at onto the profile with the same id, because the bare Contacts built by
     * getContacts hold only those values.
     */
    private fun fetchProfiles(contacts: List<Contact>) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getProfileList(
                GetMultiProfileRequest(contacts.map { it.id })
            ),
            successCallback = object : ApiHandler.SuccessCallback<List<Contact>> {
                override fun onSuccess(data: List<Contact>) {
                    for (response in data) {
                        val contact = contacts.find { it.id == response.id }
                        // A profile without a matching relation keeps whatever status and at the
                        // server sent with it.
                        if (contact != null) {
                            response.status = contact.status
                            response.at = contact.at
                        }
                    }

                    // Delete then insert leaves the table holding exactly the returned profiles; a
                    // contact the server sent no profile for is dropped.
                    databaseDelegate.getDao().deleteContacts()
                    databaseDelegate.getDao().insertContacts(data)
                    EventBus.getDefault().post(FetchContactsCompleteEvent())
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    EventBus.getDefault().post(FetchContactsCompleteEvent())
                }
            },
            ioExceptionCallback = object : ApiHandler.IOExceptionCallback {
                override fun onIOException(e: IOException) {
                    EventBus.getDefault().post(FetchContactsCompleteEvent())
                }
            }
        )

    }

    /**
     * Checks a scanned profile against the current relations. If profileId is listed with status
     * "accept", contactAdded becomes true. Otherwise userDataEncode is Base64-decoded to JSON, and
     * its nickname, or the email when the nickname is empty, is posted to contactName. Parse and
     * decode failures are only logged, leaving both LiveData unchanged.
     */
    fun addContact(profileId: String, userDataEncode: String) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getContactList(),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    try {
                        val contactResp = data.string()
                        CLog.d("HostViewModel getContacts: $contactResp")
                        val json = JSONObject(contactResp)
                        val relation = json.getJSONObject("relation")
                        for (key in relation.keys()) {
                            val status = relation.optJSONObject(key).optString("status")
                            if (key == profileId && status == "accept") {
                                contactAdded.postValue(true)
                                // Returns from onSuccess, so the user data is never decoded for an
                                // accepted contact.
                                return
                            }
                        }

                        val userData = String(Base64.decode(userDataEncode, Base64.NO_WRAP))
                        val userDataJson = JSONObject(userData)
                        var nickname = userDataJson.optString("nickname")
                        if (nickname.isNullOrEmpty()) {
                            nickname = userDataJson.optString("email")
                        }
                        contactName.postValue(nickname)
                    } catch (e: Exception) {
                        CLog.w("HostViewModel addContact error: ${e.message}")
                    }
                }
            }
        )
    }

    /**
     * On success, triggers a contact refresh and navigation to the contacts screen. The
     * invitation-sent toast appears only when the response code is 100.
     */
    fun sendContactRequest(profileId: String) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().sendContactRequest(profileId),
            successCallback = object : ApiHandler.SuccessCallback<SendContactRequestResponse> {
                override fun onSuccess(data: SendContactRequestResponse) {
                    // get new Contact list
                    EventBus.getDefault().post(FetchContactsEvent())

                    if (data.code == 100) EventBus.getDefault().post(ToastEvent(R.string.invitationSent))
                    EventBus.getDefault().post(GoContactsEvent())
                }
            }
        )
    }

    /**
     * Analytics are posted only for "accept" and "reject", but any status is sent to the server.
     * After success the contacts are refreshed and shown, and only an accepted request also calls
     * messageManager.sendHiMessage for that profile.
     */
    fun handleRequest(profileId: String, status: String) {
        if (status == "accept") {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "AcceptRequest"))
        } else if (status == "reject") {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "RejectRequest"))
        }
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().manipulateContactRequest(profileId, ManipulateContactRequest(status)),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    EventBus.getDefault().post(FetchContactsEvent())
                    EventBus.getDefault().post(GoContactsEvent())
                    if (status == "accept") messageManager.sendHiMessage(profileId)
                }
            }
        )
    }

    /**
     * The analytics event is posted before the request, so it is recorded whether or not the
     * decline reaches the server; the response body is ignored.
     */
    fun declineCall(callerId: String, meetingId: String) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "DeclineCall"))
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().declineCall(callerId, meetingId),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                }
            }
        )
    }

    /**
     * Removes only the local conversation row on the disk executor; no request is sent to the
     * server.
     */
    fun deleteGroup(conversationId: String) {
        appExecutors.diskIO().execute {
            databaseDelegate.getDao().deleteConversation(conversationId)
        }
    }

    /**
     * Stores the raw response text in conferenceSharedPrefs; only a success writes it.
     */
    fun getDialInNumbers() {
        apiHandler.handle(
            delegate = apiDelegate.createJsonService().getDialInNumbers(),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    conferenceSharedPrefs.dialInNumbers = data.string()
                }
            }
        )
    }

    /**
     * Stores the list under its langCode. If a language other than "en-US" fails, the request is
     * repeated once for "en-US"; a failure of "en-US" itself ends there, so the recursion never
     * goes deeper than one retry.
     */
    fun getTranscriberLangList(langCode: String) {
        apiHandler.handle(
            delegate = apiDelegate.createJsonService().getTranscriberLangList(langCode),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    devSharedPrefs.setTranscriberLangList(langCode, data.string())
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    if (langCode != "en-US") {
                        getTranscriberLangList("en-US")
                    }
                }
            }
        )
    }

    /**
     * Stores group participants' profiles, but only for ids not yet stored or stored without a
     * status, so existing contacts keep their relation status and at. Example: participants A and
     * B where A is an accepted contact; only B's profile is inserted.
     */
    private fun fetchGroupContacts(profileIds: List<String>) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getProfileList(
                GetMultiProfileRequest(profileIds)
            ),
            successCallback = object : ApiHandler.SuccessCallback<List<Contact>> {
                override fun onSuccess(data: List<Contact>) {
                    appExecutors.diskIO().execute {
                        val contacts = databaseDelegate.getDao().getAllContactsNotLive()
                        val toBeUpdated = mutableListOf<Contact>()
                        data.forEach { dataItem ->
                            val contact = contacts.find { it.id == dataItem.id }
                            if (contact == null || contact.status.isNullOrEmpty()) {
                                toBeUpdated.add(dataItem)
                            }
                        }
                        databaseDelegate.getDao().insertContacts(toBeUpdated)
                    }
                }
            }
        )
    }

    /**
     * Stores one group conversation on the disk executor and then fetches its participants'
     * profiles. The profile request is started right away and does not wait for the insert.
     */
    private fun fetchGroup(conversationId: String) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getGroupConversation(conversationId),
            successCallback = object : ApiHandler.SuccessCallback<Conversation> {
                override fun onSuccess(data: Conversation) {
                    CLog.d("ContactChat getConversationList success: ${gson.toJson(data)}")
                    val conversationData = data.toConversationData()
                    appExecutors.diskIO().execute {
                        databaseDelegate.getDao().insertConversation(conversationData)
                    }
                    fetchGroupContacts(data.participantIds)
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("ContactChat getConversationList error: ${gson.toJson(error)}")
                }
            }
        )
    }

    /**
     * Replaces the stored groups with the server's conversation list and, when fetchMessage is
     * true, fetches new messages for every listed conversation. An empty list returns early and
     * leaves the stored conversations untouched.
     */
    private fun fetchConversationList(fetchMessage: Boolean = true) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getConversationList(),
            successCallback = object : ApiHandler.SuccessCallback<ConversationList> {
                override fun onSuccess(data: ConversationList) {
                    CLog.d("ContactChat getConversationList success: ${gson.toJson(data)}")
                    if (data.conversationList.isEmpty()) {
                        return
                    }

                    // A private conversation is found by its contact (getConversationByContact),
                    // so the participant other than this account is stored as its owner.
                    val self = authenticator.getAccount()?.profileId
                    val conversationList = data.conversationList.map { conversation ->
                        conversation.toConversationData().apply {
                            if (type == "p") ownerId = conversation.participantIds.firstOrNull { it != self }
                        }
                    }
                    // The delete and the insert run as one task on the disk executor, so they
                    // always happen in this order relative to each other.
                    appExecutors.diskIO().execute {
                        databaseDelegate.getDao().deleteAllGroups()
                        databaseDelegate.getDao().insertConversations(conversationList)
                    }

                    //fetch message
                    if (fetchMessage) {
                        fetchMessages(data.conversationList.map { it.id })
                    }
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("ContactChat getConversationList error: ${gson.toJson(error)}")
                }
            }
        )
    }

    /**
     * Joins the ids with commas, so ["a", "b", "c"] gives "a,b,c" and an empty list gives an empty
     * string. Messages are requested from the stored lastMessageId cursor onward.
     */
    fun fetchMessages(conversationIds: List<String>) {
        val sbConversationIds = StringBuilder()
        conversationIds.forEach {
            if (sbConversationIds.isEmpty()) sbConversationIds.append(it)
            else sbConversationIds.append(",$it")
        }
        val strConversationIds = sbConversationIds.toString()

        CLog.d("ContactChat fetchMessages id conversations: $strConversationIds")
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getMessageByMultiConversation(
                conversationIds = strConversationIds,
                lastMessageId = messageSharedPrefs.lastMessageId
            ),
            successCallback = object : ApiHandler.SuccessCallback<MessageListResponse> {
                override fun onSuccess(data: MessageListResponse) {
                    CLog.d("ContactChat fetchMessages success: ${gson.toJson(data)}")
                    val messageList = data.messageList.map {
                        ContactChatMessage(
                            it.id, it.conversationId, it.content, it.messageType, it.fromId, it.time
                        )
                    }
                    // The cursor becomes the id of the last message in the response, including
                    // messages filtered out below; an empty response keeps the old cursor.
                    if (data.messageList.isNotEmpty()) {
                        messageSharedPrefs.lastMessageId = data.messageList.last().id
                    }

                    val validMessageList = mutableListOf<ContactChatMessage>()
                    messageList.forEach {
                        if (!shouldIgnoreMessage(it)) {
                            validMessageList.add(it)
                        }
                    }

                    appExecutors.diskIO().execute {
                        // Only on the very first fetch, each requested conversation gets a
                        // ContactMessageLastRead entry with the newest message time in the
                        // response. Example: times 5, 9 and 7 give 9 for every id. The flag is
                        // cleared even when the response is empty, and then no last-read rows are
                        // written.
                        if (messageSharedPrefs.firstFetchMessage) {
                            CLog.d("ContactChat fetchMessages firstFetchMessage")
                            messageSharedPrefs.firstFetchMessage = false
                            if (data.messageList.isNotEmpty()) {
                                val firstFetchMessageList = mutableListOf<ContactMessageLastRead>()
                                var maxReadTime = data.messageList[0].time
                                data.messageList.forEach {
                                    if (it.time > maxReadTime) {
                                        maxReadTime = it.time
                                    }
                                }

                                conversationIds.forEach {
                                    firstFetchMessageList.add(
                                        ContactMessageLastRead(it, maxReadTime)
                                    )
                                }
                                databaseDelegate.getDao().insertLastReads(firstFetchMessageList)
                            }
                        }
                        // Filtered messages are inserted on every fetch, the first one included.
                        databaseDelegate.getDao().insertMessages(validMessageList)
                    }

                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("ContactChat fetchMessages error: ${gson.toJson(error)}")
                }
            }
        )
    }

    /**
     * Fetches one conversation's messages without using or moving the lastMessageId cursor, and
     * applies the same ignore filter before storing them.
     */
    fun fetchSingleGroupMessage(conversationId: String) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getMessageBySingleConversation(
                conversationId = conversationId
            ),
            successCallback = object : ApiHandler.SuccessCallback<MessageListResponse> {
                override fun onSuccess(data: MessageListResponse) {
                    CLog.d("ContactChat fetchSingleGroupMessage success: ${gson.toJson(data)}")
                    val messageList = data.messageList.map {
                        ContactChatMessage(
                            it.id, it.conversationId, it.content, it.messageType, it.fromId, it.time
                        )
                    }

                    val validMessageList = mutableListOf<ContactChatMessage>()
                    messageList.forEach {
                        if (!shouldIgnoreMessage(it)) {
                            validMessageList.add(it)
                        }
                    }

                    appExecutors.diskIO().execute {
                        databaseDelegate.getDao().insertMessages(validMessageList)
                    }
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("ContactChat fetchMessages error: ${gson.toJson(error)}")
                }
            }
        )
    }

    /**
     * Posts processing true, then false on both outcomes. A success posts to checkResult, and an
     * error posts the requested id to error.
     */
    fun getMeetingInfo(id: String, fromCreated: Boolean) {
        processing.postValue(true)
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().getRoom(id),
            successCallback = object : ApiHandler.SuccessCallback<MeetingRoom> {
                override fun onSuccess(data: MeetingRoom) {
                    processing.postValue(false)
                    // type is converted with toInt(); only 255 passes the room name on, while any
                    // other value, or a null type, posts null as the first value.
                    if (data.type?.toInt() == 255) {
                        checkResult.postValue(Pair(data.name, fromCreated))
                    } else {
                        checkResult.postValue(Pair(null, fromCreated))
                    }
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(resp: ErrorResponse) {
                    processing.postValue(false)
                    error.postValue(id)
                }
            }
        )
    }

    /**
     * Sends the device event and ignores the response body.
     */
    fun deviceEventDispatch(request: DeviceEventRequest) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().deviceEventDispatch(request),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                }
            }
        )
    }

    /**
     * Clears the stored group call ids only after the server accepts the cancel; a failed request
     * leaves them set.
     */
    fun endGroupCall(meetingId: String, conversationId: String) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().cancelGroupCall(conversationId, meetingId),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    conferenceSharedPrefs.groupCallMeetingId = null
                    conferenceSharedPrefs.groupCallConversationId = null
                }
            }
        )
    }

    /**
     * Resets every view-sharing field. The timer is stopped before the bitmap is released, and the
     * recycle holds the same monitor as the draw, so a tick already drawing finishes first and any
     * later tick finds the bitmap null or recycled.
     */
    fun clearViewSharingData() {
        type = ""
        pdfPath = ""
        imgPathList.clear()
        matrix = Matrix()
        stopTimer()
        synchronized(this) {
            bitmap?.recycle()
            bitmap = null
        }
        url = ""
    }

    /**
     * Pushes the given bitmap, drawn with the given matrix, as a desktop video frame. Any running
     * timer is cancelled first, and a new non-daemon Timer runs the task at once and then every
     * 1000 ms until stopTimer.
     */
    fun startTimer(canvas: Bitmap, matrix: Matrix) {
        bitmap = canvas
        sendTimer?.cancel()
        val timer = Timer(false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                // A tick does nothing unless the local video track is a CbLocalTrack of DESKTOP
                // type, its controller is an AbstractVideoCaptureController with a capturer, and a
                // bitmap is set; only a BitmapFrameCapturer receives a frame.
                val track =
                    conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO) as? CbLocalTrack
                        ?: return
                if (track.videoType != VideoType.DESKTOP) return
                val controller = track.videoCaptureController as? AbstractVideoCaptureController
                        ?: return
                val frameCapturer = controller.videoCapturer ?: return
                val innerCanvas = bitmap ?: return

                if (frameCapturer is BitmapFrameCapturer) {
                    frameCapturer.pushFrame(object : BitmapFrameCapturer.FrameCaptureCallBack {
                        override fun onCanvasLocked(surface: Surface) {

                            @Suppress("DEPRECATION")
                            val canvas = if (Build.VERSION.SDK_INT >= 23) {
                                surface.lockHardwareCanvas()
                            } else {
                                surface.lockCanvas(null)
                            }
                            canvas?.let {
                                // The draw holds the view model's monitor, so clearViewSharingData
                                // cannot recycle the bitmap during it; an already recycled bitmap
                                // is skipped.
                                synchronized(this@HostViewModel) {
                                    if (!innerCanvas.isRecycled) canvas.drawBitmap(innerCanvas, matrix, Paint())
                                }
                                // The canvas is unlocked and posted whenever it was locked,
                                // whether or not anything was drawn.
                                surface.unlockCanvasAndPost(canvas)
                            }
                        }
                    })
                }
            }
        }, 0, 1000)
        sendTimer = timer
    }

    /**
     * Does nothing when sendTimer is null; purge drops the cancelled tasks before the reference is
     * cleared.
     */
    fun stopTimer() {
        sendTimer?.cancel()
        sendTimer?.purge()
        sendTimer = null
    }

    /**
     * Maps the outcome onto referResult: success posts REFER_RESULT_SUCCESS, five known error
     * codes each post their own constant, and any other code posts REFER_RESULT_FAILED.
     */
    fun referralRelation(request: ReferralRelationRequest) {
        apiHandler.handle(
            delegate = apiDelegate.getAccountService().referralRelation(request),
            successCallback = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    referResult.postValue(REFER_RESULT_SUCCESS)
                }
            },
            errorCallback = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    when (error.code) {
                        ResultCode.REFERRER_OLD_ACCOUNT -> {
                            referResult.postValue(REFER_RESULT_FAILED_OLD_ACCOUNT)
                        }

                        ResultCode.REFERRER_ALREADY_EXISTS -> {
                            referResult.postValue(REFER_RESULT_FAILED_ALREADY_EXISTS)
                        }

                        ResultCode.REFERRER_SELF -> {
                            referResult.postValue(REFER_RESULT_FAILED_SELF_NOT_ALLOWED)
                        }

                        ResultCode.REFERRER_DEVICE_ALREADY_USED -> {
                            referResult.postValue(REFER_RESULT_FAILED_DEVICE_ALREADY_USED)
                        }

                        ResultCode.REFERRER_RECOMMEND_EACH_OTHER -> {
                            referResult.postValue(REFER_RESULT_FAILED_RECOMMEND_EACH_OTHER)
                        }

                        else -> {
                            referResult.postValue(REFER_RESULT_FAILED)
                        }
                    }
                }
            }
        )
    }

    /**
     * String results that referralRelation posts to referResult, one per handled outcome.
     */
    companion object {
        const val REFER_RESULT_SUCCESS = "success"
        const val REFER_RESULT_FAILED = "failed"
        const val REFER_RESULT_FAILED_OLD_ACCOUNT = "failed_old_account"
        const val REFER_RESULT_FAILED_ALREADY_EXISTS = "failed_already_exists"
        const val REFER_RESULT_FAILED_SELF_NOT_ALLOWED = "failed_self_not_allowed"
        const val REFER_RESULT_FAILED_DEVICE_ALREADY_USED = "failed_device_already_used"
        const val REFER_RESULT_FAILED_RECOMMEND_EACH_OTHER = "failed_recommend_each_other"
    }
}
