package app.velrania.teamlink.sdk

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.utils.EglUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.webrtc.EglRenderer.FrameListener
import org.webrtc.RendererCommon
import org.webrtc.RendererCommon.ScalingType

open class CbRTCView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    interface SurfaceOnFrameCallback {
        fun onFrame(bitmap: Bitmap)
    }

    /**
     * Told the bounds of the wrapped renderer after each layout, so overlays can follow them.
     */
    interface SurfaceViewListener {
        fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    }

    companion object {
        private const val TAG = "CbRTCTextureView"
        const val OBJECT_FIT_CONTAIN = "contain"
        const val OBJECT_FIT_COVER = "cover"
        const val OBJECT_FIT_BALANCE = "balance"
        private const val BALANCED_VISIBLE_FRACTION = 16f / 9f
        private const val BALANCED_VISIBLE_FACTOR = 0.02f
        private var IS_IN_LAYOUT: Method? = null

        /**
         * Read into surfaceInitOnce once, at construction. Changing it later affects only views
         * created afterwards.
         */
        var SURFACE_INIT = true
        /**
         * Looks up View.isInLayout() once for all instances. If the lookup fails, IS_IN_LAYOUT
         * stays null and invokeIsInLayout() always returns false.
         */
        init {
            var isInLayout: Method? = null
            try {
                val method = CbRTCView::class.java.getMethod("isInLayout")
                // Only a boolean-returning method is kept, so the Boolean cast in
                // invokeIsInLayout() holds.
                if (java.lang.Boolean.TYPE.isAssignableFrom(method.returnType)) {
                    isInLayout = method
                }
            } catch (e: NoSuchMethodException) {
            }
            IS_IN_LAYOUT = isInLayout
        }
    }

    private val layoutSyncRoot = Any()
    private var rendererAttached = false
    private var scalingType: ScalingType? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var videoTrack: CbTrack? = null
    private val surfaceViewRenderer: TextureViewRenderer
    private var mirror = false
    /**
     * Forwards the renderer events of `surfaceViewRenderer` to this view.
     */
    private val rendererEvents: RendererCommon.RendererEvents =object : RendererCommon.RendererEvents {
            override fun onFirstFrameRendered() {
                this@CbRTCView.onFirstFrameRendered()
            }

            override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
                this@CbRTCView.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
            }
        }

    /**
     * Posted in order to request a layout of [surfaceViewRenderer] after a change of the frame
     * resolution.
     */
    private val requestSurfaceViewRendererLayoutRunnable = Runnable { requestSurfaceViewRendererLayout() }

    /**
     * The frame height last reported by the renderer.
     */
    private var frameHeight = 0

    /**
     * The frame rotation last reported by the renderer.
     */
    private var frameRotation = 0

    /**
     * The frame width last reported by the renderer.
     */
    private var frameWidth = 0
    /**
     * Receives the frame captured through [getFrame].
     */
    private var onFrameCallback: SurfaceOnFrameCallback? = null
    private var surfaceViewListener: SurfaceViewListener? = null

    /**
     * When true, the renderer is set up on attach and released on detach, and tracks only add or
     * remove the sink. When false, the renderer is set up on every add to a track and released on
     * every removal.
     */
    private var surfaceInitOnce = true
    private lateinit var frameListener: FrameListener
    private fun cleanSurfaceViewRenderer() {
        CbLog.d(TAG, "cleanSurfaceViewRenderer")
        surfaceViewRenderer.clearImage()
    }

    fun setCbTrack(track: CbTrack?) {
        CbLog.d(TAG, "setCbTrack")
        setVideoTrack(track)
    }

    private fun setVideoTrack(_newValue: CbTrack?) {
        val oldValue = videoTrack
        if (oldValue != _newValue) {
            if (oldValue != null) {
                if (surfaceInitOnce == false && _newValue == null) {
                    cleanSurfaceViewRenderer()
                }
                // This must run before videoTrack is reassigned, because it reads this.videoTrack
                // to remove the sink from the old track.
                removeRendererFromVideoTrack()
            }
            videoTrack = _newValue
            if (videoTrack != null) {
                // This does nothing while the view is detached. onAttachedToWindow() adds the sink
                // later.
                tryAddRendererToVideoTrack()
                if (surfaceInitOnce == false && oldValue == null) {
                    cleanSurfaceViewRenderer()
                }
            }
        } else {
            if (_newValue == null) {
                CbLog.d(TAG, "setCbTrack - ignored, null is set again")
            } else {
                CbLog.d(TAG, "setCbTrack - ignored, same videoTrack is set")
            }
        }
    }

    init{
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CbRTCView, defStyleAttr, 0)
        val mirror = typedArray.getBoolean(R.styleable.CbRTCView_mirror, false)
        val zOrder = typedArray.getInt(R.styleable.CbRTCView_zOrder, 0)
        // Default 2 falls into the else branch, which is OBJECT_FIT_BALANCE.
        val objectFit = typedArray.getInt(R.styleable.CbRTCView_objectFit, 2)
        typedArray.recycle()

        surfaceViewRenderer = TextureViewRenderer(context)
        surfaceInitOnce = SURFACE_INIT
        CbLog.i(TAG, "surface_init_once is $surfaceInitOnce")
        addView(surfaceViewRenderer)

        setMirror(mirror)
        setZOrder(zOrder)
        setObjectFit(
            when (objectFit) {
                0 -> OBJECT_FIT_CONTAIN
                1 -> OBJECT_FIT_COVER
                else -> OBJECT_FIT_BALANCE
            }
        )
        // The listener removes itself after one delivery, so each getFrame() call yields at most
        // one bitmap. A null frame is skipped, but the listener is still removed. Removal is
        // routed to the main thread because the renderer may call this from another thread.
        frameListener = FrameListener { frame ->
            frame?.let{ onFrameCallback?.onFrame(frame)  }

            postOrRunOnMain { surfaceViewRenderer.removeFrameListener(this@CbRTCView.frameListener) }
        }
    }
    fun setZOrder(zOrder: Int){
    }


    /**
     * Tries to invoke {@code View#isInLayout()} if the method has been successfully retrieved via
     * reflection.
     *
     * @return The result of {@code View#isInLayout()} if the method has been successfully
     * retrieved, {@code false} otherwise.
     */
    private fun invokeIsInLayout(): Boolean {
        val method = IS_IN_LAYOUT
        if (method != null){
            try {
                return method.invoke(this) as Boolean
            }catch (_: IllegalAccessException) {
            }catch (_: InvocationTargetException) {
            }
        }
        return false
    }

    /**
     * The View has been attached to a window. Initializes the wrapped [TextureViewRenderer] when
     * surfaceInitOnce is set and tries to add it to the video track.
     */
    override fun onAttachedToWindow() {
        // The finally block ensures super.onAttachedToWindow() runs even if renderer setup throws.
        try {
            CbLog.d(TAG, "onAttachedToWindow")

            if (surfaceInitOnce) {
                val rootEglBaseContext = EglUtils.getRootEglBaseContext()
                if (rootEglBaseContext == null) {
                    CbLog.e(TAG, "Failed to render a VideoTrack!");
                } else {
                    CbLog.d(TAG, "surfaceViewRenderer.init")
                    surfaceViewRenderer.init(rootEglBaseContext, rendererEvents)
                }
            }

            // Runs after init so the sink is added to an already initialized renderer.
            tryAddRendererToVideoTrack()
        } finally {
            super.onAttachedToWindow()
        }

    }

    /**
     * The View has been detached from a window. Removes the wrapped [TextureViewRenderer] from the
     * video track and releases it when surfaceInitOnce is set.
     */
    override fun onDetachedFromWindow() {
        try {
            CbLog.d(TAG, "onDetachedFromWindow")
            removeRendererFromVideoTrack()
            if (surfaceInitOnce) {
                release()
            }
        } finally {
            super.onDetachedFromWindow()
        }
    }

    /**
     * Notifies this view that the resolution of the frames of the video has changed. A layout of
     * the renderer is requested asynchronously if the size or rotation changed.
     */
    private fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
        var changed = false
        // The frame fields are written from renderer callbacks and reset in
        // removeRendererFromVideoTrack(), so access is serialized on layoutSyncRoot. For example,
        // 640x480 at rotation 0 changing to 480x640 at rotation 90 gives one post, not three.
        synchronized(layoutSyncRoot, {
            if (frameHeight != height) {
                frameHeight = height
                changed = true
            }
            if (frameRotation != rotation) {
                frameRotation = rotation
                changed = true
            }
            if (frameWidth != width) {
                frameWidth = width
                changed = true
            }
        })

        if (changed) {
            // post() moves the layout request onto the UI thread.
            post(requestSurfaceViewRendererLayoutRunnable)
        }
    }

    /**
     * Implements [android.view.View.onLayout] method of the super
     * class in order to position the view hierarchy of this instance. The wrapped renderer is
     * positioned upon the whole area of this instance.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Child coordinates are relative to this view, so only the size is used. A 1080x608 view
        // gives layout(0, 0, 1080, 608).
        surfaceViewRenderer.layout(0, 0, right - left, bottom - top)
        surfaceViewListener?.onLayout(changed, 0, 0, right - left, bottom - top)
    }

    /**
     * Invoked when the [RendererCommon.RendererEvents.onFirstFrameRendered] event is received
     * from surfaceViewRenderer.
     */
    private fun onFirstFrameRendered() {
    }

    /**
     * Removes the renderer from the video track and, unless surfaceInitOnce is set, releases it.
     */
    private fun removeRendererFromVideoTrack() {
        // The guard makes repeated removal a no-op.
        if (rendererAttached) {
            val videoTrack = this.videoTrack
            if (videoTrack != null) {
                CbLog.d(TAG, "removeSink: ${videoTrack.trackId}")
                if (!videoTrack.removeSink(surfaceViewRenderer)) {
                    CbLog.w(TAG, "Failed to remove renderer")
                }
            }
            if (surfaceInitOnce == false) {
                CbLog.d(TAG, "surfaceViewRenderer.release")
                surfaceViewRenderer.release()
                rendererAttached = false

                synchronized(layoutSyncRoot, {
                    frameHeight = 0
                    frameRotation = 0
                    frameWidth = 0
                })
            } else {
                // The flag is cleared while the surface is kept, so tryAddRendererToVideoTrack()
                // can add the sink again.
                rendererAttached = false  // surfaceViewRenderer is not released when surfaceInitOnce is true
            }

            // A layout pass is required to update the UI.
            requestSurfaceViewRendererLayout()
        }
    }

    private fun requestSurfaceViewRendererLayout() {
        // surfaceViewRenderer is not a layout container, so besides requesting a layout,
        // onLayout() is invoked explicitly.
        surfaceViewRenderer.requestLayout()

        if (!invokeIsInLayout()) {
            // Not in a layout pass (or isInLayout is unavailable), so execute one explicitly.
            onLayout(false /* ignored */, left, top, right, bottom)
        }
    }

    /**
     * Sets whether or not the implementation of this instance is to mirror the video being displayed.
     * The default value is `false`.
     */
    fun setMirror(mirror: Boolean) {
        // An unchanged value returns early, with no layout request.
        if (this.mirror != mirror) {
            this.mirror = mirror
            surfaceViewRenderer.setMirror(mirror)
            // Since we have already reconfigured surfaceViewRenderer, a layout pass is required to
            // update the UI.
            requestSurfaceViewRendererLayout()
        }
    }

    fun setObjectFit(objectFit: String) {
        setScalingType(
            if (objectFit == OBJECT_FIT_CONTAIN) {
                ScalingType.SCALE_ASPECT_FIT
            } else {
                if (objectFit == OBJECT_FIT_COVER) {
                    ScalingType.SCALE_ASPECT_FILL
                } else {
                    ScalingType.SCALE_ASPECT_BALANCED
                }
            }
        )
    }

    /**
     * Set the scaling type of this instance
     */
    private fun setScalingType(type: ScalingType) {
        synchronized(layoutSyncRoot, {
            // synchronized is inline, so this return exits setScalingType() and skips the layout
            // request when the type is unchanged.
            if (this.scalingType == type) {
                return
            }
            this.scalingType = type
            surfaceViewRenderer.setScalingType(type)
        })

        // Both this instance and surfaceViewRenderer need a layout pass.
        requestSurfaceViewRendererLayout()
    }

    private fun tryAddRendererToVideoTrack() {
        val videoTrack = this.videoTrack
        if ((rendererAttached == false) &&
            videoTrack != null &&
            ViewCompat.isAttachedToWindow(
                this
            )
        ) {
            // A failed addSink() releases the renderer, so the next attempt can init it again.
            if (surfaceInitOnce == false) {
                val rootEglBaseContext = EglUtils.getRootEglBaseContext()
                if (rootEglBaseContext == null) {
                    CbLog.e(TAG, "Failed to render a VideoTrack!")
                    return
                }
                CbLog.d(TAG, "surfaceViewRenderer.init")
                surfaceViewRenderer.init(rootEglBaseContext, rendererEvents);

                CbLog.d(TAG, "addSink: ${videoTrack.trackId}")
                if (videoTrack.addSink(surfaceViewRenderer)) {
                    rendererAttached = true
                } else {
                    CbLog.w(TAG, "Failed to add renderer. Release surfaceViewRenderer.")
                    surfaceViewRenderer.release()
                }
            } else {
                CbLog.d(TAG, "addSink: ${videoTrack.trackId}")
                if (videoTrack.addSink(surfaceViewRenderer)) {
                    // clearImage() removes whatever the reused renderer last showed before frames
                    // from this track arrive.
                    cleanSurfaceViewRenderer()
                    rendererAttached = true
                } else {
                    CbLog.w(TAG, "Failed to add renderer. Release surfaceViewRenderer.")
                    cleanSurfaceViewRenderer()
                }
            }
        }
    }

    fun setListener(listener: SurfaceViewListener?) {
        surfaceViewListener = listener
    }

    fun release(){
        surfaceViewRenderer.release()
    }

    fun getFrame(onFrameCallback: SurfaceOnFrameCallback) {
        this.onFrameCallback = onFrameCallback
        // A scale of 1.0F requests the frame at full rendered size. A new call replaces the
        // callback held from an earlier one.
        surfaceViewRenderer.addFrameListener(frameListener, 1.0F)
    }

    private fun postOrRunOnMain(r: Runnable) {
        // Runs the runnable inline when already on the main thread, and posts it otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }
}
