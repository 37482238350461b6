/*
 * Carries a single Int size; no range is enforced on it.
 */
package app.velrania.teamlink.middleware.eventbus.event

class SpotlightChangeEvent(val size: Int)
