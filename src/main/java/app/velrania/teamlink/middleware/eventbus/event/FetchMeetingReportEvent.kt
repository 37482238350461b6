/*
 * Marker type with no fields, so receivers can branch only on its class.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FetchMeetingReportEvent
