/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: DataChannel: a channel that opens once its peer connection is connected. It
 * reaches the bridge stand-in (stubs/prosody/plugins/mod_teamlink_focus.lua) by TCP at the host
 * candidate of the remote SDP, sends the remote ICE ufrag as its first line, then one message a
 * line each way; with no host candidate it opens without a peer.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class DataChannel {
    /**
     * Channel options.
     */
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    /**
     * One message.
     */
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    /**
     * Channel events.
     */
    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    /**
     * Channel states as in WebRTC.
     */
    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private final Init init;
    private Observer observer;
    private volatile State state = State.CONNECTING;
    private Socket socket;

    DataChannel(String label, Init init) {
        this.label = label;
        this.init = init;
    }

    public String label() {
        return label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return state;
    }

    /**
     * Only an open channel sends; a message is one line to the bridge.
     */
    public synchronized boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        if (socket != null) {
            try {
                writeLine(StandardCharsets.UTF_8.decode(buffer.data.duplicate()).toString());
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    public void close() {
        closeSocket();
        setState(State.CLOSED);
    }

    public void dispose() {
        closeSocket();
        state = State.CLOSED;
        observer = null;
    }

    /**
     * Called once ICE is connected with the remote SDP: joins the bridge at its host candidate,
     * then opens and reads its lines until it closes.
     */
    void connect(String remoteSdp) {
        String ufrag = null;
        String[] candidate = null;
        for (String line : remoteSdp.split("\r?\n")) {
            if (ufrag == null && line.startsWith("a=ice-ufrag:")) {
                ufrag = line.substring(12).trim();
            } else if (candidate == null && line.startsWith("a=candidate:") && line.contains(" typ host")) {
                candidate = line.split(" ");
            }
        }
        if (ufrag != null && candidate != null) {
            try {
                socket = new Socket(candidate[4], Integer.parseInt(candidate[5]));
                writeLine(ufrag);
            } catch (IOException e) {
                close();
                return;
            }
        }
        setState(State.OPEN);
        if (socket != null) {
            Thread reader = new Thread(this::readLines, "webrtc-datachannel");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void writeLine(String line) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void readLines() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                Observer current = observer;
                if (current != null && state == State.OPEN) {
                    current.onMessage(new Buffer(ByteBuffer.wrap(line.getBytes(StandardCharsets.UTF_8)), false));
                }
            }
        } catch (IOException closed) {
            // The channel or the bridge closed the socket.
        }
        setState(State.CLOSED);
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }

    void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        Observer current = observer;
        if (current != null) {
            current.onStateChange();
        }
    }
}
