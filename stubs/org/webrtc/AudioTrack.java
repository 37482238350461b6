/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: AudioTrack: an audio track with its sinks and volume.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioTrack extends MediaStreamTrack {
    private final List<AudioSink> sinks = new CopyOnWriteArrayList<>();

    public AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public void addSink(AudioSink sink) {
        checkNotDisposed();
        sinks.add(sink);
    }

    public void removeSink(AudioSink sink) {
        checkNotDisposed();
        sinks.remove(sink);
    }
}
