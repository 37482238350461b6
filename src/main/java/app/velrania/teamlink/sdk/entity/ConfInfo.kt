/*
 * Reads the conference JSON's "id" as a Long at construction, so a missing or non-numeric id
 * throws there.
 */
package app.velrania.teamlink.sdk.entity

import org.json.JSONObject

data class ConfInfo constructor(private val json: JSONObject) {
    val sequenceId = json.getLong("id")
}
