/*
 * Account routes of the REST backend stand-in: e-mail code sign-in (the code goes to the log as
 * the outbox), Google/WeChat/SAML identity-provider stand-ins, profile, devices and push tokens, phone binding,
 * attachments (an upload URL that takes the PUT and a download URL that returns the same bytes),
 * plans and payments (always unpaid), referrals, short links, the JSON files of JsonService, and the
 * user web portal's account deletion (opened with a login token).
 */
package app.velrania.teamlink.stubs.server;

import app.velrania.teamlink.stubs.server.RestBackend.Account;
import app.velrania.teamlink.stubs.server.RestBackend.ApiError;
import app.velrania.teamlink.stubs.server.RestBackend.Req;
import app.velrania.teamlink.stubs.server.RestBackend.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static app.velrania.teamlink.stubs.server.RestBackend.obj;
import static app.velrania.teamlink.stubs.server.RestBackend.required;
import static app.velrania.teamlink.stubs.server.RestBackend.str;

final class AccountRoutes {
    static final String FREE_PLAN = "f";
    private static final long CODE_LIFETIME_MS = 10 * 60_000;
    private static final long CODE_RESEND_MS = 10_000;
    private static final int CODE_MAX_TRIES = 5;

    private static final class PendingCode {
        final String code;
        final long sentAt = System.currentTimeMillis();
        int failures;
        /** Country of an account made by this code: CN when asked for in Simplified Chinese. */
        String country = "US";

        PendingCode(String code) {
            this.code = code;
        }
    }

    private record Device(long id, Account account, String token, long createdAt, JsonObject info) {
    }

    private final RestBackend b;
    private final Map<String, PendingCode> emailCodes = new HashMap<>();
    private final Map<String, PendingCode> phoneCodes = new HashMap<>();
    private final Map<String, String> phoneOfAccount = new HashMap<>();
    private final Map<String, String> countryOfAccount = new HashMap<>();
    /** Mainland accounts' requests for access outside the region (none is granted here). */
    private final Map<String, String> globalAccessRequests = new HashMap<>();
    private final Map<Long, Device> devices = new LinkedHashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> wechatOpenIds = new HashMap<>();
    /** Domains whose organisation signs in through its identity provider (registered by its admin). */
    private final Set<String> ssoDomains = new HashSet<>();
    /** Login tokens of the user web portal: its links sign the browser in as that account. */
    private final Map<String, Account> loginTokens = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Map<String, String> referrers = new HashMap<>();

