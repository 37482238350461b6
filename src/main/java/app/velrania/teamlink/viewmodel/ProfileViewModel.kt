/*
 * Backs a profile screen: it sends the user's meeting start options to the server, logs out,
 * exposes two stored conference settings, and turns a real-name registration event into a one-shot
 * signal. Server calls go through ApiHandler with callback objects, and the only local state that
 * changes after a call is the credential stored on a successful options update. The view model
 * registers with the default EventBus in init and unregisters in onCleared, which keeps the
 * subscriber from being held after the screen is gone.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.UpdateUserInfoRequest
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.RealNameRegistrationEvent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.AccountData
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException

import javax.inject.Inject

import app.velrania.teamlink.middleware.api.response.ErrorResponse

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator,
    private val conferenceSharedPrefs: ConferenceSharedPrefs
) : ViewModel() {

    /**
     * A SingleLiveEvent rather than plain LiveData; the only writer is the event handler below,
     * and it always posts true.
     */
    var realNameRegistration = SingleLiveEvent<Boolean>()

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Nothing is changed locally before the request, so the stored account only reflects the new
     * options once the server answers.
     */
    fun setOptions(
        startAudioMuted: Boolean,
        startVideoMuted: Boolean,
        mirrorVideo: Boolean,
        playSound: Boolean,
        meetingReports: Boolean
    ) {
        // The options go to the server as one JSON string. Audio muting maps to
        // startAudioMutedPolicy and video muting maps to startVideoMutedPolicy.
        val accountData = Gson().toJson(
            AccountData(
                startAudioMutedPolicy = startAudioMuted,
                startVideoMutedPolicy = startVideoMuted,
                mirrorMyVideo = mirrorVideo,
                playSound = playSound,
                meetingReports = meetingReports
            )
        )
        // name and avatarId are sent as null and only entitlement carries data. No error or
        // exception callback is passed, so a failed update leaves the stored credential as it was,
        // while success replaces it with the Account the server returns.
        apiHandler.handle(
            apiDelegate.accountService.updateUserInfo(
                UpdateUserInfoRequest(
                    name = null, avatarId = null, entitlement = accountData
                )
            ),
            success = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    authenticator.storeCredential(data)
                }
            },
        )
    }
    /**
     * onSuccess runs whichever way the call ends: a normal response, an error response, or an
     * IOException such as no network. The caller's logout steps therefore always continue, even
     * when the server never confirms.
     */
    fun logout(onSuccess: () -> Unit) {
        apiHandler.handle(
            apiDelegate.accountService.logout(),
            success = object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    onSuccess.invoke()
                }
            },
            error = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    onSuccess.invoke()
                }
            },
            exception = object : ApiHandler.IOExceptionCallback {
                override fun onIOException(e: IOException) {
                    onSuccess.invoke()
                }
            },
        )
    }

    /**
     * Not cached: each get and set goes straight to ConferenceSharedPrefs.
     */
    var showPreviewBeforeMeeting: Boolean
        get() = conferenceSharedPrefs.showPreviewBeforeMeeting
        set(value) {
            conferenceSharedPrefs.showPreviewBeforeMeeting = value
        }

    /**
     * Also read and written straight through to ConferenceSharedPrefs on every access.
     */
    var enableHDVideo: Boolean
        get() = conferenceSharedPrefs.enableHDVideo
        set(value) {
            conferenceSharedPrefs.enableHDVideo = value
        }

    /**
     * Runs on the main thread; postValue still queues the value for a later main-loop pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteRoomEvent(event: RealNameRegistrationEvent) {
        realNameRegistration.postValue(true)
    }
}
