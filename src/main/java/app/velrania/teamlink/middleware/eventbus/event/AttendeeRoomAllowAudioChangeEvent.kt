/*
 * Carries the new allowAudio setting as a single read-only Boolean.
 */
package app.velrania.teamlink.middleware.eventbus.event

class AttendeeRoomAllowAudioChangeEvent(val allowAudio: Boolean)
