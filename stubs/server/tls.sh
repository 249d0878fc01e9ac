#!/usr/bin/env bash
# Makes the backend stand-in's self-signed key, a trust store holding its certificate, and a hosts
# file that maps the backend's host names (and this machine's name) to 127.0.0.1. Usage: tls.sh DIR
set -e
dir=$1
rm -rf "$dir" && mkdir -p "$dir"
keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=app-server.example" \
  -ext "SAN=dns:app-server.example,dns:app-backend.example,dns:backend.example,dns:localhost,ip:127.0.0.1" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stand-in -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.crt"
keytool -importcert -noprompt -alias stand-in -file "$dir/server.crt" -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
printf '127.0.0.1 app-server.example app-backend.example backend.example localhost %s\n' "$(hostname)" > "$dir/hosts"
