#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in
# target/aar (and target/aar-test) onto the class path, runs Debian's aapt over the app's and
# the AARs' resources (R classes and target/resources.ap_), and writes Robolectric's config.
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"
unpack() { # $1 aar, $2 classes dir
  local n d; n=$(basename "$1" .aar); d="$t/aar-x/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    # aapt v1 does not read <id name="x"/>.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  return 0
}
res=(-S "$base/src/main/res"); pkgs=()
for a in "$t"/aar/*.aar; do
  unpack "$a" "$t/classes"
  d="$t/aar-x/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in "$t"/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.app.appmana$' | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -f "$t/resources.ap_"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_" 2>"$t/aapt.log" \
  || { grep -v warning "$t/aapt.log" >&2; exit 1; }
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.app.appmana
P
