/*
 * Holds one page of attendees plus the token for requesting the next page.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.Attendee

class AllListData {
    val attendeeList: List<Attendee>? = null
    val nextPageToken: String? = null
}
