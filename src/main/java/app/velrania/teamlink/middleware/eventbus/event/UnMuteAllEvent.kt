/*
 * Holds two nullable strings; both must be passed, though either may be null.
 */
package app.velrania.teamlink.middleware.eventbus.event

class UnMuteAllEvent(val startAudioMutedTransition: String?, val allowAudioUnMutedTransition: String?)
