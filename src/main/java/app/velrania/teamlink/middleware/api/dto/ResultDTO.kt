package app.velrania.teamlink.middleware.api.dto

/**
 * Result of a conference info sync; errorCode holds the server's JSON error text.
 */
class ResultDTO<T>(val errorCode: String? = null)
