-- Conference focus stand-in of the TeamLink meeting servers (servers issue II), loaded by
-- prosody.cfg.lua as the component focus.<domain>. It commands no media bridge: it answers the
-- app's ConferenceIQ as ready, opens a Jingle session with every occupant of an allocated room
-- (an offer that lists the other occupants' sources and a host candidate on 127.0.0.1), takes
-- the session-accept, and sends source-add / source-remove as occupants come, change their
-- sources and leave. Jingle travels from and to the room's "focus" occupant address.
local st = require "util.stanza";
local jid = require "util.jid";
local uuid = require "util.uuid".generate;
local random = require "util.random";

local FOCUS_NS = "http://jitsi.org/protocol/focus";
local JINGLE_NS = "urn:xmpp:jingle:1";
local RTP_NS = "urn:xmpp:jingle:apps:rtp:1";
local SSMA_NS = "urn:xmpp:jingle:apps:rtp:ssma:0";
local FB_NS = "urn:xmpp:jingle:apps:rtp:rtcp-fb:0";
local HDREXT_NS = "urn:xmpp:jingle:apps:rtp:rtp-hdrext:0";
local ICE_NS = "urn:xmpp:jingle:transports:ice-udp:1";
local DTLS_NS = "urn:xmpp:jingle:apps:dtls:0";
local SCTP_NS = "urn:xmpp:jingle:transports:dtls-sctp:1";
local GROUP_NS = "urn:xmpp:jingle:apps:grouping:0";
local JITMEET_NS = "http://jitsi.org/jitmeet";

local muc_host = module:get_option_string("muc_component");
local bridge_port = module:get_option_number("bridge_port", 10000);
local focus_jid = "focus@" .. module.host .. "/focus";
local muc = module:context(muc_host);
local hook_muc;

-- room jid -> { [nick] = { jid = real full jid, sid = jingle sid, sources = { [media] = { elements } } } }
local conferences = {};

local function fingerprint()
	local bytes = random.bytes(32);
	local hex = {};
	for i = 1, #bytes do
		hex[i] = string.format("%02X", bytes:byte(i));
	end
	return table.concat(hex, ":");
end

local function jingle_iq(room_jid, session, action)
	return st.iq({ type = "set", to = session.jid, from = room_jid .. "/focus", id = uuid() })
		:tag("jingle", { xmlns = JINGLE_NS, action = action, initiator = focus_jid, sid = session.sid });
end

-- Adds <content><description media=...>sources</description></content> for each media.
local function add_sources(iq, sources)
	for media, elements in pairs(sources) do
		if #elements > 0 then
			iq:tag("content", { creator = "initiator", name = media, senders = "both" })
				:tag("description", { xmlns = RTP_NS, media = media });
			for _, e in ipairs(elements) do
				iq:add_child(st.clone(e));
			end
			iq:up():up();
		end
	end
end

local function add_transport(iq, session, data)
	iq:tag("transport", { xmlns = ICE_NS, ufrag = session.ufrag, pwd = session.pwd });
	if not data then
		iq:tag("rtcp-mux"):up();
	end
	iq:tag("fingerprint", { xmlns = DTLS_NS, hash = "sha-256", setup = "actpass" }):text(session.fingerprint):up()
		:tag("candidate", { component = "1", foundation = "1", generation = "0", id = uuid(), network = "0",
			priority = "2130706431", protocol = "udp", ip = "127.0.0.1", port = tostring(bridge_port), type = "host" }):up();
	if data then
		iq:tag("sctpmap", { xmlns = SCTP_NS, number = "5000", protocol = "webrtc-datachannel", streams = "1024" }):up();
	end
	iq:up();
end

-- The offer: opus audio and VP8 video (with rtx) carrying every other occupant's sources, a
-- data channel, and one bundled transport.
local function session_initiate(room_jid, session, others)
	local iq = jingle_iq(room_jid, session, "session-initiate");
	for _, media in ipairs({ "audio", "video" }) do
		iq:tag("content", { creator = "initiator", name = media, senders = "both" })
			:tag("description", { xmlns = RTP_NS, media = media });
		if media == "audio" then
			iq:tag("payload-type", { id = "111", name = "opus", clockrate = "48000", channels = "2" })
				:tag("parameter", { name = "minptime", value = "10" }):up()
				:tag("parameter", { name = "useinbandfec", value = "1" }):up()
				:tag("rtcp-fb", { xmlns = FB_NS, type = "transport-cc" }):up()
				:up()
				:tag("rtp-hdrext", { xmlns = HDREXT_NS, id = "1", uri = "urn:ietf:params:rtp-hdrext:ssrc-audio-level" }):up();
		else
			iq:tag("payload-type", { id = "100", name = "VP8", clockrate = "90000" })
				:tag("rtcp-fb", { xmlns = FB_NS, type = "ccm", subtype = "fir" }):up()
				:tag("rtcp-fb", { xmlns = FB_NS, type = "nack" }):up()
				:tag("rtcp-fb", { xmlns = FB_NS, type = "nack", subtype = "pli" }):up()
				:tag("rtcp-fb", { xmlns = FB_NS, type = "transport-cc" }):up()
				:up()
				:tag("payload-type", { id = "96", name = "rtx", clockrate = "90000" })
				:tag("parameter", { name = "apt", value = "100" }):up()
				:up()
				:tag("rtp-hdrext", { xmlns = HDREXT_NS, id = "5",
					uri = "http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01" }):up();
		end
		for _, other in pairs(others) do
			for _, e in ipairs(other.sources[media] or {}) do
				iq:add_child(st.clone(e));
			end
		end
		iq:tag("rtcp-mux"):up():up();
		add_transport(iq, session, false);
		iq:up();
	end
	iq:tag("content", { creator = "initiator", name = "data", senders = "both" });
	add_transport(iq, session, true);
	iq:up();
	iq:tag("group", { xmlns = GROUP_NS, semantics = "BUNDLE" })
		:tag("content", { name = "audio" }):up()
		:tag("content", { name = "video" }):up()
		:tag("content", { name = "data" }):up()
		:up();
	return iq;
end

-- The sources and source groups of a Jingle element, by media, each source marked with its owner.
local function collect_sources(jingle, owner)
	local out = {};
	for content in jingle:childtags("content", JINGLE_NS) do
		local description = content:get_child("description", RTP_NS);
		if description then
			local media = description.attr.media or content.attr.name;
			local list = out[media] or {};
			for source in description:childtags("source", SSMA_NS) do
				local copy = st.clone(source);
				if not copy:get_child("ssrc-info", JITMEET_NS) then
					copy:add_direct_child(st.stanza("ssrc-info", { xmlns = JITMEET_NS, owner = owner }));
				end
				table.insert(list, copy);
			end
			for group in description:childtags("ssrc-group", SSMA_NS) do
				table.insert(list, st.clone(group));
			end
			out[media] = list;
		end
	end
	return out;
end

local function ssrc_key(e)
	if e.name == "source" then
		return "s" .. tostring(e.attr.ssrc);
	end
	local ssrcs = {};
	for s in e:childtags("source", SSMA_NS) do
		table.insert(ssrcs, tostring(s.attr.ssrc));
	end
	return "g" .. tostring(e.attr.semantics) .. table.concat(ssrcs, ",");
end

-- Tells every other occupant of the room about sources added or removed by one of them.
local function announce(room_jid, from_nick, action, sources)
	local any = false;
	for _, elements in pairs(sources) do
		any = any or #elements > 0;
	end
	if not any then
		return;
	end
	for nick, session in pairs(conferences[room_jid] or {}) do
		if nick ~= from_nick then
			local iq = jingle_iq(room_jid, session, action);
			add_sources(iq, sources);
			muc:send(iq);
		end
	end
end

-- ConferenceIQ to focus.<domain>: allocate the room's conference and answer ready.
module:hook("iq/host", function(event)
	local stanza = event.stanza;
	local conf = stanza:get_child("conference", FOCUS_NS);
	if not conf then
		return;
	end
	local room = conf.attr.room and jid.bare(conf.attr.room);
	if stanza.attr.type ~= "set" or not room or not jid.node(room) then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request", "a room is required"));
		return true;
	end
	conferences[room] = conferences[room] or {};
	event.origin.send(st.reply(stanza):tag("conference", { xmlns = FOCUS_NS, room = room, ready = "true",
		focusjid = jid.bare(focus_jid) }));
	return true;
end);

function hook_muc()
	module:log("info", "focus for the rooms of %s", muc_host);
	muc:hook("muc-occupant-joined", function(event)
		local room_jid = event.room.jid;
		local occupants = conferences[room_jid];
		local nick = jid.resource(event.occupant.nick);
		-- Only rooms allocated through the focus get media sessions (a waiting room does not).
		if not occupants or nick:lower():find("focus", 1, true) then
			return;
		end
		local session = { jid = event.occupant.jid, sid = uuid(), sources = {}, ufrag = uuid():sub(1, 8),
			pwd = uuid():gsub("-", ""), fingerprint = fingerprint() };
		local others = {};
		for other_nick, other in pairs(occupants) do
			others[other_nick] = other;
		end
		occupants[nick] = session;
		module:log("info", "Jingle session %s with %s in %s", session.sid, nick, room_jid);
		muc:send(session_initiate(room_jid, session, others));
	end);

	muc:hook("muc-occupant-left", function(event)
		local room_jid = event.room.jid;
		local occupants = conferences[room_jid];
		local nick = jid.resource(event.occupant.nick);
		local session = occupants and occupants[nick];
		if not session then
			return;
		end
		occupants[nick] = nil;
		announce(room_jid, nick, "source-remove", session.sources);
	end);

	muc:hook("muc-room-destroyed", function(event)
		conferences[event.room.jid] = nil;
	end);

	-- Jingle from an occupant to the room's focus address.
	muc:hook("iq/full", function(event)
		local stanza = event.stanza;
		if jid.resource(stanza.attr.to) ~= "focus" then
			return;
		end
		if stanza.attr.type == "result" or stanza.attr.type == "error" then
			return true;
		end
		local room_jid = jid.bare(stanza.attr.to);
		local jingle = stanza:get_child("jingle", JINGLE_NS);
		local nick, session;
		for n, s in pairs(conferences[room_jid] or {}) do
			if s.jid == stanza.attr.from then
				nick, session = n, s;
			end
		end
		if not jingle or not session or jingle.attr.sid ~= session.sid then
			event.origin.send(st.error_reply(stanza, "cancel", "item-not-found", "no such Jingle session"));
			return true;
		end
		event.origin.send(st.reply(stanza));
		local action = jingle.attr.action;
		if action == "session-accept" or action == "source-add" then
			local added = collect_sources(jingle, room_jid .. "/" .. nick);
			for media, elements in pairs(added) do
				session.sources[media] = session.sources[media] or {};
				for _, e in ipairs(elements) do
					table.insert(session.sources[media], e);
				end
			end
			announce(room_jid, nick, "source-add", added);
		elseif action == "source-remove" then
			local removed = collect_sources(jingle, room_jid .. "/" .. nick);
			for media, elements in pairs(removed) do
				local gone = {};
				for _, e in ipairs(elements) do
					gone[ssrc_key(e)] = true;
				end
				local kept = {};
				for _, e in ipairs(session.sources[media] or {}) do
					if not gone[ssrc_key(e)] then
						table.insert(kept, e);
					end
				end
				session.sources[media] = kept;
			end
			announce(room_jid, nick, "source-remove", removed);
		elseif action == "session-terminate" then
			conferences[room_jid][nick] = nil;
			announce(room_jid, nick, "source-remove", session.sources);
		end
		return true;
	end);
end

-- The MUC component may be activated after this one; hook its events once it exists.
if prosody.hosts[muc_host] then
	hook_muc();
else
	module:hook_global("host-activated", function(host)
		if host == muc_host then
			hook_muc();
		end
	end);
end