    AccountRoutes(RestBackend b) {
        this.b = b;
        b.route("POST", "accounts/code", false, this::requestCode);
        b.route("PUT", "accounts/code", false, this::verifyCode);
        b.route("PUT", "accounts/third_party_token", false, this::thirdPartySignIn);
        b.route("GET", "sns/oauth2/access_token", false, this::wechatAccessToken);
        b.route("POST", "saml/org", false, req -> {
            ssoDomains.add(required(req.json(), "domain").toLowerCase());
            return null;
        });
        b.route("GET", "saml/org/check/{domain}", false, req -> {
            if (!ssoDomains.contains(req.param(0).toLowerCase())) {
                throw new ApiError(404, 404003, "no single sign-on organisation for " + req.param(0));
            }
            return null;
        });
        b.route("GET", "saml/login/{domain}", false, this::ssoLogin);
        b.route("GET", "o/oauth2/v2/auth", false, this::googleAuth);
        b.route("POST", "accounts/logout", true, this::logout);
        b.route("GET", "accounts", true, req -> accountJson(req.session));
        b.route("POST", "accounts/requestPermission/globalAccess", true, req -> obj("requestID",
                globalAccessRequests.computeIfAbsent(req.account().id, id -> UUID.randomUUID().toString())));
        b.route("PATCH", "accounts/info", true, this::updateInfo);
        b.route("POST", "accounts/login-token", true, req -> {
            String token = RestBackend.token();
            loginTokens.put(token, req.account());
            return obj("code", "0", "message", "ok", "data", obj("token", token));
        });
        b.route("GET", "connect", false, req -> obj("email", portalAccount(req).email, "page", req.q("redirect")));
        b.route("POST", "deleteaccount", false, this::deleteAccount);
        b.route("POST", "accounts/phone_code", true, this::requestPhoneCode);
        b.route("PUT", "accounts/phone_code", true, this::bindPhone);
        b.route("PUT", "device/pushToken", true, this::registerPushToken);
        b.route("GET", "device/list", true, this::deviceList);
        b.route("DELETE", "device", true, this::removeDevice);
        b.route("POST", "device/event/dispatch", true, this::dispatchDeviceEvent);
        b.route("POST", "attachments", true, this::createAttachment);
        b.route("PUT", "blob/{id}", false, this::putBlob);
        b.route("GET", "blob/{id}", false, this::getBlob);
        b.route("POST", "referral/relation", true, this::referral);
        b.route("GET", "pay/recurly", true, req -> accountJson(req.session));
        b.route("PATCH", "pay/recurly/{code}", true, req -> {
            throw new ApiError(402, 402001, "no Recurly subscription for this account");
        });
        b.route("PATCH", "pay/recurly/{code}/reactivate", true, req -> {
            throw new ApiError(402, 402001, "no Recurly subscription for this account");
        });
        b.route("POST", "pay/play_store/restore", true, req -> accountJson(req.session));
        b.route("PATCH", "subscription/update", true, req -> {
            throw new ApiError(402, 402002, "payment required: no payment method on file");
        });
        b.route("POST", "makeShortUrl", false, this::makeShortUrl);
        b.route("GET", "s/{code}", false, req -> {
            String url = shortLinks.get(req.param(0));
            if (url == null) {
                throw new ApiError(404, 404000, "no such short link");
            }
            return obj("longUrl", url);
        });
        b.route("GET", "service_data/dial-in-numbers.json", false,
                req -> obj("US", RestBackend.array(java.util.List.of("+1 555 0100"))));
        b.route("GET", "service_data/transcriber/langlist/{code}", false, this::transcriberLanguages);
    }

    // ---- sign-in ----

    private Object requestCode(Req req) {
        JsonObject body = req.json();
        String email = required(body, "username").trim().toLowerCase();
        PendingCode old = emailCodes.get(email);
        long now = System.currentTimeMillis();
        if (old != null && now - old.sentAt < CODE_RESEND_MS) {
            int wait = (int) ((CODE_RESEND_MS - (now - old.sentAt)) / 1000) + 1;
            throw new ApiError(429, 429001, "too many code requests", obj("next_try", wait));
        }
        String code = String.format("%06d", RestBackend.RANDOM.nextInt(1_000_000));
        PendingCode pending = new PendingCode(code);
        if ("zh-CN".equalsIgnoreCase(str(body, "language_code"))) {
            pending.country = "CN";
        }
        emailCodes.put(email, pending);
        b.send("To: " + email + " Subject: Your TeamLink sign-in code  Code: " + code);
        return null;
    }

    private Object verifyCode(Req req) {
        JsonObject body = req.json();
        String email = required(body, "username").trim().toLowerCase();
        String code = required(body, "code").trim();
        PendingCode pending = emailCodes.get(email);
        if (pending == null || System.currentTimeMillis() - pending.sentAt > CODE_LIFETIME_MS) {
            emailCodes.remove(email);
            throw new ApiError(400, 400008, "no valid code for this address; request a new one");
        }
        if (pending.failures >= CODE_MAX_TRIES) {
            throw new ApiError(401, 401001, "too many wrong codes", obj("next_try", 60));
        }
        if (!pending.code.equals(code)) {
            pending.failures++;
            throw new ApiError(400, 400007, "wrong code");
        }
        emailCodes.remove(email);
        return signIn(email, pending.country);
    }

