/*
 * Saves the user's display name and an optional avatar by chaining server calls. With a file, an
 * avatar record is created, the file is uploaded to the returned put URL, and then the profile
 * update is sent with the new avatar id. Without a file, only the update is sent. On success the
 * returned account is stored through the authenticator and finished is raised; each step's error
 * callback clears processing and posts an error toast. A separate login-token request publishes
 * its token as a one-shot event unless it is run as a check.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CreateAvatarRequest
import app.velrania.teamlink.middleware.api.request.UpdateUserInfoRequest
import app.velrania.teamlink.middleware.api.response.CreateAvatarResponse
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.GetLoginTokenResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.Account
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator
) : ViewModel() {
    /**
     * The account is read once at construction, and the !! throws if the authenticator holds no
     * account, so this view model needs a signed-in user.
     */
    val account = MutableLiveData(authenticator.account!!)
    /**
     * This is set true only inside updateProfile, so it stays at its earlier value during the
     * create and upload steps; the error paths of those steps still post false.
     */
    var processing = MutableLiveData(false)
    var finished = MutableLiveData(false)
    var loginToken = SingleLiveEvent<String>()

    fun saveProfile(name: String, avatarFile: File?) {
        if (avatarFile != null) {
            // Only the ".jpg" extension is sent when creating the avatar; the upload body below is
            // typed image/jpeg to match.
            val request = CreateAvatarRequest(".jpg")
            apiHandler.handle(
                apiDelegate.accountService.createAvatar(request),
                object : ApiHandler.SuccessCallback<CreateAvatarResponse> {
                    override fun onSuccess(data: CreateAvatarResponse) {
                        val mediaType = "image/jpeg".toMediaTypeOrNull()
                        // The file itself becomes the upload body, sent to the put URL that
                        // createAvatar returned.
                        val body = RequestBody.create(mediaType, avatarFile)
                        apiHandler.handle(
                            apiDelegate.blobService.uploadAvatar(data.putUrl, body),
                            object : ApiHandler.SuccessCallback<ResponseBody> {
                                override fun onSuccess(data2: ResponseBody) {
                                    // The created avatar's id, not its put URL, is passed as
                                    // updateProfile's avatarUrl argument, and only after the
                                    // upload succeeded.
                                    updateProfile(name, data.id)
                                }
                            },
                            object : ApiHandler.ErrorCallback {
                                override fun onError(error: ErrorResponse) {
                                    CLog.i("EditProfileViewModel uploadAvatar error: ${error.message}")
                                    processing.postValue(false)
                                    EventBus.getDefault().post(ToastEvent(R.string.errorSaveProfile))
                                }
                            }
                        )
                    }
                },
                object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.i("EditProfileViewModel createAvatar error: ${error.message}")
                        processing.postValue(false)
                        EventBus.getDefault().post(ToastEvent(R.string.errorSaveProfile))
                    }
                }
            )
            // This analytics event is posted whether or not the chained calls later succeed, since
            // nothing here waits on their callbacks.
            EventBus.getDefault().post(AnalyticsEvent("user", "uploadImage"))
        } else {
            updateProfile(name, null)
            EventBus.getDefault().post(AnalyticsEvent("user", "updateUserInfo"))
        }
    }

    private fun updateProfile(name: String, avatarUrl: String?) {
        // postValue is used throughout because it is valid from any thread, whichever thread the
        // callbacks arrive on.
        processing.postValue(true)
        // The third field of the request is always null from this view model.
        val request = UpdateUserInfoRequest(name, avatarUrl, null)
        apiHandler.handle(
            apiDelegate.accountService.updateUserInfo(request),
            object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    CLog.i("EditProfileViewModel updateProfile success")
                    // The server's returned account is stored before finished is raised. The
                    // account LiveData above is not updated from it.
                    authenticator.storeCredential(data)
                    processing.postValue(false)
                    finished.postValue(true)
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.i("EditProfileViewModel updateProfile error: ${error.message}")
                    processing.postValue(false)
                    EventBus.getDefault().post(ToastEvent(R.string.errorSaveProfile))
                }
            }
        )
    }

    /**
     * With check true, the request still runs and is logged, but nothing is posted. With false,
     * success posts the token (null when data.data is null) and failure posts null, so observers
     * get exactly one value either way.
     */
    fun getLoginToken(check: Boolean = false) {
        apiHandler.handle(
            apiDelegate.accountService.getLoginToken(),
            object : ApiHandler.SuccessCallback<GetLoginTokenResponse> {
                override fun onSuccess(data: GetLoginTokenResponse) {
                    CLog.i("EditProfileViewModel getLoginToken-$check success")
                    if (!check) {
                        loginToken.postValue(data.data?.token)
                    }
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.i("EditProfileViewModel getLoginToken-$check error: ${error.message}")
                    if (!check) {
                        loginToken.postValue(null)
                    }
                }
            }
        )
    }
}
