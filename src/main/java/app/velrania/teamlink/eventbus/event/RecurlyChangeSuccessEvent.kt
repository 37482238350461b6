/*
 * Holds no data, so a receiver can act only on the event's type.
 */
package app.velrania.teamlink.eventbus.event

class RecurlyChangeSuccessEvent(
)
