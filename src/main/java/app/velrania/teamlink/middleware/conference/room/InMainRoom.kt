/*
 * Main meeting room built on AbstractMeetingRoom with the same collaborators as the breakout room;
 * it only tags itself MAIN and forwards session id changes.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs

class InMainRoom(
    wsUrl: String,
    domain: String,
    isOwner: Boolean,
    sharedPrefs: ConferenceSharedPrefs,
    devSharedPrefs: DevSharedPrefs,
    authenticator: Authenticator,
    apiDelegate: ApiDelegate,
    conferenceComponent: ConferenceComponent,
    audioModeManager: AudioModeManager,
    networkManager: NetworkManager,
    breakoutRoomSharedImpl: BreakoutRoomSharedImpl
) : AbstractMeetingRoom(
    wsUrl,
    domain,
    isOwner,
    sharedPrefs,
    devSharedPrefs,
    authenticator,
    apiDelegate,
    conferenceComponent,
    audioModeManager,
    networkManager,
    breakoutRoomSharedImpl
) {

    override fun internalRoomType(): InternalRoomType {
        return InternalRoomType.MAIN
    }

    /**
     * Passes the new session id to ConferenceComponent without keeping it in this class.
     */
    override fun onSessionIdChanged(id: String) {
        conferenceComponent.onSessionIdChanged(id)
    }
}
