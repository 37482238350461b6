/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: SessionDescription: an SDP text with its type.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;

public class SessionDescription {
    /**
     * SDP types as in WebRTC.
     */
    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
