/*
 * Push settings sent as cfg during device registration; by default APNs VoIP is off and chat
 * support is on.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

open class TokenConfig(
    @SerializedName("apnsVOIPEnabled") private val apnsVOIPEnabled: Boolean = false,
    @SerializedName("supportChat") private val supportChat: Boolean = true
)
