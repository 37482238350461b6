/*
 * Describes the sctpmap element of a DTLS-SCTP transport: the SCTP port under the attribute
 * "number", the protocol, and an optional stream count. The constructor presets the protocol to
 * the data channel value, so a new instance already carries it and callers only set the port and
 * the streams. For example, "a=sctpmap:5000 webrtc-datachannel 1024" maps to number 5000 and
 * streams 1024.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * The SCTP port mapping of a data channel transport (SDP a=sctpmap).
 */
public class SctpMapPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:transports:dtls-sctp:1";

    public static final String ELEMENT_NAME = "sctpmap";

    /**
     * Protocols carried over SCTP.
     */
    public enum Protocol {
        /**
         * The wire name is kept apart from the constant name because "webrtc-datachannel" contains
         * hyphens, which an enum constant cannot.
         */
        WEBRTC_CHANNEL("webrtc-datachannel");

        private final String protocolName;

        Protocol(String protocolName) {
            this.protocolName = protocolName;
        }

        @Override
        public String toString() {
            return protocolName;
        }
    }

    public SctpMapPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
        setAttribute("protocol", Protocol.WEBRTC_CHANNEL);
    }

    public int getPort() {
        // Read from the attribute "number", matching the first field of the SDP line, which is the
        // port.
        return getAttributeAsInt("number");
    }

    public void setPort(int port) {
        setAttribute("number", port);
    }

    /**
     * 0 when no stream count is given.
     */
    public int getStreams() {
        return getAttributeAsInt("streams", 0);
    }

    public void setStreams(int streams) {
        setAttribute("streams", streams);
    }
}
