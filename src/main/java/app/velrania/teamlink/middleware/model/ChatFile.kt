/*
 * Represents a file shared in chat as an IChatMessage with messageType 2. It keeps the fixed
 * identity and addressing fields alongside transfer state (status, progress) that can change after
 * construction. The Builder supplies a random id and the current time as defaults, and build()
 * passes id, name and sender to IChatMessage.checkIfEmpty before constructing.
 */
package app.velrania.teamlink.middleware.model

import java.util.UUID

data class ChatFile(
    val id: String,
    var name: String,
    override val timestamp: Long,
    val size: Int,
    var remoteUri: String?,
    var localUri: String?,
    override val sender: String,
    override val receiver: String?,
    override val fromSelf: Boolean,
    override val isPrivate: Boolean,
    override val isToPanelists: Boolean
) : IChatMessage {

    /**
     * Each direction has its own pending, in-progress, finished, failed and cancelled value, and a
     * new file starts at NONE.
     */
    enum class Status {
        NONE,
        UPLOAD_PENDING,
        DOWNLOAD_PENDING,
        UPLOADING,
        DOWNLOADING,
        UPLOADED,
        DOWNLOADED,
        UPLOAD_FAILED,
        DOWNLOAD_FAILED,
        UPLOAD_CANCELLED,
        DOWNLOAD_CANCELLED
    }

    /**
     * Status, progress and webinarSender are declared in the body, so the data-class equals,
     * hashCode, toString and copy ignore them. Two files with the same constructor values compare
     * equal whatever their transfer state, and copy() resets these three to their defaults.
     */
    var status = Status.NONE

    /**
     * The value 2 marks a file, while ChatMessage uses 1.
     */
    override val messageType = 2

    var progress = 0
    var webinarSender: Participant? = null

    class Builder {

        /**
         * Each Builder starts with a fresh random id and its own creation time, unless setId or
         * setTimestamp replaces them.
         */
        var id: String = UUID.randomUUID().toString()
        var name: String = ""
        var timestamp: Long = System.currentTimeMillis()
        var size: Int = 0
        var remoteUri: String? = null
        var localUri: String? = null
        var sender: String = ""
        var receiver: String? = null
        var fromSelf: Boolean = false
        var isPrivate: Boolean = false
        /**
         * Passed to the constructor's isToPanelists.
         */
        var toPanelists: Boolean = false

        /** The chained form that the room code builds messages with. */
        fun setId(value: String) = apply { id = value }
        fun setName(value: String) = apply { name = value }
        fun setTimestamp(value: Long) = apply { timestamp = value }
        fun setSize(value: Int) = apply { size = value }
        fun setRemoteUri(value: String?) = apply { remoteUri = value }
        fun setLocalUri(value: String?) = apply { localUri = value }
        fun setSender(value: String) = apply { sender = value }
        fun setReceiver(value: String?) = apply { receiver = value }
        fun setFromSelf(value: Boolean) = apply { fromSelf = value }
        fun setPrivate(value: Boolean) = apply { isPrivate = value }
        fun setToPanelists(value: Boolean) = apply { toPanelists = value }

        /**
         * Only id, name and sender are checked, so the URIs and receiver may stay null and size
         * may stay 0.
         */
        fun build(): ChatFile {
            IChatMessage.checkIfEmpty("id", id)
            IChatMessage.checkIfEmpty("name", name)
            IChatMessage.checkIfEmpty("sender", sender)
            return ChatFile(id, name, timestamp, size, remoteUri, localUri, sender, receiver, fromSelf, isPrivate, toPanelists)
        }
    }
}
