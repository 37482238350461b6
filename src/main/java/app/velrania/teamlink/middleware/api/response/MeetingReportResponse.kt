package app.velrania.teamlink.middleware.api.response

/**
 * Answer to a meeting report upload; the uploader ignores its content.
 */
class MeetingReportResponse
