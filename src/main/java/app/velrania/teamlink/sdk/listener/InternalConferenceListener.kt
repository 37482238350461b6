/*
 * An abstract base of callbacks for conference events: joining and leaving the chat room, users,
 * display names, remote and local tracks and their mute and video type, commands and chat
 * messages, Jingle call setup and ICE connection states, stats and conference info. Every method
 * is an internal open no-op, so a subclass overrides only the events it needs and ignores the
 * rest. Because the methods are internal, only code in the same module can override or call them.
 */
package app.velrania.teamlink.sdk.listener

import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.xmpp.JingleSessionPC
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import org.jivesoftware.smackx.muc.MUCRole
import org.json.JSONObject

/**
 * It has no abstract members, so an anonymous subclass can be created without overriding anything.
 */
abstract class InternalConferenceListener {

    internal open fun onMUCJoined() {
    }

    internal open fun onUserJoined(user: User) {
    }

    internal open fun onUserLeft(user: User) {
    }

    internal open fun onDisplayNameChanged(userId: String, name: String?) {
    }

    internal open fun onRemoteTrackAdded(track: CbRemoteTrack) {
    }

    internal open fun onRemoteTrackRemoved(track: CbRemoteTrack) {
    }

    /**
     * Mute changes are reported in two forms: by user id and media type here, and by remote track
     * object below.
     */
    internal open fun onTrackMuteChanged(userId: String, mediaType: MediaType, muted: Boolean) {
    }

    internal open fun onRemoteTrackMuteChanged(track: CbRemoteTrack) {
    }

    /**
     * Video type changes have the same two forms: by user id here, and by remote track in the next
     * method.
     */
    internal open fun onTrackVideoTypeChanged(userId: String, videoType: VideoType) {
    }

    internal open fun onRemoteTrackVideoTypeChanged(track: CbRemoteTrack) {
    }

    internal open fun onCommand(userId: String, name: String, packetExtension: AbstractPacketExtension) {
    }

    /**
     * nick is nullable, and privateChat tells a direct message apart from a room message.
     */
    internal open fun onTextMessage(nick: String?, privateChat: Boolean, message: String) {
    }

    internal open fun onJsonMessage(nick: String?, body: String?) {
    }

    internal open fun onCbSysMessage(nick: String?, body: String?) {
    }

    internal open fun onPanelistsMessage(nick: String?, body: String?) {
    }

    /**
     * The Jingle and ICE callbacks from here on pass the JingleSessionPC they concern, so one
     * listener can tell sessions apart.
     */
    internal open fun onCallEnded(session: JingleSessionPC) {
    }

    /**
     * The answer and offer callbacks also receive the raw JingleIQ, which carries the other side's
     * session description.
     */
    internal open fun onCallAccepted(session: JingleSessionPC, answer: JingleIQ) {
    }

    internal open fun onTransportInfo(session: JingleSessionPC, transportInfo: JingleIQ) {
    }

    internal open fun onIncomingCall(session: JingleSessionPC, offer: JingleIQ) {
    }

    internal open fun onIceConnectionInterrupted(session: JingleSessionPC) {
    }

    internal open fun onIceConnectionRestored(session: JingleSessionPC) {
    }

    internal open fun onIceConnectionEstablished(session: JingleSessionPC) {
    }

    internal open fun onIceConnectionFailed(session: JingleSessionPC) {
    }

    internal open fun onConferenceSetupFailed(session: JingleSessionPC) {
    }

    internal open fun onSuspendDetected(session: JingleSessionPC) {
    }

    internal open fun onMUCLeft() {
    }

    internal open fun onPasswordRequired() {
    }

    internal open fun onLocalTrackMuteChanged(track: CbLocalTrack) {
    }

    internal open fun onLocalRoleChanged(role: MUCRole) {
    }

    internal open fun onDataChannelOpened() {
    }

    internal open fun onConnectionStats(stats: RTPStats) {
    }

    internal open fun onConfInfoChangeEvent(confInfo: JSONObject) {
    }
}
