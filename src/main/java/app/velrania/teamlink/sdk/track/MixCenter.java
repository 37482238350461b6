/*
 * Merges local microphone audio with received remote audio on one Handler thread and reports which
 * side is speaking. Remote samples are queued by onRemoteTrackData; each local sample from
 * onLocalTrackData goes raw to onAudioData, is silenced if muted, then is mixed with one queued
 * remote sample or sent alone to onMixed with its duration. A timer posted on the same handler
 * checks every second, in P2P mode, which side was louder, using the last samples feedAudioData
 * kept. Since every task runs on the handler, the queue and sample fields are used from that
 * thread only.
 */
package app.velrania.teamlink.sdk.track;

import android.os.Handler;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.audio.JavaAudioDeviceModule;

public class MixCenter implements AudioCollect {
    private static final int QUEUE_MAX_COUNT = 100;
    private static final int BYTES_PER_SAMPLE = 2;
    private final Handler audioCollectHandler;
    /**
     * Only touched on the handler; because it is cleared once above 20 entries before each offer,
     * it never holds more than 21, below its capacity of 100.
     */
    private final LinkedBlockingQueue<JavaAudioDeviceModule.AudioSamples> remoteTrackDataQueue =
            new LinkedBlockingQueue<>(QUEUE_MAX_COUNT);
    /**
     * Starts true and is set false in the constructor; once release sets it true, new samples are
     * dropped and the timer stops rescheduling.
     */
    private final AtomicBoolean audioThreadCancel = new AtomicBoolean(true);
    private final MixCenterCallback callback;
    private final int MAX_FRAMES_TO_CLEAR = 20;
    private final int MIN_FRAMES_TO_START = 10;
    private JavaAudioDeviceModule.AudioSamples lastLocalSample;
    private JavaAudioDeviceModule.AudioSamples lastRemoteSample;
    private boolean startMixFlag;
    private byte[] muteData;
    private boolean isP2P;
    private boolean isMuted;
    private Runnable checkRunable;

    /**
     * Score clamped to -3..3: each check moves it by one toward the louder side, and 0 or above
     * reports local.
     */
    private int lastSpeaker = 0;
    public static final int LAST_SPEAKER_IS_LOCAL = 0;
    public static final int LAST_SPEAKER_IS_REMOTE = 1;

    public MixCenter(Handler audioCollectHandler, MixCenterCallback callback) {
        this.audioCollectHandler = audioCollectHandler;
        this.callback = callback;
        audioThreadCancel.set(false);
        // The first check runs one second after construction and each run reposts itself while not
        // cancelled, so at most one more run follows release.
        this.audioCollectHandler.postDelayed(this.checkRunable = () -> {
            if (isP2P) {
                checkLastSpeak();
            }
            if (!audioThreadCancel.get()) {
                audioCollectHandler.postDelayed(checkRunable, 1000);
            }
        }, 1000);
    }

    public void setP2P(boolean isP2P) {
        this.isP2P = isP2P;
    }

    public void setLocalAudioMuted(boolean isMuted) {
        this.isMuted = isMuted;
    }

    @Override
    public void onLocalTrackData(JavaAudioDeviceModule.AudioSamples samples) {
        if (!audioThreadCancel.get() && samples != null) {
            audioCollectHandler.post(() -> {
                callback.onAudioData(samples);

                // Muted audio still drives the mix: a silent buffer of the same length and format
                // replaces the data, so remote samples keep being drained at the same pace.
                if (isMuted) {
                    if (muteData == null ||
                            muteData.length != samples.getData().length) {
                        muteData = new byte[samples.getData().length];
                    } else {
                        // the buffer is reused, so reset it to silence
                        Arrays.fill(muteData, (byte) 0);
                    }

                    JavaAudioDeviceModule.AudioSamples mutedSample = new JavaAudioDeviceModule.AudioSamples(
                            samples.getAudioFormat(),
                            samples.getChannelCount(),
                            samples.getSampleRate(),
                            muteData
                    );
                    feedAudioData(mutedSample);
                } else {
                    feedAudioData(samples);
                }

            });
        }
    }

    @Override
    public void onRemoteTrackData(JavaAudioDeviceModule.AudioSamples samples) {
        if (!audioThreadCancel.get() && samples != null) {
            audioCollectHandler.post(() -> {
                // If the local side stops consuming, the backlog is dropped once it passes 20
                // entries instead of growing toward the queue limit.
                if (remoteTrackDataQueue.size() > MAX_FRAMES_TO_CLEAR) {
                    remoteTrackDataQueue.clear();
                }
                remoteTrackDataQueue.offer(samples);
            });
        }
    }

