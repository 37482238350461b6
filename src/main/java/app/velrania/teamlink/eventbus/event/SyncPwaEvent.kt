/*
 * Wraps a JSONObject whose reference is fixed, though the object itself can still be changed.
 */
package app.velrania.teamlink.eventbus.event

import org.json.JSONObject

class SyncPwaEvent(val message: JSONObject)
