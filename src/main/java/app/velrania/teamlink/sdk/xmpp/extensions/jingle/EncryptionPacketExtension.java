package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * The encryption element of an RTP description, holding crypto children.
 */
public class EncryptionPacketExtension extends AbstractPacketExtension {
    public static final String ELEMENT_NAME = "encryption";

    public EncryptionPacketExtension() {
        super(RtpDescriptionPacketExtension.NAMESPACE, ELEMENT_NAME);
    }
}
