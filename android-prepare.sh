#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aar-files.
# 1) unpack each AAR to target/aar/<name>/, its classes.jar + libs/*.jar into target/classes
# 2) link app + AAR resources with Debian's aapt: R.java for the app and for every library
#    package that has an R.txt (same ids), and a resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target; AAR=$T/aar
mkdir -p "$AAR" "$T/classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=()
for f in "$T"/aar-files/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
    done
    if [ -d "$d/res" ]; then
      # AAR values are written for aapt2; make them digestible for aapt (v1)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"/>##' {} +
    fi
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
# android:lStar (API 31) is unknown to framework-res 29 and was dropped above; androidx.core
# still reads R.styleable.ColorStateListItem_android_lStar: alias it to its app-namespace twin
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renrilin.wallpaper
P
