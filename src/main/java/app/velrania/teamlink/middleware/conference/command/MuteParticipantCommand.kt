package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * IQ packet extension that mutes or unmutes the audio or video
 * of one participant in the conference.
 */
class MuteParticipantCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    var id: String?
        get() {
            return super.getAttributeAsString(ID_ATTR_NAME)
        }
        set(jid) {
            super.setAttribute(ID_ATTR_NAME, jid)
        }

    /**
     * The getter never returns null despite the nullable type. A missing attribute reads as false,
     * and only the text "true", in any case, reads as true. muteAudio behaves the same.
     */
    var muteVideo: Boolean?
        get() {
            return super.getAttributeAsString(MUTE_VIDEO_ATTR_NAME).toBoolean()
        }
        set(muteStatus) {
            super.setAttribute(MUTE_VIDEO_ATTR_NAME, muteStatus)
        }

    var muteAudio: Boolean?
        get() {
            return super.getAttributeAsString(MUTE_AUDIO_ATTR_NAME).toBoolean()
        }
        set(muteStatus) {
            super.setAttribute(MUTE_AUDIO_ATTR_NAME, muteStatus)
        }

    companion object {

        /**
         * The name of the element that contains the protocol specific data.
         */
        const val ELEMENT_NAME = "mute-participant"

        /**
         * The name of the "id" attribute which specifies the participant
         * to be muted or unmuted.
         */
        const val ID_ATTR_NAME = "id"

        const val MUTE_VIDEO_ATTR_NAME = "muteVideo"

        const val MUTE_AUDIO_ATTR_NAME = "muteAudio"
    }
}
