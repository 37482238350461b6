/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: CameraVideoCapturer: a camera capturer that can switch to the next camera.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


public interface CameraVideoCapturer extends VideoCapturer {
    /**
     * Camera events.
     */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }

    /**
     * Result of a camera switch.
     */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
