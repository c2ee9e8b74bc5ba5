#!/usr/bin/env bash
# Puts the classes of the unpacked AARs on the class path, links the app's resources with those of
# the libraries through Debian's aapt (R for the app and every library package) and tells
# Robolectric where the linked resources are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$root/target}"
aars="$target/aars"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}/"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt1 knows <item type="id">, not the <id> tag of newer libraries
    [ -d "${dir}res/values" ] && sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' "${dir}res/values/"*.xml
  fi
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes"
  done
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
    res_args+=(-S "${dir}res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.musicfinder.recognition
PROPS
