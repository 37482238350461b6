/*
 * Carries a single Int value with no range check applied.
 */
package app.velrania.teamlink.middleware.eventbus.event

class VirtualBackgroundUpdateEvent(val value: Int)
