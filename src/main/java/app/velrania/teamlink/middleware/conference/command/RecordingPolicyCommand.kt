/*
 * Models a set-recording-policy element with no namespace. Its single allowedRecordingIds
 * attribute is read and written directly through the base extension's attribute accessors, and a
 * null read means the attribute was never set.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class RecordingPolicyCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var allowedRecordingIds: String?
        get() {
            return super.getAttributeAsString(ALLOWED_RECORDING_IDS_ATTR_NAME)
        }
        set(allowedRecordingIds) {
            super.setAttribute(ALLOWED_RECORDING_IDS_ATTR_NAME, allowedRecordingIds)
        }

    companion object {
        const val ELEMENT_NAME = "set-recording-policy"

        // Attributes
        const val ALLOWED_RECORDING_IDS_ATTR_NAME = "allowedRecordingIds"
    }
}
