/*
 * Lays a drawable annotation layer over a rendered video surface and can save the frame together
 * with the annotations as an image. A PaintableView child is kept the same size as the surface
 * through the surface layout listener. The child is reset with an empty shape list and the
 * whiteboard's size when a remote or non-editable whiteboard is laid out or the remote size
 * changes. capture asks the surface for its current frame, then composes it with the paint layer
 * and an optional rotated watermark before saving.
 */
package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.CbRTCView
import app.velrania.teamlink.viewmodel.WhiteboardViewModel

class AnnotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CbRTCView(context, attrs, defStyle), IWhiteboardView {
    override var vm: WhiteboardViewModel? = null
    override val paintableView: PaintableView = PaintableView(context)
    override var whiteboard: Whiteboard? = null
    override var currentThickness: Double = 6.0
    override var currentShapeType: ShapeType = ShapeType.PATH

    /**
     * Last surface bounds seen by the layout listener. They start at 0, so the first layout with
     * real bounds always sizes the canvas, and capture uses them to size the paint bitmap.
     */
    private var viewLeft = 0
    private var viewTop = 0
    private var viewRight = 0
    private var viewBottom = 0

    /**
     * editable comes from the PaintableView styleable and defaults to true; without attrs, the
     * child's own default is kept.
     */
    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.PaintableView)
            val editable = ta.getBoolean(R.styleable.PaintableView_editable, true)
            paintableView.editable = editable
            ta.recycle()
        }
        addView(paintableView)
        setListener(object : SurfaceViewListener {
            override fun onLayout(
                changed: Boolean,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int
            ) {
                // Only a real change of bounds calls initCanvas and relayouts the child, so
                // repeated layouts with the same bounds leave it alone.
                if (left != viewLeft || top != viewTop || right != viewRight || bottom != viewBottom) {
                    viewLeft = left
                    viewTop = top
                    viewRight = right
                    viewBottom = bottom
                    paintableView.initCanvas(right - left, bottom - top)
                    paintableView.layout(left, top, right, bottom)
                }
            }
        })
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The reset runs only for a whiteboard that is not local or a layer that cannot be edited,
        // so a local editable board is not reinitialised here.
        if (changed) {
            whiteboard?.let {
                if (!it.local || !paintableView.editable) {
                    paintableView.init(ArrayList(), it.width, it.height)
                }
            }
        }
    }

    /**
     * A new remote size reinitialises the layer with no shapes at that size.
     */
    override fun onRemoteWhiteboardSizeChanged(width: Int, height: Int) {
        super.onRemoteWhiteboardSizeChanged(width, height)
        paintableView.init(ArrayList(), width, height)
    }

    fun setPaintableViewVisibility(visible: Boolean) {
        if (visible) {
            paintableView.visibility = View.VISIBLE
        } else {
            paintableView.visibility = View.GONE
        }
    }

    override fun capture(context: Context, watermarkView: View) {
        getFrame(object : SurfaceOnFrameCallback {
            override fun onFrame(bitmap: Bitmap) {
                // The paint layer is drawn at view size, for example 640x360, then stretched over
                // the frame's full bounds, for example 1280x720, by drawing it into the frame
                // canvas's clip rect.
                val paintBitmap = Bitmap.createBitmap(
                    viewRight - viewLeft, viewBottom - viewTop,
                    Bitmap.Config.ARGB_8888
                )
                val paintCanvas = Canvas(paintBitmap)
                paintableView.draw(paintCanvas)

                val annotationBitmap = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                val annotationCanvas = Canvas(annotationBitmap)
                annotationCanvas.drawBitmap(bitmap, 0f, 0f, null)
                val rect = Rect()
                // On a new canvas backed by a bitmap, the clip bounds cover the whole bitmap.
                annotationCanvas.getClipBounds(rect)
                annotationCanvas.drawBitmap(paintBitmap, null, rect, null)

                if (watermarkView.isVisible) {
                    val watermarkBitmap = Bitmap.createBitmap(
                        watermarkView.getWidth(), watermarkView.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                    val watermarkCanvas = Canvas(watermarkBitmap)
                    watermarkView.draw(watermarkCanvas)
                    // The watermark is first centred on a frame-sized bitmap: a 400x100 watermark
                    // on a 1280x720 frame lands at (440, 310).
                    val annotationWatermarkBitmap = Bitmap.createBitmap(
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                    val annotationWatermarkCanvas = Canvas(annotationWatermarkBitmap)
                    annotationWatermarkCanvas.drawBitmap(
                        watermarkBitmap,
                        ((bitmap.getWidth() - watermarkView.getWidth()) / 2).toFloat(),
                        ((bitmap.getHeight() - watermarkView.getHeight()) / 2).toFloat(),
                        null
                    )
                    // Rotating that frame-sized bitmap by -30 degrees about the frame centre keeps
                    // the watermark centred; parts that rotate outside the frame are cut off.
                    val matrix = Matrix()
                    matrix.postRotate(
                        -30f,
                        (bitmap.getWidth() / 2).toFloat(),
                        (bitmap.getHeight() / 2).toFloat()
                    )
                    annotationCanvas.drawBitmap(annotationWatermarkBitmap, matrix, null)
                }

                // The name is the current time in the ISO 8601 format from SystemUtils, followed
                // by .jpg.
                val fileName =
                    SystemUtils.buildIso8601Format().format(System.currentTimeMillis()) + ".jpg"
                save(context, annotationBitmap, fileName)
            }
        })
    }
}
