package app.velrania.teamlink.middleware.eventbus.event

/**
 * Has no state at all, so receivers distinguish it solely by type.
 */
class MeetingInfoReady
