/*
 * Holds the MQTT port values as strings, one for tcp and one for ws.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class MqttPorts {
    @SerializedName("tcp")
    lateinit var tcp: String

    @SerializedName("ws")
    lateinit var ws: String
}
