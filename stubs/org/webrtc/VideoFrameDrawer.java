/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: VideoFrameDrawer: draws a frame into the current EGL surface (nothing to draw here).
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import android.graphics.Matrix;

public class VideoFrameDrawer {
    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, Matrix additionalRenderMatrix,
            int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    public void release() {
    }
}
