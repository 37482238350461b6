/*
 * Handles incoming Jingle set IQs. It validates each one against a map of sessions keyed by sid,
 * then either replies with an error IQ or dispatches the action to a JingleSessionPC or to
 * jingleListener. Sessions enter the map either from an incoming session-initiate or from
 * newP2PJingleSession, and they leave it through terminate. jingleListener must be assigned before
 * any IQ passes validation. Every accepted action is answered with an empty result IQ that carries
 * the request's stanza id.
 */
package app.velrania.teamlink.sdk.xmpp.handler

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.sdk.xmpp.JingleSessionPC
import app.velrania.teamlink.sdk.xmpp.JingleSessionState
import app.velrania.teamlink.sdk.xmpp.XMPP
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleAction
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleError
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleErrorPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import java.util.concurrent.ConcurrentHashMap
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler
import org.jivesoftware.smack.iqrequest.IQRequestHandler
import org.jivesoftware.smack.packet.EmptyResultIQ
import org.jivesoftware.smack.packet.ErrorIQ
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.StanzaError
import org.jxmpp.jid.Jid
import org.webrtc.PeerConnection

class JingleHandler(
    private val xMPP: XMPP,
    private val iceConfig: PeerConnection.RTCConfiguration,
): AbstractIqRequestHandler("jingle", "urn:xmpp:jingle:1", IQ.Type.set, IQRequestHandler.Mode.sync) {

    companion object {
        private val TAG = JingleHandler::class.java.simpleName
    }

    /**
     * Lateinit, so any valid IQ that reaches a listener call before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jingleListener: InternalConferenceListener
    /**
     * Keyed by Jingle sid and shared by the IQ handler, newP2PJingleSession and terminate.
     */
    private val sessions = ConcurrentHashMap<String, JingleSessionPC>()

    override fun handleIQRequest(iqRequest: IQ): IQ {
        // The cast assumes the registered provider parsed the stanza into a JingleIQ; any other IQ
        // class throws ClassCastException here.
        val packet: JingleIQ = iqRequest as JingleIQ
        val offeredSessionId = packet.sid
        val packetAction: JingleAction? = packet.action
        val fromJid = packet.from
        CbLog.i(TAG, "on jingle $packetAction from $fromJid")
        val session = sessions[offeredSessionId]
        var error: StanzaError.Builder? = null
        // Every action except session-initiate needs a known sid whose stored remoteJid equals the
        // sender, or it gets item-not-found with an unknown-session extension. A second
        // session-initiate for a sid already in the map gets service-unavailable instead.
        if (packetAction !== JingleAction.SESSION_INITIATE) {
            if (session == null || fromJid != session.remoteJid) {
                CbLog.w(TAG, "invalid session id $offeredSessionId")
                error = StanzaError.getBuilder().setCondition(StanzaError.Condition.item_not_found)
                error.setType(StanzaError.Type.CANCEL)
                error.addExtension(JingleErrorPacketExtension(JingleError.UNKNOWN_SESSION.toString()))
            }
        } else if (session != null) { // session initiate already received
            error = StanzaError.getBuilder().setCondition(StanzaError.Condition.service_unavailable)
            error.setType(StanzaError.Type.CANCEL)
        }

        // The error reply reuses the request's stanza id so the sender can match it to its
        // request.
        if (error != null) {
            val errIq = ErrorIQ.builder(error.build()).build()
            errIq.setTo(fromJid)
            errIq.stanzaId = packet.stanzaId
            return errIq
        }

        val now = System.currentTimeMillis()
        // A sender whose resource contains "focus" (for example ".../focus") is treated as
        // non-P2P; an empty resource counts as P2P.
        val isP2P = !fromJid.resourceOrEmpty.contains("focus")
        CbLog.i(TAG, "jingle session id: ${packet.sid}, isP2P: $isP2P")
        val result = EmptyResultIQ()
        result.to = fromJid
        result.stanzaId = packet.stanzaId
        result.type = IQ.Type.result
        when (packet.action) {
            JingleAction.SESSION_INITIATE ->  {
                CbLog.i(TAG, "(TIME) received session-initiate: $now")
                CbLog.i(TAG, "Marking session from $fromJid as ${if (isP2P) "" else "not "}P2P")
                // The session is stored before the listener runs, so later actions for this sid
                // pass the check above.
                val newSession = JingleSessionPC(packet.sid, packet.to, packet.from, xMPP, iceConfig, isP2P, false)
                sessions.put(offeredSessionId, newSession)
                this.jingleListener.onIncomingCall(newSession, packet)
            }
            JingleAction.SESSION_ACCEPT -> {
                // The non-null assertion holds because the validation above already rejected
                // non-initiate actions without a matching session.
                this.jingleListener.onCallAccepted(session!!, packet)
            }
            JingleAction.CONTENT_MODIFY -> session!!.modifyContents(packet)
            JingleAction.TRANSPORT_INFO -> this.jingleListener.onTransportInfo(session!!, packet)
            JingleAction.SESSION_TERMINATE -> {
                // Removes the session from the map first; the listener still gets the instance
                // captured before removal.
                terminate(offeredSessionId);
                this.jingleListener.onCallEnded(session!!)
            }
            JingleAction.ADDSOURCE, JingleAction.SOURCEADD -> session!!.addRemoteStream(packet)
            JingleAction.REMOVESOURCE, JingleAction.SOURCEREMOVE ->  session!!.removeRemoteStream(packet)
            else -> {
                CbLog.w(TAG, "jingle action " + packet.action + " not implemented")
                error = StanzaError.getBuilder().setCondition(StanzaError.Condition.bad_request)
                error.setType(StanzaError.Type.CANCEL)
                val errIq = ErrorIQ.builder(error.build()).build()
                errIq.setTo(fromJid)
                errIq.stanzaId = packet.stanzaId
                return errIq
            }
        }
        return result
    }

    /**
     * Starts an outgoing P2P session under a fresh sid and registers it, so replies from remoteJid
     * pass the sid and sender check.
     */
    internal fun newP2PJingleSession(localJid: Jid, remoteJid: Jid): JingleSessionPC {
        val newSession = JingleSessionPC(generateSid(), localJid, remoteJid, xMPP, iceConfig, true, true)
        sessions.put(newSession.sid, newSession)
        return newSession
    }

    /**
     * An unknown or already-removed sid does nothing, and onTerminate is skipped for a session
     * already in ENDED, so repeated calls are harmless.
     */
    fun terminate(sid: String) {
        val session = sessions.remove(sid)
        if (session != null && session.state !== JingleSessionState.ENDED) {
            session.onTerminate()
        }
    }

    /**
     * Produces a random hex string from StringUtils to use as the session sid.
     */
    private fun generateSid(): String {
        return StringUtils.randomHex(12)
    }
}
