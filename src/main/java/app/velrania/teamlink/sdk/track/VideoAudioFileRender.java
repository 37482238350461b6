/*
 * Records a call into an MP4 file. Video from one WebRTC track at a time is drawn, letterboxed,
 * onto the input surface of a 1280x720 H.264 encoder. Mixed audio from MixCenter goes to an AAC
 * encoder, and both encoders feed one MediaMuxer, which starts only after both tracks are added.
 * Rendering, draining, the watchdog and teardown run as tasks posted to a private HandlerThread.
 * The muxer should be created by setOutPutDir before the encoders report their output formats;
 * otherwise drainAudio reports ERROR_RECORD_ON_CREATE_MEDIAMUXER. Video timestamps follow the
 * audio clock, and a placeholder image with a name replaces the camera whenever no frame arrives
 * for half a second.
 */
package app.velrania.teamlink.sdk.track;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.Surface;

import app.velrania.teamlink.sdk.CbLog;
import app.velrania.teamlink.sdk.rtc.RTC;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoFrameDrawer;
import org.webrtc.VideoSink;
import org.webrtc.YuvHelper;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Registers itself as a sink on the share track while sharing and on the current track otherwise;
 * setShareTrack and setCurrentTrack move it between them.
 */
public class VideoAudioFileRender implements VideoSink {
    private static final String TAG = "VideoFileRenderer";
    private static final String CATEGORY = "record";
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video Coding
    private static final int FRAME_RATE = 15;               // 15fps
    /**
     * Codes passed to onRecordError. NO_DATA_WRITE comes from the two-second watchdog. ON_STOP
     * means stopping or releasing the muxer threw. ON_CREATE_MEDIAMUXER means the muxer could not
     * be made, or was missing when audio output began.
     */
    public static final Integer ERROR_RECORD_NO_DATA_WRITE = -10001;
    public static final Integer ERROR_RECORD_ON_STOP = -10002;
    public static final Integer ERROR_RECORD_ON_CREATE_MEDIAMUXER = -10003;

    private static final int IFRAME_INTERVAL = 5;           // 5 seconds between I-frames
    /**
     * Posting to this handler puts frame rendering, watchdog ticks and teardown on one thread in
     * FIFO order.
     */
    private final Handler recordThreadHandler;
    private OnRecordCallback onRecordCallback;

    private final HandlerThread recordThread;
    // Parameters for the encoder.
    private final EglBase.Context sharedContext;
    private final int outputFileWidth = 1280;
    private final int outputFileHeight = 720;
    // Encoding objects.
    private MediaCodec encoder;
    /**
     * Uptime in milliseconds at which the last queued audio chunk ends in real time; it is zero
     * until the first audio chunk, and drainVideo measures elapsed time from it.
     */
    private long nextAudioSystemTimeMs;

    private VideoFrameDrawer frameDrawer;
    // Members for the render thread.
    private EglBase eglBase;
    private GlRectDrawer drawer;
    private Surface surface;
    // MediaMuxer for the output file, started once both the video and the audio track are added.
    private MediaMuxer mediaMuxer;
    /**
     * Muxer track indices stay -1 until the matching encoder reports its output format; each drain
     * method starts the muxer once it sees the other index set.
     */
    private int trackIndex = -1;
    private int audioTrackIndex = -1;
    private boolean encoderStarted = false;
    /**
     * Set once, right after mediaMuxer.start(); it gates every writeSampleData call and decides
     * whether release calls stop.
     */
    private volatile boolean muxerStarted = false;
    /**
     * Cleared by release and by an end-of-stream buffer from either encoder. While false, the
     * watchdog stops rescheduling and video samples are no longer written. The next audio chunk is
     * then queued with the end-of-stream flag.
     */
    public boolean isRunning;
    private final long startRecordMills;
    /**
     * Starts equal to startRecordMills, so the placeholder appears 500 ms after start if no frame
     * arrives.
     */
    private long lastVideoFrameMills;
    private final MediaCodec.BufferInfo videoBufferInfo;
    private MediaCodec.BufferInfo audioBufferInfo;
    private ParcelFileDescriptor parcelFileDescriptor;
    private String fileName = "";
    /**
     * I420 copy of the placeholder image, rebuilt by convertBitmapToYuv and reused for every
     * placeholder frame.
     */
    private JavaI420Buffer bitmapI420Buffer;
    private Bitmap bitmap;
    private String displayName;
    private MediaCodec audioEncoder;
    private ByteBuffer[] audioInputBuffers;
    private ByteBuffer[] audioOutputBuffers;
    private ByteBuffer[] encoderOutputBuffers;
    private boolean audioEncoderStart;
    /**
     * Per-track counts of samples written to the muxer; the watchdog treats zero in either as no
     * data.
     */
    private long writeAudioDataIndex;
    private long writeVideoDataIndex;
    private final MixCenter mixCenter;
    /**
     * Presentation time in microseconds given to the next queued audio chunk, advanced by each
     * chunk's duration.
     */
    private long nextAudioPresTimeUs;
    private CbTrack shareTrack;
    private CbTrack currentRecordTrack;
    private boolean isSharing;
    private boolean isP2P;
    /**
     * Last value forwarded by lastSpeakerIsLocal; -1 means none yet, so the first P2P value always
     * passes.
     */
    private int speakerIsLocal = -1;


