/*
 * Carries a numeric code and a profile id; these default to 0 and null when not given.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class SendContactRequestResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("profile_id")
    val profileId: String? = null
)
