/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. MediaDescription: an "m=" line with the lines and
 * attributes under it.
 */
package net.sourceforge.jsdp;

public class MediaDescription extends AttributeList {
    private final Media media;

    MediaDescription(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    @Override
    public String toString() {
        StringBuilder sdp = new StringBuilder(media.toString());
        write(sdp);
        return sdp.toString();
    }
}
