/*
 * Models one payload-type element of an RTP description, with id, name, clockrate and channels
 * kept as attributes and the fmtp parameters and rtcp-fb entries kept as child elements. Each
 * setter writes an attribute through the base class, and the matching getter reads it back, so a
 * value set here is the value the element carries. The two child lists are read back by filtering
 * one shared child collection by class.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.util.List;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * One codec of an RTP description (an SDP rtpmap with its fmtp parameters and rtcp-fb lines).
 */
public class PayloadTypePacketExtension extends AbstractPacketExtension {
    public static final String ELEMENT_NAME = "payload-type";

    /**
     * Takes RtpDescriptionPacketExtension.NAMESPACE instead of declaring its own, so the element
     * is written in the namespace of the description that holds it.
     */
    public PayloadTypePacketExtension() {
        super(RtpDescriptionPacketExtension.NAMESPACE, ELEMENT_NAME);
    }

    /**
     * Read as an int: an SDP line "a=rtpmap:111 opus/48000/2" gives id 111, name "opus", clockrate
     * 48000 and channels 2.
     */
    public int getId() {
        return getAttributeAsInt("id");
    }

    public void setId(int id) {
        setAttribute("id", id);
    }

    public String getName() {
        return getAttributeAsString("name");
    }

    public void setName(String name) {
        setAttribute("name", name);
    }

    public int getClockrate() {
        return getAttributeAsInt("clockrate");
    }

    public void setClockrate(int clockrate) {
        setAttribute("clockrate", clockrate);
    }

    /**
     * One channel when the attribute is absent, as in SDP.
     */
    public int getChannels() {
        return getAttributeAsInt("channels", 1);
    }

    public void setChannels(int channels) {
        setAttribute("channels", channels);
    }

    public void addParameter(ParameterPacketExtension parameter) {
        addChildExtension(parameter);
    }

    public List<ParameterPacketExtension> getParameters() {
        // Parameters and feedback entries are both added as children, so this returns only the
        // ParameterPacketExtension ones.
        return getChildExtensionsOfType(ParameterPacketExtension.class);
    }

    public void addRtcpFeedbackType(RtcpFbPacketExtension feedback) {
        addChildExtension(feedback);
    }

    public List<RtcpFbPacketExtension> getRtcpFeedbackTypeList() {
        return getChildExtensionsOfType(RtcpFbPacketExtension.class);
    }
}
