/*
 * Converts hex colour strings between alpha-first and alpha-last order, expanding shorthand forms
 * to full two-digit channels. Only strings starting with '#' and of length 4, 5, 7 or 9 are
 * accepted, and any other such string throws IllegalArgumentException. Seven-character colours
 * carry no alpha, so they come back unchanged from either function.
 */
package app.velrania.teamlink.extension

//convert argb to rgba
fun String.toRgba(): String = when (this[0]) {
    '#' -> when (this.length) {
        // Alpha sits in the first pair and moves to the end: "#80FF0000" becomes "#FF000080".
        9 -> {
            val a = this.substring(1, 3)
            val rgb = this.substring(3)
            "#$rgb$a"
        }
        7 -> this
        // Shorthand "#ARGB" doubles each digit with alpha moved last: "#8F00" becomes "#FF000088".
        5 -> {
            val a = this.substring(1, 2)
            val r = this.substring(2, 3)
            val g = this.substring(3, 4)
            val b = this.substring(4, 5)
            "#$r$r$g$g$b$b$a$a"
        }
        // Shorthand without alpha is only expanded, so "#F00" becomes "#FF0000".
        4 -> {
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            "#$r$r$g$g$b$b"
        }
        else -> throw IllegalArgumentException("Unknown color")
    }
    else -> throw IllegalArgumentException("Unknown color")
}

//convert rgba to argb
fun String.toArgb(): String = when (this[0]) {
    '#' -> when (this.length) {
        // Alpha sits in the last pair and moves to the front: "#FF000080" becomes "#80FF0000".
        9 -> {
            val a = this.substring(7)
            val rgb = this.substring(1, 7)
            "#$a$rgb"
        }
        7 -> this
        // Shorthand "#RGBA" doubles each digit with alpha moved first: "#F008" becomes
        // "#88FF0000".
        5 -> {
            val a = this.substring(4, 5)
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            "#$a$a$r$r$g$g$b$b"
        }
        4 -> {
            val r = this.substring(1, 2)
            val g = this.substring(2, 3)
            val b = this.substring(3, 4)
            "#$r$r$g$g$b$b"
        }
        else -> throw IllegalArgumentException("Unknown color")
    }
    else -> throw IllegalArgumentException("Unknown color")
}
