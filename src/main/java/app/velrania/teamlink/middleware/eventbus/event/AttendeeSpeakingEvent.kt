/*
 * Carries the speaker name, which may be null, so receivers must handle null.
 */
package app.velrania.teamlink.middleware.eventbus.event

class AttendeeSpeakingEvent(val name: String?)
