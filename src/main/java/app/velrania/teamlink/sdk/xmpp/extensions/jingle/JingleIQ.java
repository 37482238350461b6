/*
 * Builds the jingle child of an IQ: the Jingle attributes go on the start tag and each content is
 * written inside it in the order added. The sid is fixed at construction, while action, initiator
 * and responder can change until the IQ is written.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jxmpp.jid.Jid;

/**
 * A Jingle IQ: action, sid, initiator and responder attributes and its contents. Other
 * extensions (such as the BUNDLE group) are written after the contents by IQ itself.
 */
public class JingleIQ extends IQ {
    public static final String ELEMENT = "jingle";

    public static final String NAMESPACE = "urn:xmpp:jingle:1";

    private JingleAction action;

    private final String sid;

    private Jid initiator;

    private Jid responder;

    private final List<ContentPacketExtension> contents = new ArrayList<>();

    public JingleIQ(JingleAction action, String sid) {
        super(ELEMENT, NAMESPACE);
        this.action = action;
        this.sid = sid;
    }

    public JingleAction getAction() {
        return action;
    }

    public void setAction(JingleAction action) {
        this.action = action;
    }

    public String getSid() {
        return sid;
    }

    public Jid getInitiator() {
        return initiator;
    }

    public void setInitiator(Jid initiator) {
        this.initiator = initiator;
    }

    public Jid getResponder() {
        return responder;
    }

    public void setResponder(Jid responder) {
        this.responder = responder;
    }

    public void addContent(ContentPacketExtension content) {
        contents.add(content);
    }

    public List<ContentPacketExtension> getContents() {
        // The list itself is returned, so callers adding to it change what is written.
        return contents;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // A null action, initiator or responder leaves that attribute out.
        xml.optAttribute("action", action == null ? null : action.toString());
        xml.optAttribute("initiator", initiator);
        xml.optAttribute("responder", responder);
        xml.attribute("sid", sid);
        xml.rightAngleBracket();
        for (ContentPacketExtension content : contents) {
            // Contents take the jingle environment, so ContentPacketExtension, having no
            // namespace, is written without xmlns and falls under urn:xmpp:jingle:1.
            xml.append(content.toXML(xml.getXmlEnvironment()));
        }
        return xml;
    }
}
