/*
 * Carries no data, and as a plain class its instances compare by identity.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FetchRoomEvent
