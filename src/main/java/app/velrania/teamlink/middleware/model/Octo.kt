/*
 * Gson-mapped model with one integer read from JSON key probability, defaulting to 0.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class Octo(
    @SerializedName("probability")
    var probability: Int = 0,
) {
}
