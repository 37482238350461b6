/*
 * Image variant of the file shape that adds a thumbnail with its width and height, which have no
 * defaults.
 */
package app.velrania.teamlink.middleware.model

open class ContactMessageImage(
    fileName: String?,
    fileURL: String?,
    fileSize: Float = 0F,
    format: String,
    var thumbnail: String? = null,
    var thumbnailWidth : Int,
    var thumbnailHeight : Int,
) : ContactMessageFile(fileName, fileURL, fileSize, format)
