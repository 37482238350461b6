/*
 * Draws outlined text by keeping a hidden second TextView that mirrors this one's text, layout
 * params, measurement and position, but paints with a stroke style in the stroke colour. Each
 * override forwards the same call to that copy, and onDraw paints the copy first so the normal
 * text fills over the outline.
 */
package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import app.velrania.teamlink.R

/**
 * 水印文本
 */
class WaterMarkTextView : TextView {
    private var strokeWidth = 0f
    private var strokeColor = 0
    private var strokeText: TextView? = null

    constructor(context: Context) : super(context) {
        strokeText = TextView(context)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        strokeText = TextView(context, attrs)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        strokeText = TextView(context, attrs, defStyle)
        init(attrs)
    }

    /**
     * 初始化
     */
    fun init(attrs: AttributeSet?) {
        // strokeColor and strokeWidth both default to 0 when not set in XML.
        val array = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkTextView)
        strokeColor = array.getColor(R.styleable.WaterMarkTextView_strokeColor, 0)
        strokeWidth = array.getDimension(R.styleable.WaterMarkTextView_strokeWidth, 0f)
        val paint = strokeText!!.paint
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        strokeText!!.setTextColor(strokeColor)
        // Gravity is copied once here; later gravity changes are not forwarded to the outline.
        strokeText!!.gravity = gravity
        array.recycle() //回收
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) { //设置布局参数
        super.setLayoutParams(params)
        strokeText!!.layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val txt: CharSequence? = strokeText!!.text
        // Keeps the outline text in step with this view's text before both are measured with the
        // same specs.
        if (txt == null || txt != text) {
            strokeText!!.text = text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        strokeText!!.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) { //布局
        super.onLayout(changed, left, top, right, bottom)
        strokeText!!.layout(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing the outline first puts it behind the filled glyphs.
        strokeText!!.draw(canvas)
        super.onDraw(canvas)
    }
}
