/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: PeerConnection, which hands back offers and answers written from its local streams (their ssrc, msid and cname lines), raises remote streams from the ssrc lines of the remote description, gathers one loopback host candidate per media, and reports ICE connected (connecting its data channels to the remote host candidate) once an offer and its answer are both set.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    /**
     * Signaling states as in WebRTC.
     */
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    /**
     * ICE connection states as in WebRTC.
     */
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    /**
     * ICE gathering states as in WebRTC.
     */
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    /**
     * Connection events.
     */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /**
     * One STUN or TURN server.
     */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        /**
         * Builds an IceServer.
         */
        public static class Builder {
            private final List<String> urls = new ArrayList<>();
            private String username = "";
            private String password = "";

            Builder(String url) {
                urls.add(url);
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    /**
     * Connection configuration.
     */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * Callbacks that change ICE and channel states run here, apart from the caller, as on the
     * engine's signaling thread.
     */
    private static final ExecutorService SIGNALING_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "webrtc-signaling");
        thread.setDaemon(true);
        return thread;
    });

    private final Observer observer;
    private final Random random = new Random();
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    private final String fingerprint = randomFingerprint();
    private final String cname = randomToken(16);
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, Long> trackSsrcs = new HashMap<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private boolean candidatesGathered;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addStream(MediaStream stream) {
        if (localStreams.contains(stream)) {
            return false;
        }
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, init);
        dataChannels.add(channel);
        if (iceConnectionState == IceConnectionState.CONNECTED) {
            SIGNALING_THREAD.execute(() -> channel.connect(remoteDescription.description));
        }
        return channel;
    }

    /**
     * Unlike the native engine, which runs this asynchronously and uses the constraints, this stub
     * ignores the constraints and calls onCreateSuccess or onCreateFailure on the caller's thread
     * before returning.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState == SignalingState.CLOSED) {
            sdpObserver.onCreateFailure("PeerConnection is closed.");
            return;
        }
        List<String[]> media = new ArrayList<>();
        if (remoteDescription != null) {
            media.addAll(mediaOf(remoteDescription.description));
        } else {
            media.add(new String[] {"audio", "audio"});
            media.add(new String[] {"video", "video"});
            if (!dataChannels.isEmpty()) {
                media.add(new String[] {"application", "data"});
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(media, "actpass")));
    }

    /**
     * Here too the constraints are ignored and the observer is called on the caller's thread, not
     * later on a signaling thread.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                writeSdp(mediaOf(remoteDescription.description), "active")));
    }

    /**
     * The observer is called on the caller's thread before this returns. Candidates are gathered
     * only the first time a local description is set, and the connection is reported as connected
     * as soon as an offer and its answer are both in place.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState next = nextState(sdp.type, true);
        if (next == null) {
            sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
            return;
        }
        localDescription = sdp;
        changeSignalingState(next);
        sdpObserver.onSetSuccess();
        gatherCandidates();
        maybeConnect();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState next = nextState(sdp.type, false);
        if (next == null) {
            sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
            return;
        }
        remoteDescription = sdp;
        updateRemoteStreams(sdp.description);
        changeSignalingState(next);
        sdpObserver.onSetSuccess();
        maybeConnect();
    }

    /**
     * A stored candidate is only kept in a list. Unlike real ICE, where remote candidates decide
     * whether checks can succeed, it plays no part in when the stub reports the connection as
     * connected.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        return remoteCandidates.add(candidate);
    }

    /**
     * Unlike the native engine, this delivers a report with an empty stats map, stamped with the
     * current time in microseconds, and it does so on the caller's thread.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000, new HashMap<>()));
    }

    public void close() {
        if (signalingState == SignalingState.CLOSED) {
            return;
        }
        for (DataChannel channel : dataChannels) {
            channel.close();
        }
        iceConnectionState = IceConnectionState.CLOSED;
        changeSignalingState(SignalingState.CLOSED);
    }

    public void dispose() {
        close();
        for (MediaStream stream : remoteStreams.values()) {
            stream.dispose();
        }
        remoteStreams.clear();
        localStreams.clear();
    }

    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        if (signalingState == SignalingState.CLOSED) {
            return null;
        }
        if (type == SessionDescription.Type.OFFER) {
            boolean allowed = signalingState == SignalingState.STABLE
                    || signalingState == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER);
            return allowed ? (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER) : null;
        }
        // A PRANSWER or ROLLBACK is handled here like an ANSWER, so it moves the connection to
        // STABLE. In WebRTC, a provisional answer instead leads to HAVE_LOCAL_PRANSWER or
        // HAVE_REMOTE_PRANSWER.
        SignalingState expected = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
        return signalingState == expected ? SignalingState.STABLE : null;
    }

    private void changeSignalingState(SignalingState next) {
        if (signalingState != next) {
            signalingState = next;
            observer.onSignalingChange(next);
        }
    }

    /**
     * The ICE servers in the configuration are never used. Each m-line gets one loopback host
     * candidate, with ports counting up from 50000. There is no srflx or relay gathering, and no
     * fresh gathering on a later offer.
     */
    private void gatherCandidates() {
        if (candidatesGathered || localDescription == null) {
            return;
        }
        candidatesGathered = true;
        List<String[]> media = mediaOf(localDescription.description);
        SIGNALING_THREAD.execute(() -> {
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            for (int i = 0; i < media.size(); i++) {
                observer.onIceCandidate(new IceCandidate(media.get(i)[1], i,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + (50000 + i) + " typ host generation 0"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        });
    }

    /**
     * The stub never runs connectivity checks. It jumps once from NEW through CHECKING to
     * CONNECTED, and it never reports FAILED or DISCONNECTED.
     */
    private void maybeConnect() {
        if (signalingState != SignalingState.STABLE || localDescription == null || remoteDescription == null
                || iceConnectionState != IceConnectionState.NEW) {
            return;
        }
        iceConnectionState = IceConnectionState.CONNECTED;
        SIGNALING_THREAD.execute(() -> {
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            for (DataChannel channel : dataChannels) {
                channel.connect(remoteDescription.description);
            }
        });
    }

    /**
     * Media type and mid of every m-line of an SDP, in order.
     */
    private static List<String[]> mediaOf(String sdp) {
        List<String[]> media = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String type = line.substring(2).split(" ")[0];
                media.add(new String[] {type, type});
            } else if (line.startsWith("a=mid:") && !media.isEmpty()) {
                media.get(media.size() - 1)[1] = line.substring(6).trim();
            }
        }
        return media;
    }

    /**
     * Raises a stream for every msid of the remote SDP not seen before and drops those that are
     * gone, as a Plan B engine does.
     */
    private void updateRemoteStreams(String sdp) {
        Map<String, Map<String, String>> tracksByStream = new LinkedHashMap<>();
        String mediaType = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                mediaType = line.substring(2).split(" ")[0];
            } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                String[] msid = line.substring(line.indexOf(" msid:") + 6).trim().split(" ");
                String trackId = msid.length > 1 ? msid[1] : msid[0];
                tracksByStream.computeIfAbsent(msid[0], k -> new LinkedHashMap<>()).put(trackId, mediaType);
            }
        }
        for (String streamId : new ArrayList<>(remoteStreams.keySet())) {
            if (!tracksByStream.containsKey(streamId)) {
                observer.onRemoveStream(remoteStreams.remove(streamId));
            }
        }
        for (Map.Entry<String, Map<String, String>> entry : tracksByStream.entrySet()) {
            if (remoteStreams.containsKey(entry.getKey())) {
                continue;
            }
            MediaStream stream = new MediaStream(entry.getKey());
            List<MediaStreamTrack> tracks = new ArrayList<>();
            for (Map.Entry<String, String> track : entry.getValue().entrySet()) {
                if ("audio".equals(track.getValue())) {
                    AudioTrack audioTrack = new AudioTrack(track.getKey());
                    stream.addTrack(audioTrack);
                    tracks.add(audioTrack);
                } else if ("video".equals(track.getValue())) {
                    VideoTrack videoTrack = new VideoTrack(track.getKey());
                    stream.addTrack(videoTrack);
                    tracks.add(videoTrack);
                }
            }
            remoteStreams.put(entry.getKey(), stream);
            observer.onAddStream(stream);
            for (MediaStreamTrack track : tracks) {
                observer.onAddTrack(new RtpReceiver(track), new MediaStream[] {stream});
            }
        }
    }

    private String writeSdp(List<String[]> media, String setup) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\no=- ").append(Math.abs(cname.hashCode())).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        sdp.append("a=group:BUNDLE");
        for (String[] m : media) {
            sdp.append(' ').append(m[1]);
        }
        sdp.append("\r\na=msid-semantic: WMS");
        for (MediaStream stream : localStreams) {
            sdp.append(' ').append(stream.getId());
        }
        sdp.append("\r\n");
        for (String[] m : media) {
            boolean data = "application".equals(m[0]);
            sdp.append("m=").append(m[0]).append(" 9 ")
                    .append(data ? "DTLS/SCTP 5000" : "UDP/TLS/RTP/SAVPF " + ("audio".equals(m[0]) ? "111" : "100 101 107 96"))
                    .append("\r\nc=IN IP4 0.0.0.0\r\n");
            sdp.append("a=ice-ufrag:").append(iceUfrag).append("\r\na=ice-pwd:").append(icePwd).append("\r\n");
            sdp.append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\na=setup:").append(setup).append("\r\n");
            sdp.append("a=mid:").append(m[1]).append("\r\n");
            if (data) {
                sdp.append("a=sctpmap:5000 webrtc-datachannel 1024\r\n");
                continue;
            }
            sdp.append("a=sendrecv\r\na=rtcp-mux\r\n");
            if ("audio".equals(m[0])) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n")
                        .append("a=rtcp-fb:111 transport-cc\r\n");
            } else {
                sdp.append("a=rtpmap:100 VP8/90000\r\na=rtcp-fb:100 nack\r\na=rtcp-fb:100 nack pli\r\n")
                        .append("a=rtpmap:101 VP9/90000\r\na=rtpmap:107 H264/90000\r\n")
                        .append("a=fmtp:107 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n")
                        .append("a=rtpmap:96 rtx/90000\r\na=fmtp:96 apt=100\r\n");
            }
            for (MediaStream stream : localStreams) {
                List<? extends MediaStreamTrack> tracks = "audio".equals(m[0]) ? stream.audioTracks : stream.videoTracks;
                for (MediaStreamTrack track : tracks) {
                    long ssrc = ssrcOf(track.id());
                    if (!"audio".equals(m[0])) {
                        long rtx = ssrcOf(track.id() + "-rtx");
                        sdp.append("a=ssrc-group:FID ").append(ssrc).append(' ').append(rtx).append("\r\n");
                        appendSsrc(sdp, rtx, stream, track);
                    }
                    appendSsrc(sdp, ssrc, stream, track);
                }
            }
        }
        return sdp.toString();
    }

    private void appendSsrc(StringBuilder sdp, long ssrc, MediaStream stream, MediaStreamTrack track) {
        sdp.append("a=ssrc:").append(ssrc).append(" cname:").append(cname).append("\r\n");
        sdp.append("a=ssrc:").append(ssrc).append(" msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
        sdp.append("a=ssrc:").append(ssrc).append(" mslabel:").append(stream.getId()).append("\r\n");
        sdp.append("a=ssrc:").append(ssrc).append(" label:").append(track.id()).append("\r\n");
    }

    /**
     * A track keeps its SSRC for the life of the connection, so later offers only differ by the
     * tracks added or removed.
     */
    private long ssrcOf(String key) {
        return trackSsrcs.computeIfAbsent(key, k -> 1L + (random.nextLong() & 0x7fffffffL));
    }

    private String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    private String randomFingerprint() {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            hex.append(i == 0 ? "" : ":").append(String.format(Locale.US, "%02X", random.nextInt(256)));
        }
        return hex.toString();
    }
}
