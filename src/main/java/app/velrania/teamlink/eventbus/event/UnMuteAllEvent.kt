/*
 * Holds two nullable strings, and either may be null, so a reader must check before use.
 */
package app.velrania.teamlink.eventbus.event

class UnMuteAllEvent(
    val startAudioMutedTransition: String?,
    val allowAudioUnMutedTransition: String?
)
