/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: MediaSource: the base of audio and video sources.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


public class MediaSource {
    /**
     * Source states as in WebRTC.
     */
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private State state = State.LIVE;

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
