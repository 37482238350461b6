/*
 * Has no fields, so only the class type tells a receiver anything.
 */
package app.velrania.teamlink.eventbus.event

class ShareProfileEvent(
)
