/*
 * Marker class without fields or behaviour, so only its type is meaningful.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FreeUserEntry
