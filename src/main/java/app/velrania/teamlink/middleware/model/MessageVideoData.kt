/*
 * Video message model: the file fields plus a thumbnail string.
 */
package app.velrania.teamlink.middleware.model

import app.velrania.teamlink.middleware.util.AttachmentStatus

/**
 * Unlike MessageImageData, this class forwards fileStatus and progress to MessageFileData, so a
 * video can report download state. The defaults are NONE and 0.
 */
open class MessageVideoData (

    id: String,
    fromSelf: Boolean,
    fromId: String,
    senderName: String,
    avatarUrl: String?,
    createdAt: Long,
    type: Int = MESSAGE_TYPE_VIDEO,
    status: Int = 0,
    localUri: String?,
    fileName: String?,
    format: String?,
    fileURL: String?,
    fileSize: Float,
    val thumbnail: String?,
    fileStatus: AttachmentStatus  = AttachmentStatus.NONE,
    progress: Int = 0,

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
        fileSize = fileSize,
        fileStatus = fileStatus,
        progress = progress,
)
