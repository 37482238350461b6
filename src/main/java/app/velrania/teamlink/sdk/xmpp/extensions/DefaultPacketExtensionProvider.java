/*
 * Turns one XML element into an instance of the given class: it builds the object by reflection
 * and copies the start tag's attributes as strings. It then reads events until the element's own
 * end tag, handing each child element to the provider ProviderManager has for it and gathering
 * text. The subclasses' typed getters later parse those strings back.
 */
package app.velrania.teamlink.sdk.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.parsing.SmackParsingException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Parses any AbstractPacketExtension subclass: its attributes and text go into a new instance
 * (made with the no-argument constructor) and each child element goes to the provider registered
 * for its name and namespace, or into a generic element when none is.
 */
public class DefaultPacketExtensionProvider<T extends AbstractPacketExtension>
        extends ExtensionElementProvider<T> {

    private final Class<T> stanzaClass;

    public DefaultPacketExtensionProvider(Class<T> stanzaClass) {
        this.stanzaClass = stanzaClass;
    }

    @Override
    public T parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
            throws XmlPullParserException, IOException, SmackParsingException {
        T extension;
        try {
            // Needs an accessible no-argument constructor; any reflection failure comes out as
            // IOException.
            extension = stanzaClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create " + stanzaClass.getName(), e);
        }
        // Read before next(), while the parser still sits on the start tag.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            extension.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        while (true) {
            XmlPullParser.Event event = parser.next();
            if (event == XmlPullParser.Event.START_ELEMENT) {
                String name = parser.getName();
                String namespace = parser.getNamespace();
                ExtensionElementProvider<?> provider =
                        ProviderManager.getExtensionProvider(name, namespace);
                // The child parser consumes up to the child's own end tag, so this loop resumes at
                // the child's level and nested end tags never reach the checks below.
                XmlElement child = provider == null
                        ? PacketParserUtils.parseExtensionElement(name, namespace, parser, xmlEnvironment)
                        : provider.parse(parser, xmlEnvironment);
                extension.addChildExtension(child);
            } else if (event == XmlPullParser.Event.TEXT_CHARACTERS) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.getDepth() == initialDepth) {
                break;
            } else if (event == XmlPullParser.Event.END_DOCUMENT) {
                break;
            }
        }
        // Whitespace-only text, such as indentation between children, is dropped; other text is
        // kept untrimmed.
        if (text.toString().trim().length() > 0) {
            extension.setText(text.toString());
        }
        return extension;
    }
}
