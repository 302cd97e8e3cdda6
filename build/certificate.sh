#!/usr/bin/env bash
# Build step (run by Maven in generate-test-resources): the stand-in API server's key store, with a
# certificate for the app's four host names, and the trust store the app trusts it through.
set -euo pipefail
d=target/stub
[ -f "$d/truststore.p12" ] && exit 0
mkdir -p "$d"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
  -ext SAN=dns:api.example,dns:fleet-portal.example,dns:logistics.example,dns:fleet.example \
  -keystore "$d/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$d/keystore.p12" -storepass changeit -file "$d/stub.crt"
keytool -importcert -noprompt -alias stub -file "$d/stub.crt" -keystore "$d/truststore.p12" \
  -storetype PKCS12 -storepass changeit
