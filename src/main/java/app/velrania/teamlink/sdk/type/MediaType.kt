package app.velrania.teamlink.sdk.type

import java.util.Locale

enum class MediaType(val value: String) {
    VIDEO("video"), AUDIO("audio");

    /**
     * Gives the lowercase value, e.g. VIDEO prints as "video".
     */
    override fun toString(): String {
        return value
    }

    /**
     * fromString upper-cases its input, so "Video" maps to VIDEO. Unknown names throw from
     * valueOf.
     */
    companion object {
        /**
         * @param string the case ignored string value of enum member name.
         */
        fun fromString(string: String) = valueOf(string.uppercase(Locale.US))
    }
}
