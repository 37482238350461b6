/*
 * Wraps the token string found under the data key of GetLoginTokenResponse.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

data class LoginToken(
    @SerializedName("token") var token: String? = null
)
