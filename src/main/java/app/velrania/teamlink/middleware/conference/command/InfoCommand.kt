/*
 * Carries client info as a packet extension named info. The version, OS code and client id are not
 * held in fields but written to and read from the attributes v, os and ci through the base class's
 * attribute helpers. The companion also holds short OS code strings.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

internal class InfoCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    var version: Int
        get() {
            return getAttributeAsInt(VERSION_ATTR_NAME)
        }
        set(value) {
            setAttribute(VERSION_ATTR_NAME, value)
        }

    var os: String?
        get() {
            return getAttributeAsString(OPERATION_SYSTEM_ATTR_NAME)
        }
        set(value) {
            setAttribute(OPERATION_SYSTEM_ATTR_NAME, value)
        }

    var clientId: String?
        get() {
            return getAttributeAsString(CLIENT_ID_ATTR_NAME)
        }
        set(value) {
            setAttribute(CLIENT_ID_ATTR_NAME, value)
        }

    companion object {
        const val ELEMENT_NAME = "info"
        const val VERSION_ATTR_NAME = "v"
        const val OPERATION_SYSTEM_ATTR_NAME = "os"
        /**
         * Short codes named after platforms, of the kind the os attribute holds.
         */
        const val Windows = "w"
        const val Android = "a"
        const val Linux = "l"
        const val iOS = "i"
        const val macOS = "m"
        const val roomsOS = "rw"
        const val roomsOSM = "rm"
        const val CLIENT_ID_ATTR_NAME = "ci"
    }
}
