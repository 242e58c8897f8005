#!/bin/sh
# Run by Maven in generate-sources: unpacks the support library's AARs (their classes into
# target/classes, the test-scope ones into target/test-aar-classes), then compiles the app's
# resources and assets with the libraries' through Debian's aapt, writing R.java for the app and
# each library package and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
T="$PWD/target"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
res="-S src/main/res"
pkgs=""
for scope in compile test; do
  for a in "$T/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-aar-classes"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    [ "$scope" = test ] && continue
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$p"
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$pkgs"
