/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. SDPFactory: parses SDP text and makes attributes.
 */
package net.sourceforge.jsdp;

public final class SDPFactory {
    private SDPFactory() {
    }

    public static SessionDescription parseSessionDescription(String text) throws SDPException {
        SessionDescription session = new SessionDescription();
        AttributeList current = session;
        for (String line : text.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw new SDPException("Invalid SDP line: " + line);
            }
            if (line.startsWith("m=")) {
                MediaDescription media = new MediaDescription(new Media(line.substring(2)));
                session.mediaDescriptions.add(media);
                current = media;
            } else {
                current.addLine(line);
            }
        }
        return session;
    }

    public static Attribute createAttribute(String name, String value) {
        return new Attribute(name, value);
    }
}
