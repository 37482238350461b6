package app.velrania.teamlink.view.adapter

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

/**
 * Fades the emoji pages in and out while the user swipes between categories.
 */
class PageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
