package app.velrania.teamlink.middleware.eventbus.event

/**
 * Field-less type whose construction takes no arguments and stores nothing.
 */
class MuteVideoEvent
