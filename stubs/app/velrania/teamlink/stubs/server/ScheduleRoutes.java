/*
 * Schedule routes of the REST backend stand-in: scheduled meetings with RFC 5545 repeat rules
 * (FREQ DAILY/WEEKLY/MONTHLY, INTERVAL, BYDAY, BYMONTHDAY, COUNT, UNTIL) expanded into their
 * occurrences in the schedule's own GMT offset, one occurrence edited or deleted on its own, and a
 * fresh room made for a schedule that names none (a webinar room for a webinar).
 */
package app.velrania.teamlink.stubs.server;

import app.velrania.teamlink.stubs.server.RestBackend.ApiError;
import app.velrania.teamlink.stubs.server.RestBackend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static app.velrania.teamlink.stubs.server.RestBackend.obj;
import static app.velrania.teamlink.stubs.server.RestBackend.str;

final class ScheduleRoutes {
    private static final int PAGE_SIZE = 10;
    private static final long HORIZON_MS = 30L * 24 * 3600_000;
    private static final String[] FIELDS = {"name", "startTime", "endTime", "timeZone", "gmt", "repeatRules",
            "addToCalendar", "data", "type", "securityOption"};

    private final RestBackend b;
    private final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    /** schedule id -> start times of the occurrences deleted or moved out on their own */
    private final Map<String, Set<Long>> exceptions = new HashMap<>();

    ScheduleRoutes(RestBackend b) {
        this.b = b;
        b.schedules = this;
        b.route("POST", "schedule", true, req -> create(req, req.json()));
        b.route("PUT", "schedule/{id}", true, this::update);
        b.route("DELETE", "schedule/{id}", true, this::delete);
        b.route("GET", "schedule/recurringEvents", true, this::recurringEvents);
    }

    boolean usesRoom(String roomId) {
        return schedules.values().stream().anyMatch(s -> roomId.equals(str(s, "meetingId")));
    }

    private JsonObject create(Req req, JsonObject body) {
        long start = body.get("startTime").getAsLong();
        long end = body.get("endTime").getAsLong();
        if (end < start) {
            throw new ApiError(400, 400010, "endTime is before startTime");
        }
        JsonObject s = new JsonObject();
        String id = b.newId();
        s.addProperty("id", id);
        copy(body, s);
        String meetingId = str(body, "meetingId");
        JsonObject security = body.has("securityOption") && body.get("securityOption").isJsonObject()
                ? body.getAsJsonObject("securityOption") : new JsonObject();
        if (meetingId == null) {
            JsonObject room = b.rooms.create(req.account(), obj("name", str(body, "name"),
                    "password", str(security, "password"), "meeting_lock", security.get("meetingLock"),
                    "allow_join_before_host", security.get("joinBeforeHost"), "water_mark", security.get("waterMark"),
                    "only_host_share_screen", security.get("onlyHostShareScreen"),
                    "allow_member_recording", security.get("allowMemberRecording"),
                    "ext_option", security.get("extOption")));
            if (body.has("type") && body.get("type").getAsInt() == RoomRoutes.WEBINAR_TYPE) {
                room.addProperty("type", RoomRoutes.WEBINAR_TYPE);
            }
            meetingId = str(room, "string_id");
            s.addProperty("random", true);
        } else {
            b.rooms.room(meetingId);
            s.addProperty("random", false);
        }
        s.addProperty("meetingId", meetingId);
        s.addProperty("selfCreated", true);
        schedules.put(id, s);
        owners.put(id, req.account().id);
        return s;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String key : FIELDS) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private JsonObject own(Req req) {
        JsonObject s = schedules.get(req.param(0));
        if (s == null || !req.account().id.equals(owners.get(req.param(0)))) {
            throw new ApiError(404, 404009, "no such schedule");
        }
        return s;
    }

    private Object update(Req req) {
        JsonObject s = own(req);
        JsonObject body = req.json();
        String occurrence = req.q("eventStartTime");
        if (occurrence != null) {
            // One occurrence moves out of the series into a schedule of its own in the same room.
            exceptions.computeIfAbsent(str(s, "id"), k -> new HashSet<>()).add(Long.parseLong(occurrence));
            body.remove("repeatRules");
            body.addProperty("meetingId", str(s, "meetingId"));
            return create(req, body);
        }
        copy(body, s);
        if (!body.has("repeatRules")) {
            s.remove("repeatRules");
        }
        String meetingId = str(body, "meetingId");
        if (meetingId != null && !meetingId.equals(str(s, "meetingId"))) {
            b.rooms.room(meetingId);
            s.addProperty("meetingId", meetingId);
            s.addProperty("random", false);
        }
        exceptions.remove(str(s, "id"));
        return s;
    }

    private Object delete(Req req) {
        JsonObject s = own(req);
        String occurrence = req.q("eventStartTime");
        if (occurrence != null && str(s, "repeatRules") != null) {
            exceptions.computeIfAbsent(str(s, "id"), k -> new HashSet<>()).add(Long.parseLong(occurrence));
            return null;
        }
        schedules.remove(str(s, "id"));
        owners.remove(str(s, "id"));
        exceptions.remove(str(s, "id"));
        return null;
    }

