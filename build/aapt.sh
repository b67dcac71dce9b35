#!/usr/bin/env bash
# Makes R (for the app and every AAR package) and the resource APK with Debian's aapt,
# and puts each unpacked AAR's classes.jar into target/classes (javac and the tests read it).
# Called by the pom in generate-sources: build/aapt.sh <project dir> <target dir>
set -eu
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$aars"
for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
res_args=(); packages=()
for dir in "$aars"/*/; do
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unzipped" ]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes" && touch "$dir/.unzipped"
  fi
  [ -d "$dir/res" ] || continue
  # aapt v1 does not know aapt2's <id name="x"/> tag
  for values in "$dir"/res/values*/values*.xml; do
    [ -f "$values" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$values"
  done
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
