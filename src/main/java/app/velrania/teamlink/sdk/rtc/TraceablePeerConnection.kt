/*
 * Wraps one WebRTC PeerConnection for a conference and acts as its own observer. The isP2P flag
 * selects peer-to-peer or bridge mode in the log tag and in stats. Local tracks are added as whole
 * streams. Offers and answers come from suspending calls that parse the SDP and make its video
 * SSRCs consistent; the caller then feeds descriptions back through setLocalDescription and
 * setRemoteDescription, which rewrite codec preference and, for local ones, media direction before
 * WebRTC sees the text. Remote streams reported through onAddTrack are matched by msid to ssrc
 * lines in the stored remote description, and the signaling layer resolves each SSRC to a
 * participant. Each match becomes one CbRemoteTrack per participant and media type, announced to
 * the conference listener. A timer reports stats every two seconds until close cancels it, removes
 * remote tracks and local streams, and disposes the connection.
 */
package app.velrania.teamlink.sdk.rtc

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.entity.NetStats
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.listener.RTCConnectionStateListener
import app.velrania.teamlink.sdk.rtc.sdp.SDPConsistency
import app.velrania.teamlink.sdk.rtc.sdp.SDPUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.track.VideoTrackAdapter
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.utils.NetUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import net.sourceforge.jsdp.Attribute
import net.sourceforge.jsdp.SDPFactory
import net.sourceforge.jsdp.SessionDescription

import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver

/**
 * Constructing an instance immediately creates the native connection and starts the stats timer.
 * ICE and signaling events go to connectionListener, while track, mute and stats events go to
 * conferenceListener.
 */
