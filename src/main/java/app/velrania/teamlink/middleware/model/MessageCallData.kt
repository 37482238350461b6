/*
 * Open MessageData subclass for call messages, with type defaulting to 4 and status to 0. It adds
 * read-only callType and callStatus, which default to a and accept.
 */
package app.velrania.teamlink.middleware.model

open class MessageCallData(
    id: String,
    fromSelf: Boolean,
    fromId: String,
    senderName: String,
    avatarUrl: String?,
    createdAt: Long,
    type: Int = 4,
    status: Int = 0,
    val callType:String = "a",
    val callStatus: String = "accept"

): MessageData(id, fromSelf, fromId, senderName, avatarUrl, createdAt, type, status)
