/*
 * User update body with nullable fields; the entitlement property is written under the key data,
 * not entitlement.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class UpdateUserInfoRequest(
    @SerializedName("name") private val name: String?,
    @SerializedName("avatar_id") private val avatarId: String?,
    @SerializedName("data") private val entitlement: String?
)
