package app.velrania.teamlink.middleware.eventbus.event

/**
 * Empty marker type that carries no data with it.
 */
class RecurlyChangeSuccessEvent
