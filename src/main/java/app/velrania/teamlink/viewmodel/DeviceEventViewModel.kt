/*
 * Forwards a device event to the account service through ApiHandler as a fire-and-forget call.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

@HiltViewModel
class DeviceEventViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate, private val apiHandler: ApiHandler
) : ViewModel() {
    fun deviceEventDispatch(request: DeviceEventRequest) {
        // The response body is not needed
        apiHandler.handle(
            apiDelegate.accountService.deviceEventDispatch(request),
            { response: ResponseBody -> }
        )
    }
}
