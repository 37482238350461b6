-- Conference focus and media bridge stand-ins of the TeamLink meeting servers (servers issue II),
-- loaded by prosody.cfg.lua as the component focus.<domain>. The focus answers the app's
-- ConferenceIQ as ready, opens a Jingle session with every occupant of an allocated room (an
-- offer that lists the other occupants' sources and a host candidate 127.0.0.1:<bridge port>),
-- takes the session-accept, and sends source-add / source-remove as occupants come, change their
-- sources and leave; Jingle travels from and to the room's "focus" occupant address.
-- The bridge carries no media, only the bridge channel: a stand-in data channel connects by TCP
-- to the candidate, sends the offer's ICE ufrag as its first line, then one colibri JSON message
-- a line each way. EndpointMessages reach the addressed endpoint (the MUC nickname), or all the
-- others; those to "cb-video-bridge" drive the conference state (host, co-hosts, spotlight) that
-- goes to every endpoint as ConfInfoChangeEvent.
local st = require "util.stanza";
local jid = require "util.jid";
local uuid = require "util.uuid".generate;
local random = require "util.random";
local json = require "util.json";
local array = require "util.array";
local time_now = require "util.time".now;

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
-- room jid -> bridge state of the conference: endpoints (nick -> connection) and roles
local bridges = {};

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
	iq:tag("content", { creator = "initiator", name = "data", senders = "both" })
		:tag("description", { xmlns = RTP_NS, media = "application" }):up();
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

-- ---- bridge channel ----

local function bridge_of(room_jid)
	local b = bridges[room_jid];
	if not b then
		b = { seq = 0, started = time_now(), endpoints = {}, order = {}, owners = {}, cohosts = {}, spotlight = {} };
		bridges[room_jid] = b;
	end
	return b;
end

local function send_line(conn, message)
	conn:write(json.encode(message) .. "\n");
end

local function conf_info_changed(room_jid)
	local b = bridges[room_jid];
	if not b then
		return;
	end
	b.seq = b.seq + 1;
	local participants, cohosts, spotlight = {}, {}, {};
	for _, nick in ipairs(b.order) do
		table.insert(participants, { id = nick, speaker = false, active = true, spotlight = b.spotlight[nick] == true });
		if b.cohosts[nick] then
			table.insert(cohosts, nick);
		end
	end
	local event = { colibriClass = "ConfInfoChangeEvent", confInfo = { id = b.seq,
		duration = math.floor((time_now() - b.started) * 1000), host = b.host or "", lastSpeaker = "",
		cohost = array(cohosts), participants = array(participants) } };
	for _, conn in pairs(b.endpoints) do
		send_line(conn, event);
	end
end

local function remove_endpoint(room_jid, nick)
	local b = bridges[room_jid];
	if not b or not b.endpoints[nick] then
		return;
	end
	b.endpoints[nick] = nil;
	b.cohosts[nick], b.spotlight[nick], b.owners[nick] = nil, nil, nil;
	for i, n in ipairs(b.order) do
		if n == nick then
			table.remove(b.order, i);
			break;
		end
	end
	if #b.order == 0 then
		bridges[room_jid] = nil;
		return;
	end
	if b.host == nick then
		b.host = nil;
		for _, n in ipairs(b.order) do
			if b.cohosts[n] then
				b.host = n;
				break;
			end
		end
		b.host = b.host or b.order[1];
		b.cohosts[b.host] = nil;
	end
	conf_info_changed(room_jid);
end

-- A bridge command from an endpoint (an EndpointMessage to "cb-video-bridge").
local function bridge_command(room_jid, nick, command)
	local b = bridges[room_jid];
	local method = command.method;
	local moderator = b.host == nick or b.cohosts[nick];
	if method == "update-client-info" then
		if command.isOwner == true then
			b.owners[nick] = true;
			if not b.host or not b.owners[b.host] then
				b.host = nick;
				b.cohosts[nick] = nil;
			end
		end
	elseif method == "change-host" and (b.host == nick or b.owners[nick]) and b.endpoints[command.newHostId] then
		b.host = command.newHostId;
		b.cohosts[b.host] = nil;
	elseif (method == "add-cohost" or method == "remove-cohost") and b.host == nick and b.endpoints[command.id] then
		b.cohosts[command.id] = method == "add-cohost" or nil;
	elseif (method == "add-spotlight" or method == "remove-spotlight") and moderator then
		b.spotlight[command.id] = method == "add-spotlight" or nil;
	elseif method == "set-spotlight" and moderator then
		b.spotlight = {};
		for _, id in ipairs(command.id or {}) do
			b.spotlight[id] = true;
		end
	else
		-- sub-to, set-snd-rec and the like choose media, which this bridge does not carry.
		return;
	end
	conf_info_changed(room_jid);
end

local function endpoint_message(room_jid, nick, message)
	local b = bridges[room_jid];
	if message.colibriClass ~= "EndpointMessage" then
		return;
	end
	if message.to == "cb-video-bridge" then
		local command = type(message.msgPayload) == "string" and json.decode(message.msgPayload);
		if type(command) == "table" then
			bridge_command(room_jid, nick, command);
		end
		return;
	end
	local out = { colibriClass = "EndpointMessage", from = nick, to = message.to, msgPayload = message.msgPayload };
	for other, conn in pairs(b.endpoints) do
		if other ~= nick and (message.to == nil or message.to == "" or message.to == other) then
			send_line(conn, out);
		end
	end
end

local connections = {}; -- conn -> { buffer, room_jid, nick }
local listener = {};

function listener.onconnect(conn)
	connections[conn] = { buffer = "" };
end

function listener.onincoming(conn, data)
	local state = connections[conn];
	state.buffer = state.buffer .. data;
	for line in state.buffer:gmatch("([^\n]*)\n") do
		if not state.nick then
			for room_jid, occupants in pairs(conferences) do
				for nick, session in pairs(occupants) do
					if session.ufrag == line then
						state.room_jid, state.nick = room_jid, nick;
					end
				end
			end
			if not state.nick then
				module:log("warn", "bridge channel with unknown ufrag %s closed", line);
				conn:close();
				return;
			end
			local b = bridge_of(state.room_jid);
			b.endpoints[state.nick] = conn;
			table.insert(b.order, state.nick);
			b.host = b.host or state.nick;
			conf_info_changed(state.room_jid);
		else
			local message = json.decode(line);
			if type(message) == "table" then
				endpoint_message(state.room_jid, state.nick, message);
			end
		end
	end
	state.buffer = state.buffer:match("[^\n]*$");
end

function listener.ondisconnect(conn)
	local state = connections[conn];
	connections[conn] = nil;
	if state and state.nick then
		remove_endpoint(state.room_jid, state.nick);
	end
end

local bridge_server = assert(require "net.server".addserver("127.0.0.1", bridge_port, listener));
module:log("info", "bridge channel on 127.0.0.1:%d", bridge_port);

function module.unload()
	bridge_server:close();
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
		local b = bridges[room_jid];
		if b and b.endpoints[nick] then
			b.endpoints[nick]:close();
		end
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
