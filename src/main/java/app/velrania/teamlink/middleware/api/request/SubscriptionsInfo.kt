package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

/**
 * The Play Store purchase the server verifies: app package, product and purchase token.
 */
class SubscriptionsInfo(
    @SerializedName("package_name") private val packageName: String,
    @SerializedName("product_id") private val productId: String,
    @SerializedName("purchase_token") private val purchaseToken: String
)
