/*
 * Model for file messages: where the file is held locally and remotely, its name, format and size,
 * plus download state in fileStatus and progress, which default to NONE and 0.
 */
package app.velrania.teamlink.middleware.model

import app.velrania.teamlink.middleware.util.AttachmentStatus

/**
 * Open so that image and video messages inherit these fields.
 */
open class MessageFileData (

    id: String,
    fromSelf: Boolean,
    fromId: String,
    senderName: String,
    avatarUrl: String?,
    createdAt: Long,
    type: Int = MESSAGE_TYPE_FILE,
    status: Int = 0,
    val localUri: String?,
    val fileName: String?,
    val format: String?,
    val fileURL: String?,
    val fileSize: Float,
    val fileStatus: AttachmentStatus  = AttachmentStatus.NONE,
    val progress: Int = 0,

    ): MessageData(
        id = id,
        fromSelf = fromSelf,
        fromId = fromId,
        senderName = senderName,
        avatarUrl = avatarUrl,
        createdAt = createdAt,
        type = type,
        status = status,
)