    /** Signs the address in on a new device, creating the account (and its first room) if new. */
    private JsonObject signIn(String email, String country) {
        Account a = b.accountsByEmail.get(email);
        if (a == null) {
            a = new Account(UUID.randomUUID().toString(), UUID.randomUUID().toString(), email);
            countryOfAccount.put(a.id, country);
            b.accountsByEmail.put(email, a);
            b.accountsByProfile.put(a.profileId, a);
            b.rooms.createPersonalRoom(a);
            b.contacts.onAccountCreated(a);
            RestBackend.LOG.info("new account " + email + " profile " + a.profileId);
        } else {
            a.firstLogin = false;
        }
        String token = RestBackend.token();
        long deviceId = b.ids.incrementAndGet();
        devices.put(deviceId, new Device(deviceId, a, token, System.currentTimeMillis(),
                obj("deviceName", "device " + deviceId, "deviceType", "android")));
        Session s = new Session(a, deviceId);
        b.sessions.put(token, s);
        return accountJson(s);
    }

    /** The Account JSON; username/password are the Basic credential of this device. */
    JsonObject accountJson(Session s) {
        Account a = s.account;
        Device d = devices.get(s.deviceId);
        boolean mainland = "CN".equals(countryOfAccount.get(a.id));
        return obj("id", a.id, "email", a.email, "plan_code", FREE_PLAN, "plan_expiration", 0,
                "auto_renewing", false, "trial_state", 0, "avatar_url", b.avatarUrl(a),
                "username", a.email, "password", d.token, "name", a.name, "profile_id", a.profileId,
                "payment_system", null, "register_country", registerCountry(a), "data", a.entitlement,
                "deviceID", s.deviceId, "phoneNum", phoneOfAccount.get(a.id), "firstLogin", a.firstLogin,
                "globalAccessLimit", mainland, "needBindPhoneNum", mainland && !phoneOfAccount.containsKey(a.id),
                "myPlan", obj("planCode", FREE_PLAN, "autoRenewing", false, "planExpiration", 0),
                "teamPlan", null, "hostTrialEndTime", null);
    }

    /**
     * The real backend places an account by where it signed up from; on 127.0.0.1 there is no such
     * place, so a code asked for in Simplified Chinese, or an address under a mainland-China mail
     * domain (.cn), stands for a sign-up from there.
     */
    private String registerCountry(Account a) {
        return a.email.endsWith(".cn") ? "CN" : countryOfAccount.get(a.id);
    }

