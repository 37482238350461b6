package app.velrania.teamlink.middleware.model

/**
 * Answer to a global access request; requestID identifies the request for later checks.
 */
class GlobalAccess(val requestID: String? = null)
