// Stand-in for EasyFloat (not served): screen sizes in pixels.
package com.lzf.easyfloat.utils

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The height a full-screen float may use: the screen less the navigation bar. */
    @JvmStatic
    fun rejectedNavHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return getScreenHeight(context) - if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
