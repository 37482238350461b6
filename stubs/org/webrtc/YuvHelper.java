/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: YuvHelper: plain Java conversions between the pixel layouts the project uses.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import java.nio.ByteBuffer;

public final class YuvHelper {
    private YuvHelper() {
    }

    /**
     * Copies the Y plane and interleaves U and V (UVUV...) after it.
     */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
            int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(row * width + col, srcY.get(row * srcStrideY + col));
            }
        }
        int offset = width * height;
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                dst.put(offset + row * width + 2 * col, srcU.get(row * srcStrideU + col));
                dst.put(offset + row * width + 2 * col + 1, srcV.get(row * srcStrideV + col));
            }
        }
    }

    /**
     * Converts RGBA bytes (Android ARGB_8888 in memory order) to I420 with BT.601 coefficients.
     */
    public static void ABGRToI420(ByteBuffer src, int srcStride, ByteBuffer dstY, int dstStrideY, ByteBuffer dstU,
            int dstStrideU, ByteBuffer dstV, int dstStrideV, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = row * srcStride + col * 4;
                int r = src.get(p) & 0xff;
                int g = src.get(p + 1) & 0xff;
                int b = src.get(p + 2) & 0xff;
                dstY.put(row * dstStrideY + col, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if (row % 2 == 0 && col % 2 == 0) {
                    dstU.put(row / 2 * dstStrideU + col / 2, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    dstV.put(row / 2 * dstStrideV + col / 2, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }
}
