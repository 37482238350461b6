/*
 * Holds a profile id, avatar URL and nickname, each read by Gson from its snake_case JSON key, or
 * left null if absent.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class SearchEmailResponse {
    @SerializedName("profile_id")
    val profileId: String? = null

    @SerializedName("avatar_url")
    val avatarUrl: String? = null

    @SerializedName("nickname")
    val nickname: String? = null
}
