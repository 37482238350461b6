package app.velrania.teamlink.sdk.track;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Receives audio samples from both the local and remote tracks.
 */
public interface AudioCollect {

    /**
     * called on local audio track data available
     */
    void onLocalTrackData(JavaAudioDeviceModule.AudioSamples samples);

    /**
     * called on remote audio track data available
     */
    void onRemoteTrackData(JavaAudioDeviceModule.AudioSamples samples);
}
