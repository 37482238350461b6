/*
 * Meeting routes of the REST backend stand-in: rooms, enter-check (which hands back the meeting
 * servers' XMPP-over-WebSocket address and domain), in-meeting settings, room history with pins,
 * attendee lists, webinar lists, meeting reports (multipart upload, list, download) and the
 * telemetry collector.
 */
package app.velrania.teamlink.stubs.server;

import app.velrania.teamlink.stubs.server.RestBackend.Account;
import app.velrania.teamlink.stubs.server.RestBackend.ApiError;
import app.velrania.teamlink.stubs.server.RestBackend.Req;
import app.velrania.teamlink.stubs.server.RestBackend.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static app.velrania.teamlink.stubs.server.RestBackend.obj;
import static app.velrania.teamlink.stubs.server.RestBackend.str;

final class RoomRoutes {
    static final int WEBINAR_TYPE = 255;
    private static final int PAGE = 20;
    private static final String[] SETTINGS = {"name", "password", "meeting_lock", "allow_join_before_host",
            "water_mark", "only_host_share_screen", "allow_member_recording", "ext_option"};

    /** joinedAt is in seconds since the epoch: the app's export multiplies joinedTimestamp by 1000. */
    private record Attendee(String id, String email, String name, String role, long joinedAt) {
    }

    private static final class History {
        final long id;
        final String roomId;
        long lastAccessed;
        String lastPassword;
        boolean pin;

        History(long id, String roomId) {
            this.id = id;
            this.roomId = roomId;
        }
    }

    private final RestBackend b;
    /** room id -> MeetingRoom JSON, in creation order */
    final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, Account> owners = new HashMap<>();
    private final Map<String, List<Attendee>> attendees = new HashMap<>();
    private final Map<String, Boolean> started = new HashMap<>();
    private final Map<String, String> manageKeys = new HashMap<>();
    private final Map<String, String> promotePasswords = new HashMap<>();
    private final Map<String, Map<String, History>> history = new HashMap<>();
    private final Map<Long, JsonObject> reports = new LinkedHashMap<>();
    private final Map<String, Boolean> broadcasting = new HashMap<>();
    private final Map<String, JsonObject> telemetry = new HashMap<>();

    RoomRoutes(RestBackend b) {
        this.b = b;
        b.route("GET", "room_list", true, this::list);
        b.route("POST", "rooms", true, req -> view(create(req.account(), req.json()), req.account()));
        b.route("GET", "rooms/{id}", false, req -> {
            Session s = b.optionalSession(req);
            return view(room(req.param(0)), s == null ? null : s.account);
        });
        b.route("PATCH", "rooms/{id}", true, this::update);
        b.route("DELETE", "rooms/{id}", true, this::delete);
        b.route("POST", "rooms/{id}/enterCheck", false, this::enterCheck);
        b.route("GET", "room_instance/{id}", false, req -> conferenceInfo(room(req.param(0))));
        b.route("PATCH", "room_instance/{id}", true, this::setConferenceInfo);
        b.route("GET", "room_history", true, this::historyList);
        b.route("POST", "room_history/pin/{id}", true, req -> pin(req, true));
        b.route("POST", "room_history/unpin/{id}", true, req -> pin(req, false));
        b.route("GET", "room_history/participants/{id}", true, this::attendeeList);
        b.route("GET", "webinar/{id}", true, req -> obj("code", 0, "message", "ok",
                "data", obj("id", room(req.param(0)).get("string_id"), "recordWebinar", false,
                        "broadcasting", broadcasting.getOrDefault(req.param(0), false))));
        b.route("POST", "webinar/broadcasting/{id}", true, this::broadcast);
        b.route("GET", "webinar/participants/list/{id}", true, this::webinarAttendees);
        b.route("GET", "webinar/list/inmeeting", true, this::webinarInMeeting);
        b.route("POST", "meeting-session-file/upload", true, this::uploadReport);
        b.route("GET", "meeting-session-file/report/list", true, this::reportList);
        b.route("GET", "meeting-session-file/{id}/report", true,
                req -> obj("code", 0, "message", "ok", "data", ownReport(req)));
        b.route("DELETE", "meeting-session-file/{id}/report", true, req -> {
            reports.remove(ownReport(req).get("id").getAsLong());
            return null;
        });
        b.route("POST", "telemetry-collector/v1/client/meeting_status", false, req -> report(req, "meeting_status"));
        b.route("POST", "telemetry-collector/v1/client/status_change", false, req -> report(req, "status_change"));
    }

    // ---- rooms ----

