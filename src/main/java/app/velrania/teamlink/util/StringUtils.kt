/*
 * Hashes text to a lowercase hex MD5 string and converts meeting IDs between a space-grouped
 * display form and a plain form.
 */
package app.velrania.teamlink.util

import java.security.MessageDigest
import kotlin.math.min

object StringUtils {
    fun md5(content: String): String {

        var digest = MessageDigest.getInstance("MD5")
        digest.update(content.toByteArray())
        val messageDigest = digest.digest()
        val hexString = StringBuilder(2 * messageDigest.size)
        for (aMessageDigest in messageDigest) {
            var h = Integer.toHexString(aMessageDigest.toInt())
            // Bytes 0 to 15 give one hex digit, so 10 becomes "0a"; negative bytes also get the
            // prefix, which the two-digit cut below removes.
            if (aMessageDigest < 0x10) {
                h = "0$h"
            }
            // Keep the last two hex digits; negative bytes expand to eight digits
            hexString.append(h.substring(h.length - 2))
        }
        return hexString.toString()
    }

    fun formatMeetingId(meetingId:String):String{
        // IDs over 6 characters become 3-3-4 groups, dropping anything past the tenth, so
        // 123456789012 gives "123 456 7890".
        if(meetingId.length > 6 ){
            val part1 = meetingId.substring(0, 3)
            val part2 = meetingId.substring(3, 6)
            val part3 = meetingId.substring(6, min(meetingId.length, 10))
            return "$part1 $part2 $part3"
        }

        if(meetingId.length > 3){
            val part1 = meetingId.substring(0, 3)
            val part2 = meetingId.substring(3,meetingId.length)
            return "$part1 $part2"
        }

        return meetingId
    }

    fun unformatMeetingId(meetingId: String):String{
        return meetingId.replace(" ", "")
    }
}
