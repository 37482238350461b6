/*
 * Plan change body whose defaults are quantity one, no dry run, timeframe now, and the newer
 * update flag set; planQuantity can be changed after construction.
 */
package app.velrania.teamlink.middleware.api.request

class SubscriptionUpdateRequest(
    val srcPlanCode: String?,
    val desPlanCode: String?,
    var planQuantity: Int = 1,
    val dryrun: Boolean = false,
    val paymentMethod: String,
    val timeframe: String = "now",
    val supportNewUpdateSubscriptionAPI: Boolean = true
)
