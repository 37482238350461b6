/*
 * Routes presence and message stanzas from the connection to one current ChatRoom. createRoom
 * builds that room and replaces any earlier one, and stanzas that arrive before it is called are
 * dropped by the null-safe calls. Presences are split by type into unavailable, error and all
 * other types. A presence announcing room creation also triggers createNonAnonymousRoom before it
 * is forwarded. MucStanzaFilter lets through only presence and message stanzas.
 */
package app.velrania.teamlink.sdk.xmpp.handler

import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.xmpp.ChatRoom
import app.velrania.teamlink.sdk.xmpp.XMPP
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.muc.packet.MUCUser
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.stringprep.XmppStringprepException

class MucHandler(val xMPP: XMPP) : StanzaListener {

    /**
     * Holds only one room, and each createRoom call overwrites it.
     */
    private var room: ChatRoom? = null

    @Throws(XmppStringprepException::class)
    fun createRoom(roomJid: EntityBareJid, mucListener: InternalConferenceListener): ChatRoom {
        val room = ChatRoom(roomJid, xMPP, mucListener)
        this.room = room
        return room
    }

    override fun processStanza(packet: Stanza?) {
        if (packet == null) {
            return
        }
        // Dispatch uses the element name, and the type check then guards against stanzas of
        // another class that share that name.
        when (packet.elementName) {
            "presence" ->  {
                if (packet is Presence) {
                    when (packet.type) {
                        // Unavailable and error presences have their own handlers; available and
                        // every other type go to onPresence.
                        Presence.Type.unavailable -> onPresenceUnavailable(packet)
                        Presence.Type.error -> onPresenceError(packet)
                        else -> onPresence(packet)
                    }
                }
            }
            "message" -> {
                if (packet is Message) {
                    onMessage(packet)
                }
            }
        }
    }

    private fun onPresence(presence: Presence) {
        // If the MUC user extension carries status 201, the room is configured first and the
        // presence is still forwarded afterwards.
        MUCUser.from(presence)?.let {
            it.status?.let { status ->
                if (status.contains(MUCUser.Status.ROOM_CREATED_201)) {
                    room?.createNonAnonymousRoom()
                }
            }
        }
        room?.onPresence(presence)
    }

    private fun onPresenceUnavailable(presence: Presence) {
        room?.onPresenceUnavailable(presence)
    }

    private fun onPresenceError(presence: Presence) {
        room?.onPresenceError(presence)
    }

    private fun onMessage(message: Message) {
        room?.onMessage(message)
    }


    /**
     * Rejects null and accepts only stanzas whose element name is "presence" or "message",
     * matching what processStanza handles.
     */
    class MucStanzaFilter : StanzaFilter {
        override fun accept(stanza: Stanza?): Boolean {
            if (stanza == null) {
                return false
            }
            return when (stanza.elementName) {
                "presence", "message" -> true
                else -> false
            }
        }
    }
}
