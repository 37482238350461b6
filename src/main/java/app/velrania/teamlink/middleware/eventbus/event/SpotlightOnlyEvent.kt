/*
 * Carries one required boolean, on, fixed when the object is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

class SpotlightOnlyEvent(val on: Boolean)