    private Object recurringEvents(Req req) {
        long from = Long.parseLong(req.q("startTime"));
        long to = req.q("endTime") != null ? Long.parseLong(req.q("endTime")) : from + HORIZON_MS;
        int page = req.q("page") == null ? 0 : Integer.parseInt(req.q("page"));
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : schedules.entrySet()) {
            if (!req.account().id.equals(owners.get(e.getKey()))) {
                continue;
            }
            JsonArray events = occurrences(e.getValue(), from, to);
            if (events.size() > 0) {
                JsonObject copy = e.getValue().deepCopy();
                copy.add("events", events);
                found.add(copy);
            }
        }
        found.sort((x, y) -> Long.compare(firstStart(x), firstStart(y)));
        JsonArray list = new JsonArray();
        found.stream().skip((long) page * PAGE_SIZE).limit(PAGE_SIZE).forEach(list::add);
        boolean more = (long) (page + 1) * PAGE_SIZE < found.size();
        return obj("page", page, "recurringEvents", list, "totalCount", found.size(), "pageSize", PAGE_SIZE,
                "nextPage", more ? page + 1 : -1);
    }

    private static long firstStart(JsonObject s) {
        return s.getAsJsonArray("events").get(0).getAsJsonObject().get("startTime").getAsLong();
    }

    /** The occurrences of a schedule that end after from and start before to. */
    JsonArray occurrences(JsonObject s, long from, long to) {
        long start = s.get("startTime").getAsLong();
        long length = s.get("endTime").getAsLong() - start;
        Set<Long> skipped = exceptions.getOrDefault(str(s, "id"), Set.of());
        JsonArray events = new JsonArray();
        String rule = str(s, "repeatRules");
        if (rule == null || rule.isEmpty()) {
            if (start + length >= from && start < to) {
                events.add(obj("startTime", start, "endTime", start + length));
            }
            return events;
        }
        Map<String, String> parts = new HashMap<>();
        for (String part : rule.split(";")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2) {
                parts.put(kv[0].toUpperCase(), kv[1]);
            }
        }
        ZoneOffset zone = ZoneOffset.ofTotalSeconds((s.has("gmt") ? s.get("gmt").getAsInt() : 0) * 60);
        LocalDateTime first = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), zone);
        int interval = Integer.parseInt(parts.getOrDefault("INTERVAL", "1"));
        int count = parts.containsKey("COUNT") ? Integer.parseInt(parts.get("COUNT")) : Integer.MAX_VALUE;
        long until = parts.containsKey("UNTIL") ? parseUntil(parts.get("UNTIL")) : Long.MAX_VALUE;
        Set<DayOfWeek> days = new HashSet<>();
        if (parts.containsKey("BYDAY")) {
            for (String d : parts.get("BYDAY").split(",")) {
                // Only the last two letters of each BYDAY entry are read, so an ordinal entry such
                // as 1MO or -1FR matches every Monday or Friday, where RFC 5545 picks that one
                // weekday of the month.
                days.add(day(d.substring(d.length() - 2)));
            }
        }
        // BYMONTHDAY is read as a single number: a list such as 1,15 fails to parse, and a
        // negative day, which RFC 5545 counts back from the month's end, never matches here.
        int monthDay = parts.containsKey("BYMONTHDAY") ? Integer.parseInt(parts.get("BYMONTHDAY")) : first.getDayOfMonth();
        // A rule without FREQ is expanded as DAILY, though RFC 5545 requires FREQ in every rule.
        String freq = parts.getOrDefault("FREQ", "DAILY");
        int made = 0;
        for (LocalDateTime t = first; made < count; t = t.plusDays(1)) {
            long at = t.toInstant(zone).toEpochMilli();
            if (at >= to || at > until) {
                break;
            }
            // BYDAY filters only WEEKLY here; DAILY and MONTHLY ignore it, while RFC 5545 uses it
            // to narrow a DAILY rule and to pick weekdays in a MONTHLY one. WKST is ignored, so
            // weeks always start on Monday, the RFC 5545 default.
            boolean hit = switch (freq) {
                case "DAILY" -> ChronoUnit.DAYS.between(first.toLocalDate(), t.toLocalDate()) % interval == 0;
                case "WEEKLY" -> (days.isEmpty() ? t.getDayOfWeek() == first.getDayOfWeek() : days.contains(t.getDayOfWeek()))
                        && ChronoUnit.WEEKS.between(first.toLocalDate().with(DayOfWeek.MONDAY),
                        t.toLocalDate().with(DayOfWeek.MONDAY)) % interval == 0;
                case "MONTHLY" -> t.getDayOfMonth() == monthDay
                        && ChronoUnit.MONTHS.between(first.toLocalDate().withDayOfMonth(1),
                        t.toLocalDate().withDayOfMonth(1)) % interval == 0;
                // YEARLY and the sub-daily frequencies that RFC 5545 defines are refused here with
                // a 400 error.
                default -> throw new ApiError(400, 400011, "unsupported FREQ " + freq);
            };
            if (!hit) {
                continue;
            }
            made++;
            if (at + length >= from && !skipped.contains(at)) {
                events.add(obj("startTime", at, "endTime", at + length));
            }
        }
        return events;
    }

    private static long parseUntil(String until) {
        String v = until.endsWith("Z") ? until.substring(0, until.length() - 1) : until;
        if (v.length() == 8) {
            v = v + "T235959";
        }
        return LocalDateTime.parse(v, DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"))
                .toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static DayOfWeek day(String code) {
        return switch (code.toUpperCase()) {
            case "MO" -> DayOfWeek.MONDAY;
            case "TU" -> DayOfWeek.TUESDAY;
            case "WE" -> DayOfWeek.WEDNESDAY;
            case "TH" -> DayOfWeek.THURSDAY;
            case "FR" -> DayOfWeek.FRIDAY;
            case "SA" -> DayOfWeek.SATURDAY;
            case "SU" -> DayOfWeek.SUNDAY;
            default -> throw new ApiError(400, 400011, "bad BYDAY " + code);
        };
    }
}
