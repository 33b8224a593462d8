#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AARs, compiles the resources into R and
# a resource apk with Debian's aapt, and copies the sources that are built into
# target/app-src (everything under src/main/java less build/excluded.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ALL_JAR=$(find ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2 -name '*.jar' | head -1)

# 1. AAR classes onto the class paths; their res and packages for aapt.
mkdir -p $T/classes $T/test-classes $T/aar-res
stamp=$T/classes/.aar-unpacked
if [ ! -f $stamp ] || [ ! -f $T/test-classes/.aar-unpacked ] || [ pom.xml -nt $stamp ]; then
  rm -rf $T/aar-res/*; : > $T/aar-res/packages
  for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    case "$name" in
      androidx.test*|*ui-test*) dest=$T/test-classes; test=1 ;;
      *) dest=$T/classes; test=0 ;;
    esac
    tmp=$T/aar-res/$name; mkdir -p "$tmp"
    unzip -qo "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -d $dest
    for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
    rm -f "$tmp"/classes.jar; rm -rf "$tmp"/libs "$tmp"/jni
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand
      grep -rl '<id name=' "$tmp/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
      [ "$test" = 0 ] && echo "$pkg $tmp/res" >> $T/aar-res/packages
    fi
  done
  touch $stamp $T/test-classes/.aar-unpacked
fi

# 2. A stub package with the framework names newer than Debian's framework-res
#    (ids read from android-all), then R and the resource apk.
GEN=$T/generated-sources/r; mkdir -p $GEN
RES_ARGS=(-S src/main/res); RES_DIRS=(src/main/res); PKGS=()
while read -r pkg dir; do RES_ARGS+=(-S "$dir"); RES_DIRS+=("$dir"); PKGS+=("$pkg"); done < $T/aar-res/packages
EXTRA=$(IFS=:; echo "${PKGS[*]}")
run_aapt() {
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${RES_ARGS[@]}" \
    -I $FRAMEWORK "$@" -J $GEN --custom-package com.auralyst.app --extra-packages "$EXTRA" -F $T/resources.ap_
}
STUB=$T/framework-stub
if [ ! -f $STUB/stub.apk ]; then
  mkdir -p $STUB/res/values
  # names that the res refer to and Debian's framework-res lacks
  aapt dump resources $FRAMEWORK 2>/dev/null | grep -o 'spec resource 0x[0-9a-f]* android:[a-z]*/[A-Za-z0-9_.]*' \
    | awk '{print $4}' | sort -u > $STUB/framework-names.txt
  grep -rhoE '(@|\?)android:(attr/)?[a-z]+/[A-Za-z0-9_.]+|\?android:[A-Za-z0-9_]+|name="android:[A-Za-z0-9_]+"' \
      "${RES_DIRS[@]}" \
    | sed -E 's/^name="android:(.*)"/android:attr\/\1/; s/^[@?]//; s#^android:attr/attr/#android:attr/#; s#^android:([A-Za-z0-9_]+)$#android:attr/\1#' \
    | sort -u | comm -23 - $STUB/framework-names.txt > $STUB/names.txt
  mkdir -p $STUB/javap
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for type in attr color dimen style drawable id string integer; do
      names=$(sed -n "s#^android:$type/##p" $STUB/names.txt)
      [ -z "$names" ] && continue
      javap -cp "$ALL_JAR" -constants "android.R\$$type" > $STUB/javap/$type.txt
      for n in $names; do
        id=$(sed -n "s/.* int $n = \(-\?[0-9]*\);/\1/p" $STUB/javap/$type.txt | head -1)
        [ -z "$id" ] && continue
        printf '  <public type="%s" name="%s" id="0x%08x" />\n' "$type" "$n" "$((id & 0xffffffff))"
        case $type in
          attr) echo "  <attr name=\"$n\" format=\"reference|color|dimension|integer|float|boolean|string|enum|flags\" />" ;;
          color) echo "  <color name=\"$n\">#ff000000</color>" ;;
          dimen) echo "  <dimen name=\"$n\">0dp</dimen>" ;;
          style) echo "  <style name=\"$n\" />" ;;
          id) echo "  <item type=\"id\" name=\"$n\" />" ;;
          string) echo "  <string name=\"$n\">$n</string>" ;;
          integer) echo "  <integer name=\"$n\">0</integer>" ;;
          drawable) echo "  <drawable name=\"$n\">#00000000</drawable>" ;;
        esac
      done
    done
    echo '</resources>'; } > $STUB/res/values/public.xml
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />\n' > $STUB/AndroidManifest.xml
  aapt package -f -x -M $STUB/AndroidManifest.xml -S $STUB/res -F $STUB/stub.apk
fi
run_aapt -I $STUB/stub.apk 2> >(grep -v 'ResourceType W' >&2)

# 3. Robolectric finds the manifest and resources through this file.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.auralyst.app
PROPS

# 4. The sources that are built.
rm -rf $T/app-src; mkdir -p $T/app-src
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > $T/all-sources.txt
grep -v '^#' build/excluded.txt | sed 's/[[:space:]].*//' | grep -v '^$' | sort -u > $T/excluded-sources.txt || true
comm -23 $T/all-sources.txt $T/excluded-sources.txt | tar -C src/main/java -cf - -T - | tar -C $T/app-src -xf -
