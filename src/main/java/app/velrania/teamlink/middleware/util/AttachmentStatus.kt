/*
 * Names each attachment upload or download state: pending, in progress, finished, failed,
 * cancelled, or NONE.
 */
package app.velrania.teamlink.middleware.util

enum class AttachmentStatus {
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
    DOWNLOAD_CANCELLED,
}
