/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: EglBase: an EGL context holder; here a context object with no GPU behind it.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EglBase {
    public static final int[] CONFIG_PLAIN = new int[0];
    public static final int[] CONFIG_RECORDABLE = new int[] {0x3142, 1};

    /**
     * A shareable EGL context.
     */
    public interface Context {
        long getNativeEglContext();
    }

    private final Context context = () -> 0L;
    private boolean current;

    EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void createSurface(Surface surface) {
    }

    public void createSurface(SurfaceTexture surfaceTexture) {
    }

    public void makeCurrent() {
        current = true;
    }

    public void detachCurrent() {
        current = false;
    }

    public void swapBuffers() {
    }

    public void release() {
        current = false;
    }
}
