package app.velrania.teamlink.middleware.eventbus.event

/**
 * Has no fields or methods, so the class itself is the whole message.
 */
class LoadMoreScheduleEvent
