/*
 * Holds nullable speedTest and region strings; being Serializable, it can go through Java
 * serialization.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Jvb(
    @SerializedName("speedTest") var speedTest: String? = null,
    @SerializedName("region") var region: String? = null
): Serializable
