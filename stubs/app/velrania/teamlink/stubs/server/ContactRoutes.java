/*
 * Contact routes of the REST backend stand-in: profiles, the relation list (accept, pending,
 * got_request, reject, block), contact requests by profile or by e-mail, invitation links and
 * deletion, each pushing the relation/* message the other side's app handles.
 */
package app.velrania.teamlink.stubs.server;

import app.velrania.teamlink.stubs.server.RestBackend.Account;
import app.velrania.teamlink.stubs.server.RestBackend.ApiError;
import app.velrania.teamlink.stubs.server.RestBackend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static app.velrania.teamlink.stubs.server.RestBackend.obj;
import static app.velrania.teamlink.stubs.server.RestBackend.required;

final class ContactRoutes {
    private static final String ACCEPT = "accept";
    private static final String PENDING = "pending";
    private static final String GOT_REQUEST = "got_request";
    private static final String REJECT = "reject";
    private static final String BLOCK = "block";

    private record Relation(String status, long at) {
    }

    private final RestBackend b;
    /** owner profile -> other profile -> the owner's view of the relation */
    private final Map<String, Map<String, Relation>> relations = new HashMap<>();
    /** invited e-mail -> profiles that invited it before it had an account */
    private final Map<String, List<String>> invitedEmails = new HashMap<>();

    ContactRoutes(RestBackend b) {
        this.b = b;
        b.route("GET", "relation", true, this::list);
        b.route("POST", "relation", true, this::invitationLink);
        b.route("POST", "relation/new_user", true, this::requestByEmail);
        b.route("POST", "relation/{id}", true, req -> sendRequest(req.account(), req.param(0)));
        b.route("PUT", "relation/{id}", true, this::answer);
        b.route("DELETE", "relation/{id}", true, this::delete);
        b.route("POST", "profile/search", true, this::search);
        b.route("POST", "profile/getmulti", true, this::getMulti);
        b.route("GET", "profile/{id}", true, req -> b.contactJson(b.profile(req.param(0))));
    }

    private Map<String, Relation> of(String profileId) {
        return relations.computeIfAbsent(profileId, k -> new LinkedHashMap<>());
    }

    private void set(String owner, String other, String status) {
        of(owner).put(other, new Relation(status, System.currentTimeMillis()));
    }

    String status(String owner, String other) {
        Relation r = of(owner).get(other);
        return r == null ? null : r.status;
    }

    private Object list(Req req) {
        JsonObject relation = new JsonObject();
        of(req.account().profileId).forEach((id, r) -> relation.add(id, obj("status", r.status, "at", r.at)));
        return obj("relation", relation);
    }

    private JsonObject sendRequest(Account self, String otherId) {
        Account other = b.profile(otherId);
        if (other == self) {
            throw new ApiError(400, 400016, "cannot add yourself");
        }
        String mine = status(self.profileId, other.profileId);
        if (ACCEPT.equals(mine)) {
            throw new ApiError(400, 400017, "already a contact");
        }
        if (BLOCK.equals(status(other.profileId, self.profileId))) {
            // A blocked sender is not told; the request simply goes nowhere.
            set(self.profileId, other.profileId, PENDING);
            return obj("code", 100, "profile_id", other.profileId);
        }
        if (GOT_REQUEST.equals(mine)) {
            // Both asked: the relation is accepted on both sides at once.
            set(self.profileId, other.profileId, ACCEPT);
            set(other.profileId, self.profileId, ACCEPT);
            b.push(other.profileId, obj("message_type", "relation/accept", "profile_id", self.profileId));
            return obj("code", 200, "profile_id", other.profileId);
        }
        set(self.profileId, other.profileId, PENDING);
        set(other.profileId, self.profileId, GOT_REQUEST);
        b.push(other.profileId, obj("message_type", "relation/request",
                "inviter", obj("profile_id", self.profileId, "nickname", self.name, "email", self.email)));
        return obj("code", 100, "profile_id", other.profileId);
    }

    private Object answer(Req req) {
        Account self = req.account();
        Account other = b.profile(req.param(0));
        String status = required(req.json(), "status");
        String mine = status(self.profileId, other.profileId);
        switch (status) {
            case ACCEPT -> {
                if (!GOT_REQUEST.equals(mine)) {
                    throw new ApiError(400, 400018, "no request from this profile");
                }
                set(self.profileId, other.profileId, ACCEPT);
                set(other.profileId, self.profileId, ACCEPT);
                b.push(other.profileId, obj("message_type", "relation/accept", "profile_id", self.profileId));
            }
            case REJECT -> {
                if (!GOT_REQUEST.equals(mine)) {
                    throw new ApiError(400, 400018, "no request from this profile");
                }
                of(self.profileId).remove(other.profileId);
                set(other.profileId, self.profileId, REJECT);
                b.push(other.profileId, obj("message_type", "relation/reject", "profile_id", self.profileId));
            }
            case BLOCK -> set(self.profileId, other.profileId, BLOCK);
            default -> throw new ApiError(400, 400019, "unknown status " + status);
        }
        return null;
    }

    private Object delete(Req req) {
        Account self = req.account();
        Account other = b.profile(req.param(0));
        if (of(self.profileId).remove(other.profileId) == null) {
            throw new ApiError(404, 404006, "no relation with this profile");
        }
        Relation theirs = of(other.profileId).get(self.profileId);
        if (theirs != null && !BLOCK.equals(theirs.status)) {
            of(other.profileId).remove(self.profileId);
            b.push(other.profileId, obj("message_type", "relation/delete", "profile_id", self.profileId));
        }
        return null;
    }

    private Object requestByEmail(Req req) {
        String email = required(req.json(), "email").trim().toLowerCase();
        Account other = b.accountsByEmail.get(email);
        if (other != null) {
            return sendRequest(req.account(), other.profileId);
        }
        invitedEmails.computeIfAbsent(email, k -> new ArrayList<>()).add(req.account().profileId);
        b.send("To: " + email + " Subject: " + req.account().email
                + " invites you to TeamLink; sign up with this address to see the request");
        return obj("code", 100, "profile_id", null);
    }

    /** A new account receives the contact requests sent to its address before it existed. */
    void onAccountCreated(Account a) {
        List<String> inviters = invitedEmails.remove(a.email);
        if (inviters != null) {
            for (String inviter : inviters) {
                set(inviter, a.profileId, PENDING);
                set(a.profileId, inviter, GOT_REQUEST);
            }
        }
    }

    private Object invitationLink(Req req) {
        Account self = req.account();
        String userData = Base64.getEncoder().encodeToString(RestBackend.GSON.toJson(
                obj("nickname", self.name, "email", self.email)).getBytes(StandardCharsets.UTF_8));
        String url = b.baseUrl() + "/invite?profileId=" + self.profileId + "&userData="
                + URLEncoder.encode(userData, StandardCharsets.UTF_8);
        return obj("url", url);
    }

    private Object search(Req req) {
        String email = required(req.json(), "email").trim().toLowerCase();
        Account a = b.accountsByEmail.get(email);
        if (a == null) {
            // The app reads the code of the body and sends an e-mail invitation on 404.
            throw new ApiError(404, 404, "no profile with this address");
        }
        return obj("profile_id", a.profileId, "avatar_url", b.avatarUrl(a), "nickname", a.name);
    }

    private Object getMulti(Req req) {
        JsonArray list = new JsonArray();
        for (String id : RestBackend.strings(req.json(), "account_list")) {
            Account a = b.accountsByProfile.get(id);
            if (a != null) {
                list.add(b.contactJson(a));
            }
        }
        return list;
    }
}
