/*
 * Runs the add-contact flow and exposes its state as LiveData for a screen. addContact looks the
 * address up, sends a found profile to sendContactRequest by id, and on a 404 falls back to
 * sendContactRequestByEmail. processing goes up at the start and back down on every reported
 * outcome. error carries an inline string resource id, and finished becomes true only after an
 * invitation succeeds. Other failures are shown as toasts through EventBus.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.ContactEmailRequest
import app.velrania.teamlink.middleware.api.request.SearchEmailRequest
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.SearchEmailResponse
import app.velrania.teamlink.middleware.api.response.SendContactRequestResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.util.MessageManager
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.regex.Pattern
import javax.inject.Inject

@HiltViewModel
class AddContactViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator,
    private val messageManager: MessageManager,
) : ViewModel() {
    var email: MutableLiveData<String> = MutableLiveData()
    var processing: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds a string resource id for an inline message. It starts at 0 and is only ever set to
     * cantAddYourself or alreadyAdded.
     */
    var error: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Set true once an invitation succeeds by either path, so the screen can close. Nothing here
     * sets it back to false.
     */
    var finished: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Accepts a local part made of dot-separated runs without brackets, spaces, quotes or @, or
     * any quoted string. The host must be a bracketed four-number dotted address, or dot-separated
     * labels ending in at least two letters.
     */
    private val REGEX_EMAIL = """^(([^<>()\[\]\\.,;:\s@"]+(\.[^<>()\[\]\\.,;:\s@"]+)*)|(".+"))@((\[[0-9]{1,3}\.[0-9]{1,3}\.[0-9]{1,3}\.[0-9]{1,3}])|(([a-zA-Z\-0-9]+\.)+[a-zA-Z]{2,}))$"""

    fun isEmailValid(email: String): Boolean {
        return Pattern.matches(REGEX_EMAIL, email)
    }

    fun addContact(email: String) {
        // postValue hands the value to the main thread, so the network callbacks below can update
        // state from any thread.
        processing.postValue(true)
        // Needs a signed-in account: the !! throws if the authenticator has none.
        val account = authenticator.account!!
        //Don't add myself
        if (account.username == email) {
            processing.postValue(false)
            error.postValue(R.string.cantAddYourself)
            return
        }
        EventBus.getDefault().post(AnalyticsEvent("Contact", "SendRequest"))
        apiHandler.handle(
            apiDelegate.accountService.searchProfileByEmail(SearchEmailRequest(email = email)),
            object : ApiHandler.SuccessCallback<SearchEmailResponse> {
                override fun onSuccess(data: SearchEmailResponse) {
                    // The !! throws if a successful lookup returns no profile id.
                    sendContactRequest(data.profileId!!)
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    processing.postValue(false)
                    //Just send the email to server
                    if (error.code == 404) {
                        sendContactRequestByEmail(email)
                    } else {
                        // Any other lookup error ends the flow with a toast, leaving error and
                        // finished unchanged.
                        EventBus.getDefault().post(
                            ToastEvent(
                                R.string.failedSendInvitation
                            )
                        )
                    }
                }
            },
            object : ApiHandler.IOExceptionCallback {
                override fun onIOException(e: IOException) {
                    processing.postValue(false)
                    EventBus.getDefault()
                        .post(ToastEvent(R.string.errorNetwork))
                }
            }
        )
    }

    fun sendContactRequest(profileId: String) {
        apiHandler.handle(
            apiDelegate.accountService.sendContactRequest(profileId),
            object : ApiHandler.SuccessCallback<SendContactRequestResponse> {
                override fun onSuccess(data: SendContactRequestResponse) {
                    // The greeting goes only on response code 200. The refresh, state updates and
                    // toast below run for any code.
                    if (data.code == 200) {
                        messageManager.sendHiMessage(profileId)
                    }
                    EventBus.getDefault().post(FetchContactsEvent())
                    processing.postValue(false)
                    finished.postValue(true)
                    EventBus.getDefault().post(
                        ToastEvent(
                            R.string.invitationSent
                        )
                    )
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    processing.postValue(false)
                    // Only code 400017 is shown inline, as alreadyAdded. The qualified this is
                    // needed because the callback's parameter is also named error.
                    if (error.code == 400017) {
                        this@AddContactViewModel.error.postValue(R.string.alreadyAdded)
                    } else {
                        EventBus.getDefault().post(
                            ToastEvent(
                                R.string.failedSendInvitation
                            )
                        )
                    }
                }
            }
        )
    }

    fun sendContactRequestByEmail(email: String) {
        apiHandler.handle(
            apiDelegate.accountService.sendContactRequestByEmail(ContactEmailRequest(email)),
            object : ApiHandler.SuccessCallback<SendContactRequestResponse> {
                // Unlike sendContactRequest, this path sends no greeting and does not check the
                // response code.
                override fun onSuccess(data: SendContactRequestResponse) {
                    EventBus.getDefault().post(FetchContactsEvent())
                    processing.postValue(false)
                    finished.postValue(true)
                    EventBus.getDefault().post(
                        ToastEvent(
                            R.string.invitationSent
                        )
                    )
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    // Every error, whatever its code, becomes the failedSendInvitation toast, and
                    // no inline error is set.
                    processing.postValue(false)
                    EventBus.getDefault().post(
                        ToastEvent(
                            R.string.failedSendInvitation
                        )
                    )
                }
            }
        )
    }

}
