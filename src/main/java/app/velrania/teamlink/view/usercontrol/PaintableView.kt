/*
 * Implements a shared whiteboard view that turns touch gestures into path, line, rectangle or
 * eraser strokes and also draws shapes handed in through init and draw. Each shape is kept twice.
 * The base-space copy, sized by baseWidth/baseHeight, lives in persistedShapes. The view-space
 * copy lives in renderedShapes, with its Path in paths for eraser hit tests. Finished shapes are
 * painted into an off-screen bitmap that onDraw copies to the screen, and the stroke in progress
 * is drawn on top from path. Every removal rebuilds the bitmap by replaying persistedShapes, and
 * locally finished shapes or erased ids are reported through shapeListener.
 */
package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.extension.toArgb
import app.velrania.teamlink.middleware.extension.toRgba
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Eraser
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Line
import app.velrania.teamlink.middleware.model.Rectangle
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Text
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max

class PaintableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    /**
     * Holds every committed shape; initCanvasInternal replaces it with a new allocation each time,
     * together with canvas.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var canvas: Canvas
    /**
     * Live stroke of the current gesture in view coordinates. onDraw draws it over the bitmap, and
     * onTouchUp resets it after committing it.
     */
    private var path: Path = Path()
    private lateinit var bitmapPaint: Paint
    /**
     * Pen for the live stroke and its final commit; setPaintStyle rebuilds it whenever type, color
     * or size changes.
     */
    private lateinit var paint: Paint
    /**
     * A move sample is accepted only when it differs from the last accepted one by at least this
     * many pixels on either axis.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * downX/downY anchor the gesture for LINE and RECTANGLE; moveX/moveY hold the last accepted
     * sample.
     */
    private var downX = 0
    private var downY = 0
    private var moveX = 0
    private var moveY = 0
    /**
     * Every assignment falls back to INIT_SIZE for non-positive values, so the divisions in
     * scalePoint and scaleSize never divide by zero.
     */
    private var baseWidth = INIT_SIZE
    private var baseHeight = INIT_SIZE
    private var viewWidth = INIT_SIZE
    private var viewHeight = INIT_SIZE
    /**
     * Points of the current gesture in base coordinates; these go into the shape that is reported.
     * renderedPoints holds the same gesture in view coordinates.
     */
    private val persistedPoints = ArrayList<Point>()
    /**
     * Insertion-ordered, so a rebuild redraws shapes in the order they were first added; re-adding
     * an existing id keeps its old position.
     */
    private val persistedShapes = linkedMapOf<String, IShape>()
    private val renderedPoints = ArrayList<Point>()
    /**
     * View-space copies of the shapes; the eraser's detailed intersects test uses them.
     */
    private val renderedShapes = linkedMapOf<String, IShape>()
    /**
     * Only PATH, LINE and RECTANGLE shapes get an entry here, so the eraser loop in onTouchUp
     * never reaches text.
     */
    private val paths = hashMapOf<String, Path>()

    var shapeListener: ShapeListener? = null
    var editable = true
    var color: Int = ContextCompat.getColor(context, R.color.black_87)
        private set
    var strokeSize: Double = LOCAL_BASE_STROKE_SIZE_2
        private set
    var eraserStrokeSize: Double = ERASER_STROKE_SIZE
        private set
    var shapeType: ShapeType = ShapeType.PATH
        private set
    /**
     * Added to touch coordinates before they are scaled into base space, and subtracted when PATH
     * and LINE shapes are rendered.
     */
    var translateX = 0
    var translateY = 0

    init {
        // enable SOFTWARE drawing, a.k.a disable hardware acceleration
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // A 1x1 canvas means bitmap, canvas and paint exist before any draw or touch; the caller
        // sets the real size later through initCanvas.
        initCanvas(INIT_SIZE, INIT_SIZE)
    }

    /**
     * Merges into the existing shapes without clearing them; a shape with an id already present
     * replaces the old entry. The bitmap is then rebuilt against the new base size.
     */
    fun init(shapes: ArrayList<IShape>, baseWidth: Int, baseHeight: Int) {
        shapes.forEach {
            persistedShapes[it.id] = it
        }

        this.baseWidth = if (baseWidth > 0) baseWidth else INIT_SIZE
        this.baseHeight = if (baseHeight > 0) baseHeight else INIT_SIZE

        initCanvasInternal()
        invalidate()
    }

    /**
     * Sets the bitmap size and resets the pen width to the default, scaled by the larger side. For
     * example, 1920x1080 gives 6.0*1920/1280 = 9.0 pixels, which discards any size picked earlier.
     */
    fun initCanvas(bitmapWidth: Int, bitmapHeight: Int) {
        viewWidth = if (bitmapWidth > 0) bitmapWidth else INIT_SIZE
        viewHeight = if (bitmapHeight > 0) bitmapHeight else INIT_SIZE
        // strokeSize must be set before setPaintStyle, which reads it.
        strokeSize = scaleSize(LOCAL_BASE_STROKE_SIZE_2, LOCAL_BASE_WIDTH, max(viewWidth, viewHeight))

        // 在initCanvas時改變paintStyle
        // 但是setPaintStyle時不須調整size
        setPaintStyle()
        initCanvasInternal()
    }

    /**
     * Rebuilds from scratch: a new transparent bitmap, an empty renderedShapes, then a replay of
     * every persisted shape. paths is not cleared; replayed shapes overwrite their own entries. It
     * does not invalidate; callers do.
     */
    private fun initCanvasInternal() {
        bitmapPaint = Paint(Paint.DITHER_FLAG)
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        renderedShapes.clear()
        restoreShapes()
    }

    // 清空畫面
    fun clear() {
        persistedShapes.clear()
        renderedShapes.clear()
        paths.clear()
        initCanvasInternal()
        invalidate()
    }

    // 移除指定的shape
    fun delete(shapeIds: ArrayList<String>) {
        // Ids that are not present are ignored; the bitmap is rebuilt once after all removals.
        shapeIds.forEach {
            persistedShapes.remove(it)
            renderedShapes.remove(it)
            paths.remove(it)
        }

        initCanvasInternal()
        invalidate()
    }

    /**
     * Draws onto the current bitmap without a rebuild. If shape.id already exists, the old pixels
     * stay until the next rebuild. Unlike addShape, it does not notify shapeListener.
     */
    fun draw(shape: IShape) {
        persistedShapes[shape.id] = shape
        drawInternal(shape)
        invalidate()
    }

    /**
     * Converts a base-space shape to view space. The size is scaled by the width ratio (base 1280,
     * view 1920, size 6 gives 9), and the points go through scalePoint. The shape is then painted
     * and its view copy and Path are recorded.
     */
    private fun drawInternal(shape: IShape) {
        val paintBuilder = PaintBuilder().setStrokeWidth(scaleSize(shape.size, baseWidth, viewWidth))
        if (shape.type == ShapeType.ERASER) {
            paintBuilder.setEraser()
        } else {
            // The stored color is converted and parsed here; the eraser instead uses a transparent
            // paint.
            paintBuilder.setColor(Color.parseColor(shape.color.toArgb()))
        }
        val renderPath = Path()
        when(shape.type) {
            ShapeType.PATH, ShapeType.LINE -> {
                val scaledPoints = ArrayList<Point>()
                val points = ArrayList(shape.points)
                // A single tap is widened to a one-pixel diagonal segment, so the round caps leave
                // a visible dot.
                if (points.size == 1) {
                    // 只有單點，所以補一點
                    val p = points[0]
                    points.add(Point(p.x + 1, p.y + 1))
                }
                points.forEachIndexed { index, it ->
                    val p = scalePoint(it.x, it.y, baseWidth, baseHeight, viewWidth, viewHeight)
                    // Only this branch subtracts the translation offset.
                    scaledPoints.add(Point(p.x - translateX, p.y - translateY))
                    if (index == 0) {
                        renderPath.moveTo(p.x.toFloat() - translateX, p.y.toFloat() - translateY)
                    } else {
                        renderPath.lineTo(p.x.toFloat() - translateX, p.y.toFloat() - translateY)
                    }
                }
                // With no points, nothing is recorded and an empty path is drawn.
                if (points.isNotEmpty()) {
                    val scaled = if (shape.type == ShapeType.PATH) {
                        app.velrania.teamlink.middleware.model.Path(
                            shape.id,
                            scaledPoints,
                            scaleSize(shape.size, baseWidth, viewWidth),
                            shape.timeStamp,
                            shape.color)
                    } else {
                        Line(
                            shape.id,
                            scaledPoints,
                            scaleSize(shape.size, baseWidth, viewWidth),
                            shape.timeStamp,
                            shape.color)
                    }
                    renderedShapes[shape.id] = scaled
                    paths[shape.id] = renderPath
                }
                canvas.drawPath(renderPath, paintBuilder.build())
            }
            // One point gives a 1x1 box and two points are opposite corners. Any other count
            // records nothing and draws an empty path.
            ShapeType.RECTANGLE -> {
                val points = ArrayList(shape.points)
                val pStart: Point?
                val pEnd: Point?
                if (points.size == 1) {
                    pStart = points[0]
                    pEnd = Point(pStart.x + 1, pStart.y + 1)
                } else if (points.size == 2) {
                    pStart = points[0]
                    pEnd = points[1]
                } else {
                    pStart = null
                    pEnd = null
                }

                if (pStart != null && pEnd != null) {
                    val startPoint = scalePoint(pStart, baseWidth, baseHeight, viewWidth, viewHeight)
                    val endPoint = scalePoint(pEnd, baseWidth, baseHeight, viewWidth, viewHeight)

                    renderPath.addRect(RectF(
                        startPoint.x.toFloat(),
                        startPoint.y.toFloat(),
                        endPoint.x.toFloat(),
                        endPoint.y.toFloat(),
                    ), Path.Direction.CCW)

                    val scaled = Rectangle(
                        shape.id,
                        arrayListOf(startPoint, endPoint),
                        scaleSize(shape.size, baseWidth, viewWidth),
                        shape.timeStamp,
                        shape.color)
                    renderedShapes[shape.id] = scaled
                    paths[shape.id] = renderPath
                }

                canvas.drawPath(renderPath, paintBuilder.build())
            }
            // Needs exactly one point, and the shape must be a Text instance for the cast. No Path
            // is stored, so the eraser loop skips text.
            ShapeType.TEXT -> {
                val points = ArrayList(shape.points)
                if (points.size == 1) {
                    val pStart = points[0]
                    val startPoint = scalePoint(pStart, baseWidth, baseHeight, viewWidth, viewHeight)
                    val text = shape as Text
                    canvas.drawText(text.text, startPoint.x.toFloat(), startPoint.y.toFloat(), paintBuilder.build())
                    val scaled = Text(text.id, arrayListOf(startPoint), scaleSize(shape.size, baseWidth, viewWidth), shape.timeStamp, shape.color, text.text, text.bold, text.italic, text.italic)
                    renderedShapes[shape.id] = scaled
                }
            }
            else -> {}
        }
    }

    /**
     * Replays in insertion order, so later shapes paint over earlier ones just as they did
     * originally.
     */
    private fun restoreShapes() {
        persistedShapes.values.forEach {
            drawInternal(it)
        }
    }

    /**
     * The listener is notified before the maps are updated. The rendered copy shares the persisted
     * id, and the path is stored under that id.
     */
    private fun addShape(
        persistedShape: IShape,
        renderedShape: IShape,
        path: Path,
    ) {
        shapeListener?.onDraw(persistedShape)
        persistedShapes[persistedShape.id] = persistedShape
        renderedShapes[renderedShape.id] = renderedShape
        paths[persistedShape.id] = path
    }

    private fun scalePoint(p: Point, sourceWidth: Int, sourceHeight: Int, targetWidth: Int, targetHeight: Int): Point = scalePoint(p.x, p.y, sourceWidth, sourceHeight, targetWidth, targetHeight)

    /**
     * Int arithmetic, multiply before divide. Base 1280x720 to view 1920x1080 maps (100,50) to
     * (150,75), while x=101 gives 193920/1280 = 151 after truncation. A very large coordinate
     * times the target size can overflow Int.
     */
    private fun scalePoint(x: Int, y: Int, sourceWidth: Int, sourceHeight: Int, targetWidth: Int, targetHeight: Int): Point {
        val scaledX = x * targetWidth / sourceWidth
        val scaledY = y * targetHeight / sourceHeight
        return Point(scaledX, scaledY)
    }

    /**
     * 設定要畫的shape type
     * 在[shapeType]改變後，要改變[paint]來反映在畫面上，並且記住pen strokeSize
     */
    fun setLinePaintStyle(strokeSize: Double) {
        this.strokeSize = scaleSize(strokeSize, LOCAL_BASE_WIDTH, max(viewWidth, viewHeight))
        shapeType = ShapeType.LINE
        setPaintStyle()
    }

    /**
     * 設定要畫的shape type
     * 在[shapeType]改變後，要改變[paint]來反映在畫面上，並且記住pen strokeSize
     */
    fun setRectanglePaintStyle(strokeSize: Double) {
        this.strokeSize = scaleSize(strokeSize, LOCAL_BASE_WIDTH, max(viewWidth, viewHeight))
        shapeType = ShapeType.RECTANGLE
        setPaintStyle()
    }

    /**
     * 設定要畫的shape type
     * 在[shapeType]改變後，要改變[paint]來反映在畫面上
     */
    fun setPathPaintStyle(strokeSize: Double) {
        this.strokeSize = scaleSize(strokeSize, LOCAL_BASE_WIDTH, max(viewWidth, viewHeight))
        shapeType = ShapeType.PATH
        setPaintStyle()
    }

    /**
     * 設定要畫的shape type
     * 在[shapeType]改變後，要改變[paint]來反映在畫面上
     */
    fun setEraserPaintStyle(strokeSize: Double) {
        // Stored apart from strokeSize, so the pen size survives a switch to the eraser and back.
        this.eraserStrokeSize = scaleSize(strokeSize, LOCAL_BASE_WIDTH, max(viewWidth, viewHeight))
        shapeType = ShapeType.ERASER
        setPaintStyle()
    }

    /**
     * 設定要畫的color
     * 在[color]改變後，要改變[paint]來反映在畫面上，並且記住pen color
     */
    fun setPaintStyle(color: Int) {
        // The color is kept even while the eraser is selected, and applies again once a pen type
        // is chosen.
        this.color = color
        setPaintStyle()
    }

    /**
     * 更新畫筆Style
     */
    private fun setPaintStyle() {
        val paintBuilder = PaintBuilder()
        when (shapeType) {
            ShapeType.PATH, ShapeType.LINE, ShapeType.RECTANGLE -> {
                paintBuilder.setStrokeWidth(strokeSize).setColor(color)
            }
            ShapeType.ERASER -> {
                paintBuilder.setStrokeWidth(eraserStrokeSize).setEraser()
            }
            else -> {}
        }
        paint = paintBuilder.build()
    }

    /**
     * The bitmap goes first so the live stroke appears above the committed shapes.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
        canvas.drawPath(path, paint)
    }

    /**
     * Returns false when not editable, so touches pass through. Returning true on DOWN is what
     * lets MOVE and UP arrive. Other actions are consumed but not handled, so the live path stays
     * until the next DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!editable) {
            return false
        }

        val x: Float = event.x
        val y: Float = event.y
        val action: Int = event.action

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x.toInt()
                downY = y.toInt()
                onTouchDown(downX, downY)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(x.toInt(), y.toInt())
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                onTouchUp()
                invalidate()
            }
        }
        return true
    }

    /**
     * 在Down時重置起始點moveX/Y，使用path.moveTo, 重置points
     */
    private fun onTouchDown(x: Int, y: Int) {
        moveX = x
        moveY = y
        path.reset()
        path.moveTo(x.toFloat(), y.toFloat())
        persistedPoints.clear()
        renderedPoints.clear()
        // The down point is offset by the translation and then scaled into base space. The
        // view-space point is kept unchanged.
        persistedPoints.addScaledPoint(translateX + x, translateY + y)
        renderedPoints.add(Point(x, y))
    }

    /**
     * 在Move時重置起始點moveX/Y，使用path.lineTo, 持續更新points
     */
    private fun onTouchMove(x: Int, y: Int) {
        // With a slop of 8 and a last sample at (100,100), a move to (105,103) is ignored, while
        // (109,103) is accepted.
        val dx = abs(x - moveX)
        val dy = abs(moveY - y)

        if (dx >= touchSlop || dy >= touchSlop) {
            when (shapeType) {
                ShapeType.ERASER, ShapeType.PATH -> {
                    // Appends the previous accepted sample, not the current one, so the stroke
                    // trails one sample; onTouchUp adds the last one.
                    path.lineTo(moveX.toFloat(), moveY.toFloat())
                    persistedPoints.addScaledPoint(moveX + translateX, moveY + translateY)
                    renderedPoints.add(Point(moveX, moveY))
                }
                ShapeType.LINE -> {
                    // For LINE, always update points to the original start and the last move position
                    path.reset()
                    path.moveTo(downX.toFloat(), downY.toFloat())
                    path.lineTo(x.toFloat(), y.toFloat())
                    persistedPoints.clear()
                    renderedPoints.clear()
                    persistedPoints.addScaledPoint(downX + translateX, downY + translateY)
                    renderedPoints.add(Point(downX, downY))
                    persistedPoints.addScaledPoint(x + translateX, y + translateY)
                    renderedPoints.add(Point(x, y))
                }
                ShapeType.RECTANGLE -> {
                    // For RECTANGLE, always update points to the rectangle corners
                    val left = downX.coerceAtMost(x)
                    val top = downY.coerceAtMost(y)
                    val right = downX.coerceAtLeast(x)
                    val bottom = downY.coerceAtLeast(y)
                    val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                    path.reset()
                    path.addRect(rect, Path.Direction.CCW)
                    persistedPoints.clear()
                    renderedPoints.clear()
                    persistedPoints.addScaledPoint(left, top)
                    renderedPoints.add(Point(left, top))
                    persistedPoints.addScaledPoint(right, bottom)
                    renderedPoints.add(Point(right, bottom))
                }
                else -> {}
            }
            // Updated only when a sample is accepted, so a slow drag accumulates distance until it
            // crosses the slop.
            moveX = x
            moveY = y
        }
    }

    /**
     * 在touch up時添加最後一行，並且更新同步給其他人
     */
    private fun onTouchUp() {
        when (shapeType) {
            ShapeType.ERASER, ShapeType.PATH -> {
                // 確保path與已儲存的最後一行相連
                path.lineTo(moveX.toFloat(), moveY.toFloat())
                // If a tap had no accepted moves, the only point is the down point, so no
                // duplicate is added. drawInternal later widens the single point into a dot.
                if (renderedPoints.size == 1 && renderedPoints[0].x == moveX && renderedPoints[0].y == moveY) {
                    CLog.d("same as last point - IGNORE")
                } else {
                    persistedPoints.addScaledPoint(moveX + translateX, moveY + translateY)
                }

                if (shapeType == ShapeType.PATH) {
                    val shape = app.velrania.teamlink.middleware.model.Path(
                        UUID.randomUUID().toString(),
                        ArrayList(persistedPoints),
                        scaleSize(strokeSize, viewWidth, baseWidth),
                        System.currentTimeMillis(),
                        color.toArgb().toRgba()
                    )
                    val renderedShape = app.velrania.teamlink.middleware.model.Path(
                        shape.id,
                        ArrayList(renderedPoints),
                        strokeSize,
                        shape.timeStamp,
                        shape.color
                    )
                    // A copy is stored because path is reset at the end of this method.
                    addShape(shape, renderedShape, Path(path))
                } else {
                    // Eraser hit test. The eraser's bounds must overlap a shape's bounds first. A
                    // shape with at most three points is removed on bounds overlap alone, while
                    // larger shapes also need intersects(eraser) to be true. Ids with no rendered
                    // shape are skipped.
                    val touchedShapeIds = ArrayList<String>()
                    val pathBound = RectF()
                    path.computeBounds(pathBound, true)

                    // Built from view-space points and the view-space eraser width, matching the
                    // coordinates stored in renderedShapes.
                    val eraser = Eraser(
                        ArrayList(renderedPoints),
                        eraserStrokeSize,
                        System.currentTimeMillis()
                    )

                    for ((id, shapePath) in paths) {
                        val shapeBound = RectF()
                        shapePath.computeBounds(shapeBound, true)
                        if (RectF.intersects(pathBound, shapeBound)) {
                            val shape = renderedShapes[id]
                            if (shape == null || shape.points.size > 3) {
                                if (shape?.intersects(eraser) != true) {
                                    continue
                                }
                            }
                            touchedShapeIds.add(id)
                        }
                    }

                    // Removed ids vanish from all three maps and the bitmap is rebuilt without
                    // them before they are reported. When nothing was hit, nothing is reported.
                    if (touchedShapeIds.size > 0) {
                        touchedShapeIds.forEach {
                            persistedShapes.remove(it)
                            renderedShapes.remove(it)
                            paths.remove(it)
                        }
                        // re-init canvas
                        initCanvasInternal()
                        shapeListener?.onDelete(touchedShapeIds)
                    }
                }
            }
            ShapeType.LINE -> {
                // If no move passed the slop, persistedPoints holds only the down point and the
                // line has a single point.
                val shape = Line(
                    UUID.randomUUID().toString(),
                    ArrayList(persistedPoints),
                    scaleSize(strokeSize, viewWidth, baseWidth),
                    System.currentTimeMillis(),
                    color.toArgb().toRgba(),
                )
                val renderedShape = Line(
                    shape.id,
                    ArrayList(renderedPoints),
                    strokeSize,
                    shape.timeStamp,
                    shape.color
                )
                addShape(shape, renderedShape, Path(path))
            }
            ShapeType.RECTANGLE -> {
                // With no accepted move, this holds only the down point, which drawInternal treats
                // as a 1x1 box.
                val shape = Rectangle(
                    UUID.randomUUID().toString(),
                    ArrayList(persistedPoints),
                    scaleSize(strokeSize, viewWidth, baseWidth),
                    System.currentTimeMillis(),
                    color.toArgb().toRgba(),
                )
                val renderedShape = Rectangle(
                    shape.id,
                    ArrayList(renderedPoints),
                    strokeSize,
                    shape.timeStamp,
                    shape.color
                )
                addShape(shape, renderedShape, Path(path))
            }
            else -> {
            }
        }

        // Commits the live stroke into the bitmap. After an eraser rebuild, this paints onto the
        // freshly rebuilt bitmap.
        canvas.drawPath(path, paint)
        path.reset()
    }

    private fun ArrayList<Point>.addScaledPoint(x: Int, y: Int) {
        // Scales view coordinates into base space; the caller adds the translation first.
        add(scalePoint(x, y, viewWidth, viewHeight, baseWidth, baseHeight))
    }

    private fun Path.moveToScaledPoint(x: Int, y: Int) {
        val point = scalePoint(x, y, baseWidth, baseHeight, viewWidth, viewHeight)
        moveTo(point.x.toFloat(), point.y.toFloat())
    }

    private fun Path.lineToScaledPoint(x: Int, y: Int) {
        val point = scalePoint(x, y, baseWidth, baseHeight, viewWidth, viewHeight)
        lineTo(point.x.toFloat(), point.y.toFloat())
    }

    /**
     * Linear ratio in Double: size * target / source.
     */
    private fun scaleSize(size: Double, sourceWidth: Int, targetWidth: Int): Double = size * targetWidth / sourceWidth

    /**
     * Each builder owns one Paint, and build returns that same instance rather than a copy.
     */
    class PaintBuilder {

        private val paint = Paint()

        init {
            paint.apply {
                // Stroke style with round joins and caps, so single-pixel segments render as dots.
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                isDither = true
            }
        }

        /**
         * Set paint as eraser
         */
        fun setEraser(): PaintBuilder {
            paint.apply {
                color = Color.TRANSPARENT
            }
            return this
        }

        fun setStrokeWidth(width: Double): PaintBuilder {
            paint.strokeWidth = width.toFloat()
            return this
        }

        fun setColor(@ColorInt i: Int): PaintBuilder {
            paint.apply {
                color = i
            }
            return this
        }

        fun build(): Paint {
            return paint
        }
    }

    /**
     * onDraw receives the base-space shape of each locally finished path, line or rectangle.
     * onDelete receives the ids the eraser removed.
     */
    interface ShapeListener {
        fun onDraw(shape: IShape)
        fun onDelete(shapeIds: ArrayList<String>)
    }

    companion object {
        /**
         * Placeholder dimension used until real sizes are known; Bitmap.createBitmap rejects zero
         * sizes.
         */
        private const val INIT_SIZE = 1
        const val LOCAL_BASE_STROKE_SIZE_1 = 3.0
        const val LOCAL_BASE_STROKE_SIZE_2 = 6.0
        const val LOCAL_BASE_STROKE_SIZE_3 = 9.0
        const val ERASER_STROKE_SIZE = 12.0
        /**
         * Reference width for stroke sizes: the sizes passed to the set*PaintStyle methods are
         * scaled from this width to the larger view side.
         */
        const val LOCAL_BASE_WIDTH = 1280
        const val LOCAL_BASE_HEIGHT = 720
    }
}
