/*
 * Carries two required booleans, video and audio, in that order.
 */
package app.velrania.teamlink.middleware.eventbus.event

class UnMuteEvent(val video: Boolean, val audio: Boolean)
