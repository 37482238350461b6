package app.velrania.teamlink.view.usercontrol

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/**
 * Image page of a shared file: pinch or double-tap to zoom (1x..4x), drag to pan, single tap to
 * show or hide the meeting controls. The zoom lives in one matrix so the sharing screen can keep
 * it across page refreshes (getmScaleMatrix / setmScaleMatrix).
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface OnSingleTapConfirmedCallBack {
        fun onSingleTap()
    }

    private var callBack: OnSingleTapConfirmedCallBack? = null
    private var mScaleMatrix = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callBack?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scale > 1f) resetOnce() else zoomBy(2f, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            mScaleMatrix.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }
    })

    fun setCallBack(callBack: OnSingleTapConfirmedCallBack) {
        this.callBack = callBack
    }

    /** Back to the fitted, unzoomed picture. */
    fun resetOnce() {
        scale = 1f
        mScaleMatrix.reset()
        apply()
    }

    fun getmScaleMatrix(): Matrix = Matrix(mScaleMatrix)

    fun setmScaleMatrix(matrix: Matrix?) {
        mScaleMatrix = Matrix(matrix ?: return)
        val values = FloatArray(9)
        mScaleMatrix.getValues(values)
        scale = values[Matrix.MSCALE_X]
        apply()
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (scale * factor).coerceIn(1f, 4f)
        mScaleMatrix.postScale(target / scale, target / scale, focusX, focusY)
        scale = target
        if (scale == 1f) mScaleMatrix.reset()
        apply()
    }

    /** The zoom is drawn over the fitted picture, so it applies to whatever scaleType the page set. */
    private fun apply() {
        animationMatrix = if (scale == 1f) null else mScaleMatrix
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }
}
