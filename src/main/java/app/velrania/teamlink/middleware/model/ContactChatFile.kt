/*
 * Chat message that carries a file and tracks its transfer. Identity rests on the ten constructor
 * fields only. status and progress are mutable transfer state outside equality, so updating them
 * leaves equals and hashCode unchanged. Builder supplies a random id and the current time, then
 * hands id, name and sender to IChatMessage.checkIfEmpty before building.
 */
package app.velrania.teamlink.middleware.model

import java.util.UUID

data class ContactChatFile(
    val id: String, val name: String, override val timestamp: Long, val size: Int,
    var remoteUri: String?, var localUri: String?, override val sender: String, override val receiver: String?,
    override val fromSelf: Boolean, override val isPrivate: Boolean
) : IChatMessage {
    /**
     * Fixed at 2 for every file message.
     */
    override val messageType: Int = 2
    override val isToPanelists: Boolean = false
    /**
     * Transfer state: excluded from equals and hashCode, so an instance in a set or map keeps its
     * slot while it changes.
     */
    var status = Status.NONE
    var progress = 0

    /**
     * Compares the same ten constructor fields in order; messageType, isToPanelists, status and
     * progress are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactChatFile) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (timestamp != other.timestamp) return false
        if (size != other.size) return false
        if (remoteUri != other.remoteUri) return false
        if (localUri != other.localUri) return false
        if (sender != other.sender) return false
        if (receiver != other.receiver) return false
        if (fromSelf != other.fromSelf) return false
        return isPrivate == other.isPrivate
    }

    /**
     * Combines the fields that equals compares with multiplier 31, so equal objects hash equally;
     * null URIs and receiver count as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + size
        result = 31 * result + (remoteUri?.hashCode() ?: 0)
        result = 31 * result + (localUri?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        result = 31 * result + (receiver?.hashCode() ?: 0)
        result = 31 * result + fromSelf.hashCode()
        result = 31 * result + isPrivate.hashCode()
        return result
    }


    enum class Status {
        NONE,
        UPLOAD_PENDING, DOWNLOAD_PENDING, UPLOADING, DOWNLOADING,
        UPLOADED, DOWNLOADED, UPLOAD_FAILED, DOWNLOAD_FAILED,
        UPLOAD_CANCELLED, DOWNLOAD_CANCELLED
    }

    class Builder {
        /**
         * Each new Builder gets a fresh random id unless the caller sets one.
         */
        var id = UUID.randomUUID().toString()

        var name = ""

        /**
         * Taken when the Builder is created, not when build runs.
         */
        var timestamp = System.currentTimeMillis()

        var size = 0

        var remoteUri: String? = null

        var localUri: String? = null

        var sender = ""

        var receiver: String? = null

        var fromSelf = false

        var isPrivate = false

        /**
         * Only id, name and sender go through the check; receiver and both URIs may stay null.
         */
        fun build(): ContactChatFile {
            IChatMessage.checkIfEmpty("id", id)
            IChatMessage.checkIfEmpty("name", name)
            IChatMessage.checkIfEmpty("sender", sender)
            return ContactChatFile(id, name, timestamp, size, remoteUri, localUri, sender, receiver, fromSelf, isPrivate)
        }
    }
}
