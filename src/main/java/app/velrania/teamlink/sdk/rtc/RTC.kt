/*
 * RTC tracks the local media tracks, the peer connections it creates and an optional bridge
 * channel for one call, and its companion forwards factory, context and media capture calls to
 * RTCUtils and EglUtils. Each peer connection is registered under a generated id so that
 * removeRemoteTracks and getMixAudioTracks can walk all of them until removePeerConnection drops
 * it. Channel messages and lastN updates reach the bridge only after initializeBridgeChannel has
 * set it; before that, and after onCallEnded clears it, those calls do nothing.
 */
package app.velrania.teamlink.sdk.rtc

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.listener.RTCConnectionStateListener
import app.velrania.teamlink.sdk.track.AudioCollect
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.utils.EglUtils
import app.velrania.teamlink.sdk.utils.RTCUtils
import app.velrania.teamlink.middleware.util.StringUtils
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory

class RTC {

    /**
     * Kept in insertion order, so the per-type getters return the earliest added track of that
     * media type.
     */
    val localTracks = ArrayList<CbLocalTrack>()

    /**
     * Peer connections created by this instance, keyed by their generated id.
     */
    private val peerConnections = HashMap<String,TraceablePeerConnection>()

    private var channel: BridgeChannel? = null

    /**
     * Starts at -1 and holds the last value passed to setLastN, whether or not it could be sent
     * over the channel.
     */
    private var lastN = -1


    fun getLastN(): Int {
        return lastN
    }

    fun initializeBridgeChannel(peerConnection: TraceablePeerConnection, listener: InternalConferenceListener) {
        this.channel = BridgeChannel(peerConnection, listener)
    }

    /**
     * Only drops the reference and does not call close on the channel; closing is done separately
     * through closeBridgeChannel.
     */
    fun onCallEnded() {
        this.channel = null
    }

    fun createPeerConnection(
        signalingLayer: SignalingLayer,
        iceConfig: PeerConnection.RTCConfiguration,
        isP2P: Boolean,
        pcConfiguration: PCConfiguration,
        iceCandidateListener: RTCConnectionStateListener,
        remoteTrackRemoteTrackListener: InternalConferenceListener
    ): TraceablePeerConnection {
        // The random 32-character id is both the map key and the tpc.id that removePeerConnection
        // later looks up.
        val id = StringUtils.randomString(32)
        val connection = TraceablePeerConnection(
            id,
            this,
            signalingLayer,
            iceConfig,
            getPCConstraints(),
            isP2P,
            pcConfiguration,
            iceCandidateListener,
            remoteTrackRemoteTrackListener
        )
        peerConnections[id] = connection
        return connection
    }

    fun removePeerConnection(tpc: TraceablePeerConnection) {
        peerConnections.remove(tpc.id)
    }

    fun addLocalTrack(track: CbLocalTrack) {
        localTracks.add(track)
    }

    fun getLocalVideoTrack(): CbLocalTrack? {
        val localVideoTracks = getLocalTracks(MediaType.VIDEO)
        // Returns null when no video track has been added, otherwise the first one in localTracks
        // order.
        return if (localVideoTracks.isEmpty()) null else localVideoTracks[0]
    }

    fun getLocalAudioTrack(): CbLocalTrack? {
        val localAudioTracks = getLocalTracks(MediaType.AUDIO)
        return if (localAudioTracks.isEmpty()) null else localAudioTracks[0]
    }

    private fun getLocalTracks(mediaType: MediaType): List<CbLocalTrack> {
        val tracks = ArrayList<CbLocalTrack>()
        for (track in localTracks) {
            if (track.mediaType == mediaType) {
                tracks.add(track)
            }
        }
        return tracks
    }

    fun removeLocalTrack(track: CbLocalTrack) {
        localTracks.remove(track)
    }

    /**
     * Collects from every registered peer connection, so the result is empty when none are
     * registered or none hold tracks for userId.
     */
    fun removeRemoteTracks(userId: String): List<CbRemoteTrack> {
        val removedTracks: MutableList<CbRemoteTrack> = ArrayList()
        for (pc in peerConnections.values) {
            removedTracks.addAll(pc.removeRemoteTracks(userId))
        }
        CbLog.d(TAG, "Removed remote tracks for $userId count: ${removedTracks.size}")
        return removedTracks
    }

    fun closeBridgeChannel() {
        channel?.close()
    }

    fun sendChannelMessage(to: String, payload: String) {
        channel?.sendMessage(to, payload)
    }

    fun setLastN(value: Int) {
        // Repeating the current value is a no-op, so no duplicate message goes out. For example,
        // setLastN(5) with no open channel stores 5 but sends nothing, and a later setLastN(5)
        // also sends nothing.
        if (lastN != value) {
            lastN = value

            if (channel != null && channel!!.isOpen()) {
                channel?.sendSetLastNMessage(value)
            }
        }
    }

    /**
     * Returns the mixAudioTracks of the first matching peer connection in HashMap iteration order,
     * or a new empty list when no connection has that isP2P value.
     */
    fun getMixAudioTracks(isP2P: Boolean): List<AudioTrack> {
        peerConnections.values.forEach {
            if (it.isP2P == isP2P) {
                return it.mixAudioTracks
            }
        }
        return ArrayList()
    }

    companion object {
        private val TAG = ""

        fun init(context: Context) {
            RTCUtils.init(context)
        }

        fun getPCConstraints(): MediaConstraints {
            return RTCUtils.getConstraints()
        }

        fun getPCFactory(pcConfig: PCConfiguration): PeerConnectionFactory {
            return RTCUtils.getPCFactory(pcConfig)
        }

        fun getPCFactory(): PeerConnectionFactory {
            // The !! throws a NullPointerException if RTCUtils has no factory; getContext behaves
            // the same way.
            return RTCUtils.getFactory()!!
        }

        fun getContext(): Context {
            return RTCUtils.getContext()!!
        }

        fun getRootEglBaseContext(): EglBase.Context {
            return EglUtils.getRootEglBaseContext()
        }

        fun getUserMedia(mediaTypes: Set<MediaType>, constraints: CbMediaConstraints): List<CbLocalTrack> {
            return RTCUtils.getUserMedia.getUserMedia(mediaTypes, constraints)
        }

        fun getDisplayMedia(mediaProjectionPermissionResultData: Intent, constraints: CbMediaConstraints): CbLocalTrack? {
            return RTCUtils.getUserMedia.getDisplayMedia(mediaProjectionPermissionResultData, constraints)
        }

        fun getViewMedia(constraints: CbMediaConstraints): CbLocalTrack? {
            return RTCUtils.getUserMedia.getViewMedia(constraints)
        }

        fun getCameraNames(): Array<String> {
            return RTCUtils.getUserMedia.getCameraNames()
        }

        fun getPreferredAudioInputDevice(): AudioDeviceInfo? {
            return RTCUtils.getUserMedia.preferredAudioInputDevice
        }

        fun setPreferredAudioInputDevice(deviceInfo: AudioDeviceInfo?) {
            RTCUtils.getUserMedia.preferredAudioInputDevice = deviceInfo
        }

        fun setAudioCollect(audioCollect: AudioCollect?) {
            RTCUtils.setAudioCollect(audioCollect)
        }

        /**
         * Only the two ids "mixedmslabel" and "default" count as non-user streams, so any other
         * string, an empty one included, returns true.
         */
        fun isUserStreamById(streamId: String): Boolean {
            return streamId != "mixedmslabel" && streamId != "default"
        }
    }
}
