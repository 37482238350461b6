/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. AttributeList: the other lines and the attributes of
 * a session or media level, written back in the order read (attributes last).
 */
package net.sourceforge.jsdp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class AttributeList {
    final List<String> lines = new ArrayList<>();

    final List<Attribute> attributeList = new ArrayList<>();

    void addLine(String line) {
        if (line.startsWith("a=")) {
            attributeList.add(Attribute.parse(line.substring(2)));
        } else {
            lines.add(line);
        }
    }

    public Attribute getAttribute(String name) {
        for (Attribute attribute : attributeList) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public Attribute[] getAttributes() {
        return attributeList.toArray(new Attribute[0]);
    }

    public Attribute[] getAttributes(String name) {
        List<Attribute> found = new ArrayList<>();
        for (Attribute attribute : attributeList) {
            if (attribute.getName().equals(name)) {
                found.add(attribute);
            }
        }
        return found.toArray(new Attribute[0]);
    }

    public void addAttribute(Attribute attribute) {
        attributeList.add(attribute);
    }

    /**
     * Removes every attribute with this name and returns them in their order.
     */
    public Attribute[] removeAttributes(String name) {
        Attribute[] removed = getAttributes(name);
        for (Iterator<Attribute> it = attributeList.iterator(); it.hasNext(); ) {
            if (it.next().getName().equals(name)) {
                it.remove();
            }
        }
        return removed;
    }

    public Attribute removeAttribute(String name) {
        Attribute[] removed = removeAttributes(name);
        return removed.length == 0 ? null : removed[0];
    }

    void write(StringBuilder sdp) {
        for (String line : lines) {
            sdp.append(line).append("\r\n");
        }
        for (Attribute attribute : attributeList) {
            sdp.append(attribute);
        }
    }
}
