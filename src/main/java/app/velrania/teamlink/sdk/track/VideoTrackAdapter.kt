package app.velrania.teamlink.sdk.track

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.type.VideoType
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * This adapter can listen for frames from WebRTC video track and provide a periodic frame check that
 * determines whether the received track for a given participant is `MUTED` or not. The key aspect
 * of this implementation is a **timer** that polls frame count every few seconds
 * and compares the frame count with one from the previous check.
 */
internal class VideoTrackAdapter(val conferenceListener: InternalConferenceListener) {

    /**
     * One tracer per track id; a second addAdapter for the same id only logs a warning.
     */
    private val muteTracerMap: MutableMap<String, TrackMuteUnmuteTracer> = HashMap()

    /**
     * A single timer thread runs the mute checks for every tracked track.
     */
    private val timer = Timer("VideoTrackMutedTimer")

    fun addAdapter(videoTrack: CbRemoteTrack) {
        val trackId = videoTrack.id
        if (!muteTracerMap.containsKey(trackId)) {
            val tracer = TrackMuteUnmuteTracer(videoTrack)
            // The tracer is stored and started only if the track accepted it as a sink. Otherwise
            // nothing is kept, and a later call can try again.
            if (videoTrack.addSink(tracer)) {

                CbLog.d(TAG, "Created adapter for $trackId")

                muteTracerMap[trackId] = tracer
                tracer.start()
            }
        } else {
            CbLog.w(TAG, "Attempted to add adapter twice for track ID: $trackId")
        }
    }

    /**
     * Cleans up the mute/unmute event emitter for given track, removing the sink from the track.
     */
    fun removeAdapter(videoTrack: CbRemoteTrack) {
        val trackId = videoTrack.id
        // Taking the tracer out of the map first means a repeated removeAdapter only logs a
        // warning.
        val tracer = muteTracerMap.remove(trackId)
        if (tracer != null) {
            videoTrack.removeSink(tracer)
            tracer.dispose()

            CbLog.d(TAG, "Deleted adapter for $trackId")
        } else {
            CbLog.w(TAG, "removeAdapter - no adapter for $trackId")
        }
    }

    internal inner class TrackMuteUnmuteTracer(val videoTrack: CbRemoteTrack) : VideoSink {
        /**
         * Atomic because onFrame and the timer task run on different threads.
         */
        private val frameCounter = AtomicInteger()
        private var emitMuteTask: TimerTask? = null
        /**
         * Starts unmuted, so the first check that sees no new frames reports a mute.
         */
        private var mutedState: Boolean = false
        /**
         * Volatile because start() and the timer task read it without holding the lock.
         */
        @Volatile
        private var disposed: Boolean = false

        override fun onFrame(frame: VideoFrame) {
            frameCounter.addAndGet(1)
        }

        fun start() {
            if (disposed) {
                return // Too late to start
            }
            synchronized(this) {
                emitMuteTask?.cancel()

                emitMuteTask = object : TimerTask() {
                    // The baseline is the frame count when start() runs. The first check compares
                    // against it after INITIAL_MUTE_DELAY.
                    private var lastFrameNumber = frameCounter.get()

                    override fun run() {
                        if (disposed) {
                            return
                        }
                        // Mute means that last frame number matches
                        val isMuted = lastFrameNumber == frameCounter.get()
                        // Rereads the counter to set the next baseline. For example, 120 at one
                        // check and still 120 at the next means muted.
                        lastFrameNumber = frameCounter.get()

                        // Desktop tracks are never reported as muted
                        if (isMuted && videoTrack.videoType == VideoType.DESKTOP) {
                            // Returns before mutedState is changed, so a desktop track never
                            // enters the muted state here.
                            CbLog.i(TAG, "Attempted to mute desktop track - IGNORED")
                            return
                        }

                        if (isMuted != mutedState) {
                            mutedState = isMuted

                            // Update the track and notify the listener if its muted state differs
                            emitMuteEvent(isMuted)

                            val muteOrUnmute = if (isMuted) "mute" else "unmute"
                            CbLog.i(TAG, "Attempted to $muteOrUnmute ${videoTrack.participantId}'s video track")
                        }
                    }
                }

                // The first check runs after INITIAL_MUTE_DELAY ms, then one runs every MUTE_DELAY
                // ms.
                timer.schedule(emitMuteTask, INITIAL_MUTE_DELAY, MUTE_DELAY)
            }
        }

        private fun emitMuteEvent(muted: Boolean) {
            // Compares with the track's own flag, so a state that is already set is not announced
            // again.
            if (videoTrack.muted != muted) {

                videoTrack.setMute(muted)
                conferenceListener.onRemoteTrackMuteChanged(videoTrack)
            }
        }

        /**
         * Cancels the mute/unmute event emitter(TimerTask) for this track.
         */
        fun dispose() {
            // Set before taking the lock, so a task that is already running exits at its next
            // disposed check.
            disposed = true

            synchronized(this) {
                emitMuteTask?.run {
                    cancel()
                    emitMuteTask = null
                }
            }
        }
    }

    companion object {
        val TAG: String = VideoTrackAdapter::class.java.simpleName

        /**
         * Delay in milliseconds before the first mute check.
         */
        const val INITIAL_MUTE_DELAY: Long = 3000

        /**
         * The time interval between one muted event and another (in milliseconds).
         */
        const val MUTE_DELAY: Long = 3000
    }
}
