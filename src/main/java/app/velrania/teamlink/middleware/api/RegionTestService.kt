/*
 * Declares a single Retrofit GET to a caller-supplied absolute URL, returning the raw body.
 */
package app.velrania.teamlink.middleware.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RegionTestService {
    @GET
    fun regionTest(@Url url: String): Call<ResponseBody>
}
