/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: RendererCommon: scaling types, renderer events and the layout measure of video views.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import android.graphics.Point;
import android.view.View;

public class RendererCommon {
    /**
     * Renderer events.
     */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /**
     * Draws frames with OpenGL.
     */
    public interface GlDrawer {
        void release();
    }

    /**
     * How a frame fits its view.
     */
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    private static final float BALANCED_VISIBLE_FRACTION = 0.5625f;

    /**
     * Works out the size of a video view from its measure specs and the frame size.
     */
    public static class VideoLayoutMeasure {
        private ScalingType scalingTypeMatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
        private ScalingType scalingTypeMismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            setScalingType(scalingType, scalingType);
        }

        public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
            scalingTypeMatchOrientation = matchOrientation;
            scalingTypeMismatchOrientation = mismatchOrientation;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            float frameAspect = frameWidth / (float) frameHeight;
            float displayAspect = maxWidth / (float) maxHeight;
            ScalingType scalingType = (frameAspect > 1f) == (displayAspect > 1f)
                    ? scalingTypeMatchOrientation : scalingTypeMismatchOrientation;
            Point layoutSize = getDisplaySize(scalingType, frameAspect, maxWidth, maxHeight);
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                layoutSize.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                layoutSize.y = maxHeight;
            }
            return layoutSize;
        }
    }

    static Point getDisplaySize(ScalingType scalingType, float videoAspect, int maxWidth, int maxHeight) {
        float minVisibleFraction = scalingType == ScalingType.SCALE_ASPECT_FIT ? 1f
                : scalingType == ScalingType.SCALE_ASPECT_FILL ? 0f : BALANCED_VISIBLE_FRACTION;
        if (minVisibleFraction == 0f || videoAspect == 0f) {
            return new Point(maxWidth, maxHeight);
        }
        int width = Math.min(maxWidth, Math.round(maxHeight / minVisibleFraction * videoAspect));
        int height = Math.min(maxHeight, Math.round(maxWidth / minVisibleFraction / videoAspect));
        return new Point(width, height);
    }
}
