/*
 * Record for one transcript entry; its strings and timestamp may be null, and interim and
 * transcript default to true.
 */
package app.velrania.teamlink.middleware.model

data class TranscriptModel(
    val text: String?,
    val isInterim: Boolean = true,
    val timestamp: Long?,
    val timestampS: String?,
    val pid: String?,
    val isTranscript: Boolean = true,
    val isJoin: Boolean = false,
    val isLocal: Boolean = false,
)
