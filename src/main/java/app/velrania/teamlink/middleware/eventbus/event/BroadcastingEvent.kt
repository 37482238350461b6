/*
 * Carries one non-null BroadcastType value, fixed when the event is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.BroadcastType

class BroadcastingEvent(val type: BroadcastType)
