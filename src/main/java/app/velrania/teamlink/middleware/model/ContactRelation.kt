/*
 * Gson shape holding one relation value read from the JSON key relation.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

class ContactRelation {
    @SerializedName("relation") var relation: String = "null"
}
