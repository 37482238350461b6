package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.api.response.AccessTokenResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * WeChat OAuth: trades the code the WeChat app returns for an access token and open id.
 */
interface WeChatService {
    @GET("sns/oauth2/access_token")
    fun getAccessToken(
        @Query("appid") appId: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String
    ): Call<AccessTokenResponse>
}
