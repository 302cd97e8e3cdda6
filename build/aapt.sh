#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that copy-dependencies left in
# target/aars, puts their classes where javac and surefire look, and has Debian's aapt write R for
# the app and each library, and target/resources.ap_ for Robolectric.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x/_ids/res/values" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for scope in main test; do
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # target/aars/test holds every AAR; the test-only ones (androidx.test) are those not in main.
    [ "$scope" = test ] && [ -e "$t/aars/main/$(basename "$aar")" ] && continue
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'
    done
    [ "$scope" = main ] && [ -d "$d/res" ] || continue
    # aapt v1 reads neither <id name="x"/> nor a format on an android: attr (both written for aapt2).
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
# Libraries' layouts use @id/x before their @+id/x: declare every such id up front.
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$t"/aar-x/*/res 2>/dev/null | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$t/aar-x/_ids/res/values/ids.xml"
IFS=: extra="${pkgs[*]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -S "$t/aar-x/_ids/res" -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
