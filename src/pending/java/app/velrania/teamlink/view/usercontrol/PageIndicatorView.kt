package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.velrania.teamlink.R
import app.velrania.teamlink.util.ViewUtils

/**
 * A centred horizontal row of dots, one per page, with the selected page shown white.
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var mContext: Context
    private var dotSize = 6
    private var margins = 8
    private var indicatorViews: MutableList<View>? = null
    private var currentIndex = -1

    private fun init(context: Context) {
        mContext = context
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        // dotSize and margins are given in dp and converted to px here. Their initializers run
        // before the init block because they are declared above it.
        dotSize = ViewUtils.dpToPxInt(context, dotSize.toFloat())
        margins = ViewUtils.dpToPxInt(context, margins.toFloat())
    }

    fun initIndicator(count: Int) {
        if (indicatorViews == null) {
            indicatorViews = ArrayList()
        } else {
            indicatorViews!!.clear()
            removeAllViews()
        }

        // With fewer than two pages no dots are added, so the select calls loop over an empty
        // list.
        if (count < 2) {
            currentIndex = 0
            return
        }

        // All dots share this one LayoutParams.
        val params = LayoutParams(dotSize, dotSize)
        params.setMargins(margins, margins, margins, margins)

        for (i in 0 until count) {
            val v = View(mContext)
            v.setBackgroundResource(R.drawable.ic_background_bottom_point_black)
            addView(v,params)

            indicatorViews!!.add(v)
        }
    }

    fun setSelectedPage(selected: Int) {
        // Skips repainting when the index is unchanged. After initIndicator, the no-argument
        // overload repaints currentIndex.
        if (selected == currentIndex) return
        // Throws if initIndicator has not been called.
        for ((i, it) in indicatorViews!!.withIndex()) {
            if (i == selected) {
                it.setBackgroundResource(R.drawable.ic_background_bottom_point_white)
            } else {
                it.setBackgroundResource(R.drawable.ic_background_bottom_point_black)
            }
        }
        currentIndex = selected

    }

    fun setSelectedPage() {
        for((i, it) in indicatorViews!!.withIndex()){
            if (i == currentIndex){
                it.setBackgroundResource(R.drawable.ic_background_bottom_point_white)
            }else{
                it.setBackgroundResource(R.drawable.ic_background_bottom_point_black)
            }
        }
    }

    init {
        init(context)
    }
}
