/*
 * Carries one required boolean, video, fixed when the object is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

class UnMuteResetEvent(val video: Boolean)
