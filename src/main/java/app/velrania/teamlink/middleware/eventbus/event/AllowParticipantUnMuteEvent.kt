/*
 * Carries no data; receiving an instance of this type is the whole signal.
 */
package app.velrania.teamlink.middleware.eventbus.event

class AllowParticipantUnMuteEvent
