/*
 * Wraps a Google ID token value, and every instance also serializes token_type as the fixed
 * constant google_id_token.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class GoogleSignInRequest(@SerializedName("token_value") private val tokenValue: String) {
    @SerializedName("token_type")
    private val tokenType: String = GOOGLE_TOKEN_TYPE

    companion object {
        const val GOOGLE_TOKEN_TYPE = "google_id_token"
    }
}
