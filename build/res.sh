#!/usr/bin/env bash
# Unpacks the AARs, links the app's and the libraries' resources with aapt into R.java and resources.ap_,
# and puts the AARs' classes in target/classes (Maven puts no AAR on a class path).
set -euo pipefail
T=target; rm -rf $T/aar $T/gen; mkdir -p $T/aar $T/gen $T/classes $T/test-classes/com/android/tools
RES=(); PK=(com.android.applock com.android.passwordui)
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  # Debian's aapt takes no <id name="..."/> in values ("Found tag id where item is expected").
  [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d/res/values/values.xml"
  [ -d "$d/res" ] && RES+=(-S "$d/res") && PK+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${PK[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.android.lockscreen
P
