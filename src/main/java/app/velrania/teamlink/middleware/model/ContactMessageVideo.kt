/*
 * Video variant of the file shape that adds a read-only thumbnail; format has no default.
 */
package app.velrania.teamlink.middleware.model

open class ContactMessageVideo(
    fileName: String?,
    fileURL: String?,
    fileSize: Float = 0F,
    format: String,
    val thumbnail: String?,
) : ContactMessageFile(fileName, fileURL, fileSize, format)
