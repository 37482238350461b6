/*
 * Subscription plan details mapped by Gson, each field bound to the JSON key of the same name. The
 * nullable types let an explicit JSON null be stored, while absent keys keep their initial values.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

class PlanData {
    @SerializedName("paymentSystem")
    var paymentSystem: String? = null

    @SerializedName("planCode")
    var planCode: String? = null

    @SerializedName("subscriptionPayerUsername")
    var subscriptionPayerUsername: String? = null

    @SerializedName("autoRenewing")
    var autoRenewing: Boolean? = false

    @SerializedName("planExpiration")
    var planExpiration: Long? = 0L
}
