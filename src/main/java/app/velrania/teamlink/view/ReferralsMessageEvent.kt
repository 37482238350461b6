/*
 * Event that carries one JSON message from the view model to the referrals page.
 */
package app.velrania.teamlink.view

import org.json.JSONObject

class ReferralsMessageEvent(val json: JSONObject) {
}
