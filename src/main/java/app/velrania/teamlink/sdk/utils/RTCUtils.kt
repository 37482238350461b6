package app.velrania.teamlink.sdk.utils

import android.content.Context
import app.velrania.teamlink.sdk.rtc.PCConfiguration
import app.velrania.teamlink.sdk.track.AudioCollect
import app.velrania.teamlink.sdk.track.GetUserMedia
import java.util.concurrent.CopyOnWriteArrayList
import org.webrtc.AudioSource
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory

/**
 * Process-wide WebRTC state: the application context, the peer connection factories, the media
 * getter and the audio sources that screen-share audio is pushed into.
 */
object RTCUtils {
    private var context: Context? = null
    private var factory: PeerConnectionFactory? = null

    /**
     * One factory per codec preference set, since codec choice is fixed when a factory is built.
     */
    private val factories = HashMap<Triple<Boolean, Boolean, Boolean>, PeerConnectionFactory>()

    var audioCollect: AudioCollect? = null
        private set

    val audioSources = CopyOnWriteArrayList<AudioSource?>()

    /**
     * Created on first use, after init has stored the context it needs.
     */
    val getUserMedia: GetUserMedia by lazy { GetUserMedia() }

    fun init(context: Context) {
        this.context = context.applicationContext
        if (factory == null) {
            factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
        }
    }

    fun getContext(): Context? = context

    fun getFactory(): PeerConnectionFactory? = factory

    @Synchronized
    fun getPCFactory(pcConfig: PCConfiguration): PeerConnectionFactory {
        val key = Triple(pcConfig.preferH264, pcConfig.preferAV1, pcConfig.preferHwCodec)
        return factories.getOrPut(key) { PeerConnectionFactory.builder().createPeerConnectionFactory() }
    }

    /**
     * Offers and answers ask to receive audio and video even without local tracks.
     */
    fun getConstraints(): MediaConstraints {
        val constraints = MediaConstraints()
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        return constraints
    }

    fun setAudioCollect(audioCollect: AudioCollect?) {
        this.audioCollect = audioCollect
    }
}
