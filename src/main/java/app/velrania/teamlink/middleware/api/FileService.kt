/*
 * Declares Retrofit calls for attachments: creating an attachment record by POST, and uploading or
 * downloading bytes with PUT and GET against absolute URLs given per call.
 */
package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.api.request.CreateFileRequest
import app.velrania.teamlink.middleware.api.request.ProgressRequestBody
import app.velrania.teamlink.middleware.api.response.CreateFileResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {

    @POST("attachments")
    fun createFile(@Body request: CreateFileRequest): Call<CreateFileResponse>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    @PUT
    fun uploadFile(@Url url: String, @Body body: ProgressRequestBody): Call<ResponseBody>
}
