package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * A Jingle content: a named media (audio, video, data) with its description and transport.
 * It has no namespace of its own and so takes the one of the Jingle element around it.
 */
public class ContentPacketExtension extends AbstractPacketExtension {
    public static final String ELEMENT_NAME = "content";

    public static final String CREATOR_ATTR_NAME = "creator";

    public static final String NAME_ATTR_NAME = "name";

    public static final String SENDERS_ATTR_NAME = "senders";

    /**
     * Which party created the content.
     */
    public enum CreatorEnum { initiator, responder }

    /**
     * Which parties send media of the content.
     */
    public enum SendersEnum { initiator, none, responder, both }

    public ContentPacketExtension() {
        super(null, ELEMENT_NAME);
    }

    public CreatorEnum getCreator() {
        String creator = getAttributeAsString(CREATOR_ATTR_NAME);
        return creator == null ? null : CreatorEnum.valueOf(creator);
    }

    public void setCreator(CreatorEnum creator) {
        setAttribute(CREATOR_ATTR_NAME, creator);
    }

    public String getName() {
        return getAttributeAsString(NAME_ATTR_NAME);
    }

    public void setName(String name) {
        setAttribute(NAME_ATTR_NAME, name);
    }

    public SendersEnum getSenders() {
        String senders = getAttributeAsString(SENDERS_ATTR_NAME);
        return senders == null ? null : SendersEnum.valueOf(senders);
    }

    public void setSenders(SendersEnum senders) {
        setAttribute(SENDERS_ATTR_NAME, senders);
    }
}
