/*
 * Builds local audio and video tracks on the shared PeerConnectionFactory from RTC. The camera
 * enumerator is chosen once per instance at construction: Camera2 if supported, otherwise Camera1.
 * Camera, screen and view capture all go through createVideoTrack, which runs in this order:
 * initialize the controller's capturer, get or create a SurfaceTextureHelper, build the source,
 * track and stream, then start capture. SurfaceTextureHelpers are cached per VideoType in a
 * companion map, so all GetUserMedia instances share them. For screencasts, an orientation
 * listener resizes the capture format whenever the display size changes.
 */
package app.velrania.teamlink.sdk.track

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.OrientationEventListener
import android.view.WindowManager
import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.rtc.RTC
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.middleware.util.StringUtils
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper

class GetUserMedia {
    companion object {
        private const val TAG = "GetUserMedia"

        /**
         * Holds one helper per slot (VIEW, DESKTOP, CAMERA), shared by every instance. A stored
         * null leaves the slot empty for the next request.
         */
        private val surfaceTextureHelpers = HashMap<VideoType, SurfaceTextureHelper?>()
    }

    private val cameraEnumerator: CameraEnumerator

    init {
        // Any Throwable from the support check counts as unsupported, so construction falls back
        // to Camera1 rather than failing.
        val useCamera2 = try {
            Camera2Enumerator.isSupported(RTC.getContext())
        } catch (e: Throwable) {
            CbLog.w(TAG, "Error checking for Camera2 API support.", e)
            false
        }
        cameraEnumerator = if (useCamera2) {
            CbLog.d(TAG, "Creating video capturer using Camera2 API.")
            Camera2Enumerator(RTC.getContext())
        } else {
            CbLog.d(TAG, "Creating video capturer using Camera1 API.")
            Camera1Enumerator(false)
        }
    }

    var preferredAudioInputDevice: AudioDeviceInfo? = null
        set(value) {
            field = value
            // Every assignment is forwarded to the factory, including null.
            PeerConnectionFactory.setPreferredInputDevice(value)
        }

    /**
     * An empty set gives an empty list. An audio track is always added. A video track is added
     * only when createVideoTrack returns non-null, so the list can be shorter than the request.
     * Each VIDEO entry builds a fresh CameraCaptureController.
     */
    fun getUserMedia(desiredMediaType: Set<MediaType>, mediaConstraints: CbMediaConstraints): List<CbLocalTrack> {
        val tracks = mutableListOf<CbLocalTrack>()
        for (type in desiredMediaType) {
            if (type == MediaType.AUDIO) {
                val audioTrack = createAudioTrack()
                tracks.add(audioTrack)
            }
            if (type == MediaType.VIDEO) {
                val videoCaptureController = CameraCaptureController(cameraEnumerator, mediaConstraints)
                createVideoTrack(videoCaptureController, mediaConstraints)?.let {
                    tracks.add(it)
                }
            }
        }
        return tracks
    }

    fun getDisplayMedia(mediaProjectionPermissionResultData: Intent, mediaConstraints: CbMediaConstraints): CbLocalTrack? {
        return createScreenTrack(mediaProjectionPermissionResultData, mediaConstraints)
    }

    fun getViewMedia(mediaConstraints: CbMediaConstraints): CbLocalTrack? {
        val viewCaptureController = ViewCaptureController(mediaConstraints)
        // Passing true selects the VIEW slot in the helper cache, whatever the capturer's
        // screencast flag says.
        return createVideoTrack(viewCaptureController, mediaConstraints, true)
    }

    fun getCameraNames(): Array<String> {
        return cameraEnumerator.deviceNames
    }

    private fun createAudioTrack(): CbLocalTrack {
        // Track and stream get separate random 32-character ids. Each audio track sits alone in
        // its own new stream.
        val audioTrackId = StringUtils.randomString(32)
        val audioSource = RTC.getPCFactory().createAudioSource(MediaConstraints())
        val audioTrack = RTC.getPCFactory().createAudioTrack(audioTrackId, audioSource)
        val streamId = StringUtils.randomString(32)
        val stream = RTC.getPCFactory().createLocalMediaStream(streamId)
        stream.addTrack(audioTrack)
        return CbLocalTrack(audioTrackId, stream.id, stream, audioTrack.id(), audioTrack, MediaType.AUDIO, mMediaSource = audioSource)
    }

    private fun createVideoTrack(videoCaptureController: AbstractVideoCaptureController,
                                 mediaConstraints: CbMediaConstraints,
                                 isViewCapture: Boolean? = false
    ): CbLocalTrack? {
        // `videoCapturer` is read only after initializeVideoCapturer has run. A null capturer ends
        // the call with null before any source, track or stream is created.
        videoCaptureController.initializeVideoCapturer()
        val videoCapturer = videoCaptureController.videoCapturer
        if (videoCapturer == null) {
            return null
        }
        val isScreencast = videoCapturer.isScreencast
        // The screencast flag and the view flag together pick the cached helper. A null helper is
        // logged and yields null.
        val surfaceTextureHelper = createOrGetSurfaceTextureHelper(isScreencast, isViewCapture)
        if (surfaceTextureHelper == null) {
            CbLog.d(TAG, "Error creating SurfaceTextureHelper")
            return null
        }
        var orientationEventListener: OrientationEventListener? = null
        if (isScreencast) {
            orientationEventListener = object: OrientationEventListener(RTC.getContext()) {
                // Starts at 0×0, so the first orientation callback on a real display always
                // differs and applies a capture format.
                private var displaySize = Size(0, 0)
                override fun onOrientationChanged(orientation: Int) {
                    // On API level 34 and above, the listener returns immediately and never
                    // changes the capture format.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        return
                    }
                    val newDisplaySize = getDisplaySize()
                    // Size equality compares both width and height. A rotation that swaps them
                    // counts as a change and triggers a rescale.
                    if (newDisplaySize != displaySize) {
                        displaySize = newDisplaySize
                        val captureSize = getCaptureSize(displaySize, mediaConstraints)
                        videoCapturer.changeCaptureFormat(captureSize.width, captureSize.height, mediaConstraints.fps)
                    }
                }
            }.apply {
                // On devices that cannot detect orientation, the listener is never enabled. It is
                // still passed to the returned track.
                if (canDetectOrientation()) {
                    enable()
                }
            }
        }
        val videoSource = RTC.getPCFactory().createVideoSource(isScreencast)
        // The capturer must be initialized with the helper and the source's observer before
        // startCapture runs below.
        videoCapturer.initialize(surfaceTextureHelper, RTC.getContext(), videoSource.capturerObserver)

