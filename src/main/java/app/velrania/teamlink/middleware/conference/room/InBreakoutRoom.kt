/*
 * Breakout-room variant of AbstractMeetingRoom that passes every collaborator through unchanged
 * and keeps ConferenceComponent's record of this breakout room's status in step with the
 * conference lifecycle. Joining marks the room JOINED, leaving marks it NOT_JOINED, and syncStatus
 * sends JOINED again without a rejoin. Session id changes are forwarded to ConferenceComponent.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs

class InBreakoutRoom(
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
    sharedImpl: BreakoutRoomSharedImpl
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
    sharedImpl
) {

    override fun internalRoomType(): InternalRoomType {
        return InternalRoomType.BREAKOUT
    }

    override fun onConferenceJoined() {
        super.onConferenceJoined()
        conferenceComponent.updateBreakoutRoomStatus(
            id = roomId,
            status = BreakoutRoom.Status.JOINED
        )
    }

    override fun onConferenceLeft() {
        super.onConferenceLeft()
        // When unassigned is set, the stored status is left as it is on leave.
        if (!unassigned) {
            conferenceComponent.updateBreakoutRoomStatus(
                id = roomId,
                status = BreakoutRoom.Status.NOT_JOINED
            )
        }
    }

    /**
     * Sends JOINED for roomId again without touching the connection; nothing here checks that the
     * conference is still joined.
     */
    fun syncStatus() {
        conferenceComponent.updateBreakoutRoomStatus(
            id = roomId,
            status = BreakoutRoom.Status.JOINED
        )
    }

    fun getMyBrRoomId(): String {
        return roomId
    }

    public override fun onSessionIdChanged(id: String) {
        conferenceComponent.onSessionIdChanged(id)
    }

}
