/*
 * Holds an id and a record flag, which default to null and false.
 */
package app.velrania.teamlink.middleware.api.response

class WebinarInfoResponse {
    val id: String? = null
    val recordWebinar: Boolean = false
}
