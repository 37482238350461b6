/*
 * The MQTT side of the REST backend stand-in (servers issue I): runs an embedded Moquette broker
 * on 127.0.0.1 (plain TCP plus WebSocket on /mqtt, the address the app builds from GET chat/mqtt)
 * and publishes the backend's push messages with a Paho client. A profile's topics
 * ("teamlink/<profileId>/<uuid>") are learnt the way the real backend learns them: from the
 * tt_mqtt push tokens a device registers, and from the subscriptions the broker sees, whose client
 * id "<profileId>_<deviceId>_a" names the device.
 */
package app.velrania.teamlink.stubs.server;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

final class MqttBroker {
    private record Device(String profileId, long deviceId) {
    }

    /** topic -> the device listening on it */
    private final Map<String, Device> topics = new ConcurrentHashMap<>();
    private final Server server = new Server();
    private MqttClient publisher;
    int tcpPort;
    int wsPort;

    void start(int tcpPort, int wsPort) throws IOException {
        this.tcpPort = tcpPort;
        this.wsPort = wsPort;
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, Integer.toString(tcpPort));
        p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, Integer.toString(wsPort));
        p.setProperty(IConfig.WEB_SOCKET_PATH_PROPERTY_NAME, "/mqtt");
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        server.startServer(new MemoryConfig(p), List.of(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "teamlink-topics";
            }

            @Override
            public Class<?>[] getInterceptedMessageTypes() {
                return new Class<?>[]{InterceptSubscribeMessage.class, InterceptUnsubscribeMessage.class};
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                String[] parts = msg.getTopicFilter().split("/");
                String[] client = msg.getClientID().split("_");
                if (parts.length == 3 && parts[0].equals("teamlink") && client.length == 3
                        && client[0].equals(parts[1])) {
                    register(parts[1], parseLong(client[1]), msg.getTopicFilter());
                }
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                topics.remove(msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                RestBackend.LOG.warning("MQTT broker session error: " + error);
            }
        }));
        try {
            publisher = new MqttClient("tcp://127.0.0.1:" + tcpPort, "teamlink-backend", new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            publisher.connect(options);
        } catch (MqttException e) {
            throw new IOException("backend cannot reach its broker", e);
        }
        RestBackend.LOG.info("MQTT broker on tcp://127.0.0.1:" + tcpPort + " and ws://127.0.0.1:" + wsPort + "/mqtt");
    }

    void stop() {
        try {
            if (publisher != null) {
                publisher.disconnect();
                publisher.close();
            }
        } catch (MqttException e) {
            RestBackend.LOG.warning("MQTT publisher close: " + e);
        }
        server.stopServer();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A topic of a profile's device (from a tt_mqtt push token or a seen subscription). */
    void register(String profileId, long deviceId, String topic) {
        if (topic.startsWith("teamlink/" + profileId + "/")) {
            topics.put(topic, new Device(profileId, deviceId));
        }
    }

    /** Forgets every topic of a device, as when it signs out or is removed. */
    void forgetDevice(long deviceId) {
        topics.values().removeIf(d -> d.deviceId == deviceId);
    }

    void publishToProfile(String profileId, String payload) {
        topics.forEach((topic, d) -> {
            if (d.profileId.equals(profileId)) {
                publish(topic, payload);
            }
        });
    }

    void publishToDevice(long deviceId, String payload) {
        topics.forEach((topic, d) -> {
            if (d.deviceId == deviceId) {
                publish(topic, payload);
            }
        });
    }

    private void publish(String topic, String payload) {
        try {
            publisher.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            RestBackend.LOG.info("MQTT -> " + topic + ": " + payload);
        } catch (MqttException e) {
            RestBackend.LOG.warning("MQTT publish to " + topic + " failed: " + e);
        }
    }
}
