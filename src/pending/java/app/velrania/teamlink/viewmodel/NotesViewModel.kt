package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.view.NoteDownloadEvent
import app.velrania.teamlink.view.NotesMessageEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@HiltViewModel
class NotesViewModel @Inject constructor(conferenceComponent: ConferenceComponent, adsComponent: AdsComponent) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    @Throws(JSONException::class)
    fun handleWebMessage(message: String) {
        val jsonObject = JSONObject(message)
        val action = jsonObject.optString("event")
        val data = jsonObject.optJSONObject("data")
        var res = JSONObject()
        when (action) {
            "set-launcher" -> {
                // This client is marked as launcher before participants are told.
                conferenceComponent.isNoteLauncher = true
                EventBus.getDefault().post(ToastEvent(R.string.ownNotesNotification))
                conferenceComponent.sendLaunchNoteToParticipants()
            }
            "check-owner" -> {
                res.put("channel", CHANNEL)
                res.put("event", "check-owner-feedback")
                // A null clientId makes put remove "data", so the feedback then has no data key.
                res.put("data", conferenceComponent.getInMeetingLocalParticipant()?.clientId)
                EventBus.getDefault().post(NotesMessageEvent(res))
            }
            "server-origin-request" -> {
                // The origin is the account server URL without its API path
                val origin = conferenceComponent.conferenceSharedPrefs.accountServer.split("/v1/")[0]
                res.put("channel", CHANNEL)
                res.put("event", "server-origin-response")
                res.put("data", JSONObject().put("origin", origin))
                EventBus.getDefault().post(NotesMessageEvent(res))
            }
            "download" -> {
                // A download message needs a data object, or !! throws.
                EventBus.getDefault().post(NoteDownloadEvent(data!!, conferenceComponent.name))
            }
        }
    }

    fun isLauncher(): Boolean {
        return conferenceComponent.isNoteLauncher
    }

    companion object {
        const val CHANNEL = "notes"
    }
}
