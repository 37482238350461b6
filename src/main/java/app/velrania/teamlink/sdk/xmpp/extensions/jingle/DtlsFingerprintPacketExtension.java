/*
 * Carries a transport's DTLS fingerprint: hash and setup are attributes while the fingerprint
 * value is the element's text, so it is written between the tags and, when parsed, filled in from
 * the collected text.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * The DTLS certificate fingerprint of a transport; the fingerprint itself is the element text.
 */
public class DtlsFingerprintPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:apps:dtls:0";

    public static final String ELEMENT_NAME = "fingerprint";

    public DtlsFingerprintPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
    }

    public String getHash() {
        return getAttributeAsString("hash");
    }

    public void setHash(String hash) {
        setAttribute("hash", hash);
    }

    public String getSetup() {
        return getAttributeAsString("setup");
    }

    public void setSetup(String setup) {
        setAttribute("setup", setup);
    }

    public String getFingerprint() {
        return getText();
    }

    public void setFingerprint(String fingerprint) {
        // A null or empty fingerprint leaves the element self-closing, since the base writer then
        // has neither text nor children.
        setText(fingerprint);
    }
}
