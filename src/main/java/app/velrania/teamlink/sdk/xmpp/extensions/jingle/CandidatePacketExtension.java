/*
 * Maps the attributes of an ICE candidate element onto typed getters and setters over the base
 * attribute map. Integer getters return -1 when the attribute is absent, except generation, which
 * returns 0; string and type getters return null. Setters taking an int always store it, while a
 * null string or type removes the attribute.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * One ICE candidate of an ICE-UDP transport (SDP a=candidate).
 */
public class CandidatePacketExtension extends AbstractPacketExtension {
    public static final String ELEMENT_NAME = "candidate";

    /**
     * ICE candidate types, named as in SDP.
     */
    public enum CandidateType { host, prflx, relay, srflx }

    /**
     * The no-argument constructor lets DefaultPacketExtensionProvider create it while parsing.
     */
    public CandidatePacketExtension() {
        // Shares the ICE-UDP transport namespace, so inside a transport element it is written
        // without its own xmlns.
        super(IceUdpTransportPacketExtension.NAMESPACE, ELEMENT_NAME);
    }

    public String getFoundation() {
        return getAttributeAsString("foundation");
    }

    public void setFoundation(String foundation) {
        setAttribute("foundation", foundation);
    }

    public int getComponent() {
        return getAttributeAsInt("component");
    }

    public void setComponent(int component) {
        setAttribute("component", component);
    }

    public String getProtocol() {
        return getAttributeAsString("protocol");
    }

    public void setProtocol(String protocol) {
        setAttribute("protocol", protocol);
    }

    public int getPriority() {
        // Parsed with Integer.parseInt, so text beyond the int range throws NumberFormatException.
        return getAttributeAsInt("priority");
    }

    public void setPriority(int priority) {
        setAttribute("priority", priority);
    }

    public String getIp() {
        return getAttributeAsString("ip");
    }

    public void setIp(String ip) {
        setAttribute("ip", ip);
    }

    public int getPort() {
        return getAttributeAsInt("port");
    }

    public void setPort(int port) {
        setAttribute("port", port);
    }

    public CandidateType getType() {
        String type = getAttributeAsString("type");
        // valueOf needs the exact lowercase name, so a value such as "HOST" or an unknown type
        // throws IllegalArgumentException.
        return type == null ? null : CandidateType.valueOf(type);
    }

    public void setType(CandidateType type) {
        // Stored as the enum and written through its name, so relay becomes "relay".
        setAttribute("type", type);
    }

    public int getGeneration() {
        return getAttributeAsInt("generation", 0);
    }

    public void setGeneration(int generation) {
        setAttribute("generation", generation);
    }

    public String getTcpType() {
        return getAttributeAsString("tcptype");
    }

    public void setTcpType(String tcpType) {
        setAttribute("tcptype", tcpType);
    }

    public String getRelAddr() {
        return getAttributeAsString("rel-addr");
    }

    public void setRelAddr(String relAddr) {
        setAttribute("rel-addr", relAddr);
    }

    public int getRelPort() {
        return getAttributeAsInt("rel-port");
    }

    public void setRelPort(int relPort) {
        setAttribute("rel-port", relPort);
    }

    public int getNetwork() {
        return getAttributeAsInt("network");
    }

    public void setNetwork(int network) {
        setAttribute("network", network);
    }

    public String getId() {
        return getAttributeAsString("id");
    }

    public void setId(String id) {
        setAttribute("id", id);
    }
}
