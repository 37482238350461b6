/*
 * Room row for the message table that is also the Gson shape of a server message: the JSON keys
 * fromID and datetime map onto fromId and createdAt, and createdAt is stored in the sentTime
 * column. Its content string holds plain text, a call or group marker, or JSON that the file and
 * image properties parse and rewrite through one shared Gson instance. Local file state lives in
 * localAttrs instead, reached through attachment.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.velrania.teamlink.middleware.util.AttachmentStatus
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Rows are keyed by id alone; a message built without status or localAttrs starts as
 * STATUS_ARRIVED with no stored attachment.
 */
@Entity(tableName = "message")
class ContactChatMessage (
    @PrimaryKey val id: String,
    val conversationId: String,
    var content: String,
    val messageType: String = TYPE_TEXT,
    @SerializedName("fromID") val fromId: String,
    @SerializedName("datetime") @ColumnInfo(name = "sentTime") var createdAt: Long,
    var status: Int = STATUS_ARRIVED,
    var localAttrs: String = "",
) {
    companion object {
        /**
         * One-character codes stored in messageType; new messages default to TYPE_TEXT.
         */
        const val TYPE_TEXT : String = "t"
        const val TYPE_FILE : String = "f"
        const val TYPE_IMAGE : String = "p"
        const val TYPE_VIDEO : String = "v"
        const val TYPE_GROUP_ACTION : String = "g" // Including add, remove and leave
        const val TYPE_GROUP_AT : String = "@"
        const val TYPE_CALL : String = "c"
        /** The types the files screens list: texts, calls and group events are not files. */
        val FILE_TYPES = listOf(TYPE_FILE, TYPE_IMAGE, TYPE_VIDEO)

        /**
         * Call markers fill the whole content; callType and callStatus compare content to them
         * exactly, so any other text falls to their else branches.
         */
        const val CONTENT_VIDEO_CALL_DECLINE = "#TL-SPEC-MSG-CALL-DECLINED-V"
        const val CONTENT_VIDEO_CALL_ACCEPT = "#TL-SPEC-MSG-CALL-ACCEPTED-V"
        const val CONTENT_VIDEO_CALL_CANCEL = "#TL-SPEC-MSG-CALL-CANCELLED-V"
        const val CONTENT_AUDIO_CALL_DECLINE = "#TL-SPEC-MSG-CALL-DECLINED-A"
        const val CONTENT_AUDIO_CALL_ACCEPT = "#TL-SPEC-MSG-CALL-ACCEPTED-A"
        const val CONTENT_AUDIO_CALL_CANCEL = "#TL-SPEC-MSG-CALL-CANCELLED-A"

        const val CONTENT_GROUP_REMOVE = "#TL-SPEC-MSG-GROUP-REMOVE"
        const val CONTENT_GROUP_ADD = "#TL-SPEC-MSG-GROUP-ADD"
        const val CONTENT_GROUP_LEAVE = "#TL-SPEC-MSG-GROUP-LEAVE"

        /**
         * Values for status; a message built without one counts as STATUS_ARRIVED.
         */
        const val STATUS_ARRIVED = 0
        const val STATUS_SENDING = 1
        const val STATUS_FAILED = 2

        /**
         * One Gson instance shared by every message for the file, image and attachment
         * conversions.
         */
        val gson = Gson()
    }

    /**
     * Columns the Dao queries filter on that the server's message JSON does not carry.
     */
    var toId: String? = null
    var readTime: Long = 0

    /**
     * file and image both read and overwrite content, so setting either replaces whatever content
     * held before.
     */
    var file: ContactMessageFile
        get() {
            // Gson returns null for empty content, which gives a placeholder with blank name and
            // URL; content that is not JSON makes fromJson throw.
            return gson.fromJson(content, ContactMessageFile::class.java) ?: ContactMessageFile("", "")
        }
        set(value) {
            content = gson.toJson(value)
        }

    var image: ContactMessageImage
        get() {
            return gson.fromJson(content, ContactMessageImage::class.java) ?: ContactMessageImage("", "", format = "jpg", thumbnail = "", thumbnailWidth = 0, thumbnailHeight = 0)
        }
        set(value) {
            content = gson.toJson(value)
        }

    var attachment: ContactMessageFileAttachment
        get() {
            // With localAttrs empty, each read builds a new attachment with a fresh random id and
            // status NONE; the id stays fixed, and changes to the returned object persist, only
            // once it is passed back through the setter.
            return gson.fromJson(localAttrs, ContactMessageFileAttachment::class.java) ?: ContactMessageFileAttachment(id = UUID.randomUUID().toString(), localUri = "", status = AttachmentStatus.NONE)
        }
        set(value) {
            localAttrs = gson.toJson(value)
        }

    // Anything that is not an audio call message counts as video
    val callType : String
        get() {
            return when (content) {
                CONTENT_AUDIO_CALL_DECLINE, CONTENT_AUDIO_CALL_CANCEL, CONTENT_AUDIO_CALL_ACCEPT -> "a"
                else -> "v"
            }
        }

    val callStatus : String
        get() {
            // Example: CONTENT_AUDIO_CALL_CANCEL gives callType a and callStatus cancel, while
            // plain text content reads as a cancelled video call.
            return when (content) {
                CONTENT_VIDEO_CALL_ACCEPT, CONTENT_AUDIO_CALL_ACCEPT -> "accept"
                CONTENT_VIDEO_CALL_DECLINE, CONTENT_AUDIO_CALL_DECLINE -> "decline"
                else -> "cancel"
            }
        }
}
