package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * The Jingle error condition put into a stanza error, its element name being the condition.
 */
public class JingleErrorPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:errors:1";

    public JingleErrorPacketExtension(String errorName) {
        super(NAMESPACE, errorName);
    }
}
