/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. Media: the "m=" line of a media description.
 */
package net.sourceforge.jsdp;

import java.util.Arrays;

public class Media {
    private final String mediaType;

    private final String port;

    private final String protocol;

    private String[] mediaFormats;

    Media(String line) throws SDPException {
        String[] fields = line.trim().split(" ");
        if (fields.length < 3) {
            throw new SDPException("Invalid media line: m=" + line);
        }
        mediaType = fields[0];
        port = fields[1];
        protocol = fields[2];
        mediaFormats = Arrays.copyOfRange(fields, 3, fields.length);
    }

    public String getMediaType() {
        return mediaType;
    }

    public String[] getMediaFormats() {
        return mediaFormats;
    }

    public void setMediaFormats(String[] mediaFormats) {
        this.mediaFormats = mediaFormats;
    }

    @Override
    public String toString() {
        StringBuilder line = new StringBuilder("m=").append(mediaType).append(' ').append(port)
                .append(' ').append(protocol);
        for (String format : mediaFormats) {
            line.append(' ').append(format);
        }
        return line.append("\r\n").toString();
    }
}
