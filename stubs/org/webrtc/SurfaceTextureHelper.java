/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: SurfaceTextureHelper: owns the SurfaceTexture that capturers draw into and passes their frames on.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import android.graphics.SurfaceTexture;

public class SurfaceTextureHelper {
    private final String threadName;
    private final SurfaceTexture surfaceTexture;
    private VideoSink listener;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
        this.surfaceTexture = new SurfaceTexture(0);
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setTextureSize(int width, int height) {
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    public void startListening(VideoSink listener) {
        this.listener = listener;
    }

    public void stopListening() {
        listener = null;
    }

    /**
     * Passes a frame drawn into the texture to the listener, if one listens.
     */
    public void deliverFrame(VideoFrame frame) {
        VideoSink current = listener;
        if (current != null) {
            current.onFrame(frame);
        }
    }

    public void dispose() {
        listener = null;
        surfaceTexture.release();
    }
}
