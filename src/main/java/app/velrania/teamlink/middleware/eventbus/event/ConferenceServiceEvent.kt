/*
 * Carries an isStart flag and an Int type that defaults to 0.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ConferenceServiceEvent(
    val isStart: Boolean,
    val type: Int = 0
)