    JsonObject room(String id) {
        JsonObject r = rooms.get(id);
        if (r == null) {
            throw new ApiError(404, 404001, "meeting does not exist");
        }
        return r;
    }

    /** The room as a viewer sees it: its owner's current name and avatar, the password for the owner. */
    private JsonObject view(JsonObject r, Account viewer) {
        JsonObject copy = r.deepCopy();
        Account owner = owners.get(str(r, "string_id"));
        copy.addProperty("creator_name", owner.name);
        copy.addProperty("avatar_url", b.avatarUrl(owner));
        if (owner != viewer) {
            copy.addProperty("password", (String) null);
        }
        return copy;
    }

    private JsonObject ownRoom(Req req) {
        JsonObject r = room(req.param(0));
        if (owners.get(req.param(0)) != req.account()) {
            throw new ApiError(403, 403004, "not the owner of this room");
        }
        return r;
    }

    void createPersonalRoom(Account a) {
        create(a, obj("name", a.email.substring(0, a.email.indexOf('@') < 0 ? a.email.length() : a.email.indexOf('@'))
                + "'s room"));
    }

    JsonObject create(Account owner, JsonObject settings) {
        String id;
        do {
            id = Long.toString(1_000_000_000L + (long) (RestBackend.RANDOM.nextDouble() * 8_999_999_999L));
        } while (rooms.containsKey(id));
        JsonObject r = obj("string_id", id, "create_by", owner.id, "creator_plan_code", AccountRoutes.FREE_PLAN,
                "type", 0,
                "audio_only", false, "meeting_lock", false, "allow_join_before_host", true, "water_mark", false,
                "only_host_share_screen", false, "allow_member_recording", false, "password", "",
                "ext_option", null, "data", null, "sip_pin", String.format("%06d", RestBackend.RANDOM.nextInt(1_000_000)));
        apply(r, settings);
        rooms.put(id, r);
        owners.put(id, owner);
        return r;
    }

    private static void apply(JsonObject room, JsonObject settings) {
        for (String key : SETTINGS) {
            JsonElement v = settings.get(key);
            if (v != null && !v.isJsonNull()) {
                room.add(key, v);
            }
        }
        String pw = str(room, "password");
        room.addProperty("has_password", pw != null && !pw.isEmpty());
    }

    private Object list(Req req) {
        List<JsonObject> mine = new ArrayList<>();
        rooms.forEach((id, r) -> {
            if (owners.get(id) == req.account()) {
                mine.add(view(r, req.account()));
            }
        });
        int from = req.q("next_page_token") == null ? 0 : Integer.parseInt(req.q("next_page_token"));
        int to = Math.min(mine.size(), from + PAGE);
        JsonArray page = new JsonArray();
        mine.subList(Math.min(from, to), to).forEach(page::add);
        return obj("rooms", page, "next_page_token", to < mine.size() ? Integer.toString(to) : null);
    }

    private Object update(Req req) {
        JsonObject r = ownRoom(req);
        apply(r, req.json());
        return view(r, req.account());
    }

    private Object delete(Req req) {
        ownRoom(req);
        long ownCount = owners.values().stream().filter(a -> a == req.account()).count();
        if (ownCount <= 1) {
            throw new ApiError(403, 403007, "at least one room must remain");
        }
        if (b.schedules.usesRoom(req.param(0))) {
            throw new ApiError(403, 403008, "schedules use this room");
        }
        rooms.remove(req.param(0));
        owners.remove(req.param(0));
        return null;
    }

    // ---- entering ----

