/*
 * Gson-mapped token reply; each SerializedName maps a snake_case JSON key onto its camelCase
 * property.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class AccessTokenResponse {
    @SerializedName("access_token")
    val accessToken: String? = null

    @SerializedName("refresh_token")
    val refreshToken: String? = null

    @SerializedName("openid")
    val openId: String? = null

    @SerializedName("scope")
    val scope: String? = null

    /**
     * Keeps its default 0 when the JSON omits expires_in.
     */
    @SerializedName("expires_in")
    val expiresIn = 0

    @SerializedName("unionid")
    private lateinit var unionId: String
}
