/*
 * Holds a meeting report: name, id, time, duration and two string tables. Everything is set
 * through one secondary constructor.
 */
package app.velrania.teamlink.middleware.model

class Report {
    var name: String? = null
    var id: String? = null
    var time: String? = null
    var duration = 0
    /**
     * These have no initializer, so the constructor must assign them. Each inner list is one row.
     */
    var attendees: List<List<String>>
    var events: List<List<String>>

    constructor(
        name: String?,
        id: String?,
        time: String?,
        duration: Int = 0,
        attendees: List<List<String>>,
        events: List<List<String>>
    ) {
        this.name = name
        this.id = id
        this.time = time
        this.duration = duration
        this.attendees = attendees
        this.events = events
    }
}
