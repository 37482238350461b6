/*
 * Names the drawable shape kinds and converts each one to and from its lowercase wire string.
 */
package app.velrania.teamlink.middleware.model

enum class ShapeType(val value: String) {
    UNKNOWN("unknown"),
    TEXT("text"),
    ERASER("eraser"),
    PATH("path"),
    LINE("line"),
    RECTANGLE("rectangle");

    /**
     * Returns the wire string, so fromString(x.toString()) gives back x for every constant.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Line" or "" returns UNKNOWN.
         */
        fun fromString(string: String): ShapeType {
            return when (string) {
                TEXT.value -> TEXT
                ERASER.value -> ERASER
                PATH.value -> PATH
                LINE.value -> LINE
                RECTANGLE.value -> RECTANGLE
                else -> UNKNOWN
            }
        }
    }
}
