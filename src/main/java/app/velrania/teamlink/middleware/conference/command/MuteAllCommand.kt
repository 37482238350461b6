/*
 * Defines the "mute-all" XMPP packet extension, created with a null namespace, whose two string
 * attributes hold the start-audio-muted and allow-audio-unmuted transitions. Both properties read
 * and write those attributes through the base class, so the element itself is the only storage.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * IQ packet extension that carries the mute all transitions of the conference.
 */
class MuteAllCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * The value is read and written as a raw string; no boolean conversion is applied, unlike the
     * mute policy flags.
     */
    var startAudioMutedTransition: String?
        get() {
            return super.getAttributeAsString(START_AUDIO_MUTED_TRANSITION_ATTR_NAME)
        }
        set(startAudioMutedTransition) {
            super.setAttribute(
                START_AUDIO_MUTED_TRANSITION_ATTR_NAME,
                startAudioMutedTransition
            )
        }

    /**
     * The attribute name is "allowAudioUnmutedTransition", with a lowercase m, despite the
     * property's capitalisation.
     */
    var allowAudioUnMutedTransition: String?
        get() {
            return super.getAttributeAsString(ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME)
        }
        set(unmuteStatus) {
            super.setAttribute(ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME, unmuteStatus)
        }

    companion object {

        /**
         * The name of the element that contains the protocol specific data.
         */
        const val ELEMENT_NAME = "mute-all"

        const val START_AUDIO_MUTED_TRANSITION_ATTR_NAME = "startAudioMutedTransition"

        const val ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME = "allowAudioUnmutedTransition"
    }
}
