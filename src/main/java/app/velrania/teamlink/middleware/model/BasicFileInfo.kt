/*
 * Immutable record of a file's name, Float size and URI string.
 */
package app.velrania.teamlink.middleware.model

data class BasicFileInfo(
    val fileName: String,
    val fileSize: Float,
    val uri: String
)
