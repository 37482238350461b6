/*
 * Sends a contact request to a group member and reports the outcome. A successful reply greets the
 * contact when its code is 200, posts a contact refetch event, sets finished and shows a sent
 * toast. An error shows a failure toast except for one code.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.SendContactRequestResponse
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.MessageManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@HiltViewModel
class GroupContactViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val databaseDelegate: DatabaseDelegate,
    private val messageManager: MessageManager
) : ViewModel() {
    private var contactId: String? = null
    /**
     * Starts false and becomes true after any successful reply; errors leave it unchanged.
     */
    val finished = MutableLiveData(false)

    fun init(contactId: String) {
        this.contactId = contactId
    }

    fun addContact(contact: Contact) {
        // Posted before the request, so it counts attempts rather than successes.
        EventBus.getDefault().post(AnalyticsEvent("Group", "SendRequest"))
        apiHandler.handle(
            apiDelegate.accountService.sendContactRequest(contact.id),
            object : ApiHandler.SuccessCallback<SendContactRequestResponse> {
                override fun onSuccess(data: SendContactRequestResponse) {
                    // Only the greeting depends on code 200; the refetch event, the finished flag
                    // and the sent toast follow any successful reply.
                    if (data.code == 200) {
                        messageManager.sendHiMessage(contact.id)
                    }
                    EventBus.getDefault().post(FetchContactsEvent())
                    // postValue lets finished be set from whichever thread runs the callback.
                    finished.postValue(true)
                    EventBus.getDefault().post(ToastEvent(R.string.invitationSent))
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    // 400017 gets no failure toast
                    if (error.code != 400017) {
                        EventBus.getDefault().post(ToastEvent(R.string.failedSendInvitation))
                    }
                }
            }
        )
    }
}
