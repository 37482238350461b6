/*
 * Device registration body: a list of PushToken entries, a device name, a TokenConfig under the
 * key cfg, and a device type defaulting to android.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class RegisterDeviceTokenRequest(
    @SerializedName("cfg") private val config: TokenConfig = TokenConfig(),
    @SerializedName("pushTokenList") private val pushTokenList: List<PushToken>,
    @SerializedName("deviceName") private val deviceName: String,
    @SerializedName("deviceType") private val deviceType: String = "android"
)
