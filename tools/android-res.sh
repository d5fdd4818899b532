#!/bin/bash
# Android resource + AAR step, run by exec-maven-plugin in generate-sources.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Inputs: target/aar-main.txt, target/aar-test.txt (':'-separated AAR paths from dependency:build-classpath)
# 1) unzips each AAR into target/aar/NAME and its classes.jar (+ libs/*.jar) into target/classes
#    (test-scope AARs into target/test-classes)
# 2) aapt2 (Debian package "aapt"): compiles the app's and every AAR's res/, links them into
#    target/resources.ap_ and writes R.java for the app and every library package
# 3) writes com/android/tools/test_config.properties, which Robolectric's binary resource mode reads
set -euo pipefail
BASE=$1; OUT=$2
AAPT2=${AAPT2:-aapt2}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$OUT/aar" "$OUT/res-flat" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar" "$OUT/res-flat" "$OUT/generated-sources/r"
overlays=(); pkgs=(com.evneza.ketang)                 # KT's widget library reads its own R (same ids as the app's)
for t in "main:classes" "test:test-classes"; do
  list=$OUT/aar-${t%%:*}.txt; dst=$OUT/${t#*:}
  [ -s "$list" ] || continue
  mkdir -p "$dst"
  IFS=: read -r -a aars < "$list" || true        # the file has no final newline
  for a in "${aars[@]}"; do
    n=$(basename "$a" .aar); d=$OUT/aar/$n
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dst"      # keep META-INF: kotlinc needs the *.kotlin_module files
    done
    [ "${t%%:*}" = main ] || continue
    case $n in support-*|*-28.0.0) continue;; esac            # the old support library: class path only (its res clash with androidx)
    if [ -d "$d/res" ]; then
      "$AAPT2" compile --dir "$d/res" -o "$OUT/res-flat/$n.zip"
      overlays+=(-R "$OUT/res-flat/$n.zip")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$OUT/res-flat/app.zip"
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# -R = overlay: the last one given wins, so the app's own res/ comes last
"$AAPT2" link -I "$FW" --manifest "$MANIFEST" -o "$OUT/resources.ap_" --java "$OUT/generated-sources/r" \
  --auto-add-overlay "${overlays[@]}" -R "$OUT/res-flat/app.zip" "${assets[@]}" ${extra:+--extra-packages "$extra"}
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$pkg
P

