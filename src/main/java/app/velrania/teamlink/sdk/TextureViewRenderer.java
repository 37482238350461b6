/*
 * Shows WebRTC video frames in a TextureView by handing them to an EglRenderer, which draws into
 * an EGL surface made from the view's SurfaceTexture. Frames arrive through onFrame, which under
 * layoutLock reports the first frame and each size or rotation change to the RendererEvents and
 * records the rotated size that onMeasure feeds to VideoLayoutMeasure. onLayout then passes the
 * view's aspect ratio to the renderer and sizes the texture buffer, while the
 * SurfaceTextureListener callbacks create the EGL surface when the texture appears and wait for
 * its release when it goes. A separate frameLock guards a caller-set frame size that updateDisplay
 * fits into the padded view.
 */
package app.velrania.teamlink.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class TextureViewRenderer extends TextureView implements TextureView.SurfaceTextureListener , VideoSink {
    private static final String TAG = "SurfaceViewRenderer";

    // Cached resource name.
    private final String resourceName;
    /**
     * Assigned once in each constructor; init gives it the shared EGL context, config and drawer
     * it draws with.
     */
    private final EglRenderer eglRenderer;

    /**
     * Frame size set by callers through updateFrame and the fitted size updateDisplay derives from
     * it; these are separate from the rotated size taken from incoming frames.
     */
    private float displayWidth, displayHeight, frameWidth, frameHeight;
    /**
     * View size seen by the last updateSurfaceSize; 0 until the first layout, which keeps that
     * first pass from clearing the image.
     */
    private int lastWidth = 0 , lastHeight = 0 ;
    private int frameRotation;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    /**
     * Guards the first-frame flag, rotated size, rotation and pause flag, which onFrame may write
     * off the main thread while onMeasure and init use them on it.
     */
    private final Object layoutLock = new Object();
    private EglRenderer.FrameListener frameListener ;
    private boolean isFirstFrameRendered;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private boolean isRenderingPaused = false;
    /**
     * Set true by the first updateFrame; volatile and also read and written under frameLock.
     */
    private volatile boolean isGetFrame = false ;
    private Object frameLock = new Object();
    private RendererCommon.RendererEvents rendererEvents;

    public TextureViewRenderer(Context context) {
        super(context);
        // Runs during construction, so the name comes from whatever id the view has at that point;
        // it only prefixes log lines.
        resourceName = getResourceName();
        eglRenderer = new EglRenderer(resourceName);
        setSurfaceTextureListener(this);
    }

    public TextureViewRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        resourceName = getResourceName();
        eglRenderer = new EglRenderer(resourceName);
        setSurfaceTextureListener(this);
    }

    public int getOrientation(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.orientation;
    }

    public boolean isGetFrame() {
        synchronized (frameLock) {
            return isGetFrame;
        }
    }

    public void setGetFrame(boolean isGetFrame) {
        synchronized (frameLock) {
            this.isGetFrame = isGetFrame;
        }
    }

    /**
     * Stores the frame size used by updateDisplay; only the call that finds isGetFrame false
     * requests a layout, and later calls just overwrite the size.
     */
    public void updateFrame(float frameWidth, float frameHeight) {
        synchronized (frameLock) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            if (!isGetFrame) {
                // first Frame
                isGetFrame = true;
                requestLayout();
            }
        }
    }

    /**
     * Fits the frame into the padded view by the smaller scale ratio, keeping its aspect. Example:
     * a 1000x500 padded area and a 640x480 frame give ratios 1.5625 and 1.0417, so the display
     * size is 666.7x500. Needs a nonzero frame size from updateFrame first; with 0 the divisions
     * do not yield finite values.
     */
    public void updateDisplay() {
        float displayAreaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float displayAreaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float widthRatio = displayAreaWidth / frameWidth;
        float heightRatio = displayAreaHeight / frameHeight;
        float minRatio = Math.min(widthRatio, heightRatio);
        displayWidth = frameWidth * minRatio;
        displayHeight = frameHeight * minRatio;
    }

    public float getFrameHeight(){
        return frameHeight;
    }

    public float getFrameWidth(){
        return frameWidth;
    }

    public float getDisplayWidth() {
        return displayWidth;
    }

    public float getDisplayHeight() {
        return displayHeight;
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    /**
     * Must run on the main thread. Resetting the frame state lets the next onFrame count as the
     * first frame and report its size as a change, even after an earlier session.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        synchronized(this.layoutLock) {
            this.isFirstFrameRendered = false;
            this.rotatedFrameWidth = 0;
            this.rotatedFrameHeight = 0;
            this.frameRotation = 0;
        }
        this.eglRenderer.init(sharedContext, configAttributes, drawer);
    }

    public void release() {
        if(eglRenderer!=null)
            eglRenderer.release();
    }

    /**
     * Keeps only the latest listener in frameListener, while the EglRenderer receives every
     * listener passed in.
     */
    public void addFrameListener(EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam) {
        frameListener = listener ;
        if(eglRenderer!=null)
            eglRenderer.addFrameListener(listener, scale, drawerParam);
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListener = listener ;
        if(eglRenderer!=null)
            eglRenderer.addFrameListener(listener, scale);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        if(eglRenderer!=null)
            eglRenderer.removeFrameListener(listener);
    }

    public void setMirror(boolean mirror) {
        if(eglRenderer!=null)
            eglRenderer.setMirror(mirror);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingType);
        this.requestLayout();
    }

    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
        this.requestLayout();
    }

    /**
     * A rate of exactly 0 marks rendering paused, so onFrame stops reporting events; any other
     * value clears the flag, and the renderer applies the reduction itself.
     */
    public void setFpsReduction(float fps) {
        synchronized(this.layoutLock) {
            this.isRenderingPaused = fps == 0.0F;
        }
        if(eglRenderer!=null)
            eglRenderer.setFpsReduction(fps);
    }

    /**
     * Clears the pause flag so onFrame resumes tracking size and rotation changes.
     */
    public void disableFpsReduction() {
        synchronized(this.layoutLock) {
            this.isRenderingPaused = false;
        }
        if(eglRenderer!=null)
            eglRenderer.disableFpsReduction();
    }

    /**
     * Pausing here only stops the event reporting in onFrame; frames are still passed on to the
     * renderer, which handles its own pause.
     */
    public void pauseVideo() {
        synchronized(this.layoutLock) {
            this.isRenderingPaused = true;
        }
        if(eglRenderer!=null)
            eglRenderer.pauseVideo();
    }

    /**
     * Sizes the view from the rotated frame size last recorded by onFrame; before any frame, or
     * right after init, both values are 0.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        Point size;
        synchronized(this.layoutLock) {
            // Read under layoutLock because onFrame writes these values while frames arrive.
            size = this.videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
        }
        this.setMeasuredDimension(size.x, size.y);
        this.logD("onMeasure(). New size: " + size.x + "x" + size.y);
    }

    /**
     * Gives the renderer the laid-out width-to-height ratio, then matches the texture buffer to
     * the view's size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        if(eglRenderer!=null) {
            eglRenderer.setLayoutAspectRatio((float) (right - left) / (float) (bottom - top));
            updateSurfaceSize();
        }
    }

    /**
     * The EGL surface can only be made once the SurfaceTexture exists, so drawing into the view
     * starts from here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        logD("onSurfaceTextureAvailable: " + surface + " size: " + width + "x" + height);
        ThreadUtils.checkIsOnMainThread();
        if(eglRenderer!=null)
            eglRenderer.createEglSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        logD("onSurfaceTextureSizeChanged: " + surface + " size: " + width + "x" + height);
        ThreadUtils.checkIsOnMainThread();
    }

    /**
     * Blocks the main thread until the renderer has released its EGL surface, so nothing draws
     * into the texture after this returns; returning true lets the view release the SurfaceTexture
     * itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        logD("onSurfaceTextureDestroyed: " + surface );
        ThreadUtils.checkIsOnMainThread();
        if (this.eglRenderer != null) {
            final CountDownLatch completionLatch = new CountDownLatch(1);
            this.eglRenderer.releaseEglSurface(() -> {
                completionLatch.countDown();
            });
            ThreadUtils.awaitUninterruptibly(completionLatch);
        }
        return true ;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Log prefix: the view's id entry name plus a colon, or empty when the id has no resource
     * entry, as with a view that has no id set.
     */
    private String getResourceName() {
        try {
            return this.getResources().getResourceEntryName(this.getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public void clearImage() {
        if (eglRenderer != null) {
            eglRenderer.clearImage();
        }
    }

    private void logD(String string) {
        Logging.d("SurfaceViewRenderer", this.resourceName + string);
    }

    /**
     * Reports the first frame and each change of size or rotation to the renderer events, and keeps
     * the rotated size that onMeasure lays the view out by; nothing is reported while paused.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        synchronized(this.layoutLock) {
            if (!isRenderingPaused) {
                if (!isFirstFrameRendered) {
                    isFirstFrameRendered = true;
                    if (rendererEvents != null)
                        rendererEvents.onFirstFrameRendered();
                }
                // Compares rotated size and rotation, but reports the unrotated buffer size.
                // Example: a 640x480 buffer at rotation 90 has rotated size 480x640, and the event
                // gets 640, 480, 90.
                if (rotatedFrameWidth != frame.getRotatedWidth() || rotatedFrameHeight != frame.getRotatedHeight()
                        || frameRotation != frame.getRotation()) {
                    if (rendererEvents != null)
                        rendererEvents.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
                    rotatedFrameWidth = frame.getRotatedWidth();
                    rotatedFrameHeight = frame.getRotatedHeight();
                    frameRotation = frame.getRotation();
                }
            }
        }
        // Frames go to the renderer even while paused; only the event reporting above stops.
        if(eglRenderer!=null)
            eglRenderer.onFrame(frame);
    }

    /**
     * Clears the shown image only when a previous size exists and both width and height differ
     * from it; a change in just one dimension keeps it. Example: 1080x720 to 720x1080 clears,
     * 1080x720 to 1080x600 does not.
     */
    private void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        int width = getWidth() ;
        int height = getHeight() ;

        if (lastWidth > 0 && lastHeight > 0) {
            if (lastWidth != width && lastHeight != height) {
                clearImage();
            }
        }
        lastWidth = width ;
        lastHeight = height ;
        // Before the texture is available there is no buffer to size, but the size is still
        // recorded for the next comparison.
        if(getSurfaceTexture()!=null)
            getSurfaceTexture().setDefaultBufferSize(width, height);
    }
}
