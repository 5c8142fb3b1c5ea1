#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the AARs that copy-dependencies left in
# target/aars, puts their classes on the classpath (target/classes), and makes every R and
# the resource apk in one run of Debian's aapt. Also writes Robolectric's test_config.
set -euo pipefail
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/assets/fonts
# The fonts the code loads, as copies of Debian's fonts-lato under the names it loads.
L=/usr/share/fonts/truetype/lato
for f in Bold_0:Bold Heavy:Heavy Medium:Medium Regular_0:Regular Semibold:Semibold Thin:Thin; do
  cp $L/Lato-${f#*:}.ttf $T/assets/fonts/Lato-${f%:*}.ttf
done
cp $L/Lato-Regular.ttf $T/assets/fonts/helvetica-neue-regular.ttf
res=() pkgs=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # aapt v1 rejects three forms in these libraries' resources.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # These two packages' R classes are checked in.
  case $p in androidx.cardview|androidx.lifecycle.viewmodel.savedstate) ;; *) pkgs+=("$p") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A $T/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dradetro.monkeyjobs
P