    private Object enterCheck(Req req) {
        Session s = b.optionalSession(req);
        String id = req.param(0);
        JsonObject r = room(id);
        JsonObject body = req.json();
        boolean owner = s != null && owners.get(id) == s.account;
        String pw = str(r, "password");
        String given = str(body, "password");
        boolean webinar = r.get("type").getAsInt() == WEBINAR_TYPE;
        // The host hands this password to an attendee it promotes, who enters with it as a panelist.
        String promote = webinar ? promotePasswords.computeIfAbsent(id, k -> UUID.randomUUID().toString()) : "";
        boolean promoted = webinar && promote.equals(given);
        if (!owner && !promoted && pw != null && !pw.isEmpty() && !pw.equals(given)) {
            throw new ApiError(403, 403003, "password incorrect");
        }
        if (!owner && !r.get("allow_join_before_host").getAsBoolean() && !started.containsKey(id)) {
            throw new ApiError(403, 403020, "the host has not started this meeting yet");
        }
        if (owner) {
            started.put(id, true);
        }
        String name = str(body, "attendeeName");
        Account a = s == null ? null : s.account;
        attendees.computeIfAbsent(id, k -> new ArrayList<>()).add(new Attendee(
                a == null ? "guest-" + b.newId() : a.profileId, a == null ? "" : a.email,
                name == null ? "" : name, owner ? "owner" : promoted ? "panelist" : "member",
                System.currentTimeMillis() / 1000));
        if (a != null) {
            History h = history.computeIfAbsent(a.id, k -> new LinkedHashMap<>())
                    .computeIfAbsent(id, k -> new History(b.ids.incrementAndGet(), k));
            h.lastAccessed = System.currentTimeMillis();
            h.lastPassword = given;
        }
        String manageKey = owner ? manageKeys.computeIfAbsent(id, k -> UUID.randomUUID().toString()) : null;
        String wsUrl = "wss://" + b.publicHost + ":" + b.xmppPort + "/ws";
        JsonObject attendeeData = null;
        if (webinar && !owner && !promoted && str(body, "roleKey") == null) {
            attendeeData = obj("topicID", id, "attendeeRoomID", id + "-attendees", "attendeeRoomPassword", "",
                    "xmpp_domain", b.xmppDomain, "ws_url", wsUrl, "creatorName", owners.get(id).name,
                    "roomName", str(r, "name"), "waiting_room_id", id + "-waiting");
        }
        return obj("conf_server_url", "https://" + b.publicHost + ":" + b.xmppPort + "/", "ws_url", wsUrl,
                "xmpp_domain", b.xmppDomain, "password", pw == null ? "" : pw, "room_info", view(r, a),
                "waiting_room_id", id + "-waiting", "meeting_room_id", id, "user_region", "local",
                "sip_pin", str(r, "sip_pin"), "breakout_room_hall_id", id + "-breakout", "octo", null,
                "webinarPracticeMode", webinar ? Boolean.FALSE : null, "attendeeEntercheckPassword", "",
                "webinarPromotePanelistPassword", owner ? promote : "", "topicID", id, "manageKey", manageKey,
                "role", owner ? "owner" : "member", "code", null, "message", null, "data", attendeeData);
    }

    private static JsonObject conferenceInfo(JsonObject r) {
        return obj("meeting_lock", r.get("meeting_lock"), "water_mark", r.get("water_mark"),
                "only_host_share_screen", r.get("only_host_share_screen"),
                "allow_member_recording", r.get("allow_member_recording"), "audio_only", r.get("audio_only"));
    }

    private Object setConferenceInfo(Req req) {
        String id = req.param(0);
        JsonObject r = room(id);
        boolean entered = attendees.getOrDefault(id, List.of()).stream()
                .anyMatch(at -> at.id.equals(req.account().profileId));
        if (owners.get(id) != req.account() && !entered) {
            throw new ApiError(403, 403004, "not in this meeting");
        }
        JsonObject body = req.json();
        for (String key : new String[]{"meeting_lock", "water_mark", "only_host_share_screen",
                "allow_member_recording", "ext_option"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                r.add(key, body.get(key));
            }
        }
        return null;
    }

    // ---- history and attendees ----

    private Object historyList(Req req) {
        List<History> list = new ArrayList<>(history.getOrDefault(req.account().id, Map.of()).values());
        list.sort(Comparator.comparing((History h) -> !h.pin).thenComparing(h -> -h.lastAccessed));
        JsonArray out = new JsonArray();
        for (History h : list) {
            if (!rooms.containsKey(h.roomId)) {
                continue;
            }
            JsonObject r = view(rooms.get(h.roomId), req.account());
            out.add(obj("id", h.id, "creator_name", r.get("creator_name"), "create_by", r.get("create_by"),
                    "string_id", h.roomId, "last_accessed", Instant.ofEpochMilli(h.lastAccessed).toString(),
                    "avatar_url", r.get("avatar_url"), "rhid", (int) h.id, "name", r.get("name"),
                    "has_password", r.get("has_password"), "data", r.get("data"),
                    "last_password", h.lastPassword, "pin", h.pin));
        }
        return out;
    }

    private Object pin(Req req, boolean pin) {
        History h = history.getOrDefault(req.account().id, Map.of()).get(req.param(0));
        if (h == null) {
            throw new ApiError(404, 404007, "meeting not in history");
        }
        h.pin = pin;
        return null;
    }

    private List<Attendee> attendeesOf(String id, Req req) {
        room(id);
        boolean owner = owners.get(id) == req.account();
        String key = req.q("manageKey");
        if (!owner && (key == null || !key.equals(manageKeys.get(id)))) {
            throw new ApiError(403, 403004, "only the host can list attendees");
        }
        return attendees.getOrDefault(id, List.of());
    }

