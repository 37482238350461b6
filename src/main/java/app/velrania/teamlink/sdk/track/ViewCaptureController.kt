/*
 * Configures a capture controller whose width, height and frame rate come from the given
 * constraints, and whose capturer is a new BitmapFrameCapturer.
 */
package app.velrania.teamlink.sdk.track

import org.webrtc.VideoCapturer

class ViewCaptureController(constraints: CbMediaConstraints) : AbstractVideoCaptureController(
    videoWidth = constraints.width,
    videoHeight =  constraints.height,
    fps = constraints.fps
) {
    override fun createVideoCapturer(): VideoCapturer {
        return BitmapFrameCapturer()
    }

    companion object {
        private const val TAG = "ViewCaptureController"
    }
}
