#!/usr/bin/env bash
# Run by `mvn` before compiling: unpacks the AARs that Maven copied, puts their classes on the
# class path (the test AARs' on the test class path) and links all resources with aapt2 into the
# R sources and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/unpacked $t/flat $t/generated-sources/r
mkdir -p $t/unpacked $t/flat $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
packages=()
libs=()
for aar in $t/aars/*/*.aar $t/test-aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/unpacked/$name
  unzip -qo "$aar" -d "$dir"
  case "$aar" in $t/test-aars/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
  if [ -d "$dir/res" ]; then
    aapt2 compile -o $t/flat/$name.flata --dir "$dir/res"
    libs+=(-R $t/flat/$name.flata)
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile -o $t/flat/app.flata --dir src/main/res
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -A src/main/assets -o $t/resources.ap_ "${libs[@]}" -R $t/flat/app.flata
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.alvedex
PROPS
