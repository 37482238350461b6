/*
 * Wraps a WebRTC track and its owning MediaStream, and adds helpers for attaching sinks, toggling
 * enabled state and forwarding commands. Each helper catches IllegalStateException from the native
 * call and logs it with the stream and track ids instead of throwing. Subclasses supply the
 * participant, local, muted and system-audio behaviour. `disposed` becomes true only through this
 * base `dispose`.
 */
package app.velrania.teamlink.sdk.track

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import java.util.UUID
import org.webrtc.AudioSink
import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

abstract class CbTrack(internal open val streamId: String,
                       internal open val stream: MediaStream,
                       open val trackId: String,
                       internal open val track: MediaStreamTrack,
                       open val mediaType: MediaType,
                       open val videoType: VideoType) {
    var disposed = false
        private set
    open fun dispose() {
        disposed = true
    }

    /**
     * A new random UUID is created for each wrapper instance, so it differs from `trackId`, which
     * comes from the WebRTC track.
     */
    val id = UUID.randomUUID().toString()

    abstract val participantId: String
    abstract val isLocal: Boolean
    abstract val isMuted: Boolean

    val isVideoTrack: Boolean get() = mediaType == MediaType.VIDEO
    val isAudioTrack: Boolean get() = mediaType == MediaType.AUDIO
    /**
     * True only when the media type is VIDEO and the video type is DESKTOP. An audio track is
     * never a desktop track, even if its video type is DESKTOP.
     */
    val isDesktop: Boolean get() = isVideoTrack && videoType == VideoType.DESKTOP

    var shareSystemAudio = true
    abstract fun turnOnSystemAudio(on: Boolean)

    /**
     * Returns false when the track is not a VideoTrack or when the native call throws
     * IllegalStateException. Returns true only after the sink has been attached.
     */
    fun addSink(sink: VideoSink): Boolean {
        if (track is VideoTrack) {
            try {
                (track as VideoTrack).addSink(sink)
                return true
            } catch (e: IllegalStateException) {
                logW("addSink", e.message)
            }
        }
        return false
    }

    fun addAudioSink(sink: AudioSink) {
        // There is no type check here. Only IllegalStateException is caught, so on a non-audio
        // track the ClassCastException from the cast reaches the caller.
        try {
            (track as AudioTrack).addSink(sink)
        } catch (e: IllegalStateException) {
            logW("addAudioSink", e.message)
        }
    }

    fun removeSink(sink: VideoSink): Boolean {
        if (track is VideoTrack) {
            try {
                (track as VideoTrack).removeSink(sink)
                return true
            } catch (e: IllegalStateException) {
                logW("removeSink", e.message)
            }
        }
        return false
    }

    fun removeAudioSink(sink: AudioSink) {
        try {
            (track as AudioTrack).removeSink(sink)
        } catch (e: IllegalStateException) {
            logW("removeAudioSink", e.message)
        }
    }

    /**
     * The result reports whether the native call succeeded, not the enabled state that follows.
     */
    internal fun setEnabled(enable: Boolean): Boolean {
        try {
            track.setEnabled(enable)
            return true
        } catch (e: IllegalStateException) {
            logW("setEnabled", e.message)
        }
        return false
    }

    /**
     * False means either the track is disabled or the query threw, so a caller cannot tell the two
     * apart.
     */
    internal fun enabled(): Boolean {
        try {
            return track.enabled()
        } catch (e: IllegalStateException) {
            logW("enabled", e.message)
        }
        return false
    }

    /**
     * Uses the same pattern as addSink: the command is forwarded only to video tracks, and false
     * means either a wrong track type or a caught failure.
     */
    fun sendCommand(cmd: String): Boolean {
        if (track is VideoTrack) {
            try {
                (track as VideoTrack).sendCommand(cmd)
                return true
            } catch (e: IllegalStateException) {
                logW("sendCommand", e.message)
            }
        }
        return false
    }

    private fun logW(action: String, msg: String?) {
        // The tag is fixed for every subclass. Only the bracketed stream and track ids tell
        // instances apart in the log.
        CbLog.w("CbMediaStreamTrack", "[$streamId, $trackId], $action, $msg")
    }
}
