/*
 * Gson shape with an optional at value and a status, each read from its own JSON key.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

class ContactRelationItem {
    @SerializedName("at") var at: String? = null
    @SerializedName("status") var status: String = "null"
}
