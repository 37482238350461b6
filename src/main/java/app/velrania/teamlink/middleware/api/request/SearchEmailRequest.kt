/*
 * Holds one email address as the body of a search request.
 */
package app.velrania.teamlink.middleware.api.request

class SearchEmailRequest(private val email: String)
