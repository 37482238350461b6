/*
 * Supplies a screen capturer to the shared video capture flow. It passes the constraint width,
 * height and fps to the base controller and builds a ScreenCapturerAndroid from the media
 * projection permission result.
 */
package app.velrania.teamlink.sdk.track

import android.content.Intent
import android.media.projection.MediaProjection
import app.velrania.teamlink.sdk.CbLog
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.VideoCapturer

class ScreenCaptureController(private val mediaProjectionPermissionResultData: Intent,
                              constraints: CbMediaConstraints,
) : AbstractVideoCaptureController(constraints.width, constraints.height, constraints.fps) {

    companion object {
        private val TAG = ScreenCaptureController::class.java.simpleName
    }

    override fun createVideoCapturer(): VideoCapturer {
        return ScreenCapturerAndroid(mediaProjectionPermissionResultData, object : MediaProjection.Callback() {
            // When the projection stops, this only logs a warning. Nothing else is notified here.
            override fun onStop() {
                CbLog.w(TAG, "Media projection stopped.")
            }
        })
    }
}
