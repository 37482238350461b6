package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@HiltViewModel
class PollsViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    /**
     * Malformed JSON throws JSONException from the constructor, and nothing here catches it.
     */
    fun handleWebMessage(message: String) {
        val jsonObject = JSONObject(message)
        // Sync messages are forwarded whole and skip event handling.
        if (jsonObject.optString("type") == "meeting-web-sync") {
            handleSyncMessage(jsonObject)
            return
        }
        // A missing "event" gives an empty string, which falls through to the ignored branch.
        val action = jsonObject.optString("event")
        // data is null when absent and is still passed on.
        val data = jsonObject.optJSONObject("data")
        if (action != null) {
            when (action) {
                "share-result" -> {
                    conferenceComponent.sendPollEventToParticipants(action, data)
                    EventBus.getDefault().post(AnalyticsEvent("Polling","SharePoll"))
                }
                "launch-poll" -> {
                    conferenceComponent.sendPollEventToParticipants(action, data)
                }
                "download" -> {}
                else -> {}
            }
        }
    }

    private fun handleSyncMessage(json: JSONObject) {
        conferenceComponent.sendPollSyncMessage(json)
    }
}
