/*
 * Carries a content's ICE credentials as ufrag and pwd attributes and its candidates as child
 * elements; other children such as the DTLS fingerprint stay reachable through the base class's
 * typed child lookups.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.util.List;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * The ICE-UDP transport of a content: credentials, candidates, DTLS fingerprint and SCTP map.
 */
public class IceUdpTransportPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:transports:ice-udp:1";

    public static final String ELEMENT_NAME = "transport";

    public IceUdpTransportPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
    }

    public String getUfrag() {
        return getAttributeAsString("ufrag");
    }

    public void setUfrag(String ufrag) {
        setAttribute("ufrag", ufrag);
    }

    public String getPassword() {
        return getAttributeAsString("pwd");
    }

    public void setPassword(String password) {
        setAttribute("pwd", password);
    }

    public void addCandidate(CandidatePacketExtension candidate) {
        addChildExtension(candidate);
    }

    public List<CandidatePacketExtension> getCandidateList() {
        // Filtered afresh from the children on each call, so adding to the returned list does not
        // change the transport.
        return getChildExtensionsOfType(CandidatePacketExtension.class);
    }
}
