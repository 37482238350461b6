/*
 * Carries one required boolean, local, fixed when the object is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

class StopRecordingEvent(val local: Boolean)
