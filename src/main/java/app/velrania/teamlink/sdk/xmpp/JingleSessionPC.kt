/*
 * Runs one Jingle media session over XMPP on top of a WebRTC peer connection, either peer-to-peer
 * or through a bridge, as initiator or responder. Incoming Jingle IQs (offer, answer,
 * transport-info, source-add/remove, content-modify) become SDP and are applied through
 * renegotiate. Changes in the local SDP are diffed and sent back as source-add and source-remove.
 * Most public entry points queue their work on one single-thread executor and block there on the
 * suspend calls, so negotiation steps run one at a time in submission order. initialize must run
 * before anything touches peerConnection, and state moves NONE, PENDING (initialize), ACTIVE
 * (first successful offer/answer cycle), ENDED (queued by close).
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.listener.RTCConnectionStateListener
import app.velrania.teamlink.sdk.listener.RTCSetFailureListener
import app.velrania.teamlink.sdk.listener.RTCSetSuccessListener
import app.velrania.teamlink.sdk.rtc.PCConfiguration
import app.velrania.teamlink.sdk.rtc.RTC
import app.velrania.teamlink.sdk.rtc.SignalingLayer
import app.velrania.teamlink.sdk.rtc.TraceablePeerConnection
import app.velrania.teamlink.sdk.rtc.sdp.SDPDiffer
import app.velrania.teamlink.sdk.rtc.sdp.SDPUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.ContentPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleAction
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtpDescriptionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourceGroupPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourcePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.SSRCInfoPacketExtension

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import kotlinx.coroutines.runBlocking

import net.sourceforge.jsdp.SDPFactory
import net.sourceforge.jsdp.SessionDescription

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.Jid
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

/**
 * Implements RTCConnectionStateListener because initialize passes this object to
 * createPeerConnection, which routes ICE candidates and signaling or ICE state changes back here.
 */
