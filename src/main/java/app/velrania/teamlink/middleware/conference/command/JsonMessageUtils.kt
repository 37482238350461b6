/*
 * Holds the message type key and the transcription-result type value.
 */
package app.velrania.teamlink.middleware.conference.command

object JsonMessageUtils {
    const val KEY_TYPE = "type"
    const val TYPE_TRANSCRIPTION_RESULT = "transcription-result"
}
