#!/usr/bin/env bash
# Makes R and the resource apk with Debian's aapt, and puts each AAR's classes on the class path.
# Run by the Maven build (generate-sources), after the AARs are copied into target/aars.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/aar-res" "$out/generated-sources/r"
for file in "$out"/aars/*.aar; do
    mkdir -p "$out/aar/$(basename "$file" .aar)"
    unzip -qo "$file" -d "$out/aar/$(basename "$file" .aar)"
done
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$out"/aar/*/; do
    name=$(basename "$aar")
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes"
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -d "$aar/res" ] || continue
    # Debian's aapt reads neither <id name=".."/> nor attributes newer than its framework (API 29).
    cp -r "$aar/res" "$out/aar-res/$name"
    find "$out/aar-res/$name" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res_args+=(-S "$out/aar-res/$name")
    [ "$pkg" = androidx.lifecycle.viewmodel.ktx ] || packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.dralemex.currencyandotherconverters --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dralemex.currencyandotherconverters
PROPS
