/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. Attribute: one "a=name[:value]" line; a flag
 * attribute such as "a=recvonly" has a null value.
 */
package net.sourceforge.jsdp;

public class Attribute {
    private final String name;

    private String value;

    public Attribute(String name) {
        this(name, null);
    }

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    static Attribute parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new Attribute(text) : new Attribute(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() {
        return "a=" + name + (value == null ? "" : ":" + value) + "\r\n";
    }
}
