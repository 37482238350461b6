/*
 * Persists the whiteboard paint color as an ARGB Int in SharedPrefs, returning Color.WHITE until a
 * value has been set.
 */
package app.velrania.teamlink.persistence.sharedprefs

import android.graphics.Color

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

class WhiteboardSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {
    companion object {
        private const val PREF_PAINT_COLOR = "PREF_PAINT_COLOR"
    }

    var paintColor: Int
        get() = sharedPrefs.getInt(PREF_PAINT_COLOR, Color.WHITE)
        set(value) {
            sharedPrefs.putInt(PREF_PAINT_COLOR, value)
        }

}
