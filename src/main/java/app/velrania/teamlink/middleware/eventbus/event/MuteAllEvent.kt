package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds two read-only nullable Strings, and either one may be null independently of the other.
 */
class MuteAllEvent(
    val startAudioMutedTransition: String?,
    val allowAudioUnMutedTransition: String?
)
