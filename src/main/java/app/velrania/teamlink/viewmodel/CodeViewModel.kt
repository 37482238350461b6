/*
 * Verifies a login code for the stored email address against the account service and reports
 * progress through three LiveData fields. processingCode clears any previous error, marks
 * processing and sends the email with the code. On success it stores the returned account
 * credential before ending processing and setting finished. On failure it ends processing and
 * decodes the JSON error body into either a toast event or an inline invalid-code message.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.ResultCode
import app.velrania.teamlink.middleware.api.request.VerifyCodeRequest
import app.velrania.teamlink.middleware.api.response.LoginErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class CodeViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val apiHandler: ApiHandler,
    private val apiDelegate: ApiDelegate,
    private val authenticator: Authenticator
) : ViewModel() {
    /**
     * Must be assigned before processingCode is called, because it is read to build the request
     * and an unset lateinit property throws.
     */
    lateinit var email: String
    val processing = MutableLiveData(false)
    val finished = MutableLiveData(false)
    val errorMessage = MutableLiveData("")

    fun processingCode(code: String) {
        processing.postValue(true)
        errorMessage.postValue("")
        val request = VerifyCodeRequest(email, code)
        apiHandler.handle(
            apiDelegate.accountService.verifyCode(request),
            object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    CLog.i("CodeViewModel processingCode success")
                    // The credential is stored before finished is raised, so observers reacting to
                    // finished find it already saved.
                    authenticator.storeCredential(data)

                    processing.postValue(false)
                    finished.postValue(true)
                }
            },
            errorStringCallback = object : ApiHandler.ErrorStringCallback {
                override fun onError(error: String) {
                    CLog.i("CodeViewModel processingCode error: ${error}")
                    processing.postValue(false)

                    val loginErrorResponse = Gson().fromJson(error, LoginErrorResponse::class.java)
                    if (loginErrorResponse.code == ResultCode.CN_NOT_SUPPORTED) {
                        EventBus.getDefault().post(ToastEvent(R.string.cnNotSupported))
                    } else if (loginErrorResponse.code == ResultCode.CODE_TOO_MANY_ATTEMPTS && loginErrorResponse.nextTry > 0) {
                        EventBus.getDefault().post(ToastEvent(R.string.tooManyAttempts))
                    } else {
                        // Every other error code becomes an inline message rather than a toast.
                        errorMessage.postValue(context.resources.getString(R.string.tipInvalidCode))
                    }
                }
            })
    }
}
