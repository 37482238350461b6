/*
 * Gives the MQTT host and its ports; both must be in the JSON, or reading them throws.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class GetMqttResponse {
    @SerializedName("host")
    lateinit var host: String

    @SerializedName("ports")
    lateinit var ports: MqttPorts
}
