// Stand-in for the vanniktech Emoji iOS set: a fixed selection of common emoji in three
// categories, drawn by the system font instead of bundled images.
package com.vanniktech.emoji.ios

import com.vanniktech.emoji.Emoji
import com.vanniktech.emoji.EmojiProvider

class IosEmojiProvider : EmojiProvider {
    override val categories: List<List<Emoji>> = listOf(
        "😀 😃 😄 😁 😆 😅 😂 🤣 😊 😇 🙂 😉 😌 😍 🥰 😘 😋 😜 🤪 😎 🤩 🥳 😏 😢 😭 😤 😡 🤯 😱 🤔 🤗 😴",
        "👍 👎 👏 🙌 👋 🤝 🙏 💪 👌 ✌️ 🤞 👀 ❤️ 🧡 💛 💚 💙 💜 💯 🔥 ✨ 🎉 🎊 ✅ ❌ ❓ ❗ 💡",
        "☕ 🍕 🍔 🍰 🍺 🍷 ⚽ 🏀 🎵 🎧 📷 💻 📱 ⏰ 📅 📌 ✈️ 🚗 🏠 🌞 🌙 ⭐ 🌈 ☔"
    ).map { line -> line.split(" ").map { Emoji(it) } }
}
