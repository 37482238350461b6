package app.velrania.teamlink.sdk.track

import android.content.Context
import android.view.Surface
import org.webrtc.CapturerObserver
import org.webrtc.JavaI420Buffer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoFrame

/**
 * A screen-share capturer fed by the app: each pushFrame lends the caller the capture surface to
 * draw a page on, and the drawn picture goes out as the next frame.
 */
class BitmapFrameCapturer : VideoCapturer {

    interface FrameCaptureCallBack {
        fun onCanvasLocked(surface: Surface)
    }

    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var capturerObserver: CapturerObserver? = null
    private var surface: Surface? = null
    private var width = 0
    private var height = 0

    @Volatile
    private var capturing = false

    override fun initialize(
        surfaceTextureHelper: SurfaceTextureHelper,
        applicationContext: Context,
        capturerObserver: CapturerObserver
    ) {
        this.surfaceTextureHelper = surfaceTextureHelper
        this.capturerObserver = capturerObserver
        surface = Surface(surfaceTextureHelper.surfaceTexture)
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        changeCaptureFormat(width, height, framerate)
        surfaceTextureHelper?.startListening { frame -> capturerObserver?.onFrameCaptured(frame) }
        capturing = true
        capturerObserver?.onCapturerStarted(true)
    }

    override fun stopCapture() {
        capturing = false
        surfaceTextureHelper?.stopListening()
        capturerObserver?.onCapturerStopped()
    }

    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        this.width = width
        this.height = height
        surfaceTextureHelper?.setTextureSize(width, height)
    }

    /**
     * The capture size follows the screen when it turns.
     */
    fun onOrientationChanged(width: Int, height: Int) {
        changeCaptureFormat(width, height, 0)
    }

    /**
     * Does nothing until capture has started.
     */
    fun pushFrame(callBack: FrameCaptureCallBack) {
        val target = surface ?: return
        if (!capturing) return
        callBack.onCanvasLocked(target)
        val frame = VideoFrame(JavaI420Buffer.allocate(width, height), 0, System.nanoTime())
        surfaceTextureHelper?.deliverFrame(frame)
        // Whoever keeps the frame past delivery has retained it, as in WebRTC.
        frame.release()
    }

    override fun dispose() {
        capturing = false
        surface?.release()
        surface = null
    }

    override fun isScreencast(): Boolean = true
}
