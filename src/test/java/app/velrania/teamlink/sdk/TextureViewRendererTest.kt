/*
 * Drives a TextureViewRenderer with 640x480 frames and logs each renderer event as a string, then
 * measures the view.
 */
package app.velrania.teamlink.sdk

import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.EglBase
import org.webrtc.JavaI420Buffer
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame

/**
 * The video view tells its renderer events about the first frame and each new size or rotation,
 * and lays itself out by the frame's size.
 */
@RunWith(RobolectricTestRunner::class)
class TextureViewRendererTest {

    @Test
    fun framesReportTheFirstFrameAndEachNewSize() {
        val events = mutableListOf<String>()
        val renderer = TextureViewRenderer(ApplicationProvider.getApplicationContext())
        renderer.init(EglBase.create().eglBaseContext, object : RendererCommon.RendererEvents {
            override fun onFirstFrameRendered() { events.add("first") }
            override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
                events.add("${videoWidth}x$videoHeight@$rotation")
            }
        })
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        // The second frame repeats both size and rotation, so it adds no event; the third turns by
        // 90 degrees and adds one.
        for (rotation in listOf(0, 0, 90)) {
            renderer.onFrame(VideoFrame(JavaI420Buffer.allocate(640, 480), rotation, 0))
        }
        assertEquals(listOf("first", "640x480@0", "640x480@90"), events)

        val spec = MeasureSpec.makeMeasureSpec(960, MeasureSpec.AT_MOST)
        renderer.measure(spec, spec)
        // Rotated 90 degrees, the frame shows as 480x640; fitted into at most 960 by 960, the
        // height is the limit, 960 / 640 = 1.5, so the width is 480 × 1.5 = 720.
        assertEquals(720 to 960, renderer.measuredWidth to renderer.measuredHeight)
    }
}
