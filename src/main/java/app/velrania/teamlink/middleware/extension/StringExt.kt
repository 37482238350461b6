/*
 * Converts #-prefixed hex color strings between alpha-last and alpha-first channel order, doubling
 * each digit of short forms. Only lengths 4, 5, 7 and 9 are handled; any other length, or a string
 * not starting with #, throws IllegalArgumentException.
 */
package app.velrania.teamlink.middleware.extension

//-> rgba
fun String.toRgba(): String {
    if (this[0] == '#') { // 长度为4，则转换6位
        val length = this.length
        if (length == 4) {
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            return "#$r$r$g$g$b$b"

        } else if (length == 5) {//长度为5，则转换为8位
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            val a = this.substring(4, 5)
            return "#$g$g$b$b$a$a$r$r"

        } else if (length == 7) {
            // Six digits carry no alpha, so there is nothing to move.
            return this
        } else if (length == 9) {
            // Reads #AARRGGBB and moves alpha last: #80FF0000 becomes #FF000080.
            val a = this.substring(1, 3)
            val rgb = this.substring(3)
            return "#$rgb$a"
        }
    }
    throw IllegalArgumentException("Unknown color")
}

//==> argb
fun String.toArgb(): String {
    if (this[0] == '#') { // 长度为4，则转换6位
        val length = this.length
        if (length == 4) {
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            return "#$r$r$g$g$b$b"

        } else if (length == 5) { // 长度为5，则转换8位
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            val a = this.substring(4, 5)
            // Short #RGBA puts the doubled alpha first: #F008 becomes #88FF0000.
            return "#$a$a$r$r$g$g$b$b"

        } else if (length == 7) {
            return this
        } else if (length == 9) {
            // Reads #RRGGBBAA and moves alpha first: #FF000080 becomes #80FF0000.
            val a = this.substring(7)
            val rgb = this.substring(1, 7)
            return "#$a$rgb"
        }
    }
    throw IllegalArgumentException("Unknown color")
}
