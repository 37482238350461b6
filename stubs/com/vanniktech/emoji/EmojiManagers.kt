// Stand-in for the vanniktech Emoji library's recent / variant stores.
package com.vanniktech.emoji

import android.content.Context

/** The last emoji picked (most recent first), kept in shared preferences. */
class RecentEmojiManager(context: Context) {
    private val prefs = context.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE)

    fun getRecentEmojis(): List<Emoji> =
        prefs.getString(KEY, "").orEmpty().split(SEPARATOR).filter { it.isNotEmpty() }.map { Emoji(it) }

    fun addEmoji(emoji: Emoji) {
        val list = listOf(emoji.unicode) + getRecentEmojis().map { it.unicode }.filter { it != emoji.unicode }
        prefs.edit().putString(KEY, list.take(MAX).joinToString(SEPARATOR)).apply()
    }

    private companion object {
        const val KEY = "recent-emojis"
        const val SEPARATOR = "~"
        const val MAX = 40
    }
}

/** Emoji here have no skin-tone variants, so the chosen variant is the emoji itself. */
class VariantEmojiManager(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun getVariant(desiredEmoji: Emoji): Emoji = desiredEmoji
}
