package app.velrania.teamlink.middleware.eventbus.event

/**
 * Marker class whose plain class semantics give reference-based equality between instances.
 */
class LoadMoreMeetingReportsEvent