    public VideoAudioFileRender(
            Bitmap bitmap,
            String displayName,
            EglBase.Context sharedContext,
            VideoAudioFileRender.OnRecordCallback onRecordCallback
    ) {
        recordThread = new HandlerThread(TAG + "RenderThread");
        recordThread.start();
        recordThreadHandler = new Handler(recordThread.getLooper());
        videoBufferInfo = new MediaCodec.BufferInfo();

        this.sharedContext = sharedContext;
        this.onRecordCallback = onRecordCallback;

        this.bitmap = bitmap;
        this.displayName = displayName;
        // Runs on the record thread after the constructor returns, whereas the video encoder below
        // is configured on the caller's thread.
        recordThreadHandler.post(this::convertBitmapToYuv);
        this.initVideoEncoder();
        this.mixCenter = new MixCenter(recordThreadHandler, mixCenterCallback);
        // Makes the mixer the audio collector; release clears it by passing null.
        RTC.Companion.setAudioCollect(this.mixCenter);
        this.isRunning = true;
        this.startRecordMills = System.currentTimeMillis();
        this.lastVideoFrameMills = startRecordMills;
        recordThreadHandler.post(this::checkVideoFrame);
    }


    private final MixCenter.MixCenterCallback mixCenterCallback = new MixCenter.MixCenterCallback() {

        @Override
        public void onMixed(MixCenter.AudioData audioData) {
            putData(audioData);
        }

        @Override
        public void onAudioData(JavaAudioDeviceModule.AudioSamples audioSamples) {
            initAudioEncoder(audioSamples);
        }

        @Override
        public void lastSpeakerIsLocal(int result) {
            // Forwards only in P2P mode and only on a change; result 0 becomes true for a local
            // speaker.
            if (isP2P && speakerIsLocal != result) {
                speakerIsLocal = result;
                onRecordCallback.lastSpeakerIsLocal(result == 0);
            }
        }
    };

    /**
     * set output file dir
     */
    public void setOutPutDir(ParcelFileDescriptor parcelFileDescriptor, String fileName) {
        try {
            this.fileName = fileName;
            this.parcelFileDescriptor = parcelFileDescriptor;
            // The file-descriptor MediaMuxer constructor needs API 26 (Android O), so older
            // devices get no muxer from this overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaMuxer = new MediaMuxer(parcelFileDescriptor.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
        } catch (IOException e) {
            onRecordCallback.onAnalytics(CATEGORY, "ERROR: setOutPutDir1 " + e.getMessage());
        }
    }

