/*
 * Gson body pairing a push token with its token type, which defaults to TOKEN_TYPE_FCM; the class
 * is open for subclasses.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

open class PushToken(
    @SerializedName("token_type") private val tokenType: String = TOKEN_TYPE_FCM,
    @SerializedName("push_token") private val token: String
) {
    /**
     * Token type strings written to token_type for the supported push channels.
     */
    companion object {
        const val TOKEN_TYPE_FCM = "tt_fcm"
        const val TOKEN_TYPE_MQTT = "tt_mqtt"
        const val TOKEN_TYPE_MI = "tt_third_party_xiaomi"
    }
}
