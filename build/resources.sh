#!/usr/bin/env bash
# Build step of pom.xml: puts the unpacked AARs' classes on the class path (target/classes), compiles the app's
# resources with the AARs' through Debian's aapt into R.java and a resource package, and writes the test config
# that tells Robolectric where they are.
set -euo pipefail
base=$1 target=$2
aars=$target/aars classes=$target/classes gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

res=() packages=()
for file in "$aars"/*.aar; do
  aar=${file%.aar}
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; mkdir -p "$aar"; (cd "$aar" && unzip -qo "$file"); }
  [ -f "$aar/classes.jar" ] && (cd "$classes" && unzip -qo "$aar/classes.jar" -x "META-INF/*" || [ $? = 11 ])
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && (cd "$classes" && unzip -qo "$jar" -x "META-INF/*" || [ $? = 11 ]); done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaltario.smarthome2019
PROPS
