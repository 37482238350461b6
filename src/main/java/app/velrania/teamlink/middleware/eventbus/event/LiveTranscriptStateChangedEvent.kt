package app.velrania.teamlink.middleware.eventbus.event

/**
 * Field-less type that is matched by class since it holds no values.
 */
class LiveTranscriptStateChangedEvent
