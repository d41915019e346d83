#!/usr/bin/env bash
# Stub backend: serves www/ (the config, the song list and its images) on 127.0.0.1:8765, the
# address the app's resources name. Usage: serve.sh start | stop
cd "$(dirname "$0")"
case "$1" in
  start)
    python3 -m http.server 8765 --bind 127.0.0.1 --directory www >/dev/null 2>&1 &
    echo $! > .pid
    for i in $(seq 50); do
      python3 -c 'import socket; socket.create_connection(("127.0.0.1", 8765), 1)' 2>/dev/null && exit 0
      sleep 0.1
    done
    echo "stub backend did not start" >&2; exit 1 ;;
  stop)
    [ -f .pid ] && kill "$(cat .pid)" 2>/dev/null; rm -f .pid ;;
  *)
    echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
