/*
 * Local file state kept as JSON in a message's localAttrs, separate from content.
 */
package app.velrania.teamlink.middleware.model

import app.velrania.teamlink.middleware.util.AttachmentStatus

open class ContactMessageFileAttachment(
    var id: String,
    var localUri: String,
    var status: AttachmentStatus,
    var progress: Int = 0
)