internal class JingleSessionPC(
    val sid: String,
    private val localJid: Jid,
    val remoteJid: Jid,
    internal val xMPP: XMPP,
    private val iceConfig: PeerConnection.RTCConfiguration,
    val isP2P: Boolean,
    val isInitiator: Boolean
) : RTCConnectionStateListener {

    companion object {
        /**
         * Milliseconds that sendIceCandidate waits after the first buffered candidate before
         * flushing the whole batch as one transport-info.
         */
        private const val SEND_CANDIDATE_DELAY: Long = 200
        /**
         * Timeout passed with transport-info and session-accept requests; the other IQs here use
         * the connection's default.
         */
        private const val IQ_TIMEOUT: Long = 100000
    }

    /**
     * Tag suffix separates P2P sessions from bridge sessions in the logs.
     */
    internal val TAG = "JingleSessionPC-${if (isP2P) "P2P" else "JVB"}"

    // To track signaling states
    private var closed = false
    /**
     * Guards onIceConnectionEstablished so it fires at most once per session.
     */
    private var wasConnected = false
    /**
     * Set once signaling reaches STABLE and never cleared; established and interrupted callbacks
     * wait for it.
     */
    private var wasStable = false
    /**
     * Set on ICE DISCONNECTED and cleared on the next CONNECTED, so a CONNECTED that follows a
     * drop is reported as restored.
     */
    private var isReconnect = false

    // Buffer to store new ice candidates for trickling
    private val dripContainer = CopyOnWriteArrayList<IceCandidate>()

    /**
     * Captured once at construction, so every IQ goes out on the connection that xMPP held then.
     */
    internal val connection = xMPP.connection

    /**
     * Video flows only while both this flag and remoteVideoActive are true.
     */
    internal var localVideoActive = true
    /**
     * Updated from the peer's content-modify senders value in modifyRemoteVideoActive.
     */
    internal var remoteVideoActive = true

    /**
     * Stays null until initialize, so the ICE and signaling callbacks reach nobody before then.
     */
    private var jingleListener: InternalConferenceListener? = null
    /**
     * lateinit: any call that reads it before initialize throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var peerConnection: TraceablePeerConnection
    private lateinit var rtc: RTC

    /**
     * Kept so readSSRCInfo can record SSRC owners; the !! there requires initialize to have run.
     */
    private var signalingLayer: SignalingLayer? = null

    /**
     * A single thread, so offer, answer, source changes and track changes never interleave on the
     * peer connection.
     */
    private val modificationThreadPool = Executors.newSingleThreadExecutor()

    /**
     * Readable from outside, but written only by this class.
     */
    var state = JingleSessionState.NONE
        private set

    /**
     * Built once from the XMPP configuration's codec preferences and handed to
     * createPeerConnection.
     */
    private val pcConfiguration: PCConfiguration = xMPP.configuration.let {
        val builder = PCConfiguration.Builder()
        builder.preferH264(it.preferH264)
        builder.preferAV1(it.preferAV1)
        builder.preferHwCodec(it.allowHwCodec)
        builder.build()
    }

    /**
     * The Jingle initiator is this side when isInitiator, otherwise the remote peer; every IQ
     * built here carries it.
     */
    internal val initiatorJid: Jid
        get() = if (isInitiator) localJid else remoteJid

    /**
     * Returns false and logs once the session is ENDED. close sets ENDED only inside a queued
     * task, so work queued after that task sees it.
     */
    internal fun assertNotEnded(actionName: String): Boolean {
        if (state == JingleSessionState.ENDED) {
            CbLog.i(TAG, "The session has ended - cancelling action: $actionName")
            return false
        }
        return true
    }

    /**
     * Sets state to PENDING, creates the signaling layer and the peer connection, and registers
     * the conference for connection events.
     */
    internal fun initialize(rtc: RTC, conference: CbConference) {
        this.rtc = rtc
        this.state = JingleSessionState.PENDING
        // Create signaling layer

        this.signalingLayer = SignalingLayer(conference.chatRoom)
        this.peerConnection = rtc.createPeerConnection(
            signalingLayer!!,
            iceConfig,
            isP2P,
            pcConfiguration,
            this,
            conference as InternalConferenceListener
        )
        this.jingleListener = conference
    }

    /**
     * Batches trickled candidates. A null candidate is ignored. A candidate that finds the buffer
     * empty starts a one-shot timer, and later candidates join the batch until it fires. Example:
     * candidates at 0, 50 and 150 ms go out together as one transport-info at about 200 ms.
     */
    private fun sendIceCandidate(candidate: IceCandidate?) {
        // if there is no periodic task, create one and start it
        if (candidate == null) return
        if (dripContainer.isEmpty()) {
            // One timer per batch; cancelling it inside run ends its thread once the flush is
            // done.
            val timer = Timer(false)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    // The snapshot is sent, and removeAll takes out only the snapshotted entries,
                    // so a candidate added during the flush stays in the buffer.
                    val cloneContainer = ArrayList(dripContainer)
                    // clean original buffer
                    dripContainer.removeAll(cloneContainer)
                    // Send clone buffer content through jingle iq
                    sendIceCandidates(cloneContainer)
                }
            }, SEND_CANDIDATE_DELAY)
        }
        // Before timer schedule, all ice candidate stored in the dripContainer
        dripContainer.add(candidate)
    }

    /**
     * Builds transport-info from the current local description, so it needs one to be set (the !!
     * throws otherwise).
     */
    private fun sendIceCandidates(candidates: List<IceCandidate>) {
        if (!assertNotEnded("sendIceCandidates")) return
        val contentCreator = if (isInitiator) ContentPacketExtension.CreatorEnum.initiator else ContentPacketExtension.CreatorEnum.responder
        val iq = SDPUtils.candidateToJingle(sid, peerConnection.localDescription!!, JingleAction.TRANSPORT_INFO, initiatorJid, remoteJid, contentCreator, candidates)
        CbLog.i(TAG, "Sending transport-info")
        connection.sendIqRequestAsync(iq, IQ_TIMEOUT)
    }

    /**
     * Remote candidates from transport-info are applied on the executor, after any queued offer or
     * answer, and are dropped once the session has ended.
     */
    fun addIceCandidates(iq: JingleIQ) {
        modificationThreadPool.execute{
            runBlocking {
                if (assertNotEnded("addIceCandidates")) {
                    // Remote candidates arrive in transport-info
                    addIceCandidatesFromJingle(iq)
                }
            }
        }
    }

    /**
     * Records who owns each remote SSRC. In P2P every source belongs to the remote JID's resource,
     * and resourceOrThrow throws if remoteJid has none. Through the bridge the owner comes from
     * each source's ssrc-info child, and a source with no ssrc-info child gets no owner.
     */
    private fun readSSRCInfo(contents: List<ContentPacketExtension>) {
        for(content in contents) {
            // the ssrc here refers to "Source" block
            for (description in content.getChildExtensionsOfType(
                RtpDescriptionPacketExtension::class.java
            )) {
                for (ssrc in description.getChildExtensionsOfType(
                    SourcePacketExtension::class.java
                )) {
                    if (isP2P) {
                        signalingLayer!!.setSSRCOwner(
                            ssrc.ssrc!!,
                            remoteJid.resourceOrThrow.toString()
                        )
                    } else {
                        // Get SSRCInfo extension first
                        for (ssrcInfo in ssrc.getChildExtensionsOfType(
                            SSRCInfoPacketExtension::class.java
                        )) {
                            // Uses only the resource part of the owner JID; a bare owner JID with
                            // no resource is used whole.
                            var owner = ssrcInfo.getOwner().resourceOrEmpty.toString()
                            if (owner.isEmpty()) {
                                owner = ssrcInfo.getOwner().toString()
                            }
                            signalingLayer!!.setSSRCOwner(
                                ssrc.ssrc!!,
                                owner
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Responder path: adds local tracks, applies the offer, creates and sets the answer, then
     * sends session-accept. success fires only when the accept IQ gets a response; failure fires
     * on a failed cycle or an IQ error.
     */
    fun acceptOffer(offer: JingleIQ, success: RTCSetSuccessListener, failure: RTCSetFailureListener, tracks: List<CbLocalTrack>) {
        modificationThreadPool.execute{
            runBlocking {
                if (setOfferAnswerCycle(offer, tracks)) {
                    sendSessionAccept(success, failure)
                } else {
                    failure.onSetFailure("Failed to accept the offer")
                }
            }
        }
    }

    /**
     * Throws on the caller's thread when used on a responder session. session-initiate is sent
     * only if both createOffer and setLocalDescription succeed; otherwise nothing is sent and no
     * error is reported.
     */
    fun invite(tracks: List<CbLocalTrack>) {
        if (!isInitiator) throw RuntimeException("Trying to invite from the responder session")
        modificationThreadPool.execute{
            runBlocking {
                for (track in tracks) peerConnection.addTrack(track)
                val result = peerConnection.createOffer()
                if (result.isSuccess && peerConnection.setLocalDescription(result.type!!, result.sdp!!)) {
                    sendSessionInitiate(peerConnection.localDescription!!)
                }
            }
        }
    }

    /**
     * Sent with the default IQ timeout and without result handling.
     */
    internal fun sendSessionInitiate(sdp: SessionDescription) {
        val contentCreator = if (isInitiator) ContentPacketExtension.CreatorEnum.initiator else ContentPacketExtension.CreatorEnum.responder
        val iq = SDPUtils.toJingle(sid, sdp, JingleAction.SESSION_INITIATE, initiatorJid, remoteJid, contentCreator)
        CbLog.i(TAG, "Sending session-initiate")
        connection.sendIqRequestAsync(iq)
    }

    /**
     * Initiator only. The cycle's result is discarded, so a failed answer shows only in the logs.
     */
    fun setAnswer(answer: JingleIQ) {
        if (!isInitiator) throw RuntimeException("Trying to set an answer on the responder session")
        modificationThreadPool.execute{
            runBlocking {
                setOfferAnswerCycle(answer)
            }
        }
    }

    /**
     * Adds tracks, turns the Jingle content into remote SDP and renegotiates. The local
     * description is captured first so any source change can be diffed afterwards. On an incoming
     * first offer it is null, so no source-add is sent; session-accept already carries those
     * sources.
     */
    internal suspend fun setOfferAnswerCycle(iq: JingleIQ, localTracks: List<CbLocalTrack> = emptyList()): Boolean {
        for(track in localTracks) peerConnection.addTrack(track)
        val remoteSdp = processNewJingleOfferIq(iq)
        CbLog.v(TAG, "parsed iq to sdp: $remoteSdp")
        val previousLocalSdp = peerConnection.localDescription
        val success = renegotiate(remoteSdp)
        if (success) {
            // The first successful cycle activates the session; later cycles keep the state.
            if (state == JingleSessionState.PENDING) {
                state = JingleSessionState.ACTIVE
                // setMediaTransferActive sends content-modify only while ACTIVE, so video switched
                // off before activation is announced here instead.
                if (isP2P && !localVideoActive) {
                    // Let the peer know that local video is off
                    sendContentModify(localVideoActive)
                }
            }
            if (previousLocalSdp != null) {
                notifyMySSRCUpdate(previousLocalSdp, peerConnection.localDescription!!)
            }
        }
        return success
    }

    /**
     * Serializes the current local description (the answer) into session-accept, so a local
     * description must already be set.
     */
    internal fun sendSessionAccept(success: RTCSetSuccessListener, failure: RTCSetFailureListener) {
        val contentCreator = if (isInitiator) ContentPacketExtension.CreatorEnum.initiator else ContentPacketExtension.CreatorEnum.responder
        val answerIq = SDPUtils.toJingle(sid, peerConnection.localDescription!!, JingleAction.SESSION_ACCEPT, initiatorJid, remoteJid, contentCreator)
        CbLog.i(TAG, "Sending session-accept")
        connection.sendIqRequestAsync(answerIq, IQ_TIMEOUT).onSuccess { iq ->
            success.onSetSuccess()
        }.onError { e ->
            failure.onSetFailure(e.message)
        }
    }

    /**
     * Announces whether local video flows: senders is both when active, none otherwise. Only the
     * content named video is sent.
     */
    internal fun sendContentModify(videoTransferActive: Boolean) {
        val contentModify = JingleIQ(JingleAction.CONTENT_MODIFY, sid)
        contentModify.to = remoteJid
        contentModify.type = IQ.Type.set
        contentModify.initiator = initiatorJid

        val content = ContentPacketExtension()
       content.senders = if (videoTransferActive) ContentPacketExtension.SendersEnum.both else ContentPacketExtension.SendersEnum.none
        content.name = "video"
        contentModify.addContent(content)
        CbLog.i(TAG, "Sending content-modify")
        connection.sendIqRequestAsync(contentModify)
    }

    /**
     * Sends session-terminate without waiting for a reply, then closes. Does nothing if the
     * session has already ended.
     */
    fun terminate() {
        modificationThreadPool.execute{
            runBlocking {
                if (assertNotEnded("terminate")) {
                    val terminateIq = JingleIQ(JingleAction.SESSION_TERMINATE, sid)
                    terminateIq.to = remoteJid
                    terminateIq.type = IQ.Type.set
                    terminateIq.initiator = initiatorJid
                    CbLog.i(TAG, "Sending session-terminate")
                    connection.sendIqRequestAsync(terminateIq)
                    close()
                }
            }
        }
    }

    /**
     * Used when the peer has ended the session: closes locally and sends no IQ.
     */
    fun onTerminate() {
        close()
    }

    fun addRemoteStream(iq: JingleIQ) {
        modificationThreadPool.execute {
            runBlocking {
                addOrRemoveRemoteStream(true, iq)
            }
        }
    }

    fun removeRemoteStream(iq: JingleIQ) {
        modificationThreadPool.execute {
            runBlocking {
                addOrRemoveRemoteStream(false, iq)
            }
        }
    }

    /**
     * Applies a source-add or source-remove by editing the current remote description in place and
     * renegotiating with its serialized text. Add appends ssrc-group and ssrc attributes. Remove
     * lifts all existing ones out, drops those that match, and puts the rest back. Nothing happens
     * after close or before both descriptions exist.
     */
    internal suspend fun addOrRemoveRemoteStream(isAdd: Boolean, iq: JingleIQ) {
        if (closed) {
            val method = if (isAdd) "addRemoteStream" else "removeRemoteStream"
            CbLog.e(TAG, "$method when peerconnection was closed")
            return
        }
        if (isAdd) {
            // Owners are recorded only for added sources; removal leaves the owner map as it is.
            readSSRCInfo(iq.getContents())
        }
        val localDescription = peerConnection.localDescription ?: run {
            CbLog.e(TAG, "localDescription not ready yet")
            return
        }
        val remoteDescription = peerConnection.remoteDescription ?: run {
            CbLog.e(TAG, "remoteDescription not ready yet")
            return
        }
        // Each Jingle content is matched to the media section whose media type equals its name,
        // such as audio or video; contents with no match, or with no RTP description, are skipped.
        iq.contents.forEach { content ->
            remoteDescription.mediaDescriptions.firstOrNull { it.media.mediaType == content.name }?.let { description ->
                content.getChildExtensionsOfType(
                    RtpDescriptionPacketExtension::class.java
                ).firstOrNull()?.let { rtpDescription ->
                    val sourceGroups = rtpDescription.getChildExtensionsOfType(
                        SourceGroupPacketExtension::class.java
                    )
                    val sources = rtpDescription.getChildExtensionsOfType(
                        SourcePacketExtension::class.java
                    )
                    val sourcesToProcess = mutableSetOf<SourcePacketExtension>()
                    // On removal the existing attributes are taken out before any edit, so the
                    // lists hold exactly what was there.
                    val previousSsrcGroups = if (isAdd) null else description.removeAttributes("ssrc-group").toMutableList()
                    val previousSsrcs = if (isAdd) null else description.removeAttributes("ssrc").toMutableList()
                    // Each group becomes an ssrc-group value of semantics followed by its SSRCs.
                    // Example: semantics FID with sources 111 and 222 gives "FID 111 222". On
                    // removal, an existing group with exactly that value is dropped.
                    sourceGroups.forEach { sourceGroup ->
                        val semantics = sourceGroup.semantics
                        val ssrcs = sourceGroup.sources
                        val ssrcValues = mutableListOf<String?>()
                        ssrcs.forEach { ssrc ->
                            val matchingSources = sources.filter { it.ssrc == ssrc.ssrc }
                            sourcesToProcess.addAll(matchingSources)
                            ssrcValues.add(ssrc.ssrc)
                        }
                        val ssrcGroupValue = "$semantics ${ssrcValues.joinToString(" ")}"
                        if (isAdd) {
                            description.addAttribute(SDPFactory.createAttribute("ssrc-group", ssrcGroupValue))
                        } else {
                            val toRemove = previousSsrcGroups!!.firstOrNull { it.value == ssrcGroupValue }
                            if (toRemove != null) {
                                previousSsrcGroups.remove(toRemove)
                            }
                        }
                    }
                    // Then the sources that no group names; the set keeps each source once.
                    sourcesToProcess.addAll(sources)

                    sourcesToProcess.forEach { ssrc ->
                        if (isAdd) {
                            // Each parameter becomes one ssrc attribute. Example: source 111 with
                            // parameter cname of value x gives "111 cname:x"; a parameter with no
                            // value gives just "111 cname".
                            ssrc.parameters.forEach { param ->
                                var attrValue = "${ssrc.ssrc} ${param.name}"
                                param.value?.let { paramValue ->
                                    attrValue += ":$paramValue"
                                }
                                description.addAttribute(SDPFactory.createAttribute("ssrc", attrValue))
                            }
                        } else {
                            previousSsrcs?.let {
                                val iter = it.listIterator()
                                while (iter.hasNext()) {
                                    val mediaAttr = iter.next()
                                    // Removal drops every kept ssrc line whose value starts with
                                    // the source's SSRC digits.
                                    if (mediaAttr.value.startsWith(ssrc.ssrc.toString())) {
                                        iter.remove()
                                    }
                                }
                            }
                        }
                    }

                        // The surviving groups and ssrc lines are appended back, groups first,
                        // after the other attributes of the section.
                        if (!isAdd) {
                            previousSsrcGroups!!.forEach { ssrcGroup ->
                                description.addAttribute(ssrcGroup)
                            }
                            previousSsrcs!!.forEach { ssrc ->
                                description.addAttribute(ssrc)
                            }
                        }
                }
            }
        }
        // The local description before renegotiation is kept so the change can be diffed and sent
        // as source updates.
        val oldLocalSdp = peerConnection.localDescription!!
        if (renegotiate(remoteDescription.toString())) {
            notifyMySSRCUpdate(oldLocalSdp, peerConnection.localDescription!!)
        }
    }

    /**
     * Records SSRC owners from the offer or answer before converting it to SDP text, so owners are
     * known before the SDP is applied.
     */
    private fun processNewJingleOfferIq(jingleIQ: JingleIQ): String {
        readSSRCInfo(jingleIQ.getContents())
        return SDPUtils.fromJingle(jingleIQ)
    }

    /**
     * Applies remote SDP and produces a fresh local description. With null it reuses the raw
     * remote description already set, which lets local changes such as a replaced track
     * renegotiate. Returns false when closed or when no remote SDP is available.
     */
    internal suspend fun renegotiate(optionalRemoteSdp: String?): Boolean {
        if (closed) {
            CbLog.w(TAG, "Ignored renegotiate when PeerConnection closed")
            return false
        }
        var remoteSdp = optionalRemoteSdp
        if (remoteSdp == null) {
            if (peerConnection.remoteDescriptionRaw != null) {
                // try to reuse remote sdp
                remoteSdp = peerConnection.remoteDescriptionRaw
            }
        }
        if (remoteSdp.isNullOrEmpty()) {
            CbLog.e(TAG, "Can not renegotiate without remote description")
            return false
        }

        CbLog.v(TAG, "parsing sdp to sessionDescription: $remoteSdp")
        val sessionDescription = SDPFactory.parseSessionDescription(remoteSdp)
        // The remote SDP counts as an answer for the initiator and as an offer for the responder.
        val sdpType = if (isInitiator) org.webrtc.SessionDescription.Type.ANSWER else org.webrtc.SessionDescription.Type.OFFER
        CbLog.i(TAG, "Start renegotiating, isInitiator: $isInitiator, isP2P: $isP2P")
        return if (isInitiator) {
            initiatorRenegotiate(sdpType, sessionDescription)
        } else {
            responderRenegotiate(sdpType, sessionDescription)
        }
    }

    /**
     * Responder: set the remote offer, create an answer, set it locally; any failed step returns
     * false and skips the rest.
     */
    private suspend fun responderRenegotiate(sdpType: org.webrtc.SessionDescription.Type, sdp: SessionDescription): Boolean {
        CbLog.d(TAG, "Renegotiate(responder): setting remote description")
        // Responder
        if (!peerConnection.setRemoteDescription(sdpType, sdp)) {
            return false
        }
        CbLog.d(TAG, "Renegotiate(responder): creating answer")
        val result = peerConnection.createAnswer()
        if (!result.isSuccess) {
            return false
        }
        CbLog.d(TAG, "Renegotiate(responder): setting local description")
        return peerConnection.setLocalDescription(result.type!!, result.sdp!!)
    }

    /**
     * Initiator: when the connection sits in HAVE_LOCAL_OFFER, the remote answer is applied first.
     * A fresh offer is then created and set locally, and the same remote SDP is applied again as
     * its answer. The result is that of the last step.
     */
    private suspend fun initiatorRenegotiate(sdpType: org.webrtc.SessionDescription.Type, sdp: SessionDescription): Boolean {
        val isPeerConnectionOfferNotCreated = peerConnection.signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER
        if (isPeerConnectionOfferNotCreated) {
            if (!peerConnection.setRemoteDescription(sdpType, sdp)) {
                return false
            }
        }

        CbLog.d(TAG, "Renegotiate(initiator): creating offer")
        val result = peerConnection.createOffer()
        if (!result.isSuccess) {
            return false
        }
        CbLog.d(TAG, "Renegotiate(initiator): setting local description")
        if (!peerConnection.setLocalDescription(result.type!!, result.sdp!!)) {
            return false
        }
        return peerConnection.setRemoteDescription(sdpType, sdp)
    }

    /**
     * Swaps the track, renegotiates with the stored remote SDP, and sends source changes if a
     * local description existed beforehand.
     */
    fun replaceTrack(oldTrack: CbLocalTrack?, newTrack: CbLocalTrack?) {
        modificationThreadPool.execute{
            runBlocking {
                if (assertNotEnded("replaceTrack")) {
                    val oldLocalSdp = peerConnection.localDescription
                    peerConnection.replaceTrack(oldTrack, newTrack)
                    if (renegotiate(null) && oldLocalSdp != null) {
                        notifyMySSRCUpdate(oldLocalSdp, peerConnection.localDescription!!)
                    }
                }
            }
        }
    }

    /**
     * Audio is switched directly. Video is set to the AND of the local and remote flags, and the
     * session renegotiates when setVideoTransferActive returns true.
     */
    fun setMediaTransferActive(audioActive: Boolean, videoActive: Boolean) {
        modificationThreadPool.execute{
            runBlocking {
                if (assertNotEnded("setMediaTransferActive")) {
                    peerConnection.setAudioTransferActive(audioActive)
                    val videoChanged = localVideoActive != videoActive
                    localVideoActive = videoActive
                    // content-modify goes out only for P2P, only while ACTIVE and only when the
                    // local video flag really changed, so repeated calls send nothing.
                    if (isP2P && state == JingleSessionState.ACTIVE && videoChanged) {
                        sendContentModify(videoActive)
                    }
                    if (peerConnection.setVideoTransferActive(localVideoActive && remoteVideoActive)) {
                        renegotiate(null)
                    }
                }
            }
        }
    }

    /**
     * Only the content named video is read; any other content in a content-modify is ignored.
     */
    fun modifyContents(iq: JingleIQ) {
        modificationThreadPool.execute{
            runBlocking {
                if (assertNotEnded("modifyContents")) {
                    val videoContent = iq.contents.firstOrNull { it.name == "video" }
                    if (videoContent != null && modifyRemoteVideoActive(videoContent.senders)) {
                        renegotiate(null)
                    }
                }
            }
        }
    }

    /**
     * Updates the remote video state from the remote senders and applies
     * the resulting video transfer state to the peer connection.
     */
    internal fun modifyRemoteVideoActive(remoteVideoSenders: ContentPacketExtension.SendersEnum?): Boolean {
        // Reads the peer's senders value relative to this side's role. Example: as responder, both
        // or responder gives true, and initiator, none or null give false.
        val remoteVideoActive = remoteVideoSenders == ContentPacketExtension.SendersEnum.both ||
                (remoteVideoSenders == ContentPacketExtension.SendersEnum.initiator && isInitiator) ||
                (remoteVideoSenders == ContentPacketExtension.SendersEnum.responder && !isInitiator)

        if (remoteVideoActive != this.remoteVideoActive) {
            CbLog.d(TAG, "new remote video active: $remoteVideoActive")
            this.remoteVideoActive = remoteVideoActive
        }

        // The result is what callers use to decide whether to renegotiate.
        val videoTransferActive = localVideoActive && this.remoteVideoActive
        return peerConnection.setVideoTransferActive(videoTransferActive)
    }

    /**
     * Notifies the conference about "local" SSRC changes.
     */
    internal fun notifyMySSRCUpdate(oldLocalSdp: SessionDescription, newLocalSdp: SessionDescription) {
        // Source updates are sent only while ACTIVE; in any other state the change is logged and
        // dropped.
        if (state != JingleSessionState.ACTIVE) {
            CbLog.w(TAG, "Skipping SSRC update in $state state.")
            return
        }

        // Sources present in the old local description but gone from the new one
        val removeSdpDiffer = SDPDiffer(newLocalSdp, oldLocalSdp)
        val remove = removeSdpDiffer.newMedia
        if (remove.isNotEmpty()) {
            val removeSSRC = JingleIQ(JingleAction.SOURCEREMOVE, sid)
            removeSSRC.to = remoteJid
            removeSSRC.type = IQ.Type.set
            removeSSRC.initiator = initiatorJid
            for(content in remove) removeSSRC.addContent(content)
            // source-remove is sent before source-add, and neither waits for a reply.
            xMPP.connection.sendIqRequestAsync(removeSSRC)
        } else {
            CbLog.i(TAG, "removal not necessary")
        }

        // Sources new in the new local description
        val addSdpDiffer = SDPDiffer(oldLocalSdp, newLocalSdp)
        val add = addSdpDiffer.newMedia
        if (add.isNotEmpty()) {
            val addSSRC = JingleIQ(JingleAction.SOURCEADD, sid)
            addSSRC.to = remoteJid
            addSSRC.type = IQ.Type.set
            addSSRC.initiator = initiatorJid
            for(content in add) addSSRC.addContent(content)
            xMPP.connection.sendIqRequestAsync(addSSRC)
        } else {
            CbLog.i(TAG, "addition not necessary")
        }
    }

    /**
     * Idempotent through the closed flag. closed is set at once, so later renegotiate and stream
     * edits are refused immediately, but ENDED and the peer connection's close run on the executor
     * after work already queued. State NONE means initialize never ran, so peerConnection is not
     * touched. If signaling is already CLOSED, state keeps its value.
     */
    fun close() {
        if (closed) {
            CbLog.w(TAG, "Ignored close when PeerConnection closed")
            return
        }
        closed = true
        if (state != JingleSessionState.NONE && peerConnection.signalingState != PeerConnection.SignalingState.CLOSED) {
            modificationThreadPool.execute{
                state = JingleSessionState.ENDED
                peerConnection.close()
            }
        }
    }

    override fun toString(): String {
        return "JingleSessionPC[p2p=${isP2P}, initiator=${isInitiator}, sid=${sid}]"
    }

    /**
     * Forwards each gathered candidate, null included, to the batching in sendIceCandidate.
     */
    override fun onIceCandidate(candidate: IceCandidate?) {
        sendIceCandidate(candidate)
    }

    /**
     * STABLE marks that negotiation completed at least once. CLOSED that arrives while close has
     * not been called is reported to the conference as a suspend.
     */
    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        if (newState == PeerConnection.SignalingState.STABLE) {
            wasStable = true
        } else if (newState == PeerConnection.SignalingState.CLOSED && !closed) {
            jingleListener?.onSuspendDetected(this)
        }
    }

    /**
     * Ignored once ENDED. CONNECTED reports restored only after a drop and while signaling is
     * STABLE, and reports established once, after signaling has been stable. DISCONNECTED reports
     * interrupted only after stable signaling. FAILED reports both failure callbacks each time it
     * occurs.
     */
    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        if (!assertNotEnded("onIceConnectionChange")) return
        CbLog.i(TAG, "(TIME) ICE ${newState?.name} P2P $isP2P: ${System.currentTimeMillis()}")
        when (newState) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                if (peerConnection.signalingState == PeerConnection.SignalingState.STABLE && isReconnect) {
                    jingleListener?.onIceConnectionRestored(this)
                }
                if (!wasConnected && wasStable) {
                    wasConnected = true
                    jingleListener?.onIceConnectionEstablished(this)
                }
                isReconnect = false
            }
            PeerConnection.IceConnectionState.DISCONNECTED -> {
                if (!closed) {
                    isReconnect = true
                    if (wasStable) {
                        jingleListener?.onIceConnectionInterrupted(this)
                    }
                }
            }
            PeerConnection.IceConnectionState.FAILED -> {
                jingleListener?.onIceConnectionFailed(this)
                jingleListener?.onConferenceSetupFailed(this)
            }
            else -> Unit
        }
    }
}