    public void setOutPutDir(String outPutDir, String fileName) {
        try {
            this.fileName = fileName;
            mediaMuxer = new MediaMuxer(outPutDir, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            onRecordCallback.onRecordError(ERROR_RECORD_ON_CREATE_MEDIAMUXER);
            onRecordCallback.onAnalytics(CATEGORY, "ERROR: setOutPutDir2 " + e.getMessage());
        }
    }

    public void setP2P(boolean p2p) {
        if (mixCenter != null) {
            this.isP2P = p2p;
            mixCenter.setP2P(p2p);
        }
    }

    public void setLocalAudioMuted(boolean muted) {
        if (mixCenter != null) {
            mixCenter.setLocalAudioMuted(muted);
        }
    }

    private void initVideoEncoder() {
        // Surface color format means frames reach the encoder through the EGL surface built in
        // preparEgl, not through input buffers; 6,000,000 bps at 15 fps.
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, outputFileWidth, outputFileHeight);
        format.setInteger(
                MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 6000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        try {
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            // On failure encoder stays null, and renderFrameOnRenderThread then releases every
            // frame without drawing it.
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            onRecordCallback.onAnalytics(CATEGORY, "ERROR: initVideoEncoder " + e.getMessage());
        }
    }


    public void setShareTrack(Boolean isSharing, CbTrack shareTrack) {
        CbLog.INSTANCE.i("VideoFileRenderer", "setShareTrack " + isSharing, null);
        this.isSharing = isSharing;
        // While sharing, only the share track feeds the file; the current track and any previous,
        // different share track are detached first.
        if (isSharing) {
            if (this.currentRecordTrack != null) {
                this.currentRecordTrack.removeSink(this);
            }
            if (this.shareTrack != null && this.shareTrack != shareTrack) {
                this.shareTrack.removeSink(this);
            }
            if (shareTrack != null) {
                shareTrack.addSink(this);
            }
            this.shareTrack = shareTrack;
        } else {
            // Leaving share mode reattaches the remembered current track.
            if (this.shareTrack != null) {
                this.shareTrack.removeSink(this);
            }
            this.shareTrack = null;
            if (this.currentRecordTrack != null) {
                this.currentRecordTrack.addSink(this);
            }
        }
    }

    public void setCurrentTrack(Bitmap bitmap, String displayName, CbTrack currentTrack) {
        CbLog.INSTANCE.i("VideoFileRenderer", "setCurrentTrack " + displayName + " isSharing " + this.isSharing, null);

        // A new placeholder image is taken only when bitmap is non-null, together with its
        // displayName; the YUV rebuild is posted to the record thread.
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.displayName = displayName;
            recordThreadHandler.post(this::convertBitmapToYuv);
        }
        // The muted flag is part of the comparison, so muting or unmuting the same track passes
        // through and reattaches the sink.
        if (isSameTrack(this.currentRecordTrack, currentTrack)) {
            CbLog.INSTANCE.i("VideoFileRenderer", "sameTrack return", null);
            return;
        }
        // While sharing, only the remembered track changes; setShareTrack(false) attaches it
        // later.
        if (!this.isSharing) {
            if (this.currentRecordTrack != null) {
                this.currentRecordTrack.removeSink(this);
            }
            if (currentTrack != null) {
                currentTrack.addSink(this);
            }
        }
        this.currentRecordTrack = currentTrack;
    }

