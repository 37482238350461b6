/*
 * Launcher of the servers stand-ins on 127.0.0.1: the MQTT broker and the REST backend
 * replacement (servers issue I), and the meeting servers (issue II: prosody with the focus
 * stand-in, when prosody is installed). Tests call start()/stop() and point the app's settings at
 * the returned ports; a person runs main (see the README) and reads e-mail codes from its log.
 */
package app.velrania.teamlink.stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

public final class ServersLauncher {
    /** XMPP domain the enter-check hands out, served by the meeting servers on the xmpp port. */
    public static final String XMPP_DOMAIN = "teamlink.localhost";

    /** The ports in use; accountServer() is the URL to set as the app's custom account server. */
    public record Ports(int rest, int mqttTcp, int mqttWs, int xmpp) {
        public String accountServer() {
            return "http://127.0.0.1:" + rest + RestBackend.BASE_PATH + "/";
        }
    }

    private static MqttBroker broker;
    private static RestBackend backend;
    private static ProsodyProcess prosody;
    private static Ports ports;
    private static boolean hooked;

    private ServersLauncher() {
    }

    /** Starts everything on free ports, on new ones if another process bound one of them first. */
    public static synchronized Ports start() {
        for (int tries = 1; ; tries++) {
            try {
                return start(freePort(), freePort(), freePort(), freePort());
            } catch (RuntimeException e) {
                if (tries == 5) {
                    throw e;
                }
            }
        }
    }

    public static synchronized Ports start(int rest, int mqttTcp, int mqttWs, int xmpp) {
        if (ports != null) {
            return ports;
        }
        try {
            broker = new MqttBroker();
            broker.start(mqttTcp, mqttWs);
            backend = new RestBackend(broker, XMPP_DOMAIN, xmpp);
            backend.start(rest);
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            // The broker reports a port it cannot bind as a RuntimeException.
            stop();
            throw e;
        }
        prosody = new ProsodyProcess();
        try {
            prosody.start(XMPP_DOMAIN, xmpp, freePort(), freePort());
        } catch (BindException e) {
            stop();
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            // The REST backend and the broker serve on without the meeting servers.
            RestBackend.LOG.warning("meeting servers not started: " + e.getMessage());
            prosody.stop();
        }
        ports = new Ports(backend.port, mqttTcp, mqttWs, xmpp);
        if (!hooked) {
            // prosody is a child process, which would outlive a JVM that exits without stop().
            Runtime.getRuntime().addShutdownHook(new Thread(ServersLauncher::stop));
            hooked = true;
        }
        return ports;
    }

    public static synchronized void stop() {
        if (prosody != null) {
            prosody.stop();
        }
        if (backend != null) {
            backend.stop();
        }
        if (broker != null) {
            broker.stop();
        }
        prosody = null;
        backend = null;
        broker = null;
        ports = null;
    }

    /** The REST backend over https as "host:port", what a user types as a private server. */
    public static synchronized String privateServer() {
        return "127.0.0.1:" + backend.tlsPort;
    }

    /** The e-mails and SMS the backend has sent, oldest first (each also a log line). */
    public static synchronized List<String> outbox() {
        return backend == null ? List.of() : List.copyOf(backend.outbox);
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Arguments: [restPort mqttTcpPort mqttWsPort xmppPort]; defaults 8480 1883 8483 5280. */
    public static void main(String[] args) {
        int[] p = {8480, 1883, 8483, 5280};
        for (int i = 0; i < Math.min(args.length, p.length); i++) {
            p[i] = Integer.parseInt(args[i]);
        }
        Ports started = start(p[0], p[1], p[2], p[3]);
        System.out.println("TeamLink servers on 127.0.0.1");
        System.out.println("  account server (set as the custom server): " + started.accountServer());
        System.out.println("  MQTT broker: tcp " + started.mqttTcp() + ", ws " + started.mqttWs() + " (/mqtt)");
        System.out.println("  meeting servers (XMPP over WebSocket): wss://127.0.0.1:" + started.xmpp()
                + "/ws, domain " + XMPP_DOMAIN);
        if (prosody != null && prosody.trustStore != null) {
            System.out.println("  their certificate is in the trust store " + prosody.trustStore
                    + " (password changeit): run the app with -Djavax.net.ssl.trustStore=<that file>");
        }
        System.out.println("  e-mail codes appear below as [outbox] lines; Ctrl-C stops.");
    }
}
