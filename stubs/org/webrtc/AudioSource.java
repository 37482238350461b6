/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: AudioSource: a microphone source that also takes pushed PCM data (screen-share audio).
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import java.nio.ByteBuffer;

public class AudioSource extends MediaSource {
    /**
     * PCM pushed into the source is mixed into the sent audio by the engine; here it is dropped.
     */
    public void onData(ByteBuffer audioData, int bitsPerSample, int sampleRate, int numberOfChannels, int numberOfFrames) {
    }
}
