/*
 * Supports live transcripts: reads the transcriber language list kept in DevSharedPrefs, matches a
 * language code against it, builds transcript text from a conference and its messages, and names
 * the output file. getLanguage calls getLanguageList, which keys its preference lookup by
 * getLocalLanguage, so all three share one mapping of the device language. No state is kept
 * between calls.
 */
package app.velrania.teamlink.util

import android.content.Context
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.model.Language
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

object TranscriptUtils {

    const val TRANSCRIBER_LANG_DEFAULT = "en-US"
    const val TRANSCRIPT_DIR = "transcript"
    const val TRANSCRIPT_FILE_NAME = "live-transcript-"
    const val TRANSCRIPT_UNKNOWN = "unknown"

    /**
     * Looks up the list for the local language first and, when that is null or empty, for
     * TRANSCRIBER_LANG_DEFAULT; if both are empty an empty list is returned.
     */
    fun getLanguageList(devSharedPrefs: DevSharedPrefs, context: Context): ArrayList<Language> {
        val languagePairList = arrayListOf<Language>()

        // Get language list from SharedPreferences
        val langListStr = devSharedPrefs.getTranscriberLangList(
            lang = getLocalLanguage(context)
        ).takeIf { !it.isNullOrEmpty() }
            // use default language when cannot get local language list
            ?: devSharedPrefs.getTranscriberLangList(TRANSCRIBER_LANG_DEFAULT)
        if (langListStr.isNullOrEmpty()) return languagePairList

        try {
            // The stored text is a JSON object whose "languages" object maps codes to names, e.g.
            // {"languages":{"en-US":"English"}} yields Language("en-US", "English"). Without
            // "languages" the list is empty; on any exception the entries already added are kept.
            val langWhole = JSONObject(langListStr)
            if (langWhole.has("languages")) {
                val langObj = langWhole.getJSONObject("languages")
                val keys = langObj.keys()
                while (keys.hasNext()) {
                    val lang = keys.next()
                    val name = langObj.getString(lang)
                    languagePairList.add(Language(lang, name))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return languagePairList
    }

    /**
     * A null or empty language falls back to getLocalLanguage; the first entry whose key equals
     * the code is returned, or null when none matches.
     */
    fun getLanguage(language: String?, devSharedPrefs: DevSharedPrefs, context: Context): Language? {
        getLanguageList(devSharedPrefs, context).forEach {
            val lang = language.takeIf { !language.isNullOrEmpty() } ?: getLocalLanguage(context)
            if (it.key == lang) return it
        }

        return null
    }

    // Get Local language
    fun getLocalLanguage(context: Context): String {
        var userLang = SystemUtils.getLanguage(context)
        // Every "zh-" variant collapses to one code, e.g. "zh-TW" becomes "zh-CN".
        if (userLang.startsWith("zh-")) {
            userLang = "zh-CN"
        }

        return userLang
    }

    fun generateTranscriptContent(
        context: Context,
        conferenceComponent: ConferenceComponent,
        transcriptMessages: List<TranscriptModel>
    ): String {
        // Each call builds its own formatters, so no SimpleDateFormat instance is shared between
        // calls.
        val sdfHeader = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val sdfTimeContent = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val sdfIso8601 = SystemUtils.buildIso8601Format()
        val sb = StringBuilder()
        val unknown = "unknown"

        // File Header
        // <Meeting Name} - {Meeting-Number}
        // Time: {Meeting-Start-Date-Time}
        // Attendees: {Attendees-List-Separated-With-Comma}
        sb.append(
            "${conferenceComponent.name} - ${conferenceComponent.inMeetingRoomId}\n"
        )
        sb.append(
            "${context.getString(R.string.time)}: ${sdfHeader.format(conferenceComponent.meetingEnterTime)}\n"
        )

        val pidDisplayNameMap = conferenceComponent.inMeetingRemoteDisplayName
        val displayNameList = StringBuilder()
        // Attendees are the values of the remote display-name map joined with ", "; a null or
        // empty map gives empty text, and the local participant is not listed.
        pidDisplayNameMap?.takeIf { it.isNotEmpty() }?.forEach {
            val dnName = it.value
            if (displayNameList.isEmpty()) {
                displayNameList.append(dnName)
            } else {
                displayNameList.append(", $dnName")
            }
        }
        sb.append(
            context.getString(R.string.attendees, displayNameList.toString())
        )
        // Two line breaks follow the attendees text before the entries begin.
        sb.appendEol()
        sb.appendEol()

        // File Content
        // [Attendee-join and leave event] <Time-only> <Attendee-Display-Name> <joined-the-conference/left-the-conference>
        // <Time-only> <Attendee-Display-Name>: <Transcribed-Content>
        transcriptMessages.forEach {
            if (it.isTranscript) {

                // Transcript entries parse the ISO-8601 string timestampS, and a parse failure
                // throws out of this method; the name follows the time directly, e.g. "<09:05
                // AM>Name: text".
                sb.append(
                    "<${sdfTimeContent.format(sdfIso8601.parse(it.timestampS))}>"
                )
                sb.append(
                    pidDisplayNameMap?.get(it.pid) ?: unknown
                )
                sb.append(": ")
                sb.append(it.text)

            } else {

                // Join and leave events format the numeric timestamp; local events use the local
                // participant's name, remote ones the map entry for pid, each falling back to
                // "unknown".
                sb.append(
                    "<${sdfTimeContent.format(it.timestamp)}>"
                )
                if (it.isLocal) {
                    sb.append(
                        conferenceComponent.inMeetingLocalParticipant?.displayName ?: unknown
                    )
                } else {
                    sb.append(
                        pidDisplayNameMap?.get(it.pid) ?: unknown
                    )
                }
                sb.append(" ")
                if (it.isJoin) {
                    sb.append(context.getString(R.string.joinedTheConference))
                } else {
                    sb.append(context.getString(R.string.leftTheConference))
                }

            }

            sb.appendEol()
        }

        return sb.toString()
    }

    fun getTranscriptFileName(): String {
        // Locale.US keeps the digits ASCII; the name is "live-transcript-" plus a 14-digit local
        // timestamp and ".txt".
        val sdfFileName = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        return TRANSCRIPT_FILE_NAME + sdfFileName.format(System.currentTimeMillis()) + ".txt"
    }

    private fun StringBuilder.appendEol() = append("\n")
}
