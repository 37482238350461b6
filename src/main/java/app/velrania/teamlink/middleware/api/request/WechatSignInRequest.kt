/*
 * Builds a WeChat sign-in body with token_type fixed to wechat_mobile and token_value holding the
 * Token as JSON text.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class WechatSignInRequest(tokenValue: Token?) {

    companion object {
        const val WECHAT_TOKEN_TYPE = "wechat_mobile"
    }

    @SerializedName("token_type") private val tokenType: String = WECHAT_TOKEN_TYPE
    /**
     * Because the token is stored as a string, its JSON is escaped inside the outer body; a null
     * Token gives the text null.
     */
    @SerializedName("token_value") private val tokenValue: String = Gson().toJson(tokenValue)

    /**
     * Carries the access token and openid under their snake-case keys.
     */
    class Token(
        @SerializedName("access_token") private val accessToken: String,
        @SerializedName("openid") private val openId: String,
    )
}
