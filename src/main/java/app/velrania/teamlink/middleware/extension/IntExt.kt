/*
 * Renders an Int as # plus eight lowercase hex digits, e.g. 255 becomes #000000ff.
 */
package app.velrania.teamlink.middleware.extension

fun Int.toArgb(): String {
    return "#" + Integer.toHexString(this).padStart(8, '0')

}
