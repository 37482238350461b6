/*
 * Holds an XML element's attributes, children and text in memory and writes them through Smack's
 * XmlStringBuilder in toXML. Subclasses add typed accessors over the attribute map, while
 * DefaultPacketExtensionProvider fills new instances from parsed XML through setAttribute,
 * addChildExtension and setText. Values are stored as objects and turned into text only when read
 * as strings or written.
 */
package app.velrania.teamlink.sdk.xmpp.extensions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Base of every packet extension of the SDK and of the conference commands: an element with a
 * namespace (null when it takes the one of its parent), attributes kept in insertion order, child
 * extensions and an optional text. Written in Java so that Kotlin sees both setText() and the
 * text property.
 */
public abstract class AbstractPacketExtension implements ExtensionElement {

    private final String namespace;

    private final String elementName;

    /**
     * Insertion ordered: attributes are written in the order first set, and setting an existing
     * name again keeps its place.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private final List<XmlElement> childExtensions = new ArrayList<>();

    private String text;

    protected AbstractPacketExtension(String namespace, String elementName) {
        this.namespace = namespace;
        this.elementName = elementName;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    /**
     * A null value removes the attribute, so an unset property is not written out.
     */
    public void setAttribute(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public String getAttributeAsString(String name) {
        Object value = attributes.get(name);
        return value == null ? null : value.toString();
    }

    public int getAttributeAsInt(String name) {
        return getAttributeAsInt(name, -1);
    }

    /**
     * A missing attribute gives defaultValue, but present text that is not a decimal int, such as
     * "abc", makes parseInt throw NumberFormatException.
     */
    public int getAttributeAsInt(String name, int defaultValue) {
        String value = getAttributeAsString(name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public List<String> getAttributeNames() {
        // A copy, so changing it does not touch the element.
        return new ArrayList<>(attributes.keySet());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void addChildExtension(XmlElement childExtension) {
        childExtensions.add(childExtension);
    }

    /**
     * Returns the backing list itself, so it shows later adds and removes.
     */
    public List<? extends XmlElement> getChildExtensions() {
        return childExtensions;
    }

    public void removeChildExtension(XmlElement childExtension) {
        childExtensions.remove(childExtension);
    }

    public <T extends XmlElement> List<T> getChildExtensionsOfType(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (XmlElement child : childExtensions) {
            // isInstance also accepts subclasses; matches come back in the order they were added,
            // in a new list.
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
        }
        return result;
    }

    public <T extends XmlElement> T getFirstChildOfType(Class<T> type) {
        List<T> children = getChildExtensionsOfType(type);
        return children.isEmpty() ? null : children.get(0);
    }

    @Override
    public XmlStringBuilder toXML(XmlEnvironment enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            // No null value can reach here, since setAttribute removes the name instead of storing
            // null.
            xml.attribute(attribute.getKey(), attribute.getValue().toString());
        }
        // No children and null or empty text give a self-closing tag such as <crypto .../>.
        if (childExtensions.isEmpty() && (text == null || text.isEmpty())) {
            xml.closeEmptyElement();
            return xml;
        }
        xml.rightAngleBracket();
        for (XmlElement child : childExtensions) {
            // Children get this element's environment, so one with the same or a null namespace is
            // written without its own xmlns.
            xml.append(child.toXML(xml.getXmlEnvironment()));
        }
        // Text goes after all children and is escaped; null text writes nothing.
        xml.optEscape(text);
        xml.closeElement(this);
        return xml;
    }
}
