package app.velrania.teamlink.middleware.eventbus.event

/**
 * Eventbus
 */
class DeleteMeetingReportEvent(val id: Long)
