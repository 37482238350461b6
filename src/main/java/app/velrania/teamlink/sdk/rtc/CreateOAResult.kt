/*
 * Holds a success flag and two optional results: a WebRTC description type and a jsdp session
 * description, both null by default.
 */
package app.velrania.teamlink.sdk.rtc

import org.webrtc.SessionDescription

data class CreateOAResult(val isSuccess: Boolean,
                          val type: SessionDescription.Type? = null,
                          val sdp: net.sourceforge.jsdp.SessionDescription? = null
)
