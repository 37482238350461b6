/*
 * Wraps a Smack client connection that reaches the server only through one WebSocket endpoint and
 * forwards its lifecycle events to an optional listener. Construction configures the transport,
 * advertises Jingle media features through service discovery and installs the handlers: MUC
 * handling always, Jingle handling only when enabled. Callers then use connect(), which also logs
 * in, create rooms through the MUC handler, and close with disconnect().
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.CbConnectionListener
import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.xmpp.handler.JingleHandler
import app.velrania.teamlink.sdk.xmpp.handler.MucHandler
import java.net.URI
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnection
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionConfiguration
import org.jivesoftware.smack.websocket.XmppWebSocketTransportModuleDescriptor
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager
import org.jxmpp.jid.impl.JidCreate
import org.webrtc.PeerConnection

class XMPP(
    val configuration: CbConfiguration,
    private var listener: CbConnectionListener?
) {
    /**
     * Includes the hash code so log lines from several instances can be told apart.
     */
    private val TAG = "XMPP-${hashCode()}"
    val connection: ModularXmppClientToServerConnection

    var jingleHandler: JingleHandler? = null
    var mucHandler: MucHandler? = null

    init {
        // All default modules are removed and no presence is sent on login, so the WebSocket
        // module added below is the only module.
        val builder = ModularXmppClientToServerConnectionConfiguration
            .builder()
            .removeAllModules()
            .setSendPresence(false)
            .setUsernameAndPassword("sampleuser", "PASSWORD_PLACEHOLDER")
            .setXmppDomain(configuration.domain)

        // Uses configuration.wsUrl as given: the false flag turns off endpoint discovery, and the
        // implicit endpoint is disabled as well.
        val webSocketBuilder = XmppWebSocketTransportModuleDescriptor.getBuilder(builder)
            .explicitlySetWebSocketEndpointAndDiscovery(URI(configuration.wsUrl), false)
            .disableImplicitWebsocketEndpoint()
            .build()
        builder.addModule(webSocketBuilder)

        // This local shadows the constructor's configuration until the end of init; the helper
        // methods below still read the class property.
        val configuration = builder.build()
        connection = ModularXmppClientToServerConnection(configuration)
        // Forwards each connection event to the listener when one is set; errors are logged before
        // being forwarded.
        connection.addConnectionListener(object : ConnectionListener {
            override fun connecting(connection: XMPPConnection) {
                listener?.connecting()
            }

            override fun connected(connection: XMPPConnection) {
                listener?.connected()
            }

            override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
                listener?.authenticated(resumed)
            }

            override fun connectionClosed() {
                listener?.connectionClosed()
            }

            override fun connectionClosedOnError(e: Exception) {
                CbLog.e(TAG, "connectionClosedOnError: ${e.message}")
                listener?.connectionClosedOnError(e)
            }
        })

        initFeaturesList()
        initHandler()
    }

    fun setConnectionListener(listener: CbConnectionListener?) {
        this.listener = listener
    }

    /**
     * Throws AlreadyConnectedException when already connected; any failure in connect or login is
     * logged and passed to connectionClosedOnError instead of being thrown.
     */
    fun connect() {
        if (connection.isConnected) {
            throw SmackException.AlreadyConnectedException()
        }
        try {
            connection.connect()
            connection.login()
        } catch (e: Exception) {
            CbLog.e(TAG, "connect: ${e.message}")
            listener?.connectionClosedOnError(e)
        }
    }

    fun disconnect() {
        connection.disconnect()
    }

    /**
     * The room JID is the name, "@", then configuration.muc; mucHandler is always set in init, so
     * the !! holds after construction.
     */
    fun createRoom(name: String, mucListener: InternalConferenceListener): ChatRoom {
        val jid = JidCreate.entityBareFrom("$name@${configuration.muc}")
        return mucHandler!!.createRoom(jid, mucListener)
    }

    /**
     * Lets entities querying this client through service discovery see support for Jingle RTP
     * audio and video, ICE-UDP, DTLS and related features.
     */
    private fun initFeaturesList() {
        val serviceDiscoveryManager = ServiceDiscoveryManager
            .getInstanceFor(connection)
        serviceDiscoveryManager.apply {
            addFeature("urn:xmpp:jingle:1")
            addFeature("urn:xmpp:jingle:apps:rtp:1")
            addFeature("urn:xmpp:jingle:transports:ice-udp:1")
            addFeature("urn:xmpp:jingle:apps:dtls:0")
            addFeature("urn:xmpp:jingle:transports:dtls-sctp:1")
            addFeature("urn:xmpp:jingle:apps:rtp:audio")
            addFeature("urn:xmpp:jingle:apps:rtp:video")
            addFeature("urn:ietf:rfc:5761")
            addFeature("urn:ietf:rfc:5888")
            addFeature("urn:xmpp:rayo:client:1")
            addFeature("http://jabber.org/protocol/caps")
        }
    }

    private fun initHandler() {
        MucHandler(this).also {
            mucHandler = it
            connection.addSyncStanzaListener(it, MucHandler.MucStanzaFilter())
        }

        // When Jingle is disabled, jingleHandler stays null.
        if (configuration.jingleEnabled) {
            // Peer connections get three public STUN servers and otherwise default settings.
            val rtcConfig = PeerConnection.RTCConfiguration(
                arrayListOf(
                    PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer(),
                    PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer(),
                    PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer()
                )
            )
            // Registered as an IQ request handler, so matching incoming IQ requests are routed to
            // it.
            jingleHandler = JingleHandler(this, rtcConfig).also {
                connection.registerIQRequestHandler(it)
            }
        }
    }
}
