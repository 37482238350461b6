/*
 * Image message model: the file fields plus a thumbnail string and its optional width and height.
 */
package app.velrania.teamlink.middleware.model

/**
 * fileStatus and progress are not forwarded to MessageFileData, so every image reports NONE and 0
 * for them.
 */
open class MessageImageData (

    id: String,
    fromSelf: Boolean,
    fromId: String,
    senderName: String,
    avatarUrl: String?,
    createdAt: Long,
    type: Int = MESSAGE_TYPE_IMAGE,
    status: Int = 0,
    localUri: String?,
    fileName: String?,
    format: String?,
    fileURL: String?,
    fileSize: Float,
    val thumbnail: String?,
    val thumbnailWidth: Int?,
    val thumbnailHeight: Int?,

    ): MessageFileData(
        id = id,
        fromSelf = fromSelf,
        fromId = fromId,
        senderName = senderName,
        avatarUrl = avatarUrl,
        createdAt = createdAt,
        type = type,
        status = status,
        localUri = localUri,
        fileName = fileName,
        format = format,
        fileURL = fileURL,
        fileSize = fileSize
)
