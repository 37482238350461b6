/*
 * Wraps one XMPP instance built from the configuration and listener, forwarding connect,
 * disconnect and listener changes to it. initCbConference hands that same XMPP to every new
 * CbConference.
 */
package app.velrania.teamlink.sdk

import app.velrania.teamlink.sdk.xmpp.XMPP

class CbConnection(configuration: CbConfiguration, listener: CbConnectionListener) {

    private val xMPP = XMPP(configuration, listener)

    fun connect() {
        xMPP.connect()
    }

    fun disconnect() {
        xMPP.disconnect()
    }

    fun setConnectionListener(connectionListener: CbConnectionListener?) {
        xMPP.setConnectionListener(connectionListener)
    }

    fun initCbConference(conferenceName: String, listener: CbConferenceListener): CbConference {
        return CbConference(conferenceName, xMPP, listener)
    }
}
