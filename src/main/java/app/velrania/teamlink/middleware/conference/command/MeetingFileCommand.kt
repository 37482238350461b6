/*
 * Describes a shared meeting file as a send-meeting-file packet extension whose properties are
 * stored as attributes rather than fields, so reading a property returns whatever attribute is
 * currently set. The no-argument constructor leaves every attribute unset, while the ChatFile
 * constructor fills all six from a chat file, converting size, timestamp and the panelist flag to
 * their attribute forms.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

internal class MeetingFileCommand() : AbstractPacketExtension(null, ELEMENT_NAME) {

    var fileId: String?
        get() {
            return getAttributeAsString(FILE_ID_ATTR_NAME)
        }
        set(value) {
            setAttribute(FILE_ID_ATTR_NAME, value)
        }

    var fileName: String?
        get() {
            return getAttributeAsString(FILE_NAME_ATTR_NAME)
        }
        set(value) {
            setAttribute(FILE_NAME_ATTR_NAME, value)
        }

    var fileSize: String?
        get() {
            return getAttributeAsString(FILE_SIZE_ATTR_NAME)
        }
        set(value) {
            setAttribute(FILE_SIZE_ATTR_NAME, value)
        }

    var fileURL: String?
        get() {
            return getAttributeAsString(FILE_URL_ATTR_NAME)
        }
        set(value) {
            setAttribute(FILE_URL_ATTR_NAME, value)
        }

    var timestamp: String?
        get() {
            return getAttributeAsString(TIME_STAMP_ATTR_NAME)
        }
        set(value) {
            setAttribute(TIME_STAMP_ATTR_NAME, value)
        }

    /**
     * Read back as text and parsed with toBoolean, so only a case-insensitive "true" gives true;
     * an unset attribute gives null through the safe call.
     */
    var toPanelists: Boolean?
        get() {
            return getAttributeAsString(TO_PANELISTS)?.toBoolean()
        }
        set(value) {
            setAttribute(TO_PANELISTS, value)
        }

    constructor(chatFile: ChatFile) : this() {
        this.fileId = chatFile.id
        this.fileName = chatFile.name
        // Size is divided by 1024 as a float before becoming text, so 1536 becomes "1.5" and 2048
        // becomes "2.0".
        this.fileSize = (chatFile.size / 1024f).toString()
        this.fileURL = chatFile.remoteUri
        this.timestamp = chatFile.timestamp.toString()
        this.toPanelists = chatFile.isToPanelists
    }

    companion object {
        const val ELEMENT_NAME = "send-meeting-file"
        const val FILE_ID_ATTR_NAME = "fileId"
        const val FILE_NAME_ATTR_NAME = "fileName"
        const val FILE_SIZE_ATTR_NAME = "fileSize"
        const val FILE_URL_ATTR_NAME = "fileURL"
        const val TIME_STAMP_ATTR_NAME = "timestamp"
        const val TO_PANELISTS = "toPanelists"
    }
}
