package app.velrania.teamlink.middleware.conference

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import app.velrania.teamlink.middleware.eventbus.event.AudioRouteUpdateEvent
import org.greenrobot.eventbus.EventBus

/**
 * Routes the meeting audio between speaker, earpiece and headset through AudioManager. A plugged
 * headset always takes the audio; without one, the speakerphone choice picks speaker or earpiece.
 * Each change of route is posted as AudioRouteUpdateEvent so the meeting screen can redraw.
 */
class AudioModeManager(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val headsetTypes = setOf(
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_USB_HEADSET
    )

    /**
     * The user's choice, kept apart from AudioManager so that unplugging a headset brings it back.
     */
    private var speakerChosen = true

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = applyRoute()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = applyRoute()
    }

    var speakerphoneOn: Boolean
        get() = audioManager.isSpeakerphoneOn
        set(value) {
            speakerChosen = value
            applyRoute()
        }

    /**
     * MODE_NORMAL (0) ends the meeting routing; any other mode starts it and follows headsets being
     * plugged in or out.
     */
    fun setMode(mode: Int) {
        audioManager.mode = mode
        if (mode == AudioManager.MODE_NORMAL) {
            audioManager.unregisterAudioDeviceCallback(deviceCallback)
            audioManager.isSpeakerphoneOn = false
        } else {
            audioManager.registerAudioDeviceCallback(deviceCallback, Handler(Looper.getMainLooper()))
            applyRoute()
        }
    }

    private fun applyRoute() {
        val headset = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in headsetTypes }
        audioManager.isSpeakerphoneOn = speakerChosen && !headset
        EventBus.getDefault().post(AudioRouteUpdateEvent())
    }
}
