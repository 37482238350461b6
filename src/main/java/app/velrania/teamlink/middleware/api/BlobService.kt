/*
 * Declares a Retrofit PUT of a request body to an absolute URL supplied per call, returning the
 * raw reply.
 */
package app.velrania.teamlink.middleware.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface BlobService {

    @PUT
    fun uploadAvatar(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}
