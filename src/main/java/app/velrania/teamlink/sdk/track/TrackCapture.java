/*
 * Takes a single snapshot of a video track as an NV21 YuvImage. The constructor starts a private
 * HandlerThread and adds itself as a sink on the given track; capture arms a one-shot flag, and
 * the next onFrame retains that frame and posts the conversion to the thread. There the frame is
 * converted to I420, then NV21, handed to the callback on that thread, and both buffers are
 * released. release detaches from the track and quits the thread after work already posted.
 */
package app.velrania.teamlink.sdk.track;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.YuvHelper;

public class TrackCapture implements VideoSink {
    private static final String TAG = "TrackCapture";
    private volatile Boolean startCapture = false;
    private final HandlerThread renderThread;
    private final Handler renderThreadHandler;
    private volatile AnnotationCaptureCallBack annotationCaptureCallBack;
    private CbTrack cbTrack;

    public TrackCapture(CbTrack cbTrack) {
        this.renderThread = new HandlerThread("TrackCaptureRenderThread");
        this.renderThread.start();
        this.renderThreadHandler = new Handler(renderThread.getLooper());
        this.cbTrack = cbTrack;
        this.cbTrack.addSink(this);
    }

    public interface AnnotationCaptureCallBack {
        void captureSuccess(YuvImage yuvImage);
    }


    public void capture(AnnotationCaptureCallBack annotationCaptureCallBack) {
        this.annotationCaptureCallBack = annotationCaptureCallBack;
        startCapture = true;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // The flag is cleared on the first frame after capture, so each call yields at most one
        // image; the frame is retained because conversion runs after onFrame returns, and the
        // finally block releases it.
        if (startCapture) {
            frame.retain();
            startCapture = false;
            renderThreadHandler.post(() -> {
                i420toNV21Conversion(frame);
            });
        }
    }

    private void i420toNV21Conversion(VideoFrame frame) {
        VideoFrame.I420Buffer buffer = null;
        try {
            // toI420 returns its own buffer, released separately from the frame.
            buffer = frame.getBuffer().toI420();
            int nv21Width = buffer.getWidth() ;
            int nv21Height = buffer.getHeight();
            byte[] nv21Data = createNV21Data(buffer);
            YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, nv21Width, nv21Height, null);
            AnnotationCaptureCallBack callBack = this.annotationCaptureCallBack;
            if (callBack != null) {
                callBack.captureSuccess(yuvImage);
            }
        } finally {
            if (buffer != null) {
                buffer.release();
            }
            frame.release();
        }
    }

    public static byte[] createNV21Data(VideoFrame.I420Buffer i420Buffer) {
        int width = i420Buffer.getWidth();
        int height = i420Buffer.getHeight();
        int chromaWidth = (width + 1) / 2;
        // Y plane plus interleaved chroma of (height+1)/2 rows; for 640x480 that is 307200 +
        // 153600 = 460800 bytes.
        ByteBuffer nv21Buffer = ByteBuffer.allocateDirect(width * height + (height + 1) / 2 * width);
        // On Android direct buffers are array-backed, so the converted data lands in this array
        byte[] nv21Bytes = nv21Buffer.array();
        I420ToNV21(i420Buffer.getDataY(), i420Buffer.getStrideY(), i420Buffer.getDataU(), i420Buffer.getStrideU(),
                i420Buffer.getDataV(), i420Buffer.getStrideV(), nv21Buffer, width, height);
        return nv21Bytes;
    }

    public static void I420ToNV21(ByteBuffer yBuffer, int yStride, ByteBuffer uBuffer, int uStride, ByteBuffer vBuffer, int vStride, ByteBuffer nv21Buffer, int width, int height) {
        // NV12 interleaves U then V, so passing V where U goes yields the V-first order of NV21.
        YuvHelper.I420ToNV12(yBuffer, yStride, vBuffer, vStride, uBuffer, uStride, nv21Buffer, width, height);
    }

    public void release() {
        if (this.cbTrack != null) {
            cbTrack.removeSink(this);
        }

        if (this.renderThreadHandler != null) {
            // Quitting through a post lets a conversion already queued finish first.
            this.renderThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    renderThread.quit();
                }
            });
        }
    }
}