    private void feedAudioData(JavaAudioDeviceModule.AudioSamples localSample) {
        // Mixing starts only once 10 remote samples are queued, then continues while any remain;
        // when the queue empties it falls back to mic only until 10 build up again. Example: with
        // 9 queued it stays off, at 10 it turns on and drains one per local sample.
        startMixFlag = startMixFlag ? !remoteTrackDataQueue.isEmpty() : remoteTrackDataQueue.size() >= MIN_FRAMES_TO_START;

        if (startMixFlag) {
            //mix
            this.lastLocalSample = localSample;
            this.lastRemoteSample = remoteTrackDataQueue.poll();
            // The local data is cloned because averageMix writes its result into the first array;
            // the remote array is only read. Unequal lengths make averageMix return null, and the
            // local data is then sent unmixed.
            byte[] mixedData = averageMix(new byte[][]{this.lastLocalSample.getData().clone(), this.lastRemoteSample.getData()});
            if (mixedData == null) {
                mixedData = localSample.getData();
            }
            // Duration in microseconds from 16-bit samples per channel. Example: 960 bytes, 1
            // channel, 48000 Hz gives 480 samples, and 480 * 1000000 / 48000 = 10000 us.
            long durationUs = (mixedData.length / localSample.getChannelCount() / BYTES_PER_SAMPLE)
                    * 1000000L / localSample.getSampleRate();
            callback.onMixed(new AudioData(durationUs, mixedData));
        } else {
            // mic only
            this.lastLocalSample = localSample;
            this.lastRemoteSample = null;
            long durationUs = (localSample.getData().length / localSample.getChannelCount() / BYTES_PER_SAMPLE)
                    * 1000000L / localSample.getSampleRate();
            callback.onMixed(new AudioData(durationUs, this.lastLocalSample.getData()));
        }
    }

    /**
     * Averages 16-bit little-endian PCM streams sample by sample and overwrites the first array
     * with the result; returns null for no input or unequal lengths, and a single stream
     * unchanged. Example: samples 1000 and -3000 average to -1000.
     */
    private byte[] averageMix(byte[][] streamData) {
        if (streamData == null || streamData.length == 0) {
            return null;
        }
        byte[] provideHeader = streamData[0];
        if (streamData.length == 1) {
            return provideHeader;
        }
        int maxLength = provideHeader.length;
        for (int i = 0; i < streamData.length; i += 1) {
            if (streamData[i].length != maxLength) {
                return null;
            }
        }
        int arraysCount = streamData.length;
        int samplesCount = maxLength / 2;
        short[][] samplesData = (short[][]) Array.newInstance(short.class, arraysCount, samplesCount);
        for (int i = 0; i < arraysCount; i += 1) {
            for (int j = 0; j < samplesCount; j += 1) {
                // Low byte first; the short cast restores the sign, so bytes 0x18 then 0xFC give
                // -1000.
                samplesData[i][j] = (short) ((streamData[i][j * 2] & 0xff) | (streamData[i][j * 2 + 1] & 0xff) << 8);
            }
        }
        short[] sampleData = new short[samplesCount];
        for (int j = 0; j < samplesCount; j += 1) {
            int sampleVal = 0;
            for (int i = 0; i < arraysCount; i += 1) {
                sampleVal += samplesData[i][j];
            }
            // Summing in an int keeps full-scale samples from overflowing; the division truncates
            // toward zero.
            sampleVal = sampleVal / arraysCount;
            sampleData[j] = (short) sampleVal;
        }
        for (int j = 0; j < samplesCount; j += 1) {
            provideHeader[j * 2] = (byte)(sampleData[j] & 0xff);
            provideHeader[j * 2 + 1] = (byte)((sampleData[j] & 0xff00) >> 8);
        }
        return provideHeader;
    }

    /**
     * Volume is the sum of absolute signed byte values over the whole sample, low bytes included.
     * When not mixing, lastRemoteSample is null and local is reported.
     */
    private void checkLastSpeak() {
        if (this.isMuted) {
            callback.lastSpeakerIsLocal(MixCenter.LAST_SPEAKER_IS_REMOTE);
            return;
        }

        JavaAudioDeviceModule.AudioSamples remoteSample = this.lastRemoteSample;
        if (remoteSample != null && lastLocalSample != null) {
            int remoteVolume = 0;
            for (byte d : remoteSample.getData()) {
                remoteVolume += Math.abs(d);
            }

            int localVolume = 0;
            for (byte d : lastLocalSample.getData()) {
                localVolume += Math.abs(d);
            }

            // Example: from 0 a louder remote gives -1 and reports remote; one louder local turn
            // brings it back to 0 and reports local.
            lastSpeaker += (localVolume > remoteVolume ? 1 : -1);
            if (lastSpeaker > 3) {
                lastSpeaker = 3;
            } else if (lastSpeaker < -3) {
                lastSpeaker = -3;
            }

            callback.lastSpeakerIsLocal(lastSpeaker >= 0 ? MixCenter.LAST_SPEAKER_IS_LOCAL : MixCenter.LAST_SPEAKER_IS_REMOTE);
        } else if (remoteSample != null) {
            callback.lastSpeakerIsLocal(MixCenter.LAST_SPEAKER_IS_REMOTE);
        } else {
            callback.lastSpeakerIsLocal(MixCenter.LAST_SPEAKER_IS_LOCAL);
        }
    }

    /**
     * Tasks already posted still run; only new samples and the timer's reposting stop.
     */
    public void release() {
        audioThreadCancel.set(true);
    }

    public interface MixCenterCallback {
        void onAudioData(JavaAudioDeviceModule.AudioSamples samples);
        void onMixed(AudioData sample);
        void lastSpeakerIsLocal(int speaker);
    }

    /**
     * Wraps the array it is given without copying: in mic-only mode that is the local sample's own
     * data, when mixing the cloned buffer.
     */
    public class AudioData {
        private long durationUs;
        private byte[] audioSample;

        public AudioData(long duration, byte[] data) {
            durationUs = duration;
            audioSample = data;
        }

        public long getDurationUs() {
            return durationUs;
        }

        public byte[] getAudioSample() {
            return audioSample;
        }
    }
}
