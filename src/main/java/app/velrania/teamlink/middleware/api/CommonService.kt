/*
 * Declares one Retrofit POST to makeShortUrl that sends the long URL as a query parameter and
 * parses a GetShortLinkResponse.
 */
package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.api.response.GetShortLinkResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonService {

    @POST("makeShortUrl")
    fun getShortLink(@Query("longUrl") url: String): Call<GetShortLinkResponse>
}
