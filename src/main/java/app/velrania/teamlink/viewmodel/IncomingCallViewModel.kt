/*
 * Reports the answer to an incoming call to the server. Each method posts an analytics event on
 * EventBus, then sends the accept or decline request for the given caller and meeting through
 * apiHandler.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class IncomingCallViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler
) : ViewModel() {

    fun acceptCall(callerId: String, meetingId: String) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "AcceptCall"))

        // The success callback is empty and no failure callback is passed, so nothing here reacts
        // to the result.
        apiHandler.handle(
            apiDelegate.accountService.acceptCall(callerId, meetingId),
            successCallback = {

            }
        )
    }

    fun declineCall(callerId: String, meetingId: String) {
        EventBus.getDefault().post(AnalyticsEvent("Contact", "DeclineCall"))

        apiHandler.handle(
            apiDelegate.accountService.declineCall(callerId, meetingId),
            successCallback = {

            }
        )
    }
}
