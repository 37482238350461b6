/*
 * Holds one page of webinar attendees plus a nextPageToken, both read from keys named like the
 * properties, and either may be null.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.Attendee

class GetWebinarAttendeesResponse {
    var nextPageToken:String? = null
    private set

    var participantsList:List<Attendee>? = null
    private set
}
