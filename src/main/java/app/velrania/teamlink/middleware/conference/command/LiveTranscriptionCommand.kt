/*
 * Declares an empty packet extension under the element name below;
 * generateLiveTranscriptionCommand fills its text.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class LiveTranscriptionCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

	companion object {
		const val ELEMENT_NAME = "jitsi_participant_requestingTranscription"
	}
}
