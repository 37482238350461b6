/*
 * Stand-in for the TeamLink REST backend (servers issue I): a small working replacement that
 * serves, on 127.0.0.1, the endpoints the app's Retrofit services call. It keeps every account,
 * room, schedule, contact, conversation, message and group in memory, checks the Basic
 * credential of each call (unknown -> 401 with code 401000), writes each e-mail code it sends to
 * its log (the outbox) and publishes the push messages the app receives to the MQTT broker.
 * Routes live in the *Routes classes beside this one; the state they share lives here.
 */
package app.velrania.teamlink.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RestBackend {
    static final Logger LOG = Logger.getLogger("teamlink-backend");
    /** The account server base path the app is given; every route is also served without it. */
    static final String BASE_PATH = "/application/v1";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** Handles one matched request; returns a JsonElement, a byte[] (raw body) or null (empty {}). */
    interface Handler {
        Object handle(Req req) throws IOException;
    }

    /** An error answer: HTTP status plus the app's ResultCode-style code in the JSON body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;
        final JsonObject extra;

        ApiError(int status, int code, String message) {
            this(status, code, message, null);
        }

        ApiError(int status, int code, String message, JsonObject extra) {
            super(message);
            this.status = status;
            this.code = code;
            this.extra = extra;
        }
    }

    /** One signed-in device: the password half of the Basic credential names it. */
    static final class Session {
        final Account account;
        final long deviceId;

        Session(Account account, long deviceId) {
            this.account = account;
            this.deviceId = deviceId;
        }
    }

    static final class Account {
        final String id;
        final String profileId;
        final String email;
        final long createdAt = System.currentTimeMillis();
        String name;
        String avatarId;
        String entitlement;
        String phoneNum;
        boolean firstLogin = true;

        Account(String id, String profileId, String email) {
            this.id = id;
            this.profileId = profileId;
            this.email = email;
        }
    }

    static final class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        List<String> params = new ArrayList<>();
        Session session;

        String param(int i) {
            return params.get(i);
        }

        String q(String name) {
            return query.get(name);
        }

        JsonObject json() {
            if (body == null || body.length == 0) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new ApiError(400, 400000, "JSON object expected");
            }
            return e.getAsJsonObject();
        }

        JsonArray jsonArray() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
        }

        Account account() {
            return session.account;
        }
    }

    private record Route(String method, Pattern pattern, boolean auth, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    /** The same routes over TLS: a private server the app is given by host:port is https. */
    private HttpsServer tls;
    int tlsPort;
    private ExecutorService executor;

    /** Guards all state below; every request runs its handler under it. */
    final Object lock = new Object();
    final Map<String, Account> accountsByEmail = new HashMap<>();
    final Map<String, Account> accountsByProfile = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    final MqttBroker broker;
    /** Every e-mail and SMS sent, oldest first, as also written to the log. */
    final List<String> outbox = new CopyOnWriteArrayList<>();
    final String xmppDomain;
    final int xmppPort;
    String publicHost = "127.0.0.1";
    int port;

    final AccountRoutes accounts;
    final ContactRoutes contacts;
    final RoomRoutes rooms;
    final ChatRoutes chat;
    ScheduleRoutes schedules;

    RestBackend(MqttBroker broker, String xmppDomain, int xmppPort) {
        this.broker = broker;
        this.xmppDomain = xmppDomain;
        this.xmppPort = xmppPort;
        accounts = new AccountRoutes(this);
        contacts = new ContactRoutes(this);
        rooms = new RoomRoutes(this);
        new ScheduleRoutes(this);
        chat = new ChatRoutes(this);
    }

    /** Registers a route; {name} segments become path parameters in order. */
    void route(String method, String path, boolean auth, Handler handler) {
        String regex = path.replaceAll("\\{[^/]+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile("/" + regex), auth, handler));
    }

    void start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        port = server.getAddress().getPort();
        LOG.info("REST backend listening on http://127.0.0.1:" + port + BASE_PATH + "/");
        try {
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(AccountRoutes.tlsContext()));
            tls.setExecutor(executor);
            tls.createContext("/", this::serve);
            tls.start();
            tlsPort = tls.getAddress().getPort();
        } catch (IOException e) {
            LOG.warning("no https listener: " + e.getMessage());
        }
    }

    void stop() {
        if (tls != null) {
            tls.stop(0);
        }
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    String baseUrl() {
        return "http://" + publicHost + ":" + port;
    }

    String newId() {
        return Long.toString(ids.incrementAndGet());
    }

    static String token() {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        int status = 200;
        byte[] out;
        String type = "application/json";
        try (InputStream in = ex.getRequestBody()) {
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(BASE_PATH + "/")) {
                path = path.substring(BASE_PATH.length());
            }
            req.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            req.body = in.readAllBytes();
            Object result = dispatch(req);
            if (result instanceof byte[] bytes) {
                out = bytes;
                type = "application/octet-stream";
            } else {
                JsonElement json = result == null ? new JsonObject() : (JsonElement) result;
                out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject err = e.extra != null ? e.extra : new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            out = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            LOG.warning("REST " + req.method + " " + req.path + " failed: " + e);
            status = 400;
            JsonObject err = new JsonObject();
            err.addProperty("code", 400000);
            err.addProperty("message", String.valueOf(e.getMessage()));
            out = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
        }
        String requestId = req.headers.get("x-request-id");
        if (requestId != null) {
            ex.getResponseHeaders().set("x-request-id", requestId);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        LOG.fine("REST " + req.method + " " + req.path + " -> " + status);
    }

    private Object dispatch(Req req) throws IOException {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(req.method)) {
                continue;
            }
            for (int i = 1; i <= m.groupCount(); i++) {
                req.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            }
            synchronized (lock) {
                if (r.auth) {
                    req.session = authenticate(req.headers.get("authorization"));
                }
                return r.handler.handle(req);
            }
        }
        throw pathKnown ? new ApiError(405, 405000, "method not allowed")
                : new ApiError(404, 404000, "no such endpoint: " + req.path);
    }

    /** The caller's session where the call carries a credential (guests may enter meetings). */
    Session optionalSession(Req req) {
        String header = req.headers.get("authorization");
        return header == null || header.isEmpty() ? null : authenticate(header);
    }

    /** Checks "Basic base64(username:password)" against the signed-in devices. */
    private Session authenticate(String header) {
        if (header != null && header.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon > 0) {
                Session s = sessions.get(pair.substring(colon + 1));
                if (s != null && s.account.email.equals(pair.substring(0, colon))) {
                    return s;
                }
            }
        }
        throw new ApiError(401, 401000, "unauthorized");
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers shared by the routes ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String required(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, 400001, key + " is required");
        }
        return v;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        }
        return list;
    }

    static JsonArray array(Iterable<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            String k = (String) keyValues[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement je) {
                o.add(k, je);
            } else if (v instanceof Number n) {
                o.addProperty(k, n);
            } else if (v instanceof Boolean b) {
                o.addProperty(k, b);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    Account profile(String profileId) {
        Account a = accountsByProfile.get(profileId);
        if (a == null) {
            throw new ApiError(404, 404002, "no such profile");
        }
        return a;
    }

    String avatarUrl(Account a) {
        return a.avatarId == null ? null : accounts.blobUrl(a.avatarId);
    }

    /** The Contact JSON (profile_id, nickname, avatar_url, email, planCode) of an account. */
    JsonObject contactJson(Account a) {
        return obj("profile_id", a.profileId, "nickname", a.name, "avatar_url", avatarUrl(a),
                "email", a.email, "planCode", AccountRoutes.FREE_PLAN);
    }

    /** "Sends" an e-mail or SMS: the person or test reading the outbox types the code. */
    void send(String mail) {
        outbox.add(mail);
        LOG.info("[outbox] " + mail);
    }

    /** Sends a push message (JSON with message_type) to every device of a profile. */
    void push(String profileId, JsonObject message) {
        broker.publishToProfile(profileId, GSON.toJson(message));
    }
}
