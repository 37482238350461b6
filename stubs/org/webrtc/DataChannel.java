/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: DataChannel: a channel that opens once its peer connection is connected and keeps what it sends.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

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
    private final List<Buffer> sent = new ArrayList<>();
    private Observer observer;
    private volatile State state = State.CONNECTING;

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

    public void unregisterObserver() {
        observer = null;
    }

    public State state() {
        return state;
    }

    /**
     * Only an open channel sends.
     */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        sent.add(buffer);
        return true;
    }

    /**
     * What the channel has sent, oldest first.
     */
    public List<Buffer> getSent() {
        return sent;
    }

    /**
     * Hands a message from the remote side to the observer.
     */
    public void receive(Buffer buffer) {
        Observer current = observer;
        if (current != null && state == State.OPEN) {
            current.onMessage(buffer);
        }
    }

    public void close() {
        setState(State.CLOSED);
    }

    public void dispose() {
        state = State.CLOSED;
        observer = null;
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
