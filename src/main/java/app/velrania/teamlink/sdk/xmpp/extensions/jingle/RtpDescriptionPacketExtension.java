/*
 * Models the description element of a Jingle RTP content: the media and ssrc attributes, plus
 * payload-type and rtp-hdrext children. PayloadTypePacketExtension reuses NAMESPACE from here, so
 * payload types are written in the description's namespace, while header extensions carry a
 * namespace of their own. Both child lists are read back by filtering the same child collection by
 * class.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.util.List;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * The RTP description of a content: media type, primary SSRC, payload types, header extensions
 * and the sources it carries.
 */
public class RtpDescriptionPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:apps:rtp:1";

    public static final String ELEMENT_NAME = "description";

    public static final String MEDIA_ATTR_NAME = "media";

    public static final String SSRC_ATTR_NAME = "ssrc";

    public RtpDescriptionPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
    }

    public String getMedia() {
        return getAttributeAsString(MEDIA_ATTR_NAME);
    }

    public void setMedia(String media) {
        setAttribute(MEDIA_ATTR_NAME, media);
    }

    public String getSsrc() {
        // Kept as text, so an unsigned 32-bit SSRC such as 4000000000, which is larger than
        // Int.MAX_VALUE, needs no signed int conversion here.
        return getAttributeAsString(SSRC_ATTR_NAME);
    }

    public void setSsrc(String ssrc) {
        setAttribute(SSRC_ATTR_NAME, ssrc);
    }

    public void addPayloadType(PayloadTypePacketExtension payloadType) {
        addChildExtension(payloadType);
    }

    public List<PayloadTypePacketExtension> getPayloadTypes() {
        return getChildExtensionsOfType(PayloadTypePacketExtension.class);
    }

    public List<RTPHdrExtPacketExtension> getExtmapList() {
        // Header extensions are filtered out of the same children that hold the payload types.
        return getChildExtensionsOfType(RTPHdrExtPacketExtension.class);
    }
}
