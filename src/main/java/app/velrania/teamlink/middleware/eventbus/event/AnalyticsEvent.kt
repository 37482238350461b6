/*
 * Holds one analytics record; only category and action are required, e.g. AnalyticsEvent("call",
 * "join") leaves label, value and experiment empty and warning false.
 */
package app.velrania.teamlink.middleware.eventbus.event

class AnalyticsEvent(
    val category: String,
    val action: String,
    val label: String = "",
    val warning: Boolean = false,
    val value: String = "",
    val experiment: String = ""
)
