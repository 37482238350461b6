/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: EglRenderer, which takes frames for a surface; with no GPU it counts them and answers frame listeners with a blank bitmap of the frame's size.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import java.util.ArrayList;
import java.util.List;

public class EglRenderer implements VideoSink {
    /**
     * Receives one rendered frame as a bitmap.
     */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static final class FrameListenerAndParams {
        final FrameListener listener;
        final float scale;

        FrameListenerAndParams(FrameListener listener, float scale) {
            this.listener = listener;
            this.scale = scale;
        }
    }

    private final String name;
    private final List<FrameListenerAndParams> frameListeners = new ArrayList<>();
    private EglBase eglBase;
    private SurfaceTexture surface;
    private boolean mirror;
    private boolean paused;
    private float layoutAspectRatio;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        eglBase = EglBase.create(sharedContext, configAttributes);
    }

    public void release() {
        synchronized (frameListeners) {
            frameListeners.clear();
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
    }

    public void releaseEglSurface(Runnable completionCallback) {
        surface = null;
        completionCallback.run();
    }

    public void addFrameListener(FrameListener listener, float scale) {
        addFrameListener(listener, scale, null);
    }

    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
        synchronized (frameListeners) {
            frameListeners.add(new FrameListenerAndParams(listener, scale));
        }
    }

    public void removeFrameListener(FrameListener listener) {
        synchronized (frameListeners) {
            frameListeners.removeIf(entry -> entry.listener == listener);
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    public void setFpsReduction(float fps) {
        paused = fps == 0f;
    }

    public void disableFpsReduction() {
        paused = false;
    }

    public void pauseVideo() {
        paused = true;
    }

    public void clearImage() {
    }

    /**
     * Renders a frame when a surface is attached and video is not paused; each waiting frame
     * listener is answered once and dropped, as in WebRTC.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        if (eglBase == null || surface == null || paused) {
            return;
        }
        List<FrameListenerAndParams> listeners;
        synchronized (frameListeners) {
            listeners = new ArrayList<>(frameListeners);
            frameListeners.clear();
        }
        for (FrameListenerAndParams entry : listeners) {
            int width = Math.max(1, (int) (frame.getRotatedWidth() * entry.scale));
            int height = Math.max(1, (int) (frame.getRotatedHeight() * entry.scale));
            entry.listener.onFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }
}
