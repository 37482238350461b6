// Stand-in for the vanniktech Emoji library's text views: plain text views, as the system font
// draws emoji itself.
package com.vanniktech.emoji

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

open class EmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setEmojiSize(pixels: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels.toFloat())
    }
}

class EmojiEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Puts the emoji in place of the selection. */
    fun input(emoji: Emoji) {
        val text = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(0)
        text.replace(minOf(start, end), maxOf(start, end), emoji.unicode)
    }

    /** Deletes the character (or emoji) before the cursor. */
    fun backspace() {
        val text = text ?: return
        val end = selectionStart
        if (end <= 0) return
        text.delete(Character.offsetByCodePoints(text, end, -1), end)
    }
}

/** One emoji of a picker grid. */
class EmojiImageView(context: Context, val emoji: Emoji) : EmojiTextView(context) {
    init {
        text = emoji.unicode
        gravity = android.view.Gravity.CENTER
    }
}
