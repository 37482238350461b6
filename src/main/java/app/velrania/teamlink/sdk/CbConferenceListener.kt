/*
 * Declares the callbacks a conference reports to its host: participants and bots joining or
 * leaving, text, JSON and system messages, track additions, removals and mute changes, join, leave
 * and failure, role and name changes, and RTP statistics. An implementation is handed to
 * CbConnection.initCbConference, which passes it to the CbConference it builds; every method is
 * abstract, so each implementer must supply all of them.
 */
package app.velrania.teamlink.sdk

import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import org.json.JSONObject

interface CbConferenceListener {

    fun onUserJoined(user: User)

    fun onUserLeft(user: User)

    fun onBotJoined(user: User)

    fun onBotLeft(user: User)

    fun onTextMessage(sessionId: String?, isPrivate: Boolean, text: String)

    fun onDataChannelOpened()

    fun onConferenceJoined()

    fun onConferenceLeft()

    /**
     * The failure is one of the two CbConferenceEvent values, ICE_FAILED or PASSWORD_REQUIRED.
     */
    fun onConferenceFailed(conferenceEvent: CbConferenceEvent)

    fun onCbSysMessage(sessionId: String?, text: String?)

    fun onSessionIdChanged(jid: String)

    fun onLocalTrackMuteChanged(track: CbLocalTrack)

    fun onRemoteTrackRemoved(track: CbRemoteTrack)

    fun onRemoteTrackAdded(track: CbRemoteTrack)

    fun onRemoteTrackMuteChanged(track: CbRemoteTrack)

    fun onBotTrackChange(isAdd: Boolean, track: CbRemoteTrack)

    fun onConfInfoChangeEvent(confInfo: JSONObject)

    fun onConnectionStats(rtpstats: RTPStats)

    fun onDisplayNameChanged(userId: String, displayName: String?)

    fun onLocalRoleChanged(affiliation: String)

    fun onRemoteTrackVideoTypeChanged(track: CbRemoteTrack)

    fun onCommand(sessionId: String, from: String, command: AbstractPacketExtension)

    fun onPanelistsMessage(sessionId: String?, modifyPanelistsJsonStr: String?)

    fun onJsonMessage(sessionId: String?, extraJsonString: String?)
}
