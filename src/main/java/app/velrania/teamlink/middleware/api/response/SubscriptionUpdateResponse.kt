/*
 * Returns a next billing date, which may be null, together with a full Account.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.Account

class SubscriptionUpdateResponse(
    val nextBillingDate: String?,
    val fullAccountInfo: Account
)
