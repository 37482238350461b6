package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * One SRTP crypto line inside an encryption element; its attributes are kept as parsed.
 */
public class CryptoPacketExtension extends AbstractPacketExtension {
    public static final String ELEMENT_NAME = "crypto";

    public CryptoPacketExtension() {
        super(RtpDescriptionPacketExtension.NAMESPACE, ELEMENT_NAME);
    }
}
