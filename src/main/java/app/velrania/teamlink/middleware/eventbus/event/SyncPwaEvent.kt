/*
 * Wraps an org.json JSONObject message, held by reference rather than copied.
 */
package app.velrania.teamlink.middleware.eventbus.event

import org.json.JSONObject

class SyncPwaEvent(val message: JSONObject)
