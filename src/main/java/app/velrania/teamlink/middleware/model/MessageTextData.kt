/*
 * Plain text model holding content. fromMessage also uses it for group action notices with type
 * OTHER and for unknown message kinds.
 */
package app.velrania.teamlink.middleware.model

open class MessageTextData (

    id: String,
    fromSelf: Boolean,
    fromId: String,
    senderName: String,
    avatarUrl: String?,
    createdAt: Long,
    type: Int = MESSAGE_TYPE_TEXT,
    status: Int = 0,
    val content: String,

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
