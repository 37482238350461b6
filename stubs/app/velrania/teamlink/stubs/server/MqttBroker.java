/*
 * The MQTT side of the REST backend stand-in (servers issue I): runs an embedded Moquette broker
 * on 127.0.0.1 (plain TCP plus WebSocket on /mqtt, the address the app builds from GET chat/mqtt)
 * and publishes the backend's push messages with a Paho client. A profile's topics
 * ("teamlink/<profileId>/<uuid>") are learnt the way the real backend learns them: from the
 * tt_mqtt push tokens a device registers, and from the subscriptions the broker sees, whose client
 * id "<profileId>_<deviceId>_a" names the device. In webinars the apps talk among themselves on
 * "teamlink/webinar/<env>/<room>/<topic>/..."; like the real backend it follows their "user"
 * topic and keeps the "server" topic's panelist and attendee counts.
 */
package app.velrania.teamlink.stubs.server;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

final class MqttBroker {
    private record Device(String profileId, long deviceId) {
    }

    /** topic -> the device listening on it */
    private final Map<String, Device> topics = new ConcurrentHashMap<>();
    /** webinar topic header "teamlink/webinar/<env>/<room>/<topic>" -> client id -> its MqttContact */
    private final Map<String, Map<String, JsonObject>> webinarUsers = new ConcurrentHashMap<>();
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
                return new Class<?>[]{InterceptSubscribeMessage.class, InterceptUnsubscribeMessage.class,
                        InterceptPublishMessage.class, InterceptDisconnectMessage.class,
                        InterceptConnectionLostMessage.class};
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
            public void onPublish(InterceptPublishMessage msg) {
                String topic = msg.getTopicName();
                if (topic.startsWith("teamlink/webinar/") && topic.endsWith("/user")) {
                    webinarUser(topic.substring(0, topic.length() - "/user".length()),
                            msg.getPayload().toString(StandardCharsets.UTF_8));
                }
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage msg) {
                webinarClientGone(msg.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage msg) {
                webinarClientGone(msg.getClientID());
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

    /** A join, update or leave on a webinar's user topic. */
    private void webinarUser(String header, String payload) {
        JsonObject message;
        try {
            message = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject data = message.has("data") && message.get("data").isJsonObject()
                ? message.getAsJsonObject("data") : new JsonObject();
        String clientId = RestBackend.str(data, "clientID");
        if (clientId == null) {
            return;
        }
        Map<String, JsonObject> users = webinarUsers.computeIfAbsent(header, k -> new ConcurrentHashMap<>());
        switch (String.valueOf(RestBackend.str(message, "eventType"))) {
            case "join", "update" -> users.put(clientId, data);
            case "leave" -> users.remove(clientId);
            default -> {
                return;
            }
        }
        publishCounts(header, users);
    }

    /** A webinar app's client id is "<header>/<its client id>". */
    private void webinarClientGone(String mqttClientId) {
        int slash = mqttClientId.lastIndexOf('/');
        Map<String, JsonObject> users = slash < 0 ? null : webinarUsers.get(mqttClientId.substring(0, slash));
        if (users != null && users.remove(mqttClientId.substring(slash + 1)) != null) {
            publishCounts(mqttClientId.substring(0, slash), users);
        }
    }

    private void publishCounts(String header, Map<String, JsonObject> users) {
        long panelists = users.values().stream().filter(u -> "panelists".equals(RestBackend.str(u, "role"))).count();
        JsonObject counts = RestBackend.obj("data", RestBackend.obj("panelistNum", panelists,
                "attendeeNum", users.size() - panelists));
        publish(header + "/server", RestBackend.GSON.toJson(counts), true);
    }

    /** The people in a webinar room now, as the apps announced them (MqttContact JSON). */
    List<JsonObject> webinarContacts(String roomId) {
        List<JsonObject> found = new ArrayList<>();
        webinarUsers.forEach((header, users) -> {
            String[] parts = header.split("/");
            if (parts.length == 5 && parts[3].equals(roomId)) {
                found.addAll(users.values());
            }
        });
        return found;
    }

    private void publish(String topic, String payload) {
        publish(topic, payload, false);
    }

    private void publish(String topic, String payload, boolean retained) {
        try {
            publisher.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, retained);
            RestBackend.LOG.info("MQTT -> " + topic + ": " + payload);
        } catch (MqttException e) {
            RestBackend.LOG.warning("MQTT publish to " + topic + " failed: " + e);
        }
    }
}
