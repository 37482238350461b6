package app.velrania.teamlink.sdk.track

import app.velrania.teamlink.sdk.CbLog
import org.webrtc.VideoCapturer

/**
 * Owns one video capturer and the size and frame rate it captures at. Subclasses only say which
 * capturer to make.
 */
abstract class AbstractVideoCaptureController(
    protected var videoWidth: Int,
    protected var videoHeight: Int,
    protected var fps: Int
) {
    var videoCapturer: VideoCapturer? = null
        private set

    protected abstract fun createVideoCapturer(): VideoCapturer?

    fun initializeVideoCapturer() {
        videoCapturer = createVideoCapturer()
    }

    fun startCapture() {
        videoCapturer?.startCapture(videoWidth, videoHeight, fps)
    }

    fun stopCapture() {
        try {
            videoCapturer?.stopCapture()
        } catch (e: InterruptedException) {
            CbLog.w(TAG, "stopCapture interrupted", e)
        }
    }

    fun dispose() {
        videoCapturer?.dispose()
        videoCapturer = null
    }

    companion object {
        private const val TAG = "VideoCaptureController"
    }
}
