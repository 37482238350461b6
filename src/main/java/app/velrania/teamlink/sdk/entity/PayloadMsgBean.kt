/*
 * Carries an event type and an environment, both nullable, and a data string that defaults to
 * empty.
 */
package app.velrania.teamlink.sdk.entity

class PayloadMsgBean {

    var eventType: String? = null

    var env: String? = null

    var data: String = ""
}
