/*
 * Shape of the JSON a file message keeps in its content.
 */
package app.velrania.teamlink.middleware.model

open class ContactMessageFile(
    val fileName: String?,
    var fileURL: String?,
    val fileSize: Float = 0F,
    val format: String = ""
)
