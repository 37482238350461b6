/*
 * Turns a stored chat message, plus the current account and contact, into one of the MessageData
 * subclasses the UI layer shows. fromMessage first works out whether the account sent the message,
 * which picks the avatar and sender name, then branches on the one-letter messageType. Attachment
 * branches decode the JSON in content and localAttrs with the shared Gson. Group action messages
 * are rendered into localized sentences through the Context and stored as text. Each subclass
 * passes its own Int type code up to this base class, so callers can switch on type rather than on
 * the class.
 */
package app.velrania.teamlink.middleware.model

import android.content.Context
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.util.AttachmentStatus
import com.google.gson.Gson

/**
 * Base for every message view model. fromSelf and status are var, so they can change after
 * construction; the other fields are fixed. type is an Int code from the companion and is separate
 * from the letter code the stored message carries.
 */
open class MessageData (
    val id: String,
    var fromSelf: Boolean,
    val fromId: String,
    val senderName: String,
    val avatarUrl: String?,
    val createdAt: Long,
    val type: Int = MESSAGE_TYPE_TEXT,
    var status: Int = 0) {
    companion object {

        /**
         * Int codes for type. Each subclass defaults to its own code. fromMessage also passes CALL
         * and GROUP_AT explicitly, and OTHER marks group action notices that reuse
         * MessageTextData.
         */
        const val MESSAGE_TYPE_TEXT = 0
        const val MESSAGE_TYPE_IMAGE = 1
        const val MESSAGE_TYPE_VIDEO = 2
        const val MESSAGE_TYPE_FILE = 3
        const val MESSAGE_TYPE_CALL = 4
        const val MESSAGE_TYPE_GROUP_AT = 5
        const val MESSAGE_TYPE_OTHER = 100

        /**
         * One Gson instance, shared by all fromMessage calls, decodes the JSON held in content and
         * localAttrs.
         */
        val gson: Gson = Gson()

        /**
         * Chooses the subclass from message.messageType and fills in the shared fields the same
         * way in every branch. The Context is read only in the group action branch, to format
         * localized strings.
         */
        fun fromMessage(
            message: ContactChatMessage,
            account: Account,
            contact: Contact,
            context: Context
        ): MessageData {
            // Whether the account wrote the message is decided only by matching the sender id to
            // the account's profileId. Everything sender-related below follows from this flag.
            val fromSelf = message.fromId == account.profileId
            // The avatar follows the same flag: the account's own avatar for its messages, the
            // contact's avatar otherwise.
            val avatarUrl = if (fromSelf) account.avatarUrl else contact.avatarUrl
            // A null account name becomes an empty string, since senderName is non-null.
            val senderName = if (fromSelf) (account.name ?: "") else contact.displayName

            // Unknown letter codes fall through to the last branch and become plain text.
            return when (message.messageType) {
                "t" -> {
                    MessageTextData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        status = message.status,
                        content = message.content
                    )
                }
                "p" -> {
                    // content holds the image description as JSON, while localAttrs holds state
                    // about the local copy.
                    val fileContent = gson.fromJson(message.content, ContactMessageImage::class.java)
                    // Gson returns null for null input. The safe call below then gives a message
                    // without local attributes a null localUri.
                    val localMessage = gson.fromJson(message.localAttrs, ContactMessageFileAttachment::class.java)
                    // fileStatus and progress are not passed here, so images keep the NONE and 0
                    // defaults from MessageFileData.
                    MessageImageData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        status = message.status,
                        localUri = localMessage?.localUri,
                        fileName = fileContent.fileName,
                        format = fileContent.format,
                        fileURL = fileContent.fileURL,
                        fileSize = fileContent.fileSize,
                        thumbnail = fileContent.thumbnail,
                        thumbnailWidth = fileContent.thumbnailWidth,
                        thumbnailHeight = fileContent.thumbnailHeight
                    )
                }
                "v" -> {
                    val fileContent = gson.fromJson(message.content, ContactMessageVideo::class.java)
                    val localMessage = gson.fromJson(message.localAttrs, ContactMessageFileAttachment::class.java)
                    // Missing local attributes fall back to AttachmentStatus.NONE and progress 0,
                    // unlike the image branch, which drops them entirely.
                    MessageVideoData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        status = message.status,
                        localUri = localMessage?.localUri,
                        fileName = fileContent.fileName,
                        format = fileContent.format,
                        fileURL = fileContent.fileURL,
                        fileSize = fileContent.fileSize,
                        thumbnail = fileContent.thumbnail,
                        fileStatus = localMessage?.status ?: AttachmentStatus.NONE,
                        progress = localMessage?.progress ?: 0
                    )
                }
                "f" -> {
                    val fileContent = gson.fromJson(message.content, ContactMessageFile::class.java)
                    val localMessage = gson.fromJson(message.localAttrs, ContactMessageFileAttachment::class.java)
                    // Built the same way as the video branch but with no thumbnail.
                    MessageFileData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        status = message.status,
                        localUri = localMessage?.localUri,
                        fileName = fileContent.fileName,
                        format = fileContent.format,
                        fileURL = fileContent.fileURL,
                        fileSize = fileContent.fileSize,
                        fileStatus = localMessage?.status ?: AttachmentStatus.NONE,
                        progress = localMessage?.progress ?: 0
                    )
                }
                "c" -> {
                    // Call records are not parsed as JSON. The call kind goes into callType and the
                    // outcome into callStatus.
                    MessageCallData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        type = MESSAGE_TYPE_CALL,
                        status = message.status,
                        callType = message.callType,
                        callStatus = message.callStatus
                    )
                }
                "g" -> {
                    // The group action payload gives the action kind, the actor's fromName, the
                    // affected profile ids and their names.
                    val actionContent = gson.fromJson(message.content, GroupMessageActionContent::class.java)
                    // The notice depends on the action, on whether the account is the actor or a
                    // target, and on how many profiles were affected. An unrecognised action type
                    // yields an empty string.
                    val content = when (actionContent.type) {
                        "#TL-SPEC-MSG-GROUP-LEAVE" -> {
                            context.getString(
                                R.string.leftGroupTips,
                                actionContent.fromName,
                            )
                        }
                        "#TL-SPEC-MSG-GROUP-REMOVE" -> {
                            // If the account itself was removed, the notice names only the
                            // remover.
                            if (account.profileId in actionContent.targetProfileIds) {
                                context.getString(
                                    R.string.removedByAdminTips,
                                    actionContent.fromName
                                )
                            } else {
                                // The count comes from targetProfileIds, while the shown names
                                // come from names. With three or more targets, the first two are
                                // named and the rest are counted; for example, five targets give
                                // names[0], names[1] and "3".
                                when (actionContent.targetProfileIds.size) {
                                    1 -> context.getString(
                                        R.string.adminRemoveMemberTips,
                                        actionContent.names[0],
                                    )
                                    2 -> context.getString(
                                        R.string.adminRemoveTwoMembersTips,
                                        actionContent.names[0],
                                        actionContent.names[1],
                                    )
                                    else -> context.getString(
                                        R.string.adminRemoveManyMembersTips,
                                        actionContent.names[0],
                                        actionContent.names[1],
                                        (actionContent.targetProfileIds.size - 2).toString()
                                    )
                                }
                            }
                        }
                        "#TL-SPEC-MSG-GROUP-ADD" -> {
                            // When the account performed the add, the adminInvite strings omit
                            // fromName and list only the added members.
                            if (fromSelf) {
                                when (actionContent.targetProfileIds.size) {
                                    1 -> context.getString(
                                        R.string.adminInviteOneMemberTips,
                                        actionContent.getParticipantName(0),
                                    )
                                    2 -> context.getString(
                                        R.string.adminInviteTwoMembersTips,
                                        actionContent.getParticipantName(0),
                                        actionContent.getParticipantName(1),
                                    )
                                    else -> context.getString(
                                        R.string.adminInviteManyMembersTips,
                                        actionContent.getParticipantName(0),
                                        actionContent.getParticipantName(1),
                                        (actionContent.targetProfileIds.size - 2).toString()
                                    )
                                }
                            } else {
                                // An account that was among those added sees only who invited it.
                                if (account.profileId in actionContent.targetProfileIds) {
                                    context.getString(
                                        R.string.invitedTips,
                                        actionContent.fromName,
                                    )
                                } else {
                                    // Otherwise the inviter and the first one or two added members
                                    // are named, and the remainder is counted as for removals.
                                    when (actionContent.targetProfileIds.size) {
                                        1 -> context.getString(
                                            R.string.inviteOneMemberTips,
                                            actionContent.fromName,
                                            actionContent.getParticipantName(0),
                                        )
                                        2 -> context.getString(
                                            R.string.inviteTwoMembersTips,
                                            actionContent.fromName,
                                            actionContent.getParticipantName(0),
                                            actionContent.getParticipantName(1),
                                        )
                                        else -> context.getString(
                                            R.string.inviteManyMembersTips,
                                            actionContent.fromName,
                                            actionContent.getParticipantName(0),
                                            actionContent.getParticipantName(1),
                                            (actionContent.targetProfileIds.size - 2).toString()
                                        )
                                    }
                                }
                            }
                        }
                        else -> ""
                    }
                    // The rendered notice is stored as text with type OTHER, so it reuses
                    // MessageTextData but can still be told apart from ordinary text.
                    MessageTextData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        type = MESSAGE_TYPE_OTHER,
                        status = message.status,
                        content = content
                    )
                }
                "@" -> {
                    // The @ payload is JSON carrying the message text and the list of mentioned
                    // ids, which become content and atIds.
                    val groupMessageAtContent = gson.fromJson(message.content, GroupMessageAtContent::class.java)
                    MessageGroupAtData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        type = MESSAGE_TYPE_GROUP_AT,
                        status = message.status,
                        content = groupMessageAtContent.content,
                        atIds = groupMessageAtContent.at
                    )
                }
                else -> {
                    // The fallback keeps the raw content as text with the default TEXT type.
                    MessageTextData(
                        id = message.id,
                        fromSelf = fromSelf,
                        fromId = message.fromId,
                        senderName = senderName,
                        avatarUrl = avatarUrl,
                        createdAt = message.createdAt,
                        status = message.status,
                        content = message.content
                    )
                }
            }
        }
    }
}
