/*
 * Represents one rtcp-fb child of a payload type, storing the feedback type and an optional
 * subtype as the type and subtype attributes. For example, the SDP line "a=rtcp-fb:100 nack pli"
 * becomes type "nack" and subtype "pli". The payload id 100 is carried by the parent payload-type
 * element, not by this one.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * An RTCP feedback capability of a payload type (SDP a=rtcp-fb).
 */
public class RtcpFbPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:apps:rtp:rtcp-fb:0";

    public static final String ELEMENT_NAME = "rtcp-fb";

    public RtcpFbPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
    }

    public String getFeedbackType() {
        return getAttributeAsString("type");
    }

    public void setFeedbackType(String feedbackType) {
        setAttribute("type", feedbackType);
    }

    public String getFeedbackSubtype() {
        return getAttributeAsString("subtype");
    }

    public void setFeedbackSubtype(String feedbackSubtype) {
        setAttribute("subtype", feedbackSubtype);
    }
}
