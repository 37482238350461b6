/*
 * On a failed conference-info fetch, re-reports the component's cached settings to the observer,
 * plus the mute flag passed to the request, so listeners still receive an update.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse

class ConferenceInfoFetchErrorCallback(private val component: ConferenceComponent, private val muteParticipantAudio: Boolean) : ApiHandler.ErrorCallback {
    override fun onError(error: ErrorResponse) {
        component.observer.onConferenceInfoChanged(component.meetingLocked, component.waterMark, component.onlyHostShareScreen, component.allowMemberRecording, muteParticipantAudio)
    }
}
