/*
 * Wraps one status string as the body of a contact request.
 */
package app.velrania.teamlink.middleware.api.request

class ManipulateContactRequest(private val status: String)
