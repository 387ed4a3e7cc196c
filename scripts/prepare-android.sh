#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs and the PullToRefresh apklib that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path, makes R with
# Debian's aapt, tells Robolectric where the app's resources are, and makes the stand-in server's
# self-signed certificate.
set -euo pipefail
T=$1
ROOT=$(cd "$T/.." && pwd)
APP=com.telbenor.topsales_saas_android
rm -rf "$T/libs" "$T/r-staging" "$T/generated-sources/r"
mkdir -p "$T/libs" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/r-staging"

res=(-S "$ROOT/src/main/res")
pkgs=()
for aar in $(find "$T/aars" -name '*.aar' | sort); do
  d="$T/libs/$(basename "$(dirname "$(dirname "$aar")")")-$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  dest="$T/classes"
  case "$aar" in */androidx/test/*) dest="$T/test-classes" ;; esac
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  done
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
ptr="$T/libs/pulltorefresh"
unzip -qo "$(find "$T/aars" -name '*.apklib' | head -1)" -d "$ptr"
res+=(-S "$ptr/res")
pkgs+=(com.handmark.pulltorefresh.library)

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" \
  -J "$T/r-staging" -F "$T/resources.ap_"
(cd "$T/r-staging" && find . -name R.java -exec cp --parents {} "$T/generated-sources/r" \;)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS

ks="$T/stub-server.p12"
if [ ! -f "$ks" ]; then
  san=$(grep -v '^#' "$ROOT/stubs/server/hosts" | awk '{print "dns:" $2}' | paste -sd, -)
  keytool -genkeypair -keystore "$ks" -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "san=$san,ip:127.0.0.1" >/dev/null 2>&1
fi
