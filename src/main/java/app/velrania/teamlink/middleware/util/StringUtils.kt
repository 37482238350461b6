/*
 * Provides random strings drawn from fixed alphabets, an MD5 hex digest, and the grouping and
 * ungrouping of meeting IDs for display. The random helpers share randomElement, which picks each
 * character independently with Kotlin's default Random. formatMeetingId and unformatMeetingId work
 * as a pair, the second removing the spaces the first inserts.
 */
package app.velrania.teamlink.middleware.util

import java.security.MessageDigest

object StringUtils {
    /**
     * 62 symbols: the digits, the lowercase letters and the uppercase letters.
     */
    private val ALPHANUM = ('0'..'9') + ('a'..'z') + ('A'..'Z')
    private val HEX_DIGITS = "abcdef0123456789"
    private val OCT_DIGITS = ('0'..'9').toList()
    fun randomString(length: Int): String {
        return randomElement(length, ALPHANUM)
    }
    fun randomHex(length: Int): String {
        return randomElement(length, HEX_DIGITS.toList())
    }
    fun randomOCT(length: Int): String {
        return randomElement(length, OCT_DIGITS)
    }
    private fun randomElement(length: Int, chars: List<Char>): String {
        val sb = StringBuilder()
        // Appends one character per pass until length is reached, so a zero or negative length
        // gives an empty string.
        while (sb.length < length) {
            val c = chars.random()
            sb.append(c)
        }
        return sb.toString()
    }

    fun md5(content: String): String {
        val md = MessageDigest.getInstance("MD5")
        // toByteArray uses UTF-8, and the 16-byte digest becomes 32 lowercase hex characters.
        val hashBytes: ByteArray = md.digest(content.toByteArray())

        val sb = StringBuilder(2 * hashBytes.size)

        for (b in hashBytes) {
            val hexString = Integer.toHexString(b.toInt())
            // pad small values, then keep the last two hex digits (drops sign extension of negative bytes)
            val padded = if (b < 16) "0$hexString" else hexString
            sb.append(padded.substring(padded.length - 2))
        }

        return sb.toString()
    }

    fun formatMeetingId(meetingId: String): String {
        // IDs longer than 6 characters become three groups, and only the first 11 characters are
        // kept, so 12345678901234 becomes "123 456 78901". IDs of 4 to 6 characters become two
        // groups, such as "123 45".
        return if (meetingId.length > 6) {
            val firstPart = meetingId.substring(0, 3)
            val secondPart = meetingId.substring(3, 6)
            val thirdPart = meetingId.substring(6, meetingId.length.coerceAtMost(11))
            "$firstPart $secondPart $thirdPart"
        } else if (meetingId.length > 3) {
            val firstPart = meetingId.substring(0, 3)
            val secondPart = meetingId.substring(3)
            "$firstPart $secondPart"
        } else {
            meetingId
        }
    }

    /**
     * Removes every space, so "123 456 789" becomes 123456789, but characters cut off by
     * formatMeetingId are not restored.
     */
    fun unformatMeetingId(meetingId: String): String {
        return meetingId.replace(" ", "")
    }
}
