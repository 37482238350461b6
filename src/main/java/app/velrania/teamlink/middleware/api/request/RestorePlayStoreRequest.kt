/*
 * Wraps subscription details under subscriptions_info, and the value may be null.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class RestorePlayStoreRequest(
    @SerializedName("subscriptions_info") private val subscriptionsInfo: SubscriptionsInfo?
)
