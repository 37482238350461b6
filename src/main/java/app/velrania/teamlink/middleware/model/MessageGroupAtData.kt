/*
 * Model for a group message that mentions members, with the text in content and the mentioned ids
 * in atIds, both decoded from the @ payload.
 */
package app.velrania.teamlink.middleware.model

open class MessageGroupAtData (

    id: String,
    fromSelf: Boolean,
    fromId: String,
    senderName: String,
    avatarUrl: String?,
    createdAt: Long,
    type: Int = MESSAGE_TYPE_GROUP_AT,
    status: Int = 0,
    val content: String,
    val atIds : List<String>,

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
