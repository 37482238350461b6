package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * Presence element with the occupant's region as text, read by the focus to pick a bridge.
 */
class ParticipantRegionPacketExtension : AbstractPacketExtension(null, ELEMENT_NAME) {
    companion object {
        const val ELEMENT_NAME = "jitsi_participant_region"
    }

    var region: String?
        get() = text
        set(value) {
            text = value
        }
}
