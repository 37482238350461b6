/*
 * Specializes the shared meeting room as a webinar attendee room that follows bot participants.
 * Remote tracks announced for bots are kept in a thread-safe list, which callers can filter by
 * participant id. That list is emptied whenever the deferred reconnect timer restarts. Bot joins,
 * bot track changes and conference joins are first handled by the base class and then forwarded to
 * the observer, if one is still referenced.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.track.CbTrack
import java.util.concurrent.CopyOnWriteArrayList

class InAttendeeRoom(
    wsUrl: String,
    domain: String,
    isOwner: Boolean,
    sharedPrefs: ConferenceSharedPrefs,
    devSharedPrefs: DevSharedPrefs,
    authenticator: Authenticator,
    apiDelegate: ApiDelegate,
    conferenceComponent: ConferenceComponent,
    private val audioModeManager: AudioModeManager,
    private val networkManager: NetworkManager,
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
    override fun roomType(): RoomType = RoomType.WEBINAR
    override fun internalRoomType(): InternalRoomType = InternalRoomType.WEBINAR
    override fun jingleEnabled(): Boolean = true
    /**
     * Copy-on-write list, so filtering can run while tracks are added or removed. Duplicates are
     * not rejected, and each removal drops only the first equal entry.
     */
    private val botTracks = CopyOnWriteArrayList<CbTrack>()
    /**
     * Returns the first bot whose display name starts with the prefix. It is null when no bot
     * matches or every bot's display name is null.
     */
    val broadCaster: Participant? get() = bots.firstOrNull { it.displayName?.startsWith(TEAMLINK_BOT) == true }

    companion object {
        private const val TEAMLINK_BOT = "TeamLinkBot-"
    }

    override fun onBotJoined(user: User) {
        super.onBotJoined(user)
        observerRef.get()?.onWebinarAttendeeRoomBotJoin()
    }

    override fun onBotTrackChange(isAdd: Boolean, track: CbRemoteTrack) {
        if (isAdd) {
            botTracks.add(track)
        } else {
            botTracks.remove(track)
        }

        observerRef.get()?.onBotTrackChange(isAdd)
    }

    override fun restartDeferredReconnectTimer() {
        // Cleared before the base restart so tracks collected before the restart are no longer
        // returned by lookups.
        botTracks.clear()
        super.restartDeferredReconnectTimer()
    }

    override fun onConferenceJoined() {
        super.onConferenceJoined()
        observerRef.get()?.onConferenceJoined()
        // Sent after the generic join callback, always with true.
        observerRef.get()?.onAttendeeRoomJoined(true)
    }

    fun getAttendeeBotTrackById(participantId: String): List<CbTrack> {
        // Returns a fresh filtered list, which is empty when no stored bot track carries that
        // participant id.
        return botTracks.filter { it.participantId == participantId }
    }
}
