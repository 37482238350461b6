/*
 * Subclass of VideoFrame passing buffer, rotation and timestamp straight to its constructor.
 */
package app.velrania.teamlink.sdk.track;

import org.webrtc.VideoFrame;

public class EmptyVideoFrame extends VideoFrame {
    public EmptyVideoFrame(Buffer buffer, int rotation, long timestamp) {
        super(buffer, rotation, timestamp);
    }
}
