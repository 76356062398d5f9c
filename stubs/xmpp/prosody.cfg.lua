-- Stand-in for the vendor's XMPP server: Debian's prosody on 127.0.0.1 only, no TLS certificate, plain
-- sign-in and in-band registration (the gateway stand-in and the tests create their accounts).
-- "home-server.example" is the service the app signs in to, "xmpp.example" the domain of the
-- gateways' accounts (see connection/internet/EConnection.java). Started by stubs/xmpp/start.sh.

run_as_root = true
data_path = "/tmp/prosody-smarthome/data"
certificates = "/tmp/prosody-smarthome/certs"
pidfile = "/tmp/prosody-smarthome/prosody.pid"
log = { info = "/tmp/prosody-smarthome/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_hashed"
storage = "internal"

modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "posix" }
modules_disabled = { "tls", "s2s", "offline" }

VirtualHost "home-server.example"
VirtualHost "xmpp.example"
