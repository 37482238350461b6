/*
 * Has the same two fields as ProfileIdEvent, but as a separate type a receiver can tell them apart
 * by class.
 */
package app.velrania.teamlink.eventbus.event

class ProfileIdUpdateEvent(
    val participantId: String,
    val profileId: String,
)
