#!/usr/bin/env bash
# Build step run by maven-antrun-plugin in generate-sources:
#  1. unzips each AAR of target/aar into target/aar/<name>/ and puts its classes.jar and libs/*.jar
#     into target/classes (Maven puts no AAR on a class path);
#  2. runs aapt v1 over src/main/res and every AAR's res: R.java for the app, the library package
#     zxq.ytc.mylibe and each AAR package into target/generated-sources/r, and the binary resources
#     APK that Robolectric loads;
#  3. writes com/android/tools/test_config.properties for Robolectric onto the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/android" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=(zxq.ytc.mylibe)
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [[ ! -f $dir/.unpacked || $aar -nt $dir/.unpacked ]]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] || continue
      # exit code 11: the jar has no META-INF to leave out
      unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [[ $? == 11 ]]
    done
    touch "$dir/.unpacked"
  fi
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [[ -n $pkg ]] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
asset_args=()
[[ -d $base/src/main/assets ]] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/android/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.mellario.yzykj
EOF
