/*
 * Declares a namespace-less extension element named cb-meeting-type with no typed accessors of its
 * own.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class CbMeetingTypeCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    companion object {
        const val ELEMENT_NAME = "cb-meeting-type"
    }
}
