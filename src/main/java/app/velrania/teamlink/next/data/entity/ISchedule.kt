/*
 * Declares mutable properties for implementers to hold: name and meeting id, Long start and end
 * times, a timeZone string with an Int gmt, and account and plan fields.
 */
package app.velrania.teamlink.next.data.entity

interface ISchedule {
    var name: String?
    var meetingId: String?
    var startTime: Long
    var endTime: Long
    var timeZone: String?
    var gmt: Int
    var data: String?
    var email: String?
    var recurlyHostedLoginToken: String?
    var profileId: String?
    var repeatRules: String?
    var trialState: Int?
    var planExpiration: Long?
    var autoRenewing: Boolean?
}
