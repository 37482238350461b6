/*
 * Carries a single Int size as its only read-only field.
 */
package app.velrania.teamlink.eventbus.event

class SpotlightChangeEvent(
    val size: Int
)