    /** One page of a list, the cursor being the index of the next entry. */
    private static <T> List<T> page(List<T> all, String token, String limit, List<String> next) {
        int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int size = limit == null ? 300 : Integer.parseInt(limit);
        int to = Math.min(all.size(), from + size);
        next.add(to < all.size() ? Integer.toString(to) : null);
        return all.subList(Math.min(from, to), to);
    }

    private JsonObject attendeeJson(String roomId, Attendee at) {
        return obj("meetingId", roomId, "webinarID", roomId, "id", at.id, "email", at.email, "name", at.name,
                "role", at.role, "joinedTimestamp", Long.toString(at.joinedAt));
    }

    private Object attendeeList(Req req) {
        String id = req.param(0);
        List<String> next = new ArrayList<>();
        JsonArray list = new JsonArray();
        page(attendeesOf(id, req), req.q("nextPageToken"), req.q("limit"), next).forEach(at -> list.add(attendeeJson(id, at)));
        return obj("code", "0", "message", "ok", "data", obj("attendeeList", list, "nextPageToken", next.get(0)));
    }

    private Object webinarAttendees(Req req) {
        String id = req.param(0);
        List<String> next = new ArrayList<>();
        JsonArray list = new JsonArray();
        page(attendeesOf(id, req), req.q("nextPageToken"), req.q("limit"), next).forEach(at -> list.add(attendeeJson(id, at)));
        return obj("code", 0, "message", "ok", "data", obj("nextPageToken", next.get(0), "participantsList", list));
    }

    private Object webinarInMeeting(Req req) {
        room(req.q("meetingRoomID"));
        List<String> next = new ArrayList<>();
        JsonArray list = new JsonArray();
        page(b.broker.webinarContacts(req.q("meetingRoomID")), req.q("nextPageToken"), req.q("limit"), next)
                .forEach(list::add);
        return obj("nextPageToken", next.get(0), "sessionParticipantList", list);
    }

    private Object broadcast(Req req) {
        ownRoom(req);
        broadcasting.put(req.param(0), Boolean.parseBoolean(req.q("status")));
        return null;
    }

    // ---- meeting reports and telemetry ----

    private Object uploadReport(Req req) {
        Map<String, Multipart.Part> parts = Multipart.parse(req.headers.get("content-type"), req.body);
        Multipart.Part file = parts.get("reportFile");
        String roomId = text(parts.get("roomId"));
        if (file == null || roomId == null) {
            throw new ApiError(400, 400001, "reportFile and roomId are required");
        }
        long id = b.ids.incrementAndGet();
        JsonObject r = rooms.get(roomId);
        reports.put(id, obj("id", id, "roomId", roomId, "roomName", r == null ? null : r.get("name"),
                "fileName", file.fileName() == null ? "report.json" : file.fileName(), "createTime", System.currentTimeMillis(),
                "sessionId", text(parts.get("sessionId")), "downloadUrl", b.accounts.storeBlob(file.data()),
                "owner", req.account().id, "type", 1));
        return obj("code", 0, "message", "ok", "data", obj("id", id));
    }

    private static String text(Multipart.Part part) {
        return part == null ? null : new String(part.data(), StandardCharsets.UTF_8);
    }

    /** The user's reports, newest first, in pages of 10. */
    private Object reportList(Req req) {
        List<JsonObject> mine = new ArrayList<>();
        reports.values().forEach(r -> {
            if (req.account().id.equals(str(r, "owner"))) {
                mine.add(0, r);
            }
        });
        int size = 10;
        int page = req.q("page") == null ? 1 : Math.max(1, Integer.parseInt(req.q("page")));
        JsonArray list = new JsonArray();
        mine.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
        int totalPage = (mine.size() + size - 1) / size;
        return obj("code", 0, "message", "ok", "data", obj("objectList", list, "page", page,
                "totalPage", totalPage, "totalSize", mine.size(), "pageSize", size));
    }

    private JsonObject ownReport(Req req) {
        JsonObject r = reports.get(Long.parseLong(req.param(0)));
        if (r == null || !req.account().id.equals(str(r, "owner"))) {
            throw new ApiError(404, 404008, "no such report");
        }
        return r;
    }

    private Object report(Req req, String kind) {
        JsonObject body = req.json();
        telemetry.put(kind + ":" + str(body, "username") + ":" + str(body, "deviceId"), body);
        return null;
    }
}
