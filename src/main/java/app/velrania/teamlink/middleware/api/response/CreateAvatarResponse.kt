/*
 * Reply to avatar creation, giving its id plus separate URLs for downloading and uploading.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class CreateAvatarResponse(
    val id: String,
    @SerializedName("get_url")
    val getUrl: String,
    @SerializedName("put_url")
    val putUrl: String
)
