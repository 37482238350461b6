/*
 * Shows pending contact requests and sends the user's answers to requests and contact removals to
 * the server. The list chains two database queries by status. handleRequest and removeContact each
 * post an analytics event, pass one account-service call to apiHandler, and on success post
 * FetchContactsEvent so that a subscriber elsewhere can reload contacts. An accepted request also
 * calls sendHiMessage for that profile.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.ManipulateContactRequest
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class ContactRequestViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val messageManager: MessageManager,
    private val databaseDelegate: DatabaseDelegate,
) : ViewModel() {

    /** The incoming requests, then the user's own pending ones: the rows the request screen shows. */
    var contacts: LiveData<List<Contact>> = databaseDelegate.dao.getContacts(Contact.CONTACT_STATUS_GOT_REQUEST)
        .switchMap { requests -> databaseDelegate.dao.getContacts(Contact.CONTACT_STATUS_PENDING).map { requests + it } }

    /**
     * The status string goes to the server unchanged. Only "accept" and "reject" post analytics,
     * but any other value is still sent.
     */
    fun handleRequest(profileId: String, status: String) {
        if (status == "accept") {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "AcceptRequest"))
        } else if (status == "reject") {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "RejectRequest"))
        }

        apiHandler.handle(
            apiDelegate.accountService.manipulateContactRequest(
                profileId,
                ManipulateContactRequest(status = status)
            ),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                // Runs only when apiHandler reports success. The refresh event is posted for every
                // status, and the message is sent only after an accept.
                override fun onSuccess(data: ResponseBody) {
                    EventBus.getDefault().post(FetchContactsEvent())
                    if (status == "accept") {
                        messageManager.sendHiMessage(profileId)
                    }
                }
            }
        )
    }

    /**
     * Leaves the local database untouched and relies on the FetchContactsEvent posted after
     * success to bring the stored contacts up to date.
     */
    fun removeContact(profileId: String) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "DeleteRelation"))
        apiHandler.handle(
            apiDelegate.accountService.deleteContact(profileId),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    EventBus.getDefault().post(FetchContactsEvent())
                }
            }
        )
    }
}
