/*
 * Carries nothing beyond its class, which handlers can match on.
 */
package app.velrania.teamlink.middleware.eventbus.event

class GoContactsEvent
