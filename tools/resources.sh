#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of each unpacked AAR on the
# class path (target/classes), packages the app's and the AARs' res/ with aapt into R.java and
# target/res.apk, and tells Robolectric where they are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -x "META-INF/*" -d "$T/classes" >/dev/null 2>&1 || [ $? = 11 ]; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x "META-INF/*" -d "$T/classes" >/dev/null 2>&1 || [ $? = 11 ]; }; done
  # androidx (only play-services-maps brings it) repeats the support library's attributes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$d" != */androidx.* ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
if [ -f src/main/schema.sql ]; then
  rm -f "$T/assets/SaSa_DB"
  python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1]).read()); c.commit()' src/main/schema.sql "$T/assets/SaSa_DB"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^cn.com.sasa.membership$' | paste -sd: -)
rm -f "$T/res.apk"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/res.apk" 2>&1 | grep -v 'nothing matches overlay file' || true
[ -f "$T/res.apk" ] || { echo "aapt failed"; exit 1; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/res.apk
android_custom_package=cn.com.sasa.membership
P
# TLS key of the stand-in backend (stubs/backend): self-signed for the four host names it serves;
# the server reads it as its key store and the tests as their trust store (surefire argLine).
[ -f "$T/backend.p12" ] || keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=api01.vipclub.example -ext SAN=dns:api01.vipclub.example,dns:web.vipclub.example,dns:api.weixin.qq.com,dns:graph.facebook.com \
  -storetype PKCS12 -keystore "$T/backend.p12" -storepass vipclub -keypass vipclub >/dev/null
