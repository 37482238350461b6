/*
 * Chooses and builds a camera capturer when the base class's initializeVideoCapturer asks for one,
 * remembers whether that camera faces front, and flips cameras on request; size and frame rate
 * come from the constraints.
 */
package app.velrania.teamlink.sdk.track

import app.velrania.teamlink.sdk.CbLog
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.VideoCapturer

/**
 * Captures from a camera: the preferred camera when it exists, else the first one facing as the
 * constraints ask, else the first camera.
 */
class CameraCaptureController(
    private val cameraEnumerator: CameraEnumerator,
    private val constraints: CbMediaConstraints
) : AbstractVideoCaptureController(constraints.width, constraints.height, constraints.fps) {

    var isFrontFacing = false
        private set

    override fun createVideoCapturer(): VideoCapturer? {
        val names = cameraEnumerator.deviceNames
        val wantFront = constraints.facingMode == CbMediaConstraints.FacingMode.USER
        // A preferred name that matches no device falls through to the facing test, then to any
        // camera at all.
        val name = names.firstOrNull { it == constraints.preferredCameraName }
            ?: names.firstOrNull { cameraEnumerator.isFrontFacing(it) == wantFront }
            ?: names.firstOrNull()
        if (name == null) {
            CbLog.w(TAG, "No camera found")
            return null
        }
        isFrontFacing = cameraEnumerator.isFrontFacing(name)
        // Passing null registers no camera event handler.
        return cameraEnumerator.createCapturer(name, null)
    }

    fun switchCamera() {
        (videoCapturer as? CameraVideoCapturer)?.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                // isFrontFacing changes only once the switch reports done; after an error it keeps
                // its old value.
                isFrontFacing = isFrontCamera
            }

            override fun onCameraSwitchError(errorDescription: String?) {
                CbLog.w(TAG, "switchCamera failed: $errorDescription")
            }
        })
    }

    companion object {
        private const val TAG = "CameraCaptureController"
    }
}
