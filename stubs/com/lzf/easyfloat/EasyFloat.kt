// Stand-in for EasyFloat (not served): float windows added to the window manager as application
// overlays, found again by tag; a window may be dragged, shown, hidden or dismissed.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern

object EasyFloat {
    private val windows = mutableMapOf<String, View>()

    @JvmStatic
    fun with(context: Context) = Builder(context)

    @JvmStatic
    fun dismiss(tag: String?) {
        val view = windows.remove(tag ?: DEFAULT_TAG) ?: return
        (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(view)
    }

    @JvmStatic
    fun hide(tag: String?) {
        windows[tag ?: DEFAULT_TAG]?.visibility = View.GONE
    }

    @JvmStatic
    fun show(tag: String?) {
        windows[tag ?: DEFAULT_TAG]?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun isShow(tag: String?): Boolean = windows[tag ?: DEFAULT_TAG]?.visibility == View.VISIBLE

    private const val DEFAULT_TAG = "default"

    class CallbackBuilder {
        internal var createResult: ((Boolean, String?, View?) -> Unit)? = null

        fun createResult(action: (isCreated: Boolean, msg: String?, view: View?) -> Unit) {
            createResult = action
        }
    }

    class Builder(private val context: Context) {
        private var tag = DEFAULT_TAG
        private var dragEnable = true
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private var widthMatch = false
        private var heightMatch = false
        private var displayHeight: ((Context) -> Int)? = null
        private val callbacks = CallbackBuilder()

        fun setTag(tag: String?) = apply { this.tag = tag ?: DEFAULT_TAG }
        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }
        /**
         * Show pattern, side pattern, animator and immersion flag are ignored here, so every
         * window is an application overlay that stays where it is dragged. EasyFloat instead uses
         * the show pattern to limit where the float appears and the side pattern to stick it to a
         * screen edge.
         */
        fun setShowPattern(showPattern: ShowPattern) = this
        fun setSidePattern(sidePattern: SidePattern) = this
        fun setAnimator(animator: Any?) = this
        fun setImmersionStatusBar(immersionStatusBar: Boolean) = this
        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false) = apply {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
        }
        fun setDisplayHeight(displayHeight: (Context) -> Int) = apply { this.displayHeight = displayHeight }
        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }
        fun registerCallback(builder: CallbackBuilder.() -> Unit) = apply { callbacks.builder() }

        /** A second window under a tag already shown is refused, as the caller's retry expects. */
        @SuppressLint("ClickableViewAccessibility")
        fun show() {
            if (windows.containsKey(tag)) {
                callbacks.createResult?.invoke(false, "Tag exception. You need to set different EasyFloat tag.", null)
                return
            }
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            val params = WindowManager.LayoutParams(
                if (widthMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT,
                if (heightMatch) displayHeight?.invoke(context) ?: WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            ).also {
                it.gravity = gravity
                it.x = offsetX
                it.y = offsetY
            }
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            try {
                manager.addView(view, params)
            } catch (e: RuntimeException) {
                callbacks.createResult?.invoke(false, e.message, null)
                return
            }
            if (dragEnable) dragWith(view, params, manager)
            windows[tag] = view
            invokeView?.invoke(view)
            callbacks.createResult?.invoke(true, null, view)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun dragWith(view: View, params: WindowManager.LayoutParams, manager: WindowManager) {
            var lastX = 0f
            var lastY = 0f
            view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
                    MotionEvent.ACTION_MOVE -> {
                        params.x += (event.rawX - lastX).toInt()
                        val dy = (event.rawY - lastY).toInt()
                        params.y += if (params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) -dy else dy
                        lastX = event.rawX
                        lastY = event.rawY
                        manager.updateViewLayout(view, params)
                    }
                }
                false
            }
        }
    }
}
