/*
 * Chat and call routes of the REST backend stand-in: private and group conversations, their
 * messages and history, group administration (each change also a "g" message in the group), the
 * broker address, and one-to-one and group calls. Every message and call signal is pushed by MQTT
 * as chat/private, chat/group, call, call/accept, call/decline, call/cancel, call/group or
 * call/group/end.
 */
package app.velrania.teamlink.stubs.server;

import app.velrania.teamlink.stubs.server.RestBackend.Account;
import app.velrania.teamlink.stubs.server.RestBackend.ApiError;
import app.velrania.teamlink.stubs.server.RestBackend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static app.velrania.teamlink.stubs.server.RestBackend.obj;
import static app.velrania.teamlink.stubs.server.RestBackend.required;
import static app.velrania.teamlink.stubs.server.RestBackend.str;
import static app.velrania.teamlink.stubs.server.RestBackend.strings;

final class ChatRoutes {
    private static final class Conversation {
        final String id;
        final String type;
        final Set<String> members = new LinkedHashSet<>();
        JsonObject property;

        Conversation(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    private record Message(long id, String conversationId, String fromId, String content, long datetime,
                           String messageType) {
        JsonObject json() {
            return obj("id", Long.toString(id), "conversationId", conversationId, "fromID", fromId,
                    "content", content, "datetime", datetime, "messageType", messageType);
        }
    }

    private record GroupCall(String meetingId, String callerId, boolean video, Set<String> participants) {
    }

    private final RestBackend b;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, GroupCall> groupCalls = new HashMap<>();

    ChatRoutes(RestBackend b) {
        this.b = b;
        b.route("GET", "chat/mqtt", false, req -> obj("host", b.publicHost,
                "ports", obj("tcp", Integer.toString(b.broker.tcpPort), "ws", Integer.toString(b.broker.wsPort))));
        b.route("GET", "chat/conversations", true, this::conversationList);
        b.route("POST", "chat/conversation", true, this::createConversation);
        b.route("GET", "chat/group/{id}", true, req -> conversationJson(member(req, req.param(0))));
        b.route("GET", "chat/history", true, this::historyMulti);
        b.route("GET", "chat/history/{id}", true, this::historySingle);
        b.route("POST", "chat/private", true, this::sendPrivate);
        b.route("POST", "chat/group/message/{id}", true, this::sendGroup);
        b.route("POST", "chat/admin/group", true, this::createGroup);
        b.route("POST", "chat/admin/group/rename/{id}", true, this::renameGroup);
        b.route("POST", "chat/admin/group/kick/{id}", true, this::kick);
        b.route("POST", "chat/group/invite/{id}", true, this::invite);
        b.route("POST", "chat/group/leave/{id}", true, this::leave);
        b.route("DELETE", "chat/admin/group/{id}", true, this::deleteGroup);
        b.route("POST", "call", true, this::call);
        b.route("PUT", "call/cancel", true, this::cancelCall);
        b.route("PUT", "call/accept/{caller}/{meeting}", true, req -> answerCall(req, "call/accept"));
        b.route("PUT", "call/decline/{caller}/{meeting}", true, req -> answerCall(req, "call/decline"));
        b.route("GET", "call/group/per_account", true, this::groupCallList);
        b.route("GET", "call/group/{id}", true, this::groupCallOf);
        b.route("POST", "call/group/{id}/{meeting}", true, this::groupCall);
        b.route("POST", "call/group/cancel/{id}/{meeting}", true, this::endGroupCall);
    }

    // ---- conversations ----

    private static JsonObject conversationJson(Conversation c) {
        return obj("id", c.id, "participants", RestBackend.array(c.members), "type", c.type, "property", c.property);
    }

    private Conversation member(Req req, String id) {
        Conversation c = conversations.get(id);
        if (c == null || !c.members.contains(req.account().profileId)) {
            throw new ApiError(404, 404010, "no such conversation");
        }
        return c;
    }

    private Conversation group(Req req, boolean ownerOnly) {
        Conversation c = member(req, req.param(0));
        if (!c.type.equals("g")) {
            throw new ApiError(400, 400012, "not a group");
        }
        if (ownerOnly && !req.account().profileId.equals(str(c.property, "owner"))) {
            throw new ApiError(403, 403005, "only the group owner can do this");
        }
        return c;
    }

    private Object conversationList(Req req) {
        JsonArray list = new JsonArray();
        conversations.values().stream().filter(c -> c.members.contains(req.account().profileId))
                .forEach(c -> list.add(conversationJson(c)));
        return obj("conversationList", list);
    }

    private Conversation privateConversation(String a, String other) {
        for (Conversation c : conversations.values()) {
            if (c.type.equals("p") && c.members.contains(a) && c.members.contains(other)) {
                return c;
            }
        }
        Conversation c = new Conversation(b.newId(), "p");
        c.members.add(a);
        c.members.add(other);
        conversations.put(c.id, c);
        return c;
    }

    private Object createConversation(Req req) {
        JsonObject body = req.json();
        String self = req.account().profileId;
        List<String> others = new ArrayList<>(strings(body, "participants"));
        others.remove(self);
        if (others.size() != 1 || !"p".equals(str(body, "type") == null ? "p" : str(body, "type"))) {
            throw new ApiError(400, 400013, "a private conversation has exactly one other participant");
        }
        b.profile(others.get(0));
        return conversationJson(privateConversation(self, others.get(0)));
    }

    // ---- messages ----

    private Message store(Conversation c, String fromId, String type, String content) {
        Message m = new Message(b.ids.incrementAndGet(), c.id, fromId, content, System.currentTimeMillis(), type);
        messages.add(m);
        return m;
    }

    private Object sendPrivate(Req req) {
        JsonObject body = req.json();
        Account self = req.account();
        Account dst = b.profile(required(body, "dstProfileId"));
        if (!"accept".equals(b.contacts.status(self.profileId, dst.profileId))) {
            throw new ApiError(403, 403011, "not a contact");
        }
        Conversation c = privateConversation(self.profileId, dst.profileId);
        Message m = store(c, self.profileId, required(body, "messageType"), required(body, "content"));
        JsonObject push = obj("message_type", "chat/private",
                "payload", obj("senderNick", self.name, "fullMessage", m.json()));
        b.push(dst.profileId, push);
        b.push(self.profileId, push);
        return m.json();
    }

    private Object sendGroup(Req req) {
        Conversation c = group(req, false);
        JsonObject body = req.json();
        return groupMessage(c, req.account(), required(body, "messageType"), required(body, "content"), c.members).json();
    }

    private Message groupMessage(Conversation c, Account from, String type, String content, Set<String> to) {
        Message m = store(c, from.profileId, type, content);
        JsonObject push = obj("message_type", "chat/group", "payload", obj("senderNick", from.name,
                "groupName", str(c.property, "groupName"), "fullMessage", m.json()));
        new ArrayList<>(to).forEach(id -> b.push(id, push));
        return m;
    }

    private Object historyMulti(Req req) {
        String ids = req.q("conversationID");
        Set<String> wanted = new LinkedHashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                Conversation c = conversations.get(id.trim());
                if (c != null && c.members.contains(req.account().profileId)) {
                    wanted.add(c.id);
                }
            }
        }
        return history(req, wanted);
    }

