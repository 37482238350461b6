/*
 * Hosts one PaintableView inside a FrameLayout, sizes it to the frame or to a centered area that
 * keeps a whiteboard's base aspect ratio, and saves its drawing as a watermarked JPEG. onLayout
 * records the frame size and picks the sizing path from resizeFollowParent and whether the
 * whiteboard is local and editable. onRemoteWhiteboardSizeChanged fits new base dimensions into
 * the last recorded frame size. Both capture methods draw into bitmaps sized from
 * paintableViewWidth and paintableViewHeight, which only these sizing paths set.
 */
package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.viewmodel.WhiteboardViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

@AndroidEntryPoint
class WhiteboardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), IWhiteboardView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override var vm: WhiteboardViewModel? = null
    override val paintableView: PaintableView = PaintableView(context, null, 0)
    override var whiteboard: Whiteboard? = null
    override var currentThickness: Double = 6.0
    override var currentShapeType: ShapeType = ShapeType.PATH

    /**
     * When true, onLayout always fills the frame and writes the frame size into the whiteboard,
     * even for a remote or read-only board.
     */
    var resizeFollowParent = false

    /**
     * Last frame size from onLayout, kept so a remote size change can be fitted without waiting
     * for another layout pass.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var paintableViewWidth: Int = 0
    private var paintableViewHeight: Int = 0

    /**
     * With no attributes the paintable view keeps its own editable default; a missing editable
     * attribute reads as true.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PaintableView)
            paintableView.editable = a.getBoolean(R.styleable.PaintableView_editable, true)
            a.recycle()
        }

        setPaintableViewColor(Color.WHITE)

        addView(paintableView)
    }

    fun setPaintableViewColor(color: Int) {
        paintableView.setBackgroundColor(color)
    }

    fun setPaintableViewEditable(enabled: Boolean) {
        paintableView.editable = enabled
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed) {
            viewWidth = right - left
            viewHeight = bottom - top

            // With no whiteboard assigned, layout leaves the paintable view unsized and the size
            // fields at their previous values.
            whiteboard?.let { wb ->
                when {
                    resizeFollowParent -> {
                        resizePaintView(viewWidth, viewHeight, left, top, right, bottom)
                    }

                    // A local, editable board adopts the frame size as its own, while any other
                    // board keeps its base size and is fitted into the frame.
                    wb.local && paintableView.editable -> {
                        resizePaintView(viewWidth, viewHeight, left, top, right, bottom)
                    }
                    else -> {
                        measurePaintView(viewWidth, viewHeight, wb.width, wb.height)
                    }
                }
            }
        }
    }

    override fun onRemoteWhiteboardSizeChanged(baseWidth: Int, baseHeight: Int) {
        super.onRemoteWhiteboardSizeChanged(baseWidth, baseHeight)

        measurePaintView(
            viewWidth,
            viewHeight,
            baseWidth,
            baseHeight
        )
    }

    /**
     * Fills the whole frame, then stores that size on the whiteboard and passes the board to the
     * view model's conference component.
     */
    private fun resizePaintView(
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        paintableViewWidth = width
        paintableViewHeight = height

        paintableView.init(ArrayList(), paintableViewWidth, paintableViewHeight)
        paintableView.layout(0, 0, right - left, bottom - top)
        paintableView.initCanvas(paintableViewWidth, paintableViewHeight)

        // Only called from onLayout inside whiteboard?.let, so whiteboard is non-null here.
        whiteboard!!.let { wb ->
            wb.width = paintableViewWidth
            wb.height = paintableViewHeight
            vm?.conferenceComponent?.updateWhiteboard(wb)
        }
    }

    // Fits the base size's aspect ratio into the given area and centers the paintable view in it.
    private fun measurePaintView(
        width: Int,
        height: Int,
        baseWidth: Int,
        baseHeight: Int
    ) {
        // Frame 1000x800 with base 1600x900 gives 1000/1600*900 = 562.5, which fits, so the view
        // is 1000x562 at dy = 119; base 900x1600 gives 1777.8, which is too tall, so it becomes
        // 450x800 at dx = 275.
        val adjustHeight = width / baseWidth.toFloat() * baseHeight

        if (adjustHeight <= height) {
            paintableViewWidth = width
            paintableViewHeight = adjustHeight.toInt()
        } else {
            paintableViewWidth = (height.toFloat() / baseHeight * baseWidth).toInt()
            paintableViewHeight = height
        }

        val dx = (width - paintableViewWidth) / 2
        val dy = (height - paintableViewHeight) / 2

        paintableView.layout(
            dx,
            dy,
            dx + paintableViewWidth,
            dy + paintableViewHeight
        )
        paintableView.initCanvas(paintableViewWidth, paintableViewHeight)
    }

    /**
     * Output is exactly the paintable view's size and is named from the current time formatted by
     * SystemUtils plus ".jpg".
     */
    override fun capture(context: Context, waterMarkView: View) {
        val bitmap =
            Bitmap.createBitmap(paintableViewWidth, paintableViewHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        paintableView.draw(canvas)

        drawWaterMark(canvas, waterMarkView)

        val now = System.currentTimeMillis()
        val name = SystemUtils.buildIso8601Format().format(now) + ".jpg"
        save(context, bitmap, name)
    }

    /**
     * The given view is drawn first so the strokes land on top of it; any part of it beyond the
     * paintable view's size falls outside the bitmap.
     */
    fun captureViewAnnotation(context: Context, view: View, waterMarkView: View) {
        val bitmap =
            Bitmap.createBitmap(paintableViewWidth, paintableViewHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        view.draw(canvas)

        paintableView.draw(canvas)

        drawWaterMark(canvas, waterMarkView)

        val now = System.currentTimeMillis()
        val name = SystemUtils.buildIso8601Format().format(now) + ".jpg"
        save(context, bitmap, name)
    }

    /**
     * Renders the watermark view alone, centers it on a transparent layer the size of the capture,
     * and draws that layer rotated -30 degrees about the center onto the canvas.
     */
    fun drawWaterMark(canvas: Canvas, waterMarkView: View) {
        if (waterMarkView.visibility == View.VISIBLE) {
            val exportBitmap = Bitmap.createBitmap(
                waterMarkView.width,
                waterMarkView.height,
                Bitmap.Config.ARGB_8888
            )

            waterMarkView.draw(Canvas(exportBitmap))

            val scaledBitmap =
                Bitmap.createBitmap(paintableViewWidth, paintableViewHeight, Bitmap.Config.ARGB_8888)

            // For a 1000x562 capture and a 400x100 watermark the offset is (300, 231); a watermark
            // larger than the capture gets negative offsets and is cropped.
            Canvas(scaledBitmap).drawBitmap(
                exportBitmap,
                ((paintableViewWidth - waterMarkView.width) / 2).toFloat(),
                ((paintableViewHeight - waterMarkView.height) / 2).toFloat(),
                null
            )

            val matrix = Matrix()
            matrix.postRotate(
                -30f,
                (paintableViewWidth / 2).toFloat(),
                (paintableViewHeight / 2).toFloat()
            )

            // Parts of the rotated layer that land outside the canvas bounds are cut off.
            canvas.drawBitmap(scaledBitmap, matrix, null)
        }
    }
}
