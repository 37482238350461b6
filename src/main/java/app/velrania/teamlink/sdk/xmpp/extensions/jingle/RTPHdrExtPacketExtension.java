/*
 * Holds one rtp-hdrext element, with an id, an extension URI and an optional senders direction
 * stored as attributes. The typed getters turn the stored text back into objects: the URI through
 * URI.create and the direction through the enum's valueOf. Each getter returns null when its
 * attribute is absent.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.net.URI;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * An RTP header extension (SDP a=extmap).
 */
public class RTPHdrExtPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:apps:rtp:rtp-hdrext:0";

    public static final String ELEMENT_NAME = "rtp-hdrext";

    public RTPHdrExtPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
    }

    /**
     * Kept as text, unlike the int id of PayloadTypePacketExtension.
     */
    public String getId() {
        return getAttributeAsString("id");
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    public URI getUri() {
        String uri = getAttributeAsString("uri");
        // URI.create throws IllegalArgumentException on text that is not a valid URI; it does not
        // return null.
        return uri == null ? null : URI.create(uri);
    }

    public void setUri(URI uri) {
        setAttribute("uri", uri);
    }

    public ContentPacketExtension.SendersEnum getSenders() {
        String senders = getAttributeAsString("senders");
        // valueOf needs the exact name of an enum constant, so text that matches no constant
        // throws IllegalArgumentException.
        return senders == null ? null : ContentPacketExtension.SendersEnum.valueOf(senders);
    }

    public void setSenders(ContentPacketExtension.SendersEnum senders) {
        setAttribute("senders", senders);
    }
}