    private Object thirdPartySignIn(Req req) {
        JsonObject body = req.json();
        String type = required(body, "token_type");
        String value = required(body, "token_value");
        String email;
        if (type.equals("google_id_token")) {
            // Stand-in for Google: the ID token is not verified, its payload names the address.
            String[] parts = value.split("\\.");
            try {
                JsonObject claims = JsonParser.parseString(new String(
                        Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                email = required(claims, "email").toLowerCase();
            } catch (RuntimeException e) {
                throw new ApiError(401, 401002, "invalid Google ID token");
            }
        } else if (type.equals("wechat_mobile")) {
            JsonElement token = JsonParser.parseString(value);
            String openId = token.isJsonObject() ? str(token.getAsJsonObject(), "openid") : null;
            String accessToken = token.isJsonObject() ? str(token.getAsJsonObject(), "access_token") : null;
            if (openId == null || !openId.equals(wechatOpenIds.get(accessToken))) {
                throw new ApiError(401, 401002, "invalid WeChat token");
            }
            email = openId + "@wechat.invalid";
        } else {
            throw new ApiError(400, 400001, "unknown token_type " + type);
        }
        return signIn(email, "US");
    }

    /**
     * Stand-in for the organisation's SAML identity provider: the user it is told it signed in
     * ({@code user}, of the organisation's domain) gets a one-time code, and the answer is the
     * app link the provider redirects to (path sso-login, token = base64 JSON username + code).
     */
    private Object ssoLogin(Req req) {
        String domain = req.param(0).toLowerCase();
        String user = req.q("user") == null ? "" : req.q("user").trim().toLowerCase();
        if (!ssoDomains.contains(domain) || !user.endsWith("@" + domain)) {
            throw new ApiError(403, 403000, "not a user of the organisation " + domain);
        }
        String code = String.format("%06d", RestBackend.RANDOM.nextInt(1_000_000));
        emailCodes.put(user, new PendingCode(code));
        String token = Base64.getEncoder().encodeToString(RestBackend.GSON.toJson(obj("username", user, "code", code))
                .getBytes(StandardCharsets.UTF_8));
        return obj("redirect", "teamlink://sso?path=sso-login&token="
                + java.net.URLEncoder.encode(token, StandardCharsets.UTF_8));
    }

    /**
     * Stand-in for Google's OAuth page: the account the user picks ({@code login_hint}) gets an
     * unsigned ID token naming its address and the request's nonce.
     */
    private Object googleAuth(Req req) {
        String email = req.q("login_hint");
        // Only response_type, nonce and login_hint are checked here. Google's endpoint, by
        // contrast, also rejects a request without a registered client_id and redirect_uri, and it
        // hands the ID token back by redirecting the browser, not in a JSON body.
        if (!"id_token".equals(req.q("response_type")) || req.q("nonce") == null || email == null) {
            throw new ApiError(400, 400001, "invalid_request");
        }
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String claims = RestBackend.GSON.toJson(obj("email", email, "nonce", req.q("nonce"), "aud", req.q("client_id")));
        return obj("id_token", enc.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".");
    }

    /** Stand-in for WeChat OAuth: any authorization code yields a token for a stable openid. */
    private Object wechatAccessToken(Req req) {
        String code = req.q("code");
        // Only code and grant_type are checked here. WeChat, by contrast, also requires the app's
        // appid and secret and accepts each code only once. Here the same code can be sent again
        // and gives the same openid every time.
        if (code == null || code.isEmpty() || !"authorization_code".equals(req.q("grant_type"))) {
            throw new ApiError(400, 40029, "invalid code");
        }
        String openId = "wx" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String accessToken = RestBackend.token();
        wechatOpenIds.put(accessToken, openId);
        return obj("access_token", accessToken, "refresh_token", RestBackend.token(), "openid", openId,
                "scope", "snsapi_userinfo", "expires_in", 7200, "unionid", openId);
    }

    /** TLS with the certificate for 127.0.0.1 that this JVM trusts (made with the meeting servers'). */
    static SSLContext tlsContext() throws IOException {
        Path dir = ProsodyProcess.trust();
        String pem = Files.readString(dir.resolve("key.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
        char[] password = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(dir.resolve("cert.pem"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("rest", KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))), password,
                    new Certificate[] {CertificateFactory.getInstance("X.509").generateCertificate(in)});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load the certificate of " + dir, e);
        }
    }

    // ---- user web portal ----

    private Account portalAccount(Req req) {
        Account a = loginTokens.get(req.q("token"));
        if (a == null) {
            throw new ApiError(401, 401000, "portal link expired");
        }
        return a;
    }

    /** The portal's "delete my account": the account, its devices and its sessions go. */
    private Object deleteAccount(Req req) {
        Account a = portalAccount(req);
        b.accountsByEmail.remove(a.email);
        b.accountsByProfile.remove(a.profileId);
        b.sessions.values().removeIf(s -> s.account == a);
        devices.values().removeIf(d -> d.account == a);
        loginTokens.values().removeIf(t -> t == a);
        return null;
    }

    private Object logout(Req req) {
        Device d = devices.remove(req.session.deviceId);
        if (d != null) {
            b.sessions.remove(d.token);
        }
        b.broker.forgetDevice(req.session.deviceId);
        return null;
    }

    private Object updateInfo(Req req) {
        JsonObject body = req.json();
        Account a = req.account();
        if (body.has("name") && !body.get("name").isJsonNull()) {
            a.name = body.get("name").getAsString();
        }
        if (body.has("avatar_id") && !body.get("avatar_id").isJsonNull()) {
            String id = body.get("avatar_id").getAsString();
            if (!blobs.containsKey(id)) {
                throw new ApiError(400, 400003, "avatar was not uploaded");
            }
            a.avatarId = id;
        }
        if (body.has("data") && !body.get("data").isJsonNull()) {
            a.entitlement = body.get("data").getAsString();
        }
        return accountJson(req.session);
    }

    private Object requestPhoneCode(Req req) {
        String phone = required(req.json(), "phoneNum");
        for (Map.Entry<String, String> e : phoneOfAccount.entrySet()) {
            if (e.getValue().equals(phone) && !e.getKey().equals(req.account().id)) {
                throw new ApiError(403, 403010, "number already bound to another account");
            }
        }
        String code = String.format("%06d", RestBackend.RANDOM.nextInt(1_000_000));
        phoneCodes.put(req.account().id, new PendingCode(phone + "|" + code));
        b.send("SMS to " + phone + ": TeamLink code " + code);
        return null;
    }

    private Object bindPhone(Req req) {
        JsonObject body = req.json();
        String code = str(body, "code");
        if (code == null && body.size() == 1) {
            code = body.entrySet().iterator().next().getValue().getAsString();
        }
        PendingCode pending = phoneCodes.get(req.account().id);
        if (pending == null || code == null || !pending.code.endsWith("|" + code.trim())) {
            throw new ApiError(400, 400009, "wrong phone verify code");
        }
        phoneCodes.remove(req.account().id);
        String phone = pending.code.substring(0, pending.code.indexOf('|'));
        phoneOfAccount.put(req.account().id, phone);
        return obj("phone_number", phone, "account_id", req.account().id);
    }

    // ---- devices ----

    private Object registerPushToken(Req req) {
        JsonObject body = req.json();
        Device d = devices.get(req.session.deviceId);
        if (body.has("deviceName")) {
            d.info.addProperty("deviceName", str(body, "deviceName"));
        }
        if (body.has("deviceType")) {
            d.info.addProperty("deviceType", str(body, "deviceType"));
        }
        JsonArray tokens = body.has("pushTokenList") ? body.getAsJsonArray("pushTokenList") : new JsonArray();
        for (JsonElement t : tokens) {
            JsonObject token = t.getAsJsonObject();
            if ("tt_mqtt".equals(str(token, "token_type"))) {
                b.broker.register(req.account().profileId, d.id, required(token, "push_token"));
            }
        }
        return null;
    }

    private Object deviceList(Req req) {
        JsonArray list = new JsonArray();
        for (Device d : devices.values()) {
            if (d.account == req.account()) {
                list.add(obj("id", d.id, "deviceName", str(d.info, "deviceName"),
                        "deviceType", str(d.info, "deviceType"), "createTimestamp", d.createdAt,
                        "current", d.id == req.session.deviceId));
            }
        }
        return obj("code", "0", "message", "ok", "data", obj("deviceList", list));
    }

    private Device ownDevice(Req req, String id) {
        Device d;
        try {
            d = devices.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            d = null;
        }
        if (d == null || d.account != req.account()) {
            throw new ApiError(404, 404004, "no such device");
        }
        return d;
    }

    private Object removeDevice(Req req) {
        Device d = ownDevice(req, req.q("deviceId"));
        devices.remove(d.id);
        b.sessions.remove(d.token);
        b.broker.forgetDevice(d.id);
        return null;
    }

    /** Share/transfer requests and replies between two devices of one account. */
    private Object dispatchDeviceEvent(Req req) {
        JsonObject body = req.json();
        String type = required(body, "eventType");
        JsonObject msg = obj("message_type", type, "room_id", str(body, "roomId"),
                "client_id", str(body, "clientId"), "src_device_id", req.session.deviceId,
                "room_name", str(body, "roomName"), "room_password", str(body, "roomPassword"));
        String dst = str(body, "dstDeviceId");
        if (dst != null) {
            b.broker.publishToDevice(ownDevice(req, dst).id, RestBackend.GSON.toJson(msg));
        } else {
            for (Device d : devices.values()) {
                if (d.account == req.account() && d.id != req.session.deviceId) {
                    b.broker.publishToDevice(d.id, RestBackend.GSON.toJson(msg));
                }
            }
        }
        return null;
    }

    // ---- attachments ----

    String blobUrl(String id) {
        return b.baseUrl() + "/blob/" + id;
    }

    private Object createAttachment(Req req) {
        JsonObject body = req.json();
        String type = required(body, "type");
        String id = UUID.randomUUID().toString();
        if (type.equals("profile")) {
            id = id + (body.has("extension") ? str(body, "extension") : "");
        } else if (!type.equals("chat-files") && !type.equals("meeting-files")) {
            throw new ApiError(400, 400004, "unknown attachment type " + type);
        }
        blobs.put(id, null);
        return obj("id", id, "get_url", blobUrl(id), "put_url", blobUrl(id));
    }

    private Object putBlob(Req req) {
        if (!blobs.containsKey(req.param(0))) {
            throw new ApiError(403, 403000, "upload URL not issued");
        }
        blobs.put(req.param(0), req.body);
        return null;
    }

    private Object getBlob(Req req) {
        byte[] data = blobs.get(req.param(0));
        if (data == null) {
            throw new ApiError(404, 404000, "no such attachment");
        }
        return data;
    }

    /** Stores a file uploaded with a request (a meeting report) and returns its download URL. */
    String storeBlob(byte[] data) {
        String id = UUID.randomUUID().toString();
        blobs.put(id, data);
        return blobUrl(id);
    }

    // ---- referrals, short links, JSON files ----

    private Object referral(Req req) {
        JsonObject body = req.json();
        // The app sends the link's referrer as username and its install id as referToken.
        String referrerId = required(body, "username");
        Account self = req.account();
        Account referrer = b.accountsByProfile.get(referrerId);
        if (referrer == null) {
            referrer = b.accountsByEmail.get(referrerId.toLowerCase());
        }
        if (referrer == null) {
            throw new ApiError(404, 404005, "unknown referrer");
        }
        if (referrer == self) {
            throw new ApiError(400, 400050, "cannot refer yourself");
        }
        if (!self.firstLogin) {
            throw new ApiError(400, 400047, "only new accounts can be referred");
        }
        if (referrers.containsKey(self.id)) {
            throw new ApiError(400, 400049, "referrer already set");
        }
        if (self.id.equals(referrers.get(referrer.id))) {
            throw new ApiError(400, 400052, "accounts cannot refer each other");
        }
        referrers.put(self.id, referrer.id);
        return null;
    }

    private Object makeShortUrl(Req req) {
        String longUrl = req.q("longUrl");
        if (longUrl == null || longUrl.isEmpty()) {
            throw new ApiError(400, 400001, "longUrl is required");
        }
        String code = Integer.toHexString(longUrl.hashCode() & 0xfffffff);
        shortLinks.put(code, longUrl);
        String host = b.baseUrl().substring("http://".length());
        return obj("code", "0", "message", "ok", "data", obj("shortUrl", host + "/s/" + code, "longUrl", longUrl));
    }

    private Object transcriberLanguages(Req req) {
        String file = req.param(0);
        Map<String, String> names = new LinkedHashMap<>();
        switch (file) {
            case "en-US.json" -> {
                names.put("en-US", "English (US)");
                names.put("zh-CN", "Chinese (Simplified)");
                names.put("ja-JP", "Japanese");
            }
            case "zh-CN.json" -> {
                names.put("en-US", "英语（美国）");
                names.put("zh-CN", "中文（简体）");
                names.put("ja-JP", "日语");
            }
            default -> throw new ApiError(404, 404000, "no language list " + file);
        }
        JsonObject languages = new JsonObject();
        names.forEach(languages::addProperty);
        return obj("languages", languages);
    }
}
