/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: CapturerObserver: where a capturer sends its frames.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
