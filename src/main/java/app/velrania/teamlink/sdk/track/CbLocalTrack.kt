/*
 * Wraps a locally captured WebRTC track, so that muting, camera control, background commands and
 * screen-share audio all act on one object. Muting flips the track's enabled flag, stops or
 * restarts camera capture and reports the state to the attached conference's chat room. On Android
 * Q and later, a local audio track adds its AudioSource to the shared RTCUtils.audioSources list.
 * A desktop-share video track starts a Timer that reads system playback audio from an AudioRecord
 * and pushes each chunk into every source in that list. dispose undoes the capture and the list
 * entry before the base class disposes the track.
 */
package app.velrania.teamlink.sdk.track

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.os.Build
import android.view.OrientationEventListener
import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.utils.RTCUtils
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import org.webrtc.AudioSource
import org.webrtc.MediaSource
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.ScreenCapturerAndroid

class CbLocalTrack(
    val rtcId: String,
    streamId: String,
    stream: MediaStream,
    trackId: String,
    track: MediaStreamTrack,
    mediaType: MediaType,
    videoType: VideoType = VideoType.NONE,
    val videoCaptureController: AbstractVideoCaptureController? = null,
    private val mOrientationEventListener: OrientationEventListener? = null,
    private val mMediaSource: MediaSource? = null,
) : CbTrack(streamId, stream, trackId, track, mediaType, videoType) {

    /**
     * Holds the last value passed to setMute; isMuted reports it.
     */
    private var muted = false

    /**
     * Set together with audioRecord while screen-share audio is running; both are null otherwise.
     */
    private var timer: Timer? = null

    private var audioRecord: AudioRecord? = null

    /**
     * Gives an empty string until setConference has attached a conference.
     */
    override val participantId: String get() {
        return conference.get()?.myUserId() ?: ""
    }

    override val isMuted: Boolean get() {
        return muted
    }

    override val isLocal: Boolean get() {
        return true
    }

    /**
     * Stays null until setConference; participantId and setMute skip all conference work while it
     * is null.
     */
    var conference = AtomicReference<CbConference?>()

    /**
     * Mute current track, if track is used to broadcast video, stop camera usage.
     */
    fun mute() {
        setMute(true)
    }

    /**
     * Unmute current track, if track is used to broadcast video, enable camera.
     */
    fun unmute() {
        setMute(false)
    }

    fun setConference(conference: CbConference?) {
        this.conference.set(conference)
    }

    /**
     * Sometimes person with multiple cameras, and join the conference has more than one camera to choose.
     * Switch camera to switch between those cameras.
     */
    fun switchCamera() {
        if (videoCaptureController is CameraCaptureController) {
            videoCaptureController.switchCamera()
        }
    }

    /**
     * Check is front facing camera.
     */
    fun isFrontFacing(): Boolean {
        return if (videoCaptureController is CameraCaptureController) {
            videoCaptureController.isFrontFacing
        } else false
    }

    /**
     * The order is local track state, then camera capture, then chat room mute, then the
     * conference callback. Listeners therefore see isMuted already updated.
     */
    private fun setMute(mute: Boolean) {
        muted = mute
        setEnabled(!muted)
        if (isVideoTrack) {
            if (videoType == VideoType.CAMERA) {
                // A camera-type video track must have been built with a capture controller,
                // because `!!` throws here if it is null.
                if (mute) videoCaptureController!!.stopCapture() else videoCaptureController!!.startCapture()
            }
        }
        conference.get()?.let {
            val chatRoom = it.chatRoom
            if (isAudioTrack) {
                // Once a conference is attached, its chatRoom must be non-null, or this line and
                // the video branch throw.
                chatRoom!!.setAudioMute(mute)
            } else {
                chatRoom!!.setVideoMute(mute)
            }
            it.onLocalTrackMuteChanged(this)
        }
    }

    /**
     * Runs only for desktop video captured by ScreenCapturerAndroid. It captures media and game
     * playback through the screen projection as 48 kHz mono 16-bit PCM.
     */
    private fun maybePushSharingAudio() {
        if (isVideoTrack && videoType == VideoType.DESKTOP) {
            videoCaptureController?.videoCapturer?.let {
                if (it is ScreenCapturerAndroid) {
                    // Returns silently when the capturer has no projection yet, so no audio is
                    // shared.
                    val mediaProjection = it.mediaProjection ?: return
                    val config = AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .build()

                    val audioFormat = AudioFormat.Builder()
                        .setEncoding(AUDIO_ENCODING)
                        .setSampleRate(SAMPLE_RATE_IN_HZ)
                        .setChannelMask(CHANNEL_CONFIG)
                        .build()

                    // If building or starting the recorder throws, the exception is only logged.
                    // Any earlier sharing keeps running, because stopSharingAudio comes later in
                    // this block.
                    try {
                        val record = AudioRecord.Builder()
                            .setAudioFormat(audioFormat)
                            .setBufferSizeInBytes(BUFFER_SIZE)
                            .setAudioPlaybackCaptureConfig(config)
                            .build()
                        record.startRecording()

                        val buffer = ByteArray(BUFFER_SIZE)
                        val recorderTask = object : TimerTask() {
                            override fun run() {
                                // Locks on the recorder, as stopSharingAudio does. A read that is
                                // in progress on the timer thread then never overlaps stop and
                                // release.
                                val read = synchronized(record) { record.read(buffer, 0, BUFFER_SIZE) }
                                if (read <= 0) {
                                    CbLog.e(TAG, "pushScreenShareAudioToSource: audio read failed: $read")
                                    return
                                }
                                // Copies each chunk into a fresh direct buffer, because the shared
                                // byte array is overwritten on the next tick.
                                val byteBuffer = ByteBuffer.allocateDirect(read)
                                byteBuffer.put(buffer, 0, read)
                                byteBuffer.rewind()
                                val audioSources = RTCUtils.audioSources
                                for (source in audioSources){
                                    if (source == null){
                                        CbLog.i(TAG, "pushScreenShareAudioToSource: audio source is null")
                                        continue
                                    }
                                    // Frame count is bytes read divided by frame size. A full
                                    // 5760-byte read at 2 bytes per mono 16-bit frame gives 2880
                                    // frames, which is 60 ms at 48 kHz.
                                    source.onData(byteBuffer, BIT_PER_SAMPLE, audioFormat.sampleRate, audioFormat.channelCount, read/audioFormat.frameSizeInBytes)
                                }
                            }
                        }
                        // Releases any earlier recorder and timer before they are replaced, so
                        // repeated calls leave only one capture running.
                        stopSharingAudio()
                        audioRecord = record
                        timer = Timer()
                        // The first run starts at once, then the task repeats every 30 ms.
                        timer?.scheduleAtFixedRate(recorderTask, 0, PULL_PER_MS.toLong())

                    }catch (e: Exception){
                        CbLog.e(TAG, "maybePushSharingAudio exception ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Cancelling the timer does not interrupt a run already in progress, so the release is done
     * under the recorder lock.
     */
    private fun stopSharingAudio() {
        timer?.cancel()
        timer = null
        audioRecord?.let {
            synchronized(it) {
                it.stop()
                it.release()
            }
        }
        audioRecord = null
    }

    /**
     * Only an audio track whose source is an AudioSource joins the shared list that screen-share
     * audio feeds. A video track leaves the list untouched.
     */
    private fun maybeCacheOrClearAudioSource(isCache: Boolean){
        if (isAudioTrack && mMediaSource is AudioSource){
            if (isCache)
                RTCUtils.audioSources.add(mMediaSource)
            else
                RTCUtils.audioSources.remove(mMediaSource)
        }
    }

    /**
     * timer, audioRecord and conference are declared above this block. If the block moved above
     * them, their null initializers would run afterwards and drop the recorder and timer started
     * here.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // need record if local track is audio track
            maybeCacheOrClearAudioSource(true)

            //  maybePushSharingAudio 有對外宣称的版本支援要求
            maybePushSharingAudio()
        }
    }

    /**
     * Tears down sharing, the list entry and camera capture first. super.dispose runs last, after
     * everything that still refers to the track.
     */
    override fun dispose() {
        this.setEnabled(false)
        mOrientationEventListener?.disable()
        stopSharingAudio()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // clear cache audio source
            maybeCacheOrClearAudioSource(false)
        }
        // Capture is stopped before the controller is disposed.
        videoCaptureController?.let {
            it.stopCapture()
            it.dispose()
        }
        super.dispose()
    }

    override fun toString(): String {
        return "LocalTrack[" + rtcId + ", " + mediaType + "]"
    }

    /**
     * Sends "enable-video-mode" when enable is true and "enable-content-mode" when it is false.
     */
    fun setShareVideoMode(enable: Boolean) {
        if (enable) {
            sendCommand("enable-video-mode")
        } else {
            sendCommand("enable-content-mode")
        }
    }

    /**
     * Camera video only. For example, vbPath "/bg.png" first sends "set-background;/bg.png", then
     * the enable command, which carries modelPath and a trailing ";0".
     */
    fun setBackgroundForTrackAndEnable(vbPath: String, modelPath: String) {
        if (mediaType == MediaType.VIDEO && videoType == VideoType.CAMERA) {
            sendCommand("set-background;" + vbPath);
            sendCommand("enable-bg-remove;" + modelPath+ ";0");
        }
    }

    fun disableBackgroundForTrack() {
        if (mediaType == MediaType.VIDEO && videoType == VideoType.CAMERA) {
            sendCommand("disable-bg-remove");
        }
    }

    /**
     * Camera video only. For example, 1280 by 720 sends "set-vb-size;1280;720".
     */
    fun setBackgroundSizeForTrack(width: Int, height: Int) {
        if (mediaType == MediaType.VIDEO && videoType == VideoType.CAMERA) {
            sendCommand("set-vb-size;$width;$height");
        }
    }

    /**
     * Turning on restarts capture even when it is already running, since maybePushSharingAudio
     * stops the old recorder first. Below Q, turning on only records the flag.
     */
    override fun turnOnSystemAudio(on: Boolean) {
        shareSystemAudio = on
        if (on){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //  maybePushSharingAudio 有對外宣称的版本支援要求
                maybePushSharingAudio()
            }
        }else{
            stopSharingAudio()
        }
    }

    /**
     * With 16-bit mono samples, BUFFER_SIZE holds 2880 samples, which is 60 ms of audio at 48 kHz,
     * and the timer polls every 30 ms.
     */
    companion object {
        internal const val TAG = "CbLocalTrack"
        private const val SAMPLE_RATE_IN_HZ = 48000
        private const val BUFFER_SIZE = 5760
        private const val BIT_PER_SAMPLE = 16
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val CHANNEL_NUM = 1
        private const val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val PULL_PER_MS = 30
    }
}
