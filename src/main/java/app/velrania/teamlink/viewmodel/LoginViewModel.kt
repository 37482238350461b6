/*
 * Drives sign-in: it checks email format, requests a verification code by email, signs in with a
 * Google id token, builds the Google authorization URL and starts a WeChat auth request. Each
 * network call raises a processing flag first, clears it when the call completes, and then sets a
 * finished flag that observers act on. Results reach the screen as LiveData posted from callbacks,
 * while analytics and toasts go out as EventBus events. Only the Google path stores credentials,
 * through the authenticator, and only on success.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.ResultCode
import app.velrania.teamlink.middleware.api.request.GetVerifyCodeRequest
import app.velrania.teamlink.middleware.api.request.GoogleSignInRequest
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.LoginErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.constant.ThirdPartySecret
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID
import java.util.regex.Pattern

import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator
) : ViewModel() {

    var email = MutableLiveData<String>()
    var processing = MutableLiveData(false)
    var finished = MutableLiveData(false)
    var thirdPartySignInFinished = MutableLiveData(false)
    var thirdPartyProcessing = MutableLiveData(false)

    private val REGEX_EMAIL = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"

    fun isEmailValid(email: String): Boolean {
        return Pattern.matches(REGEX_EMAIL, email)
    }

    /**
     * Request a verify code for signing in
     */
    fun requestCode(language: String) {
        processing.postValue(true)
        // The email LiveData must be set before calling; if its value is null, the non-null
        // assertion throws before any request is sent.
        val email = this.email.value!!
        val request = GetVerifyCodeRequest(email, language)
        apiHandler.handle(apiDelegate.accountService.getVerifyCode(request), object : ApiHandler.SuccessCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody) {
                CLog.i("LoginViewModel requestCode success")
                EventBus.getDefault().post(AnalyticsEvent("user", "getCode", "Succeed"))
                processing.postValue(false)
                finished.postValue(true)
            }
        }, null, null, object : ApiHandler.ErrorStringCallback {
            override fun onError(error: String) {
                CLog.i("LoginViewModel requestCode error: $error")
                EventBus.getDefault().post(AnalyticsEvent("user", "getCode", "Failure"))
                // The raw error body is parsed as JSON into LoginErrorResponse so its code and
                // nextTry can be read.
                val response: LoginErrorResponse = Gson().fromJson(error, LoginErrorResponse::class.java)
                processing.postValue(false)
                when(response.code) {
                    ResultCode.CN_NOT_SUPPORTED -> {
                        EventBus.getDefault().post(ToastEvent(R.string.cnNotSupported))
                    }
                    ResultCode.TOO_MANY_ATTEMPTS -> {
                        // With a positive nextTry the user is told to wait; with nextTry 0,
                        // finished is set to true, so the flow moves on as though a code had been
                        // sent.
                        if (response.nextTry > 0) {
                            EventBus.getDefault().post(ToastEvent(R.string.tooManyAttempts))
                        } else {
                            finished.postValue(true)
                        }
                    }
                    else -> Unit
                }
            }
        })
    }

    val googleUri: String get() {
        val uri = StringBuilder("https://accounts.google.com/o/oauth2/v2/auth?client_id=GOOGLE_CLIENT_ID_PLACEHOLDER")
        try {
            uri.append("&redirect_uri=")
                .append(URLEncoder.encode(ThirdPartySecret.googleLoginRedirectUri, "utf-8"))
        } catch (ignored: UnsupportedEncodingException) {
        }
        // Appends the id_token response type, the encoded scopes and a nonce made of the first 16
        // characters of a random UUID string, hyphens included; every access to googleUri builds a
        // new nonce.
        uri.append("&response_type=id_token&scope=")
            .append(URLEncoder.encode("openid email profile"))
            .append("&nonce=")
            .append(UUID.randomUUID().toString().substring(0, 16))
        return uri.toString()
    }

    fun signInWithGoogle(idToken: String) {
        thirdPartyProcessing.postValue(true)
        val request = GoogleSignInRequest(idToken)
        apiHandler.handle(
            apiDelegate.accountService.thirdPartySignIn(request),
            object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    // Credentials are stored before the flags change, so observers reacting to
                    // thirdPartySignInFinished see an account that is already stored.
                    authenticator.storeCredential(data)
                    thirdPartyProcessing.postValue(false)
                    thirdPartySignInFinished.postValue(true)
                    EventBus.getDefault()
                        .post(AnalyticsEvent("user", "Google-signIn", "Succeed"))
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    // The server error code goes only into the analytics label; for example, code
                    // 5 gives "Failure-5".
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "user",
                            "Google-signIn",
                            "Failure-" + error.code,
                            true
                        )
                    )
                    thirdPartyProcessing.postValue(false)
                    // Posting false on failure lets observers end the loading state, even though
                    // false is also the initial value.
                    thirdPartySignInFinished.postValue(false)
                }
            }
        )
    }

    /**
     * Starts WeChat sign-in by sending an auth request through the WeChat SDK
     */
    fun signInWithWechat(api: IWXAPI) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "teamlink_next_signin"
        api.sendReq(req)
        // Posted right after sendReq, because this method neither waits for nor checks the WeChat
        // response.
        EventBus.getDefault().post(AnalyticsEvent("user", "WeChat-signIn", "Succeed"))
    }
}
