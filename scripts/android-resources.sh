#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
# unpacks the AARs Maven copied to <build>/aars, puts their classes on the class path,
# makes R for the app and every library package and the resource apk with aapt,
# and writes the file by which Robolectric finds the app.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
build=$1
framework=$2
gen=$build/generated-sources/r
rm -rf "$build/aar" "$gen"
mkdir -p "$build/aar" "$gen" "$build/classes" "$build/test-classes" "$build/generated-test-resources/com/android/tools"

res_args=()
packages=()
for aar in "$build"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$build/aar/$name
    unzip -qo "$aar" -d "$dir"
    # AARs that only the tests use go to the test classes
    classes=$build/classes
    [ -f "$build/aars/main/$name.aar" ] || classes=$build/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$build/resources.ap_"
# src/main/java already holds the app's Manifest class
rm -f "$gen/com/dratetia/delivery/Manifest.java"

cat > "$build/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dratetia.delivery
PROPS
