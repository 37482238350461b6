/*
 * Envelope with a string code and message around one AllListData page of attendees.
 */
package app.velrania.teamlink.middleware.api.response

class GetAttendeesResponse {
    val code: String? = null
    val message: String? = null
    val data: AllListData? = null
}
