/*
 * Represents a track received from another participant, identified by that participant's user id,
 * its SSRC and whether it arrived peer to peer. Muted state is only a stored flag, and enabling is
 * delegated to the base track.
 */
package app.velrania.teamlink.sdk.track

import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack

class CbRemoteTrack(
    private val userId: String,
    streamId: String,
    stream: MediaStream,
    trackId: String,
    track: MediaStreamTrack,
    mediaType: MediaType,
    override var videoType: VideoType,
    val sSRC: String,
    var muted: Boolean,
    val isP2P: Boolean
) : CbTrack(streamId, stream, trackId, track, mediaType, videoType) {

    override val participantId: String get() {
        return userId
    }

    override val isMuted: Boolean get() {
        return muted
    }

    /**
     * Updates only the reported flag and leaves the underlying track enabled state unchanged.
     */
    internal fun setMute(mute: Boolean) {
        this.muted = mute
    }

    fun setEnable(enable: Boolean): Boolean {
        return setEnabled(enable)
    }

    override fun toString(): String {
        return "CbRemoteTrack[" + userId + ", " + mediaType + ", ssrc: " + sSRC + " p2p: " + isP2P + "]"
    }

    /**
     * Only records the flag; no audio capture happens for remote tracks.
     */
    override fun turnOnSystemAudio(on: Boolean) {
        shareSystemAudio = on
    }

    override val isLocal: Boolean get() {
        return false;
    }
}
