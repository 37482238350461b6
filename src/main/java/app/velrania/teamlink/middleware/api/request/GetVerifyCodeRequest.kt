/*
 * Sends a username together with a language code serialized under the language_code key.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class GetVerifyCodeRequest(
    private val username: String,
    @SerializedName("language_code") private val languageCode: String
)
