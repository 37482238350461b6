/*
 * Carries JSON that NotesFragment forwards unchanged to its page.
 */
package app.velrania.teamlink.view

import org.json.JSONObject

class NotesMessageEvent(val json: JSONObject)
