/*
 * Wraps a single email string as a request body.
 */
package app.velrania.teamlink.middleware.api.request

class ContactEmailRequest(private val email: String)
