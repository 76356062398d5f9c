#!/usr/bin/env bash
# Starts the local XMPP server (prosody, config beside this script) in the background on 127.0.0.1:5222
# unless it already answers there, then waits until it does.
cd "$(dirname "$0")"
answers() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
if ! answers; then
  mkdir -p /tmp/prosody-smarthome/data /tmp/prosody-smarthome/certs
  setsid nohup prosody -F --config "$PWD/prosody.cfg.lua" >/tmp/prosody-smarthome/console.log 2>&1 < /dev/null &
  for i in $(seq 1 50); do answers && break; sleep 0.2; done
fi
answers || { echo "prosody did not start; see /tmp/prosody-smarthome/" >&2; exit 1; }
