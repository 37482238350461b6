/*
 * Callbacks for arriving MQTT messages and for conference joined, with a reconnect flag, left and
 * failed events.
 */
package app.velrania.teamlink.sdk.mqtt

import org.eclipse.paho.client.mqttv3.MqttMessage

interface CbMqttListener {

    fun messageArrived(topic: String?, message: MqttMessage?)

    fun onConferenceJoined(reconnect: Boolean)

    fun onConferenceLeft()

    fun onConferenceFailed()

}
