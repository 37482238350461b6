/*
 * Gson model holding only a name, read from the JSON key name.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

data class Tenant(
    @SerializedName("name")
    var name: String? = null
)
