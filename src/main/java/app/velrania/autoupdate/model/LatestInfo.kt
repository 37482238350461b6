/*
 * Holds metadata for the latest release, read from a server JSON document. Fields missing from the
 * JSON keep their defaults: empty strings, zero or false. The release-notes URL is picked by the
 * device language tag, with en-US as the fallback.
 */
package app.velrania.autoupdate.model

import android.content.Context
import app.velrania.autoupdate.Utils
import org.json.JSONObject
import java.util.Locale

class LatestInfo {

    var versionName: String = ""

    var versionCode: Int = 0

    var forceVersionCode: Int = 0

    var force: Boolean = false

    var packageUrl: String = ""

    var md5: String = ""

    var size: Long = 0

    var releaseNotesUrl: String = ""

    companion object {

        fun parse(context: Context, json: String): LatestInfo {
            val root = JSONObject(json)
            // Accepts either {"data": {...}} or the release object itself. Malformed JSON, or a
            // "data" value that is not an object, throws JSONException.
            val releaseObj = if (root.has("data")) root.getJSONObject("data") else root
            return parse(context, releaseObj)
        }

        private fun parse(context: Context, releaseObj: JSONObject?): LatestInfo {
            val model = LatestInfo()

            if (releaseObj == null) {
                return model
            }

            // The opt* getters never throw for missing keys. optString returns "" when the key is
            // absent.
            model.force = releaseObj.optBoolean("isForce", false)
            model.versionCode = releaseObj.optInt("versionCode", 0)
            model.forceVersionCode = releaseObj.optInt("forceVersionCode", 0)
            model.versionName = releaseObj.optString("versionName")
            model.packageUrl = releaseObj.optString("url")
            model.md5 = releaseObj.optString("md5")
            model.size = releaseObj.optLong("size", 0)

            val lan = Utils.getLanguage(context)
            // The key is the language tag itself, for example "fr-FR". If neither it nor "en-US"
            // is present, releaseNotesUrl stays "".
            var releaseNotes = releaseObj.optString(lan)
            // Fallback to en-US
            if (releaseNotes.isEmpty()) {
                releaseNotes = releaseObj.optString(Locale("en", "US").toLanguageTag())
            }
            model.releaseNotesUrl = releaseNotes

            return model
        }
    }
}
