/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: MediaStreamTrack, the base of audio and video tracks: an id, a kind and an enabled flag.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


public abstract class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    /**
     * Track states as in WebRTC.
     */
    public enum State { LIVE, ENDED }

    private final String id;
    private boolean enabled = true;
    private boolean disposed;

    protected MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        checkNotDisposed();
        return id;
    }

    public abstract String kind();

    public boolean enabled() {
        checkNotDisposed();
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        checkNotDisposed();
        enabled = enable;
        return true;
    }

    public State state() {
        return disposed ? State.ENDED : State.LIVE;
    }

    public void dispose() {
        disposed = true;
    }

    /**
     * A disposed track throws like a native track whose pointer is gone.
     */
    void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("MediaStreamTrack has been disposed.");
        }
    }
}
