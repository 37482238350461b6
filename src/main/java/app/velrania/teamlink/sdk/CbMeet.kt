/*
 * Entry point of the SDK: init sets up logging, XML parsing and the RTC layer, and the other
 * companion functions pass media requests and debug settings on to RTC or Smack. init must run
 * before connecting or asking for media, because CbLog's logger is only set there and the Jingle
 * and focus IQ providers must be registered before such packets arrive.
 */
package app.velrania.teamlink.sdk

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.os.Build
import app.velrania.logger.Logger
import app.velrania.teamlink.sdk.rtc.RTC
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.websocket.WSLog
import app.velrania.teamlink.sdk.xmpp.extensions.velrania.VelraniaProvider
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQProvider
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.ConferenceIQProvider
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.provider.ProviderManager

class CbMeet {

    companion object {
        private const val NAMESPACE = "jabber:client"

        /**
         * Registers a Smack extension provider for elements with this root name in the
         * jabber:client namespace. Because provider is typed Any, passing the wrong kind of object
         * is not caught at compile time.
         */
        fun addCommandPacketProvider(rootElement: String, provider: Any) {
            ProviderManager.addExtensionProvider(rootElement, NAMESPACE, provider)
        }
        /**
         * Uses INFO as the log level.
         */
        fun init(applicationContext: Context) {
            init(applicationContext, Logger.LogLevel.INFO)
        }

        fun init(applicationContext: Context, logLevel: Logger.LogLevel) {
            // Logger
            CbLog.init(applicationContext, logLevel)
            WSLog.init(applicationContext, logLevel)

            // On API 21 and below, set the context class loader explicitly
            if (Build.VERSION.SDK_INT <= 21) {
                Thread.currentThread().contextClassLoader = applicationContext.classLoader
            }

            // XML
            ProviderManager.addIQProvider("jingle", "urn:xmpp:jingle:1", JingleIQProvider())
            ProviderManager.addIQProvider("conference", "http://jitsi.org/protocol/focus", ConferenceIQProvider())
            // The instance is not kept, so only what its construction does has any effect.
            VelraniaProvider()

            // RTC
            RTC.init(applicationContext)
        }

        fun getUserMedia(desiredMediaType: Set<MediaType>, mediaConstraints: CbMediaConstraints): List<CbLocalTrack> {
            return RTC.getUserMedia(desiredMediaType, mediaConstraints)
        }

        fun getPreferredAudioInputDevice(): AudioDeviceInfo? {
            return RTC.getPreferredAudioInputDevice()
        }

        fun setPreferredAudioInputDevice(audioDeviceInfo: AudioDeviceInfo?) {
            RTC.setPreferredAudioInputDevice(audioDeviceInfo)
        }

        fun setDebugEnable(enable: Boolean) {
            // A process-wide Smack flag, not tied to any one connection.
            SmackConfiguration.DEBUG = enable
        }

        /**
         * Takes the Intent returned by the MediaProjection permission request; the result may be
         * null.
         */
        fun getDisplayMedia(mediaProjectionPermissionResultData: Intent, cbMediaConstraints: CbMediaConstraints) : CbLocalTrack? {
          return RTC.getDisplayMedia(mediaProjectionPermissionResultData, cbMediaConstraints)
        }

        fun getViewMedia(cbMediaConstraints: CbMediaConstraints) : CbLocalTrack? {
            return RTC.getViewMedia(cbMediaConstraints)
        }

        fun getCameraNames() : Array<String> {
            return RTC.getCameraNames()
        }
    }

}
