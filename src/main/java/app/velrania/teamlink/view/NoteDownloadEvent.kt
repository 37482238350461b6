/*
 * Holds a JSONObject and a meeting name together as one immutable event value.
 */
package app.velrania.teamlink.view

import org.json.JSONObject

class NoteDownloadEvent(val json: JSONObject, val meetingName: String)
