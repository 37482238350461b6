// Stand-in for the vanniktech Emoji library (no served version has the API this app calls):
// an emoji is its unicode text, drawn by the system emoji font.
package com.vanniktech.emoji

class Emoji(val unicode: String)

/** Supplies the emoji the pickers offer, one list per category. */
interface EmojiProvider {
    val categories: List<List<Emoji>>
}

/** Holds the provider installed at app start; the pickers read their emoji from it. */
object EmojiManager {
    var provider: EmojiProvider? = null
        private set

    fun install(provider: EmojiProvider) {
        this.provider = provider
    }

    val categories: List<List<Emoji>> get() = provider?.categories.orEmpty()
}

fun interface OnEmojiClickListener {
    fun onEmojiClick(imageView: EmojiImageView, emoji: Emoji)
}

fun interface OnEmojiLongClickListener {
    fun onEmojiLongClick(imageView: EmojiImageView, emoji: Emoji)
}

fun interface OnEmojiBackspaceClickListener {
    fun onEmojiBackspaceClick(v: android.view.View)
}

fun interface OnEmojiPopupShownListener {
    fun onEmojiPopupShown()
}

fun interface OnEmojiPopupDismissListener {
    fun onEmojiPopupDismiss()
}