    /**
     * Must run on the record thread, because makeCurrent binds the EGL context to the calling
     * thread and the GLES20 calls in renderFrameOnRenderThread depend on it. MediaCodec allows
     * createInputSurface only after configure and before start, which is why drainVideo starts the
     * encoder later.
     */
    public void preparEgl() {
        if (this.surface == null) {
            this.surface = encoder.createInputSurface();
        }

        if (this.eglBase == null) {
            // Shares sharedContext so texture frames made under it can be drawn here; the
            // recordable config suits an encoder input surface.
            eglBase = EglBase.create(sharedContext, EglBase.CONFIG_RECORDABLE);
            eglBase.createSurface(this.surface);
            eglBase.makeCurrent();
        }

        if (this.drawer == null) {
            this.drawer = new GlRectDrawer();
        }
    }


    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Called on the track's delivery thread; the watchdog reads this time to decide when to
        // draw the placeholder.
        this.lastVideoFrameMills = System.currentTimeMillis();
        // Keeps the buffer alive until the posted task draws it and calls release.
        videoFrame.retain();
        recordThreadHandler.post(() -> renderFrameOnRenderThread(videoFrame));
    }

    private void renderFrameOnRenderThread(VideoFrame videoFrame) {
        if (this.encoder == null) {
            videoFrame.release();
            return;
        }
        if (this.eglBase == null) {
            this.preparEgl();
        }

        if (this.frameDrawer == null) {
            this.frameDrawer = new VideoFrameDrawer();
        }

        // Clears to black so the letterbox bars hold no leftover content.
        GLES20.glClearColor(0 / 255f, 0 / 255f, 0 / 255f, 0 / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Fits the rotated frame inside 1280x720 at its own aspect ratio, centered. A 640x480
        // frame gives scale max(0.5, 0.667) = 0.667, a 960x720 rectangle, left 160, top 0. A
        // 1920x1080 frame gives scale 1.5 and fills 1280x720 at 0,0.
        float scale = Math.max(videoFrame.getRotatedWidth() / (float) outputFileWidth, videoFrame.getRotatedHeight() / (float) outputFileHeight);
        int realW = (int) (videoFrame.getRotatedWidth() / scale);
        int realH = (int) (videoFrame.getRotatedHeight() / scale);
        int left = (outputFileWidth - realW) / 2;
        int top = (outputFileHeight - realH) / 2;
        frameDrawer.drawFrame(videoFrame, drawer, null, left, top, realW, realH);
        // Balances the retain done in onFrame or checkVideoFrame.
        videoFrame.release();

        // Draining before swapBuffers collects output of earlier frames, and swapBuffers then
        // submits this one. On the first call drainVideo only starts the encoder, before the first
        // frame is submitted.
        drainVideo();
        this.eglBase.swapBuffers();
    }


    private void checkVideoFrame() {

        // After two seconds, if either track has written nothing, the watchdog reports
        // ERROR_RECORD_NO_DATA_WRITE and tears down. Release clears isRunning, so the steps below
        // are skipped.
        if (this.isRunning
                && System.currentTimeMillis() - this.startRecordMills > 2000
                && (this.writeAudioDataIndex < 1 || this.writeVideoDataIndex < 1)
        ) {
            if (this.onRecordCallback != null) {
                this.onRecordCallback.onRecordError(ERROR_RECORD_NO_DATA_WRITE);
            }
            this.release(false);
        }

        // check lastVideoFrameMills
        // > 0.5s to render  bitmap with current duration
        if (this.isRunning && !this.isSharing && (System.currentTimeMillis() - this.lastVideoFrameMills) > 500) {
            // render bitmap
            VideoFrame bitmapFrame = getBitmapAsFrame(nextAudioPresTimeUs);
            // The frame wraps the shared placeholder buffer; this retain balances the release in
            // renderFrameOnRenderThread, so the buffer keeps its reference for the next tick.
            bitmapFrame.retain();
            renderFrameOnRenderThread(bitmapFrame);
        }
        if (this.isRunning) {
            // 66 ms is about one tick per frame at FRAME_RATE 15 (1000 / 15 ≈ 66.7).
            this.recordThreadHandler.postDelayed(this::checkVideoFrame, 66);
        }
    }


    private void drainVideo() {
        // The first call only starts the encoder and caches its output buffers; draining begins
        // with the next frame.
        if (!this.encoderStarted) {
            try {
                this.encoder.start();
                this.encoderOutputBuffers = this.encoder.getOutputBuffers();
                this.encoderStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            while (true) {
                final int encoderStatus = this.encoder.dequeueOutputBuffer(videoBufferInfo, 0);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    break;
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    this.encoderOutputBuffers = this.encoder.getOutputBuffers();
                    CbLog.INSTANCE.e(TAG, "encoder output buffers changed", null);
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    final MediaFormat newFormat = this.encoder.getOutputFormat();
                    CbLog.INSTANCE.e(TAG, "encoder output format changed: " + newFormat, null);
                    // now that we have the Magic Goodies, start the muxer
                    if (this.mediaMuxer != null) {
                        trackIndex = mediaMuxer.addTrack(newFormat);
                        if (audioTrackIndex != -1) {
                            if (!this.muxerStarted) {
                                mediaMuxer.start();
                                muxerStarted = true;
                            }
                        }
                        if (!this.muxerStarted) {
                            break;
                        }
                    } else {
                        // Without a muxer the loop stops here; later buffers are released
                        // unwritten because muxerStarted stays false.
                        break;
                    }
                } else if (encoderStatus < 0) {
                    CbLog.INSTANCE.e(TAG, "unexpected result fr om encoder.dequeueOutputBuffer: " + encoderStatus, null);
                } else {
                    try {
                        final ByteBuffer encodedData = this.encoderOutputBuffers[encoderStatus];
                        if (encodedData == null) {
                            CbLog.INSTANCE.e(TAG, "encoderOutputBuffer " + encoderStatus + " was null", null);
                            break;
                        }
                        encodedData.position(this.videoBufferInfo.offset);
                        encodedData.limit(this.videoBufferInfo.offset + this.videoBufferInfo.size);
                        // Video time follows the audio clock: the last audio chunk's end time plus
                        // the uptime elapsed since that chunk's nominal end. A 10 ms chunk queued
                        // at uptime 5000 sets the audio time to 1,010,000 µs and
                        // nextAudioSystemTimeMs to 5010. A video buffer drained at 5004 then gets
                        // 1,010,000 - 6,000 = 1,004,000 µs. Negative values clamp to 0, and before
                        // any audio every sample gets 0.
                        if (this.nextAudioSystemTimeMs != 0 && this.nextAudioPresTimeUs != 0) {
                            long spendSystemTime = SystemClock.uptimeMillis() - this.nextAudioSystemTimeMs;
                            long needRepairVideoDur = spendSystemTime * 1000;
                            long newVideoTime = this.nextAudioPresTimeUs + needRepairVideoDur;
                            this.videoBufferInfo.presentationTimeUs = newVideoTime > 0 ? newVideoTime : 0;
                        } else {
                            this.videoBufferInfo.presentationTimeUs = 0;
                        }

                        // Buffers drained before the muxer starts are released unwritten, so video
                        // encoded before both tracks exist is dropped.
                        if (this.muxerStarted && isRunning) {
                            this.mediaMuxer.writeSampleData(trackIndex, encodedData, this.videoBufferInfo);
                            writeVideoDataIndex++;
                        }
                        // An end-of-stream buffer clears isRunning, stopping the watchdog and
                        // further video writes.
                        isRunning = isRunning && (videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0;
                        this.encoder.releaseOutputBuffer(encoderStatus, false);

                        if ((this.videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break; // out of while
                        }
                    } catch (Exception e) {
                        this.onRecordCallback.onAnalytics(CATEGORY, "ERROR: drainVideo " + e.getMessage());
                        break;
                    }

                }
            }
        }
    }

    public void initAudioEncoder(JavaAudioDeviceModule.AudioSamples audioSamples) {
        // Only the first samples create the encoder; their channel count, sample rate and PCM
        // encoding set the format for the whole file.
        if (this.audioEncoder == null) {
            try {
                this.audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                final MediaFormat audioFormat = new MediaFormat();
                audioFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
                audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioSamples.getChannelCount());
                audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioSamples.getSampleRate());
                // 6 * 64 * 1000 = 384,000 bps, AAC-LC profile.
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 6 * 64 * 1000);
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // KEY_PCM_ENCODING needs API 24 (Android N); earlier devices use the codec
                    // default.
                    audioFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, audioSamples.getAudioFormat());
                }
                audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                audioInputBuffers = audioEncoder.getInputBuffers();
                audioOutputBuffers = audioEncoder.getOutputBuffers();
                audioEncoderStart = true;
            } catch (IOException e) {
                this.onRecordCallback.onAnalytics(CATEGORY, "ERROR: initAudioEncoder " + e.getMessage());
            }
        }
    }

    public void putData(MixCenter.AudioData audioData) {
        if (this.audioEncoder != null && audioEncoderStart) {
            try {
                // Zero timeout: if no input buffer is free, the chunk is dropped and
                // nextAudioPresTimeUs does not advance.
                int inputBufferIndex = this.audioEncoder.dequeueInputBuffer(0);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = this.audioInputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    inputBuffer.put(audioData.getAudioSample());
                    // presentationTimeUs = lastPresentationTimeUs + duration
                    this.audioEncoder.queueInputBuffer(inputBufferIndex, 0, audioData.getAudioSample().length, this.nextAudioPresTimeUs, isRunning ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    this.nextAudioPresTimeUs += audioData.getDurationUs();
                    // A 20,000 µs chunk queued at uptime 8000 gives 8020, the real time the chunk
                    // ends; drainVideo measures from it.
                    this.nextAudioSystemTimeMs = SystemClock.uptimeMillis() + audioData.getDurationUs() / 1000;
                    drainAudio();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.onRecordCallback.onAnalytics(CATEGORY,"ERROR: putData audioEncoder is null");
        }
    }

    private void drainAudio() {
        // Created once and reused on every drain.
        if (audioBufferInfo == null) {
            audioBufferInfo = new MediaCodec.BufferInfo();
        }
        while (true) {
            final int encoderStatus = this.audioEncoder.dequeueOutputBuffer(audioBufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                break;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                this.audioOutputBuffers = this.audioEncoder.getOutputBuffers();
                CbLog.INSTANCE.w(TAG, "encoder output buffers changed", null);
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                final MediaFormat newFormat = this.audioEncoder.getOutputFormat();
                CbLog.INSTANCE.w(TAG, "encoder output format changed: " + newFormat, null);
                // Audio cannot be muxed without a muxer, so the error is reported and the drain
                // stops.
                if (mediaMuxer == null) {
                    if (this.onRecordCallback != null) {
                        this.onRecordCallback.onRecordError(ERROR_RECORD_ON_CREATE_MEDIAMUXER);
                        return;
                    }
                }
                // add audio track
                this.audioTrackIndex = mediaMuxer.addTrack(newFormat);
                // Whichever encoder reports its format second starts the muxer.
                if (trackIndex != -1) {
                    if (!this.muxerStarted) {
                        mediaMuxer.start();
                        this.muxerStarted = true;
                    }
                }
                if (!this.muxerStarted) {
                    break;
                }

            } else if (encoderStatus < 0) {
                CbLog.INSTANCE.e(TAG, "unexpected result fr om encoder.dequeueOutputBuffer: " + encoderStatus, null);
            } else {
                try {
                    final ByteBuffer encodedData = this.audioOutputBuffers[encoderStatus];
                    if (encodedData == null) {
                        CbLog.INSTANCE.e(TAG, "encoderOutputBuffer " + encoderStatus + " was null", null);
                        break;
                    }

                    encodedData.position(audioBufferInfo.offset);
                    encodedData.limit(audioBufferInfo.offset + audioBufferInfo.size);
                    // Audio writes check only muxerStarted, not isRunning.
                    if (this.muxerStarted) {
                        this.mediaMuxer.writeSampleData(this.audioTrackIndex, encodedData, audioBufferInfo);
                        writeAudioDataIndex++;
                    }

                    isRunning = isRunning && (audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0;
                    this.audioEncoder.releaseOutputBuffer(encoderStatus, false);
                    if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break; // out of while
                    }
                } catch (Exception e) {
                    this.onRecordCallback.onAnalytics(CATEGORY, "ERROR: drainAudio " + e.getMessage());
                    break;
                }

            }
        }
    }



    public void release(boolean success) {
        // Detaching the sinks and clearing isRunning on the calling thread stops frame delivery
        // and watchdog rescheduling. The teardown is posted, so it runs after render tasks already
        // queued.
        if (currentRecordTrack != null) {
            currentRecordTrack.removeSink(this);
        }
        if (shareTrack != null) {
            shareTrack.removeSink(this);
        }
        this.isRunning = false;
        this.mixCenter.release();
        RTC.Companion.setAudioCollect(null);
        if (this.recordThreadHandler != null) {
            // Teardown order: audio encoder, video encoder, EGL context, input surface, muxer,
            // then the thread itself.
            this.recordThreadHandler.post(() -> {
                if (audioEncoder != null) {
                    audioEncoder.stop();
                    audioEncoder.release();
                    audioEncoder = null;
                }
                if (this.encoder != null) {
                    this.encoder.stop();
                    this.encoder.release();
                }
                if (this.eglBase != null) {
                    this.eglBase.detachCurrent();
                    this.eglBase.release();
                    this.eglBase = null;
                }
                if (this.surface != null) {
                    this.surface.release();
                    this.surface = null;
                }
                try {

                    if (this.mediaMuxer != null) {
                        // stop is called only on a started muxer. An unstarted muxer is only
                        // released.
                        if (muxerStarted) {
                            this.mediaMuxer.stop();
                        }
                        this.mediaMuxer.release();
                        this.mediaMuxer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nulling the callback here also skips the success report below, even when
                    // success is true.
                    if (this.onRecordCallback != null) {
                        this.onRecordCallback.onRecordError(ERROR_RECORD_ON_STOP);
                        this.onRecordCallback = null;
                    }
                }


                // quit lets this task finish; any messages still queued after it are discarded.
                this.recordThread.quit();
                if (this.onRecordCallback != null && success) {
                    this.onRecordCallback.onRecordSuccess(fileName);
                    this.onRecordCallback.onAnalytics(CATEGORY, "success");
                    this.onRecordCallback = null;
                }
            });
        }
    }

    /**
     * Draws the placeholder: a 196x196 image centered on 1280x720 (left 542, top 262, right 738,
     * bottom 458, centre 640,360). The name is centered horizontally with its baseline at y 633,
     * below the image.
     */
    private void convertBitmapToYuv() {
        // draw bitmap to canvas to yuv for webrtc
        // draw camera off at center
        Bitmap bm = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        RectF rectF = new RectF(1084 * 1.0f / 2.f, 524 * 1.0f / 2.f, 196f + 1084 * 1.0f / 2.f, 196f + 524 * 1.0f / 2.f);
        // draw bitmap
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, null, rectF, null);
        }
        Paint paint_label = new Paint();
        paint_label.setColor(Color.WHITE);
        paint_label.setTextSize(40.0f);
        paint_label.setStyle(Paint.Style.FILL);
        paint_label.setTextAlign(Paint.Align.CENTER);
        if (this.displayName != null && !this.displayName.isEmpty()) {
            canvas.drawText(this.displayName, 640.0f, 454.f + 179.f, paint_label);
        }
        // Android ARGB_8888 stores bytes as R,G,B,A, which libyuv calls ABGR, hence ABGRToI420.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bm.getByteCount());
        bm.copyPixelsToBuffer(buffer);
        int i420Width = bm.getWidth();
        int i420Height = bm.getHeight();

        // For 1280x720 the Y plane is 921,600 bytes and U and V are 230,400 each, with a row
        // stride of 640.
        int dataYSize = i420Width * i420Height;
        ByteBuffer dataY = ByteBuffer.allocateDirect(dataYSize);
        int dataUVSize = dataYSize / 4;
        ByteBuffer dataU = ByteBuffer.allocateDirect(dataUVSize);
        ByteBuffer dataV = ByteBuffer.allocateDirect(dataUVSize);

        // convert the bitmap pixels to I420
        YuvHelper.ABGRToI420(buffer, bm.getRowBytes(), dataY, i420Width, dataU, i420Width / 2, dataV, i420Width / 2, i420Width, i420Height);
        try {
            this.bitmapI420Buffer = JavaI420Buffer.wrap(i420Width, i420Height, dataY, i420Width, dataU, i420Width / 2, dataV, i420Width / 2, null);
        } catch (Exception e) {
            CbLog.INSTANCE.e(TAG, "JavaI420Buffer.wrap failed " + e, null);
        }
    }

    private VideoFrame getBitmapAsFrame(long timeStamp) {
        // Rotation 0; the timestamp does not reach the file, because drainVideo recomputes
        // presentation times.
        return new VideoFrame(bitmapI420Buffer, 0, timeStamp);
    }


    /**
     * Two nulls count as the same and one null as different; otherwise id, track id and muted flag
     * must all match.
     */
    private boolean isSameTrack(CbTrack trackA, CbTrack trackB) {
        if (trackA == null && trackB == null) {
            return true;
        }
        if (trackA != null && trackB != null) {
            return trackA.getId().equals(trackB.getId()) && trackA.getTrackId().equals(trackB.getTrackId()) &&
                    trackA.isMuted() == trackB.isMuted();
        }
        return false;
    }

    /**
     * Name passed to setOutPutDir; empty before it is called.
     */
    public String getRecordFileName() {
        return fileName;
    }


    /**
     * Calls come both from the record thread (watchdog, drains, teardown) and from the threads
     * that call setOutPutDir or deliver MixCenter callbacks.
     */
    public interface OnRecordCallback {
        void onRecordSuccess(String filePath);

        void onRecordError(int errorCode);

        void lastSpeakerIsLocal(boolean isLocal);

        void onAnalytics(String action, String code);
    }
}
