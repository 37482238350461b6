/*
 * Parses a release-notes JSON document into a list of text lines, taken from its "data" array. A
 * missing or non-array "data" gives an empty list, which Prompter then shows as empty text.
 */
package app.velrania.autoupdate.model

import org.json.JSONObject

class ReleaseNotes {

    var contents = ArrayList<String>()

    companion object {

        fun parse(json: String): ReleaseNotes {
            return parse(JSONObject(json))
        }

        private fun parse(notesObj: JSONObject?): ReleaseNotes {
            val model = ReleaseNotes()
            if (notesObj == null || !notesObj.has("data")) {
                return model
            }

            val jsonArray = notesObj.optJSONArray("data")
            jsonArray?.let {
                for (i in 0 until it.length()) {
                    // Non-string elements are stored in their text form.
                    val release = it.optString(i)
                    model.contents.add(release)
                }
            }
            return model
        }
    }
}