    private Object historySingle(Req req) {
        return history(req, Set.of(member(req, req.param(0)).id));
    }

    /** Messages after lastid, oldest first; "newest" keeps the newest limit of them. */
    private Object history(Req req, Set<String> conversationIds) {
        long after = -1;
        try {
            after = req.q("lastid") == null ? -1 : Long.parseLong(req.q("lastid"));
        } catch (NumberFormatException ignored) {
            // A cursor this server did not issue (a local id) reads as no cursor.
        }
        int limit = req.q("limit") == null ? 99 : Integer.parseInt(req.q("limit"));
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.id > after && conversationIds.contains(m.conversationId)) {
                found.add(m);
            }
        }
        boolean newest = !"oldest".equals(req.q("sortby"));
        List<Message> page = newest ? found.subList(Math.max(0, found.size() - limit), found.size())
                : found.subList(0, Math.min(limit, found.size()));
        JsonArray list = new JsonArray();
        page.forEach(m -> list.add(m.json()));
        return obj("messageList", list);
    }

    // ---- groups ----

    private String groupAction(String type, Account from, List<String> targets) {
        List<String> names = new ArrayList<>();
        for (String id : targets) {
            Account a = b.accountsByProfile.get(id);
            names.add(a == null ? "" : a.name == null ? a.email : a.name);
        }
        return RestBackend.GSON.toJson(obj("type", type, "names", RestBackend.array(names),
                "targetProfileIds", RestBackend.array(targets), "fromName", from.name == null ? from.email : from.name));
    }

    private List<String> existingProfiles(JsonObject body) {
        List<String> ids = new ArrayList<>();
        for (String id : strings(body, "participants")) {
            ids.add(b.profile(id).profileId);
        }
        return ids;
    }

    private Object createGroup(Req req) {
        JsonObject body = req.json();
        Account self = req.account();
        List<String> others = existingProfiles(body);
        others.remove(self.profileId);
        Conversation c = new Conversation(b.newId(), "g");
        c.members.add(self.profileId);
        c.members.addAll(others);
        JsonElement clientData = body.get("clientData");
        c.property = obj("createdAt", System.currentTimeMillis(), "groupName", required(body, "groupName"),
                "owner", self.profileId, "clientData", clientData == null || clientData.isJsonNull() ? null : clientData,
                "permission", null);
        conversations.put(c.id, c);
        groupMessage(c, self, "g", groupAction("#TL-SPEC-MSG-GROUP-ADD", self, others), c.members);
        return obj("id", c.id, "type", c.type, "participantIds", String.join(", ", c.members), "property", c.property);
    }

    private Object renameGroup(Req req) {
        Conversation c = group(req, true);
        c.property.addProperty("groupName", required(req.json(), "groupName"));
        return null;
    }

    private Object invite(Req req) {
        Conversation c = group(req, false);
        List<String> added = existingProfiles(req.json());
        added.removeAll(c.members);
        if (added.isEmpty()) {
            throw new ApiError(400, 400014, "everyone named is already in the group");
        }
        c.members.addAll(added);
        groupMessage(c, req.account(), "g", groupAction("#TL-SPEC-MSG-GROUP-ADD", req.account(), added), c.members);
        return null;
    }

    private Object kick(Req req) {
        Conversation c = group(req, true);
        List<String> removed = strings(req.json(), "participants");
        removed.retainAll(c.members);
        removed.remove(req.account().profileId);
        if (removed.isEmpty()) {
            throw new ApiError(400, 400015, "nobody named is in the group");
        }
        groupMessage(c, req.account(), "g", groupAction("#TL-SPEC-MSG-GROUP-REMOVE", req.account(), removed), c.members);
        removed.forEach(c.members::remove);
        return null;
    }

    private Object leave(Req req) {
        Conversation c = group(req, false);
        String self = req.account().profileId;
        groupMessage(c, req.account(), "g", groupAction("#TL-SPEC-MSG-GROUP-LEAVE", req.account(), List.of(self)), c.members);
        c.members.remove(self);
        if (c.members.isEmpty()) {
            conversations.remove(c.id);
        } else if (self.equals(str(c.property, "owner"))) {
            c.property.addProperty("owner", c.members.iterator().next());
        }
        return null;
    }

    private Object deleteGroup(Req req) {
        Conversation c = group(req, true);
        List<String> others = new ArrayList<>(c.members);
        others.remove(req.account().profileId);
        if (!others.isEmpty()) {
            groupMessage(c, req.account(), "g", groupAction("#TL-SPEC-MSG-GROUP-REMOVE", req.account(), others), c.members);
        }
        conversations.remove(c.id);
        return null;
    }

    // ---- calls ----

    private JsonObject caller(Account a, boolean video, boolean inMeeting) {
        return obj("profile_id", a.profileId, "nickname", a.name, "avatar_url", b.avatarUrl(a),
                "is_video_call", video, "in_meeting", inMeeting);
    }

    private String roomPassword(String meetingId) {
        JsonObject r = b.rooms.rooms.get(meetingId);
        return r == null ? null : str(r, "password");
    }

    private Object call(Req req) {
        JsonObject body = req.json();
        String meetingId = required(body, "meeting_id");
        boolean video = body.has("is_video_call") && body.get("is_video_call").getAsBoolean();
        boolean inMeeting = body.has("in_meeting") && body.get("in_meeting").getAsBoolean();
        JsonObject push = obj("message_type", "call", "meeting", obj("meeting_id", meetingId,
                "password", roomPassword(meetingId)), "caller", caller(req.account(), video, inMeeting));
        for (String id : strings(body, "account")) {
            b.push(b.profile(id).profileId, push);
        }
        return null;
    }

    private Object cancelCall(Req req) {
        JsonObject body = req.json();
        JsonObject push = obj("message_type", "call/cancel", "meeting_id", required(body, "meeting_id"));
        for (String id : strings(body, "account")) {
            b.push(b.profile(id).profileId, push);
        }
        return null;
    }

    private Object answerCall(Req req, String type) {
        Account callerAccount = b.profile(req.param(0));
        b.push(callerAccount.profileId, obj("message_type", type, "meeting_id", req.param(1),
                "nickname", req.account().name));
        return null;
    }

    private JsonObject meetingInfo(GroupCall g) {
        return obj("meetingId", g.meetingId, "password", roomPassword(g.meetingId),
                "participants", RestBackend.array(g.participants), "is_video_call", g.video);
    }

    private Object groupCallOf(Req req) {
        GroupCall g = groupCalls.get(member(req, req.param(0)).id);
        return obj("hasOngoingMeeting", g != null, "meetingInfo", g == null ? null : meetingInfo(g));
    }

    private Object groupCallList(Req req) {
        JsonArray list = new JsonArray();
        groupCalls.forEach((cid, g) -> {
            Conversation c = conversations.get(cid);
            if (c != null && c.members.contains(req.account().profileId)) {
                list.add(obj("conversationId", cid, "meetingInfo", meetingInfo(g)));
            }
        });
        return obj("callList", list);
    }

    private Object groupCall(Req req) {
        Conversation c = group(req, false);
        JsonObject body = req.json();
        boolean video = body.has("is_video_call") && body.get("is_video_call").getAsBoolean();
        boolean inMeeting = body.has("in_meeting") && body.get("in_meeting").getAsBoolean();
        String meetingId = req.param(1);
        GroupCall g = groupCalls.get(c.id);
        if (g == null || !g.meetingId.equals(meetingId)) {
            g = new GroupCall(meetingId, req.account().profileId, video, new LinkedHashSet<>());
            groupCalls.put(c.id, g);
        }
        g.participants.add(req.account().profileId);
        JsonObject room = b.rooms.rooms.get(meetingId);
        JsonObject push = obj("message_type", "call/group", "conversationId", c.id,
                "meeting", obj("meeting_id", meetingId, "meeting_name", room == null ? str(c.property, "groupName")
                        : str(room, "name"), "url", b.baseUrl() + "/j/" + meetingId, "password", roomPassword(meetingId)),
                "caller", caller(req.account(), video, inMeeting));
        c.members.forEach(id -> b.push(id, push));
        return null;
    }

    private Object endGroupCall(Req req) {
        Conversation c = group(req, false);
        GroupCall g = groupCalls.get(c.id);
        if (g == null || !g.meetingId.equals(req.param(1))) {
            throw new ApiError(404, 404011, "no such group call");
        }
        groupCalls.remove(c.id);
        JsonObject push = obj("message_type", "call/group/end", "conversationId", c.id);
        c.members.forEach(id -> b.push(id, push));
        return null;
    }
}
