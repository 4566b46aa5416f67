#!/usr/bin/env bash
# Unpacks the Android libraries that Maven copied to target/aar, makes R for the app and for
# every library package with Debian's aapt, writes the resource package that Robolectric reads,
# and puts the libraries' classes on the class path (target/classes; the test-only AARs that
# Robolectric brings, in target/test-libs, which surefire adds).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-libs" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=(-S "$top/src/main/res")
packages=()
for aar in "$out"/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  classes=$out/classes
  case $(basename "$dir") in monitor-*|espresso-*) classes=$out/test-libs ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$top/src/main/assets" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/src/main/assets
android_custom_package=com.ixvetec.hoarding.frame
PROPS
