package app.velrania.teamlink.sdk.type

import java.util.Locale

enum class VideoType {
    CAMERA, DESKTOP, VIEW, NONE;

    override fun toString(): String {
        // Locale.US keeps the case mapping the same whatever the device locale is.
        return name.lowercase(Locale.US)
    }

    /**
     * A null string maps to NONE. Any other unknown name throws from valueOf.
     */
    companion object {
        /**
         * @param string the case ignored string value of enum member name.
         */
        fun fromString(string: String?) = valueOf(
                (string ?: "none").uppercase(Locale.US)
        )
    }
}
