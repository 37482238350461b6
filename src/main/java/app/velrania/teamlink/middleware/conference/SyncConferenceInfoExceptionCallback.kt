/*
 * Implements ApiHandler.IOExceptionCallback so that, on an IOException, the observer still
 * receives the component's current settings together with the muteParticipantAudio value captured
 * at construction.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import java.io.IOException

class SyncConferenceInfoExceptionCallback(private val component: ConferenceComponent,private val muteParticipantAudio:Boolean) : ApiHandler.IOExceptionCallback{

    override fun onIOException(e: IOException) {
        component.observer.onConferenceInfoChanged(component.meetingLocked, component.waterMark, component.onlyHostShareScreen,component.allowMemberRecording,muteParticipantAudio)
    }

}
