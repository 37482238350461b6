/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. SessionDescription: the session level lines and
 * attributes followed by the media descriptions; toString() gives the SDP text back.
 */
package net.sourceforge.jsdp;

import java.util.ArrayList;
import java.util.List;

public class SessionDescription extends AttributeList {
    final List<MediaDescription> mediaDescriptions = new ArrayList<>();

    public MediaDescription[] getMediaDescriptions() {
        return mediaDescriptions.toArray(new MediaDescription[0]);
    }

    @Override
    public String toString() {
        StringBuilder sdp = new StringBuilder();
        write(sdp);
        for (MediaDescription mediaDescription : mediaDescriptions) {
            sdp.append(mediaDescription);
        }
        return sdp.toString();
    }
}
