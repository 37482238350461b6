/*
 * Gson shape carrying only an optional userRegion, left null when the JSON omits it.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class DeploymentInfo(
    @SerializedName("userRegion") var userRegion: String? = null,
)
