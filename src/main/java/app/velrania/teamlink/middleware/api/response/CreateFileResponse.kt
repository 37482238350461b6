/*
 * File-creation reply with download and upload URLs; reading either one before Gson sets it
 * throws.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class CreateFileResponse {
    @SerializedName("get_url")
    lateinit var getUrl: String

    @SerializedName("put_url")
    lateinit var putUrl: String
}
