/*
 * Carries a single Int value, with no range enforced here.
 */
package app.velrania.teamlink.eventbus.event

class VirtualBackgroundUpdateEvent(val value: Int)
