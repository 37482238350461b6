/*
 * Has no fields, so only its type sets it apart from other events.
 */
package app.velrania.teamlink.eventbus.event

class RejectJoinEvent(
)
