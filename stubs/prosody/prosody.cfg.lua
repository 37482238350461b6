-- Prosody configuration of the TeamLink meeting servers stand-in (servers issue II): XMPP over
-- secure WebSocket (wss://127.0.0.1:<port>/ws, the app's Smack requires TLS) with multi-user chat,
-- anonymous sign-in (each client gets its own random JID, whatever user name the app sends) and
-- the conference focus and bridge stand-ins (plugins/mod_teamlink_focus.lua). ProsodyProcess
-- makes the certificate, fills the {{...}} fields and starts `prosody --config <file> -F`.
pidfile = "{{RUN_DIR}}/prosody.pid"
data_path = "{{RUN_DIR}}/data"
certificates = "{{RUN_DIR}}"
plugin_paths = { "{{PLUGINS}}" }
run_as_root = true
log = { info = "*console" }

interfaces = { "127.0.0.1" }
c2s_ports = { {{C2S_PORT}} }
s2s_ports = { }
c2s_direct_tls_ports = { }
s2s_direct_tls_ports = { }
legacy_ssl_ports = { }
http_ports = { }
https_ports = { {{HTTP_PORT}} }
https_interfaces = { "127.0.0.1" }
https_ssl = { certificate = "{{RUN_DIR}}/cert.pem"; key = "{{RUN_DIR}}/key.pem"; }
http_paths = { websocket = "/ws" }

modules_enabled = { "disco", "ping", "saslauth", "websocket" }
consider_websocket_secure = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "{{DOMAIN}}"
    authentication = "anonymous"

Component "conference.{{DOMAIN}}" "muc"
    restrict_room_creation = false
    muc_room_locking = false
    muc_room_default_public = true
    muc_room_default_history_length = 0

Component "focus.{{DOMAIN}}" "teamlink_focus"
    muc_component = "conference.{{DOMAIN}}"
    bridge_port = {{BRIDGE_PORT}}
