/*
 * Empty marker class whose instances all hold the same state, which is none at all.
 */
package app.velrania.teamlink.middleware.eventbus.event

class GoSettingsEvent
