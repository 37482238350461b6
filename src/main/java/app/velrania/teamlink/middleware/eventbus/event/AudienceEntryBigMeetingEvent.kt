package app.velrania.teamlink.middleware.eventbus.event

/**
 * 观众入场大会事件
 *
 */
class AudienceEntryBigMeetingEvent
