/*
 * Empty class whose only information is its own type.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FinishStartMeetingEvent
