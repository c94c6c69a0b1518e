#!/bin/bash
# Android resource step of the plain-Maven build; maven-antrun-plugin runs it in generate-sources.
# In:  target/aar/*.aar (copied there by maven-dependency-plugin), src/main/AndroidManifest.xml, src/main/res
# Out: target/classes/...                the AARs' classes (Maven never puts an AAR on a class path)
#      target/generated-sources/r/...    R.java for the app and for every AAR package with resources
#      target/resources.ap_              manifest + compiled resources, loaded by Robolectric (binary mode)
#      target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
# Needs: Debian's aapt and android-framework-res, unzip.
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null || { echo "android-res.sh: run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=${1:-$PWD/target}   # the build directory (-Dbuild.dir=... gives another)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -s "$d/R.txt" ]; then   # the AAR's classes use its own R class: have aapt write one
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ ! -d "$d/res" ]; then continue; fi
  # Debian's aapt is aapt v1 from Android 10 (API 29). Newer AARs are built by aapt2 against newer
  # SDKs; rewrite what aapt v1 rejects:
  # - resources qualified for API 30+ (they use attrs/colors that API 29's framework-res lacks)
  rm -rf "$d"/res/*-v[3-9][0-9]*
  # - <id name="x"/>; format= on an android: attr inside declare-styleable; <attr name="android:lStar"/>
  #   (API 31, becomes a private attr: androidx's ColorStateList inflater then reads app:lStar);
  #   a dimen written as a fraction (30%)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # - <macro name="m">value</macro>: replace every @macro/m by its value, drop the macros
  find "$d/res" -path '*/values*/*.xml' -exec sed -n -E \
    's%.*<macro name="([^"]*)">([^<]*)</macro>.*%s#@macro/\1([^A-Za-z0-9_]|$)#\2\\1#g%p' {} + > "$d/macros.sed"
  if [ -s "$d/macros.sed" ]; then
    grep -rlZ -e '@macro/' -e '<macro ' "$d/res" | xargs -0 sed -i -E -f "$d/macros.sed" -e '/<macro name=/d'
  fi
  # - @id/x used before the @+id/x that creates it: declare every such id up front
  mkdir -p "$d/res/values"
  { echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#' || true
    echo '</resources>'; } > "$d/res/values/aapt_ids.xml"
  res+=(-S "$d/res")
done
# The app's res comes first, so it overrides the libraries'. -I: aapt cannot read the android-all jar.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
