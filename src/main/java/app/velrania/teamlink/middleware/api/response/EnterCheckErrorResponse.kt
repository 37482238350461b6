/*
 * Error reply carrying a numeric code, an optional message and an optional request id.
 */
package app.velrania.teamlink.middleware.api.response

class EnterCheckErrorResponse (
    val code : Int,
    val message: String? = null,
    val requestID: String? = null
)