class TraceablePeerConnection(
    val id: String,
    val rtc: RTC,
    private val signalingLayer: SignalingLayer,
    iceConfig: PeerConnection.RTCConfiguration,
    private val constraints: MediaConstraints,
    val isP2P: Boolean,
    private val pcConfiguration: PCConfiguration,
    private val connectionListener: RTCConnectionStateListener,
    private val conferenceListener: InternalConferenceListener
) : PeerConnection.Observer {

    /**
     * The factory is picked by pcConfiguration; the !! makes construction throw if WebRTC returns
     * null, so an instance never exists without a native connection.
     */
    private val peerConnection: PeerConnection =
        RTC.getPCFactory(pcConfiguration).createPeerConnection(iceConfig, this)!!

    /**
     * Holds the cached primary video SSRC applied to every created offer or answer;
     * generateRecvonlySSRC fills it and clearRecvonlySSRC empties it.
     */
    private val sdpConsistency = SDPConsistency()

    /**
     * Both flags start true and are read only by getDesiredMediaDirection; setting one false makes
     * that media section inactive at the next setLocalDescription.
     */
    private var audioTransferActive = true
    private var videoTransferActive = true

    // for media send
    private val localTracks: HashMap<String, CbLocalTrack> = HashMap()
    /**
     * Every stream handed to the native connection, kept so close can remove each one; addStream
     * and removeStream keep it in step with the connection.
     */
    private val addedStreams = ArrayList<MediaStream>()

    /**
     * The getter returns the object last passed to setLocalDescription, but first rewrites it in
     * place so each audio and video section says sendrecv, so readers never see recvonly or
     * inactive here even when WebRTC was given those.
     */
    var localDescription: SessionDescription? = null
        get() {
            field?.let { enforceSendRecv(it) }
            return field
        }
        private set

    // for media receive
    var remoteDescription: SessionDescription? = null
        private set
    /**
     * Maps a remote stream id to the participant id resolved in addMediaStream, which is the only
     * way removeMediaStream finds the owner of a removed stream.
     */
    private val remoteStreams = ConcurrentHashMap<String, String>()
    /**
     * Keyed by participant, then media type, so each participant holds at most one audio and one
     * video track; a newer track of a type replaces the older one.
     */
    private val remoteTracks =
        ConcurrentHashMap<String, ConcurrentHashMap<MediaType, CbRemoteTrack>>()

    /**
     * Gets every remote video track as it is added and is told when one is replaced or removed.
     */
    private val videoTrackAdapter = VideoTrackAdapter(conferenceListener)

    private val TAG: String = "TPC-" + (if (isP2P) "P2P" else "JVB")
    /**
     * A non-daemon timer thread; it keeps running until close cancels it.
     */
    private val statsTimer = Timer(false)

    /**
     * Previous stats report; the first tick only stores it, so the first onConnectionStats call
     * comes on the second tick, about four seconds after construction.
     */
    var beforeRTCStatsReport: RTCStatsReport? = null

    val mixAudioTracks = ArrayList<AudioTrack>()

    init {
        statsTimer.schedule(object : TimerTask() {
            override fun run() {
                // getStats answers asynchronously, and the callback writes the new report as
                // baseline last, so every computation compares consecutive reports.
                peerConnection.getStats { report ->
                    if (beforeRTCStatsReport != null) {
                        // If computing the difference throws, an empty NetStats is reported
                        // instead, so the listener still gets an event with zero totals and the
                        // report still becomes the next baseline.
                        val netStats = try {
                            NetUtils.getNetStatus(beforeRTCStatsReport!!, report)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            NetStats()
                        }
                        val rtpStats = RTPStats(isP2P)
                        // Bitrates are summed over every SSRC in both directions, while packet
                        // counts go to receive or send totals by isDownloadStream; for example a
                        // download SSRC with 100 packets and 2 lost plus an upload SSRC with 50
                        // and 0 give receive 100/2 and send 50/0.
                        netStats.ssrc2Status.forEach { (_, statsEntity) ->
                            rtpStats.bitrateUpload += statsEntity.bitrate.upload
                            rtpStats.bitrateDownload += statsEntity.bitrate.download
                            if (statsEntity.lossPackets.isDownloadStream) {
                                rtpStats.receiveTotalPackets += statsEntity.lossPackets.packetsTotal
                                rtpStats.receiveLossPackets += statsEntity.lossPackets.packetsLoss
                            } else {
                                rtpStats.sendTotalPackets += statsEntity.lossPackets.packetsTotal
                                rtpStats.sendLossPackets += statsEntity.lossPackets.packetsLoss
                            }
                        }
                        rtpStats.transports = netStats.transports

                        // Map used only as a set of the ids of remote tracks held right now; the
                        // empty values carry nothing.
                        val remoteTrackIds =
                            HashMap<String, String>().also { map ->
                                getRemoteTracks().forEach { remoteTrack ->
                                    map[remoteTrack.trackId] = ""
                                }
                            }
                        // Local resolutions always pass; remote ones pass only when their trackId
                        // belongs to a track still held, so entries for removed tracks are
                        // dropped.
                        netStats.resolutions.forEach {
                            if (it.isLocal) {
                                rtpStats.resolutions.add(it)
                            } else {
                                if (remoteTrackIds.containsKey(it.trackId)) {
                                    rtpStats.resolutions.add(it)
                                }
                            }
                        }
                        conferenceListener.onConnectionStats(rtpStats)
                    }
                    beforeRTCStatsReport = report
                }
            }
        }, 2000, 2000)
    }

    val signalingState: PeerConnection.SignalingState? get() = peerConnection.signalingState()

    /**
     * Serialized anew on each read; null until setRemoteDescription has stored a description.
     */
    val remoteDescriptionRaw: String? get() = remoteDescription?.toString()

    /**
     * Picks the SDP direction for one media type: inactive when transfer is off, otherwise
     * sendrecv with at least one local track of that type, else recvonly; for example video on
     * with no local video track gives recvonly.
     */
    private fun getDesiredMediaDirection(mediaType: MediaType): String {
        val isTransferActive = when (mediaType) {
            MediaType.AUDIO -> audioTransferActive
            MediaType.VIDEO -> videoTransferActive
        }
        return if (isTransferActive) {
            if (hasAnyTracksOfType(mediaType)) "sendrecv" else "recvonly"
        } else {
            "inactive"
        }
    }

    /**
     * Linear scan over all local tracks; called for every media section on each local description
     * and offer or answer.
     */
    private fun getLocalTracks(mediaType: MediaType): List<CbLocalTrack> {
        return localTracks.values.filter {
            it.mediaType == mediaType
        }
    }

    private fun hasAnyTracksOfType(mediaType: MediaType): Boolean {
        return getLocalTracks(mediaType).isNotEmpty()
    }

    /**
     * Returns a new flat list of every participant's tracks; later changes to the maps do not show
     * in it.
     */
    fun getRemoteTracks(): List<CbRemoteTrack> {
        ArrayList<CbRemoteTrack>().let { list ->
            remoteTracks.forEach { (_, mediaTypeCbRemoteTrackConcurrentHashMap) ->
                list.addAll(mediaTypeCbRemoteTrackConcurrentHashMap.values)
            }
            return list
        }
    }


    /**
     * Drops the participant's whole entry and returns its tracks without disposing them or
     * notifying any listener; an unknown userId yields an empty list.
     */
    fun removeRemoteTracks(userId: String): List<CbRemoteTrack> {
        ArrayList<CbRemoteTrack>().let { list ->
            remoteTracks[userId]?.let {
                list.addAll(it.values)
                remoteTracks.remove(userId)
            }
            return list
        }
    }

    /**
     * Disposes the track first, then removes it from its participant's map by media type. A
     * missing participant or entry is only logged; the adapter removal and the listener call still
     * happen. An emptied participant map stays in remoteTracks.
     */
    private fun removeRemoteTrack(toBeRemoved: CbRemoteTrack) {
        toBeRemoved.dispose()
        val userId = toBeRemoved.participantId
        val participantTracks = remoteTracks[userId]
        if (participantTracks.isNullOrEmpty()) {
            CbLog.e(TAG, "removeRemoteTrack: no remote tracks for $userId")
        } else {
            participantTracks.remove(toBeRemoved.mediaType) ?: CbLog.e(
                TAG,
                "Failed to remove $toBeRemoved"
            )
        }
        videoTrackAdapter.removeAdapter(toBeRemoved)
        conferenceListener.onRemoteTrackRemoved(toBeRemoved)
    }

    /**
     * SDP direction attribute names; the first attribute of a section whose name is in this list
     * counts as that section's direction.
     */
    private val validDirection = arrayListOf("sendrecv", "recvonly", "inactive", "sendonly")

    /**
     * Called only from the localDescription getter; for each audio or video section it adds
     * sendrecv when no direction exists or swaps any other direction for it, leaving other section
     * kinds untouched.
     */
    private fun enforceSendRecv(sdp: SessionDescription) {
        sdp.mediaDescriptions.forEach {
            val mediaType = it.media.mediaType
            if (mediaType != "video" && mediaType != "audio") {
                return@forEach
            }
            val directionAttribute = it.attributes.find { attribute ->
                validDirection.contains(attribute.name)
            }

            if (directionAttribute == null) {
                it.addAttribute(Attribute("sendrecv"))
            } else {
                if (directionAttribute.name != "sendrecv") {
                    it.removeAttribute(directionAttribute.name)
                    it.addAttribute(Attribute("sendrecv"))
                }
            }
        }
    }

    /**
     * Adds local track to the WebRTC session
     */
    fun addTrack(track: CbLocalTrack) {
        val rtcId = track.rtcId
        CbLog.i(TAG, "add track: $rtcId")

        // A second add with an rtcId already present returns before touching the connection, so
        // its stream is never added twice.
        if (localTracks[rtcId] != null) {
            CbLog.i(TAG, "$rtcId is already in")
            return
        }
        localTracks[rtcId] = track
        // The whole stream of the track goes to the connection through the stream API, not the
        // single track.
        addStream(track.stream)
    }

    private fun addStream(mediaStream: MediaStream) {
        peerConnection.addStream(mediaStream)
        addedStreams.add(mediaStream)
    }

    private fun removeStream(mediaStream: MediaStream) {
        peerConnection.removeStream(mediaStream)
        addedStreams.remove(mediaStream)
    }

    /**
     * Removes by rtcId and then the track's stream, with no check that the track had been added.
     */
    private fun removeTrack(track: CbLocalTrack) {
        localTracks.remove(track.rtcId)
        removeStream(track.stream)
    }

    /**
     * Either side may be null: a null old track only adds and a null new one only removes. Removal
     * runs first, so replacing a track with one of the same rtcId re-adds it instead of hitting
     * the duplicate check.
     */
    fun replaceTrack(oldTrack: CbLocalTrack?, newTrack: CbLocalTrack?) {
        oldTrack?.let { removeTrack(it) }
        newTrack?.let { addTrack(it) }
    }

    fun createDataChannel(label: String, init: DataChannel.Init): DataChannel {
        return peerConnection.createDataChannel(label, init)
    }

    /**
     * Unlike enforceSendRecv, the direction here follows the transfer flags and local tracks;
     * sections that are neither audio nor video get null and are skipped, and a matching direction
     * is left as is.
     */
    private fun adjustLocalMediaDirection(sdp: SessionDescription) {
        sdp.mediaDescriptions.forEach { mediaDescription ->
            val mediaType = mediaDescription.media.mediaType
            val desiredMediaDirection = when (mediaType) {
                "video" -> getDesiredMediaDirection(MediaType.VIDEO)
                "audio" -> getDesiredMediaDirection(MediaType.AUDIO)
                else -> null
            }
            desiredMediaDirection?.let { direction ->
                val directionAttribute = mediaDescription.attributes.find {
                    validDirection.contains(it.name)
                }
                if (directionAttribute == null) {
                    mediaDescription.addAttribute(Attribute(direction))
                } else if (directionAttribute.name != direction) {
                    // Replace direction
                    mediaDescription.removeAttribute(directionAttribute.name)
                    mediaDescription.addAttribute(Attribute(direction))
                }
            }
        }
    }

    /**
     * Only the first video section is passed on. AV1 wins over H264, which wins over the vp9
     * default; for example preferAV1 and preferH264 both true give av1x. Without a video section
     * nothing changes.
     */
    private fun adjustCodecPrefer(sdp: SessionDescription) {
        val videoMediaDescription =
            sdp.mediaDescriptions.find { it.media.mediaType == "video" } ?: return

        val codec =
            if (pcConfiguration.preferAV1) "av1x" else if (pcConfiguration.preferH264) "h264" else "vp9"
        SDPUtils.preferVideoCodec(videoMediaDescription, codec)
    }

    /**
     * Suspends until WebRTC reports the set result and returns true or false. The codec and
     * direction rewrites mutate the caller's object, which is stored before WebRTC answers, so
     * localDescription stays set even when the result is false.
     */
    suspend fun setLocalDescription(
        type: org.webrtc.SessionDescription.Type,
        sdp: SessionDescription
    ): Boolean {
        return suspendCoroutine { cont ->
            val setLocalSdpObserver = object : SdpObserver {
                // Create callbacks do not apply to a set operation and are ignored.
                override fun onCreateSuccess(description: org.webrtc.SessionDescription?) = Unit
                override fun onCreateFailure(error: String?) = Unit

                override fun onSetSuccess() {
                    CbLog.d(TAG, "Success to set local sdp")
                    cont.resume(true)
                }

                override fun onSetFailure(error: String?) {
                    CbLog.e(TAG, "Failed to set local sdp, error: $error")
                    cont.resume(false)
                }
            }
            adjustCodecPrefer(sdp)
            adjustLocalMediaDirection(sdp)
            // Serialized after both rewrites, so WebRTC receives the adjusted text, while the
            // stored object keeps the same edits.
            val sdpString = sdp.toString()
            CbLog.v(TAG, "setLocalDescription: $sdpString")
            localDescription = sdp
            peerConnection.setLocalDescription(
                setLocalSdpObserver, org.webrtc.SessionDescription(type, sdpString)
            )
        }
    }

    /**
     * Returns true only when the value really changes; the new value takes effect when
     * setLocalDescription next rewrites directions.
     */
    fun setAudioTransferActive(active: Boolean): Boolean {
        CbLog.d(TAG, "audio transfer active: $active")
        val isChange = (audioTransferActive != active)
        audioTransferActive = active
        return isChange
    }

    /**
     * Applies codec preference but not direction rewriting. The description is stored before
     * WebRTC answers, because addMediaStream reads it when remote tracks arrive.
     */
    suspend fun setRemoteDescription(
        type: org.webrtc.SessionDescription.Type, sdp: SessionDescription
    ): Boolean {
        return suspendCoroutine { cont ->
            val setRemoteSdpObserver = object : SdpObserver {
                override fun onCreateSuccess(description: org.webrtc.SessionDescription?) = Unit
                override fun onCreateFailure(error: String?) = Unit

                override fun onSetSuccess() {
                    CbLog.d(TAG, "Success to set remote sdp")
                    cont.resume(true)
                }

                override fun onSetFailure(error: String?) {
                    CbLog.e(TAG, "Failed to set remote sdp, error: $error")
                    cont.resume(false)
                }
            }
            adjustCodecPrefer(sdp)
            val sdpString = sdp.toString()
            CbLog.v(TAG, "setRemoteDescription: $sdpString")
            remoteDescription = sdp
            peerConnection.setRemoteDescription(
                setRemoteSdpObserver, org.webrtc.SessionDescription(type, sdpString)
            )
        }
    }

    /**
     * Returns true only on a real change; applied at the next setLocalDescription, like the audio
     * flag.
     */
    fun setVideoTransferActive(active: Boolean): Boolean {
        CbLog.d(TAG, "video transfer active: $active")
        val isChange = (videoTransferActive != active)
        videoTransferActive = active
        return isChange
    }

    /**
     * Generates and caches new recvonly SSRC that will be used in SDP
     * munging.
     */
    fun generateRecvonlySSRC() {
        // Replaces any cached value; makeVideoPrimarySSRCsConsistent applies it to each later
        // created offer or answer.
        val newSSRC = SDPUtils.generateSSRC()
        CbLog.i(TAG, "generated new recvonly SSRC: $newSSRC")

        sdpConsistency.setCachedPrimarySSRC(newSSRC)
    }

    /**
     * After clearing, the next offer or answer created with no local video track generates a fresh
     * SSRC.
     */
    fun clearRecvonlySSRC() {
        CbLog.i(TAG, "Clearing primary video SSRC!")
        sdpConsistency.clearVideoSSRCCache()
    }

    fun close() {
        CbLog.i(TAG, "Closing - Removing all remote tracks ")

        // Each held remote track is disposed, unhooked and announced as removed before the maps
        // are cleared; removeRemoteTrack edits the inner map during this loop, which
        // ConcurrentHashMap allows.
        remoteTracks.forEach { (_, remoteTracks) ->
            remoteTracks.values.forEach { remoteTrack ->
                removeRemoteTrack(remoteTrack)
            }
        }
        remoteStreams.clear()
        remoteTracks.clear()

        // Cancelling stops further ticks from being scheduled once the connection is closed.
        statsTimer.cancel()
        CbLog.i(TAG, "Closing")
        peerConnection.close()
        // Iterates over a copy because removeStream also removes from addedStreams, which would
        // otherwise break the iteration.
        ArrayList(addedStreams).forEach { stream ->
            removeStream(stream)
        }
        // Dispose comes last, after close and stream removal, since the native object is unusable
        // afterwards.
        peerConnection.dispose()
    }

    suspend fun createAnswer(): CreateOAResult {
        return createOfferOrAnswer(false)
    }

    suspend fun createOffer(): CreateOAResult {
        return createOfferOrAnswer(true)
    }

    /**
     * Suspends until WebRTC creates the description. On success it parses the text into the jsdp
     * form, rewrites the primary and RTX video SSRCs, and returns it with its type without
     * applying it; the caller must pass it on to setLocalDescription. On failure it returns
     * CreateOAResult(false).
     */
    private suspend fun createOfferOrAnswer(isOffer: Boolean): CreateOAResult {
        return suspendCoroutine { cont ->
            val resultSdpObserver = object : SdpObserver {
                override fun onCreateSuccess(sdp: org.webrtc.SessionDescription?) {
                    val sdpWebRtc = sdp?.description
                    // A null description or null text makes the callback return at once without
                    // resuming the coroutine.
                    if (sdp == null || sdpWebRtc == null) {
                        CbLog.i(
                            TAG,
                            "Got empty sdp"
                        )
                        return
                    }

                    CbLog.v(TAG, "Created ${if (isOffer) "offer" else "answer"}: \$$sdpWebRtc")


                    val localSDP = SDPFactory.parseSessionDescription(sdpWebRtc)
                    // A cached SSRC is made only when there is no local video and none is cached
                    // yet, so a receive-only connection keeps reusing one value across later
                    // offers and answers until it is cleared.
                    if (!hasAnyTracksOfType(MediaType.VIDEO) && !sdpConsistency.hasPrimarySSRCCached()) {
                        generateRecvonlySSRC()
                    }
                    sdpConsistency.makeVideoPrimarySSRCsConsistent(localSDP)
                    sdpConsistency.modifyRtxSSRCs(localSDP)
                    cont.resume(CreateOAResult(true, sdp.type, localSDP))
                }

                override fun onCreateFailure(error: String?) {
                    CbLog.e(
                        TAG,
                        "Failed to create ${if (isOffer) "offer" else "answer"}, error: $error"
                    )
                    cont.resume(CreateOAResult(false))
                }

                override fun onSetSuccess() {}

                override fun onSetFailure(error: String?) {}
            }
            if (isOffer) {
                peerConnection.createOffer(
                    resultSdpObserver,
                    constraints
                )
            } else {
                peerConnection.createAnswer(
                    resultSdpObserver,
                    constraints
                )
            }
        }
    }

    /**
     * Hands the candidate to WebRTC and returns its boolean result unchanged.
     */
    fun addIceCandidate(candidate: IceCandidate): Boolean {
        return peerConnection.addIceCandidate(candidate)
    }

    /**
     * Finds the first section of the given kind, then the first ssrc attribute whose value
     * contains "msid:" plus the stream id, and returns the text before the first space; for value
     * "1234 msid:s1 t1" it returns "1234". Any missing piece throws RuntimeException, which
     * addMediaStream catches.
     */
    private fun getSSRCByMediaTypeAndSdp(
        remoteSdp: SessionDescription, streamId: String, mediaType: String?
    ): String {
        if (mediaType.isNullOrEmpty()) {
            throw RuntimeException("MediaType undefined for remote track, stream id: $streamId")
        }
        CbLog.i(TAG, "remote track added: $streamId $mediaType")
        val mediaDescription = remoteSdp.mediaDescriptions.firstOrNull {
            it.media.mediaType == mediaType
        } ?: throw RuntimeException("No media for type $mediaType found in remote SDP for remote track $streamId")

        val ssrcAttributes = mediaDescription.getAttributes("ssrc")
        val ssrcLines = ssrcAttributes.find { sourceAttribute ->
            sourceAttribute.value.contains("msid:" + streamId)
        } ?: throw RuntimeException("No SSRC lines for streamId $streamId for remote track, media type: $mediaType")

        return ssrcLines.value.split(' ')[0]
    }

    /**
     * Silent when the participant or its track of this type is unknown; the listener hears of it
     * only when the mute state actually changes.
     */
    fun onTrackMuteChanged(userId: String, mediaType: MediaType, muted: Boolean) {
        val participantTracks = remoteTracks[userId]
        participantTracks ?: return
        val toUpdateTrack = participantTracks[mediaType]
        toUpdateTrack ?: return

        if (toUpdateTrack.isMuted != muted) {
            toUpdateTrack.setMute(muted)
            conferenceListener.onRemoteTrackMuteChanged(toUpdateTrack)
        }
    }

    /**
     * Applies only to the participant's video track and notifies only on a real change of video
     * type.
     */
    fun onTrackVideoTypeChanged(userId: String, videoType: VideoType) {
        val participantTracks = remoteTracks[userId]
        participantTracks ?: return
        val toUpdateTrack = participantTracks[MediaType.VIDEO]
        toUpdateTrack ?: return
        if (toUpdateTrack.videoType != videoType) {
            toUpdateTrack.videoType = videoType
            conferenceListener.onRemoteTrackVideoTypeChanged(toUpdateTrack)
        }
    }

    /**
     * Forwards every candidate, null included, to the connection listener.
     */
    override fun onIceCandidate(candidate: IceCandidate?) {
        CbLog.d(TAG, "onIceCandidate")
        connectionListener.onIceCandidate(candidate)
    }

    /**
     * Only logged; incoming data channels are not kept here.
     */
    override fun onDataChannel(dataChannel: DataChannel?) {
        CbLog.d(TAG, "onDataChannel")
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        connectionListener.onIceConnectionChange(newState)
    }

    /**
     * Only logged; remote media is handled through onAddTrack.
     */
    override fun onAddStream(stream: MediaStream?) {
        CbLog.d(TAG, "onAddStream")
    }

    /**
     * this extracts the SSRCs of the newly added tracks from the remote SDP and associate them
     * with the corresponding streams
     */
    private fun addMediaStream(stream: MediaStream?) {
        // Null streams and streams whose id cannot be read are skipped with a warning.
        if (stream == null) {
            CbLog.w(TAG, "addMediaStream on null")
            return
        }
        val streamId = try {
            stream.id
        } catch (e: IllegalStateException) {
            CbLog.w(TAG, "addMediaStream, getting stream id failed, ${e.message}")
            return
        }
        CbLog.d(TAG, "addMediaStream, id: $streamId")

        // Non-user streams are dropped, except that the audio tracks of the "mixedmslabel" stream
        // are collected into mixAudioTracks first.
        if (!RTC.isUserStreamById(streamId)) {
            if (streamId == "mixedmslabel") {
                mixAudioTracks.addAll(stream.audioTracks)
            }
            CbLog.i(TAG, "ignored remote addMediaStream event for non-user stream: $streamId")
            return
        }
        // Audio tracks come before video tracks, so per-track events go out in that order.
        val allMediaTracks = ArrayList<MediaStreamTrack>().also {
            it.addAll(stream.audioTracks)
            it.addAll(stream.videoTracks)
        }

        // A remote description must already be set, since the !! throws otherwise; SSRCs for the
        // stream's tracks are looked up in it.
        val sdp = remoteDescription!!
        allMediaTracks.forEach { track ->
            val mediaType: String
            val trackId: String
            // Each failure below skips only the current track; the rest of the stream is still
            // handled.
            try {
                mediaType = track.kind()
                trackId = track.id()
            } catch (e: IllegalStateException) {
                CbLog.w(TAG, "getting track kind or id failed, ${e.message}")
                return@forEach
            }

            val ssrc: String
            try {
                ssrc = getSSRCByMediaTypeAndSdp(sdp, streamId, mediaType)
            } catch (e: RuntimeException) {
                CbLog.w(TAG, "No matched SSRC found, ${e.message}")
                return@forEach
            }

            // Without a known owner for the SSRC the track cannot be attached to a participant and
            // is skipped.
            val userId: String? = signalingLayer.getSSRCOwner(ssrc)
            if (userId.isNullOrEmpty()) {
                CbLog.w(
                    TAG,
                    "No SSRC owner known for: $ssrc for remote track, msid: $streamId media type: $mediaType"
                )
                return@forEach
            }

            CbLog.i(TAG, "associated SSRC $userId $ssrc")
            val parsedMediaType = MediaType.fromString(mediaType)
            // Mute state and video type are read from signaling once, when the track is created;
            // later changes arrive through onTrackMuteChanged and onTrackVideoTypeChanged.
            val (isMute, videoTypeFromSignal) = signalingLayer.getPeerMediaInfo(
                userId,
                parsedMediaType
            )
            // On a participant's first track, a map is created and stored for them.
            val participantTracks = remoteTracks[userId] ?: let {
                val newTracks = ConcurrentHashMap<MediaType, CbRemoteTrack>()
                remoteTracks[userId] = newTracks
                newTracks
            }
            // Recorded before the duplicate check, so even a repeated event refreshes the stream's
            // owner.
            remoteStreams[streamId] = userId
            val oldTrack = participantTracks[parsedMediaType]
            // The same native track object again means a repeated event, so nothing is rebuilt or
            // announced.
            if (oldTrack != null && oldTrack.track == track) {
                CbLog.i(TAG, "ignored duplicated remote track added event for: $userId, $mediaType")
                return@forEach
            }
            // On a replacement, the old track is disposed, unhooked if video and announced as
            // removed before the new one is announced as added.
            if (oldTrack != null) {
                CbLog.w(TAG, "overwriting remote track for $userId, $mediaType")
                oldTrack.dispose()
                if (oldTrack.isVideoTrack) {
                    videoTrackAdapter.removeAdapter(oldTrack)
                }
                conferenceListener.onRemoteTrackRemoved(oldTrack)
            }
            val newTrack = CbRemoteTrack(
                userId,
                streamId,
                stream,
                trackId,
                track,
                parsedMediaType,
                videoTypeFromSignal,
                ssrc,
                isMute,
                isP2P
            )
            // Stored under the parsed media type, which the mute and video-type updates use to
            // look it up.
            participantTracks[newTrack.mediaType] = newTrack

            if (newTrack.isVideoTrack) {
                videoTrackAdapter.addAdapter(newTrack)
            }

            conferenceListener.onRemoteTrackAdded(newTrack)
        }
    }

    /**
     * Resolves the owner only through the remoteStreams entry made in addMediaStream; that entry
     * is dropped even when no tracks are found.
     */
    private fun removeMediaStream(stream: MediaStream?) {
        stream ?: run {
            CbLog.w(TAG, "removeMediaStream on null")
            return
        }
        val streamId = try {
            stream.id
        } catch (e: IllegalStateException) {
            CbLog.w(TAG, "removeMediaStream, getting stream id failed, ${e.message}")
            return
        }
        if (streamId.isNullOrEmpty()) {
            CbLog.w(TAG, "removeMediaStream but streamId is null or empty")
            return
        }

        CbLog.d(TAG, "removeMediaStream, id: $streamId")

        if (!RTC.isUserStreamById(streamId)) {
            CbLog.i(TAG, "ignored remote removeMediaStream event for non-user stream: $streamId")
            return
        }

        val userId = remoteStreams[streamId]
        if (userId.isNullOrEmpty()) {
            CbLog.w(TAG, "removeMediaStream, id: $streamId has no userId")
            return
        }
        val participantTracks = remoteTracks[userId]

        remoteStreams.remove(streamId)

        if (participantTracks.isNullOrEmpty()) {
            CbLog.w(TAG, "Found no remote track for stream id $streamId")
            return
        }

        // Only that participant's tracks from this stream are removed; they are unhooked from the
        // video adapter and announced, without dispose being called.
        participantTracks.values.forEach { deleted ->
            if (deleted.streamId == streamId) {
                participantTracks.remove(deleted.mediaType)
                if (deleted.isVideoTrack) {
                    videoTrackAdapter.removeAdapter(deleted)
                }
                conferenceListener.onRemoteTrackRemoved(deleted)
            }
        }
    }

    override fun onRemoveStream(stream: MediaStream?) {
        removeMediaStream(stream)
    }

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        connectionListener.onSignalingChange(newState)
    }

    /**
     * Every stream the receiver belongs to goes through addMediaStream, so a track shared by
     * several streams is processed once per stream; the receiver itself is not used.
     */
    override fun onAddTrack(
        receiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?
    ) {
        CbLog.i(TAG, "onAddTrack")
        mediaStreams?.forEach {
            addMediaStream(it)
        }
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}

    override fun onIceConnectionReceivingChange(receiving: Boolean) {}

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {}

    /**
     * No action is taken; renegotiation after addTrack or replaceTrack has to be started by the
     * caller through createOffer.
     */
    override fun onRenegotiationNeeded() {}
}
