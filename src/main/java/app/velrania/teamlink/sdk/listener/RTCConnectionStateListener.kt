/*
 * Callbacks for peer connection signaling state, ICE connection state and new ICE candidates, all
 * with nullable arguments.
 */
package app.velrania.teamlink.sdk.listener

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

interface RTCConnectionStateListener {
    fun onSignalingChange(newState: PeerConnection.SignalingState?)
    fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?)
    fun onIceCandidate(ice: IceCandidate?)

}
