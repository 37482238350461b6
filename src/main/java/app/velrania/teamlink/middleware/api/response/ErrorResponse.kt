package app.velrania.teamlink.middleware.api.response

/**
 * The error body of a failed call, e.g. {"code":401000,"message":"..."}. ApiHandler builds one from
 * the HTTP status and reason when the body is empty or not JSON.
 */
class ErrorResponse(
    val code: Int,
    val message: String? = null
)
