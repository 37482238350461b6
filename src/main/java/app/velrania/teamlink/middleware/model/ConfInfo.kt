/*
 * Parses a conference-state JSON object eagerly in the constructor into typed fields, a
 * participant list and a co-host list. A missing required key makes the org.json getters throw
 * JSONException out of the constructor. The text of the JSON is kept for toString.
 */
package app.velrania.teamlink.middleware.model

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

data class ConfInfo(private val json: JSONObject) {
    val duration: Long = json.getLong("duration")
    /**
     * The sequence number is read from the "id" key.
     */
    val sequenceId: Long = json.getLong("id")
    val host: String = json.getString("host")
    val lastSpeaker: String = json.getString("lastSpeaker")
    val coHosts: ArrayList<String> = ArrayList()
    val participants: ArrayList<Participant> = ArrayList()
    /**
     * This is a snapshot taken at construction, so later changes to json do not show in toString.
     */
    private val raw: String = json.toString()

    data class Participant(
        val speaker: Boolean,
        val active: Boolean,
        val spotlight: Boolean,
        val id: String
    )

    init {
        val jsonParticipants = json.getJSONArray("participants")
        for (i in 0 until jsonParticipants.length()) {
            val p = jsonParticipants.getJSONObject(i)
            participants.add(Participant(
                p.getBoolean("speaker"),
                p.getBoolean("active"),
                p.optBoolean("spotlight"),
                p.getString("id")
            ))
        }

        // The "cohost" key is optional, and when it is absent coHosts stays empty.
        if (json.has("cohost")) {
            val jsonCoHosts = json.getJSONArray("cohost")
            for (i in 0 until jsonCoHosts.length()) {

                // An entry that getString rejects is skipped with a stack trace, and the remaining
                // entries are still read.
                try {
                    val coHost = jsonCoHosts.getString(i)
                    coHosts.add(coHost)
                }catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

    }

    override fun toString() : String {
        return raw
    }

}
