/*
 * Turns the transcriber language lists stored in DevSharedPrefs into Language entries and builds
 * the plain-text transcript of a meeting. getLanguageList reads the JSON stored for the device
 * language, as normalised by getLocalLanguage, and falls back to en-US; getLanguage searches that
 * list. generateTranscriptContent reads the meeting name, room id, enter time and display names
 * from ConferenceComponent and writes one line per TranscriptModel. It then passes the finished
 * text to onTranscriptSaved before returning it.
 */
package app.velrania.teamlink.middleware.util

import android.content.Context

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.model.Language
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

object TranscriptUtils {
    const val TRANSCRIBER_LANG_DEFAULT = "en-US"

    const val TRANSCRIPT_UNKNOWN = "unknown"

    const val TRANSCRIPT_DIR = "transcript"
    const val TRANSCRIPT_FILE_NAME = "live-transcript-"

    /**
     * Expects JSON such as {"languages":{"en-US":"English"}}, and each key/value pair becomes
     * Language(key, value) in keys() order. A missing stored list, a missing languages object or a
     * JSON error gives an empty list; parse errors are printed.
     */
    public fun getLanguageList(
        devSharedPrefs: DevSharedPrefs,
        context: Context,
    ): ArrayList<Language> {
        val languageList = arrayListOf<Language>()
        var transcriberLangList = devSharedPrefs.getTranscriberLangList(
            getLocalLanguage(context)
        )
        // An empty result for the device language falls back to the list stored for en-US.
        if (transcriberLangList.isNullOrEmpty()) {
            // if user's language is not in supports just fallback to the default en-US
            transcriberLangList = devSharedPrefs.getTranscriberLangList(
                TRANSCRIBER_LANG_DEFAULT
            )
        }
        if (!transcriberLangList.isNullOrEmpty()) {
            try {
                val transcriberLangListJson = JSONObject(transcriberLangList)
                if (transcriberLangListJson.has("languages")) {
                    val languagesJson: JSONObject = transcriberLangListJson.getJSONObject("languages")
                    val keys = languagesJson.keys()


                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = languagesJson.getString(key)
                        languageList.add(Language(key, value))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return languageList
    }

    /**
     * Rebuilds the full list on every call. A null or empty language means the normalised device
     * language is matched instead, and the first entry whose key equals it exactly is returned, or
     * null if none does.
     */
    fun getLanguage(language: String?, devSharedPrefs: DevSharedPrefs, context: Context): Language? {
        getLanguageList(devSharedPrefs, context).forEach {
            val selectedLanguage = if (language.isNullOrEmpty()) {
                getLocalLanguage(context)
            } else {
                language
            }
            if (it.key == selectedLanguage) {
                return it
            }
        }
        return null
    }

    /**
     * For example, zh-TW and zh-Hans-CN both become zh-CN, while en-GB is returned unchanged.
     */
    fun getLocalLanguage(context: Context): String {
        val language = SystemUtils.getLanguage(context)
        // Any Chinese variant is mapped to zh-CN
        if (language.startsWith("zh-")) {
            return "zh-CN"
        }
        return language
    }

    fun generateTranscriptContent(
        context: Context,
        conferenceComponent: ConferenceComponent,
        transcriptMessages: List<TranscriptModel>
    ): String {
        // Uses three formatters: the header date in the default locale, a 12-hour clock for each
        // line, and the UTC ISO 8601 parser for transcript timestamps.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timeFormatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val transcriptFormatter = SystemUtils.buildIso8601Format()
        val builder = StringBuilder().apply {
            // Conversation - Meeting code
            append("${conferenceComponent.name} - ${conferenceComponent.getInMeetingRoomId()}\n")
            // Time: Date Time
            append("${context.getString(R.string.time)}: ")
            append("${formatter.format(conferenceComponent.meetingEnterTime)}\n")
            // All displayName(s)
            val displayNameMap = conferenceComponent.getInMeetingRemoteDisplayName()
            val displayNames = StringBuilder()
            // Display names are joined with a comma and space in map iteration order, so a null or
            // empty map leaves the attendees text empty.
            displayNameMap?.let {
                for ((key, value) in displayNameMap) {
                    if (displayNames.isEmpty()) {
                        displayNames.append(value)
                    } else {
                        displayNames.append(", $value")
                    }

                }
            }

            append(context.getString(R.string.attendees, displayNames.toString()))
            append("\n\n")
            // Each line starts with a time in angle brackets. Transcript entries parse their ISO
            // string timestampS, while join and leave events format the numeric timestamp; a
            // timestampS that does not match the pattern throws ParseException out of this method.
            for (transcript in transcriptMessages) {
                if (transcript.isTranscript) {
                    val isoTime = transcriptFormatter.parse(transcript.timestampS)
                    append("<${timeFormatter.format(isoTime)}>")
                } else {
                    append("<${timeFormatter.format(transcript.timestamp)}>")
                }
                // Transcript lines read speaker, colon, text, with the speaker looked up by pid,
                // for example <09:05 AM>Alice: hello. Event lines read the name followed by joined
                // or left, using the local participant's name for local events. Any missing name
                // is written as unknown.
                if (transcript.isTranscript) {
                    if (displayNameMap != null) {
                        append(displayNameMap[transcript.pid] ?: TRANSCRIPT_UNKNOWN)
                    } else {
                        append(TRANSCRIPT_UNKNOWN)
                    }
                    append(": ")
                    append(transcript.text)
                } else {
                    if (transcript.isLocal) {
                        val myDisplayName = conferenceComponent.getInMeetingLocalParticipant()?.displayName ?: TRANSCRIPT_UNKNOWN
                        append(myDisplayName)
                    } else {
                        if (displayNameMap != null) {
                            append(displayNameMap[transcript.pid] ?: TRANSCRIPT_UNKNOWN)
                        } else {
                            append(TRANSCRIPT_UNKNOWN)
                        }
                    }
                    append(" ")
                    if (transcript.isJoin) {
                        append(context.getString(R.string.joinedTheConference))
                    } else {
                        append(context.getString(R.string.leftTheConference))
                    }
                }
                append("\n")
            }
        }
        // The same text is both handed to the component and returned to the caller.
        conferenceComponent.onTranscriptSaved(builder.toString())
        return builder.toString()
    }

    /**
     * Produces live-transcript- followed by fourteen digits of local date and time, then .txt, so
     * saves in different seconds get distinct names.
     */
    public fun getTranscriptFileName(): String {
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        return "${TRANSCRIPT_FILE_NAME}${formatter.format(System.currentTimeMillis())}.txt"
    }
}