        val videoTrackId = StringUtils.randomString(32)
        val videoTrack = RTC.getPCFactory().createVideoTrack(videoTrackId, videoSource)
        videoTrack.setEnabled(true)

        val streamId = StringUtils.randomString(32)
        val stream = RTC.getPCFactory().createLocalMediaStream(streamId)
        stream.addTrack(videoTrack)

        videoCaptureController.startCapture()

        // The video type depends only on isScreencast, so view capture is labelled CAMERA unless
        // its capturer reports a screencast.
        return CbLocalTrack(videoTrackId, stream.id, stream, videoTrack.id(), videoTrack, MediaType.VIDEO, if (isScreencast) VideoType.DESKTOP else VideoType.CAMERA, videoCaptureController, orientationEventListener, videoSource)
    }

    private fun createScreenTrack(mediaProjectionPermissionResultData: Intent,
                                  mediaConstraints: CbMediaConstraints,
    ): CbLocalTrack? {
        val screenCaptureController = ScreenCaptureController(mediaProjectionPermissionResultData, mediaConstraints)
        return createVideoTrack(screenCaptureController, mediaConstraints)
    }

    private fun getDisplaySize(): Size {
        val displayMetrics = getDisplayMetrics()
        return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    // Scales the display size down to fit within the constrained size, keeping its aspect ratio
    private fun getCaptureSize(displaySize: Size, mediaConstraints: CbMediaConstraints): Size {
        // Works on long and short sides so orientation does not matter. Example: display 1080×2400
        // with constraints 1280×720 gives long 2400, short 1080. Both exceed the limits, and the
        // display ratio 2.22 is above 1.78, so the else branch sets short = 1080*1280/2400 = 576
        // and long = 1280. Portrait output is 576×1280. A display within both limits is returned
        // unchanged. The integer division truncates.
        var maxNewHeight = displaySize.width.coerceAtLeast(displaySize.height)
        var minNewHeight = displaySize.width.coerceAtMost(displaySize.height)
        val maxOldHeight = mediaConstraints.width.coerceAtLeast(mediaConstraints.height)
        val minOldHeight = mediaConstraints.width.coerceAtMost(mediaConstraints.height)
        if (maxNewHeight > maxOldHeight || minNewHeight > minOldHeight) {
            // Only the short side is too big, so both sides are scaled by the short-side limit.
            if (maxNewHeight <= maxOldHeight && minNewHeight > minOldHeight) {
                maxNewHeight = maxNewHeight * minOldHeight / minNewHeight
                minNewHeight = minOldHeight
            } else if (maxNewHeight > maxOldHeight && minNewHeight <= minOldHeight) {
                minNewHeight = minNewHeight * maxOldHeight / maxNewHeight
                maxNewHeight = maxOldHeight
            } else if (maxNewHeight.toDouble() / minNewHeight <= maxOldHeight.toDouble() / minOldHeight) {
                maxNewHeight = maxNewHeight * minOldHeight / minNewHeight
                minNewHeight = minOldHeight
            } else {
                minNewHeight = minNewHeight * maxOldHeight / maxNewHeight
                maxNewHeight = maxOldHeight
            }
        }
        // Landscape when width exceeds height. A square display takes the portrait branch, which
        // gives the same result.
        return if (displaySize.width > displaySize.height) {
            Size(maxNewHeight, minNewHeight)
        } else {
            Size(minNewHeight, maxNewHeight)
        }
    }

    private fun getDisplayMetrics(): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        val wm = RTC.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics
    }

    private fun createOrGetSurfaceTextureHelper(isScreenCast: Boolean,
                                                isViewCapture: Boolean? = false
    ): SurfaceTextureHelper? {
        // A null isViewCapture is treated like false and falls through to the DESKTOP or CAMERA
        // slot.
        var surfaceTextureHelper: SurfaceTextureHelper? = if (isViewCapture == true) {
            surfaceTextureHelpers[VideoType.VIEW]
        } else {
            if (isScreenCast) surfaceTextureHelpers[VideoType.DESKTOP]
            else surfaceTextureHelpers[VideoType.CAMERA]
        }
        if (surfaceTextureHelper == null) {
            CbLog.i(TAG, "Creating SurfaceTextureHelper")
            // A created helper uses the root EGL context, so captured frames share it with other
            // users of that context. If creation returns null, the slot stays empty and the next
            // call tries again.
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", RTC.getRootEglBaseContext())
            if (isViewCapture == true) {
                surfaceTextureHelpers[VideoType.VIEW] = surfaceTextureHelper
            } else {
                if (isScreenCast) {
                    surfaceTextureHelpers[VideoType.DESKTOP] = surfaceTextureHelper
                } else {
                    surfaceTextureHelpers[VideoType.CAMERA] = surfaceTextureHelper
                }
            }
        } else {
            CbLog.i(TAG, "Got SurfaceTextureHelper for cache")
        }
        return surfaceTextureHelper
    }
}
