package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * IQ packet extension that sets the mute policy of the conference.
 */
class MutePolicyCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * As in MuteParticipantCommand, these getters never return null. A missing attribute reads as
     * false, and only "true", in any case, reads as true.
     */
    var startAudioMuted: Boolean?
        get() {
            return super.getAttributeAsString(START_AUDIO_MUTE_ATTR_NAME).toBoolean()
        }
        set(muteStatus) {
            super.setAttribute(START_AUDIO_MUTE_ATTR_NAME, muteStatus)
        }

    var allowAudioUnMuted: Boolean?
        get() {
            return super.getAttributeAsString(ALLOW_AUDIO_UN_MUTE_ATTR_NAME).toBoolean()
        }
        set(unmuteStatus) {
            super.setAttribute(ALLOW_AUDIO_UN_MUTE_ATTR_NAME, unmuteStatus)
        }

    var mutedAll: Boolean?
        get() {
            return super.getAttributeAsString(MUTE_ALL_ATTR_NAME).toBoolean()
        }
        set(muteAllStatus) {
            super.setAttribute(MUTE_ALL_ATTR_NAME, muteAllStatus)
        }

    companion object {

        /**
         * The name of the element that contains the protocol specific data.
         */
        const val ELEMENT_NAME = "set-mute-policy"

        /**
         * The name of the "startAudioMuted" attribute which specifies whether
         * participants start with muted audio.
         */
        const val START_AUDIO_MUTE_ATTR_NAME = "startAudioMuted"

        const val ALLOW_AUDIO_UN_MUTE_ATTR_NAME = "allowAudioUnmuted"

        /**
         * These are the same names as the keys generateAttendeeMutePolicy writes into data.
         */
        const val MUTE_ALL_ATTR_NAME = "mutedAll"
    }
}
