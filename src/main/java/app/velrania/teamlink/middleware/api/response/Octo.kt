/*
 * Gson model pairing a default region with a list of Jvb entries; either may stay null.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Octo(
    @SerializedName("defaultRegion")
    var defaultRegion: String? = null,
    @SerializedName("jvbList")
    var jvbList: List<Jvb>? = null
) : Serializable
