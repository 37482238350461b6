/*
 * Builds an unmute-all element with two independent, nullable string attributes passed straight to
 * the base attribute accessors. Neither setter checks its value, and the property
 * allowAudioUnMutedTransition maps to the attribute spelled allowAudioUnmutedTransition, with a
 * lowercase m.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class UnMuteAllCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    var startAudioMutedTransition: String?
        get() {
            return super.getAttributeAsString(START_AUDIO_MUTED_TRANSITION_ATTR_NAME)
        }
        set(startAudioMutedTransition) {
            super.setAttribute(START_AUDIO_MUTED_TRANSITION_ATTR_NAME, startAudioMutedTransition)
        }
    /**
     * Reads and writes ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME, and a null read means the
     * attribute is absent.
     */
    var allowAudioUnMutedTransition: String?
        get() {
            return super.getAttributeAsString(ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME)
        }
        set(allowAudioUnMutedTransition) {
            super.setAttribute(ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME, allowAudioUnMutedTransition)
        }

    companion object {
        const val ELEMENT_NAME = "unmute-all"

        // Attributes
        const val START_AUDIO_MUTED_TRANSITION_ATTR_NAME = "startAudioMutedTransition"
        const val ALLOW_AUDIO_UN_MUTED_TRANSITION_ATTR_NAME = "allowAudioUnmutedTransition"
    }
}
