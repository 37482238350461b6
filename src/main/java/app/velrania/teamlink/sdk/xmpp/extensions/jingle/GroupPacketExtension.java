/*
 * Models a content group whose content children name the grouped contents, such as a BUNDLE list.
 * It is built from contents with addContents or read straight from a parser with parseExtension,
 * which makes its own content provider instead of looking one up.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.io.IOException;
import java.util.List;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;
import app.velrania.teamlink.sdk.xmpp.extensions.DefaultPacketExtensionProvider;
import org.jivesoftware.smack.parsing.SmackParsingException;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * A content group (SDP a=group, e.g. BUNDLE) listing the names of its contents.
 */
public class GroupPacketExtension extends AbstractPacketExtension {
    public static final String NAMESPACE = "urn:xmpp:jingle:apps:grouping:0";

    public static final String ELEMENT_NAME = "group";

    public GroupPacketExtension() {
        super(NAMESPACE, ELEMENT_NAME);
    }

    public String getSemantics() {
        return getAttributeAsString("semantics");
    }

    public void setSemantics(String semantics) {
        setAttribute("semantics", semantics);
    }

    /**
     * Children are added in list order, which is the order they are written.
     */
    public void addContents(List<ContentPacketExtension> contents) {
        for (ContentPacketExtension content : contents) {
            addChildExtension(content);
        }
    }

    public List<ContentPacketExtension> getContents() {
        // Only the content children, as a new list.
        return getChildExtensionsOfType(ContentPacketExtension.class);
    }

    /**
     * Parses a group element at the parser's position; its content children are read as
     * contents whatever provider is registered for them.
     */
    public static GroupPacketExtension parseExtension(XmlPullParser parser)
            throws XmlPullParserException, IOException, SmackParsingException {
        GroupPacketExtension group = new GroupPacketExtension();
        // Looked up with no namespace; when absent, setSemantics gets null and no attribute is
        // stored.
        group.setSemantics(parser.getAttributeValue("", "semantics"));
        DefaultPacketExtensionProvider<ContentPacketExtension> contentProvider =
                new DefaultPacketExtensionProvider<>(ContentPacketExtension.class);
        // Expects the parser on the group's start tag; the matching end tag reports this same
        // depth and ends the loop.
        int depth = parser.getDepth();
        while (true) {
            XmlPullParser.Event event = parser.next();
            if (event == XmlPullParser.Event.START_ELEMENT && "content".equals(parser.getName())) {
                // Other child elements are passed over without being stored.
                group.addChildExtension(contentProvider.parse(parser));
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.getDepth() == depth) {
                return group;
            }
        }
    }
}
