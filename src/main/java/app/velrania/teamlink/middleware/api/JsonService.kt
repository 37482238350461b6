/*
 * Fetches static JSON files as a raw ResponseBody and leaves parsing to the caller; langCode fills
 * the language list path.
 */
package app.velrania.teamlink.middleware.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface JsonService {

    @GET("service_data/dial-in-numbers.json")
    fun getDialInNumbers(): Call<ResponseBody>

    @GET("service_data/transcriber/langlist/{lang-code}.json")
    fun getTranscriberLangList(@Path("lang-code") langCode: String): Call<ResponseBody>

}
