package app.velrania.teamlink.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a number field take only edits whose result stays within [min, max], e.g. 1..999 minutes;
 * an edit that would leave it outside, or not a number, is refused.
 */
class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        val value = result.toIntOrNull() ?: return if (result.isEmpty()) null else ""
        return if (value in min..max) null else ""
    }
}
