/*
 * Holds an optional Octo value, which Gson reads from the JSON key "octo".
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class Testing(
    @SerializedName("octo")
    var oct: Octo? = null
)
