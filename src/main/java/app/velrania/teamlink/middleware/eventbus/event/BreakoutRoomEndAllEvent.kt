/*
 * Carries no data; the event type alone tells receivers what happened.
 */
package app.velrania.teamlink.middleware.eventbus.event

class BreakoutRoomEndAllEvent
