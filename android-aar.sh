#!/bin/bash
# AAR support for the Maven build. exec-maven-plugin runs it in generate-sources, right after
# dependency:list has written <build dir>/aar.list: every resolved AAR, any depth and scope, in class path
# order, one per line as   group:artifact:aar[:classifier]:version:scope:/abs/path/file.aar
# and dependency:copy has put the annotation processor's jar(s) in <build dir>/processor/
#  0. runs Jetifier (Jetify.java), as Gradle's android.enableJetifier does, over every AAR and processor jar into
#     <build dir>/jetified/: references to the old support library become androidx ones. The support library
#     itself must not be on the class path: Gradle substitutes androidx for it, the POM has to do that here
#  1. unpacks each AAR (Jetifier's copy where there is one) to <build dir>/aar/<group>_<artifact>/
#  2. puts its classes.jar and libs/*.jar on the class path: unzipped into <build dir>/classes (compile and
#     runtime scope) or <build dir>/test-classes (test scope). unzip -n never overwrites, so the first copy of
#     a class in class path order wins, as on a real class path (javac's own output overwrites later)
#  3. runs ONE aapt over the app's res/ and every AAR's res/ (-S: app first, then class path order; the
#     first definition of a resource wins) and assets/; it generates R.java for the app package and the same
#     R.java for each AAR package that has an R class (non-empty R.txt), as the pre-aapt2 Android build did
#  4. writes Robolectric's build-system file com/android/tools/test_config.properties
# usage: android-aar.sh <build dir> <app package> <java> <Jetifier's class path> [<more app R packages, a:b:c>]   (run from the project directory)
set -euo pipefail
cd "$(dirname "$0")"
T=$1
APP_PKG=$2
JAVA=$3
JETIFIER_CP=$4
APP_EXTRA=${5:-}   # further R packages of the app itself (former modules), colon-separated
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian's android-framework-res: API 29
MAX_RES_VERSION=29   # AAR folders such as values-v30/ may use attributes that API 29's framework lacks
SUPPORT_GROUPS='^(com\.android\.support|android\.arch\..*)$'   # the old support library

rm -rf "$T/aar" "$T/jetified" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/jetified" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

AARS=$(grep ':aar:' "$T/aar.list" | sed 's/^ *//')
J=()
while read -r line; do
  file=${line##*:}; rest=${line%:*}; ga=${rest%%:aar:*}
  if [[ ${ga%%:*} =~ $SUPPORT_GROUPS ]]; then
    echo "android-aar.sh: $ga is the old support library: exclude it and depend on its androidx replacement" >&2
    exit 1
  fi
  J+=("$file" "$T/jetified/${ga/:/_}.aar")
done <<< "$AARS"
for j in "$T"/processor/*.jar; do
  if [ -f "$j" ]; then J+=("$j" "$T/jetified/${j##*/}"); fi
done
"$JAVA" -cp "$JETIFIER_CP" Jetify.java "${J[@]}"

S=() A=() PKGS=()
while read -r line; do
  file=${line##*:}; rest=${line%:*}; scope=${rest##*:}; ga=${rest%%:aar:*}
  d="$T/aar/${ga/:/_}"
  if [ -f "$T/jetified/${ga/:/_}.aar" ]; then file=$T/jetified/${ga/:/_}.aar; fi
  unzip -q -o "$file" -d "$d"
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -n "$j" -d "$out"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-era values XML that aapt1 rejects: <id name=".."/> short form, and a format="" on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt1 wants an id to exist before a layout refers to it as @id/x (aapt2 allows forward references):
    # declare every @+id of the AAR in a values file of its own
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" --include='*.xml' | cut -d/ -f2 | sort -u || true)
    if [ -n "$ids" ]; then
      mkdir -p "$d/res/values"
      { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } \
        > "$d/res/values/aapt1_ids.xml"
    fi
    S+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then A+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ] || { [ ! -f "$d/R.txt" ] && [ -d "$d/res" ]; }; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done <<< "$AARS"

EXTRA=$(printf '%s\n' ${APP_EXTRA//:/ } "${PKGS[@]}" | grep -vx -e "$APP_PKG" -e '' | awk '!seen[$0]++' | paste -sd: -)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --max-res-version "$MAX_RES_VERSION" \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${ASSETS[@]}" "${A[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/android/resources.ap_" \
  --extra-packages "$EXTRA"
# aapt's javadoc is ~80% of each 2 MB R.java: drop it, javac then has 16 MB instead of 87 MB to parse
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T/android" && pwd)/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-aar.sh: $(grep -c ":aar:" "$T/aar.list") AARs, $(( ${#S[@]} / 2 )) AAR res/ folders, R.java for $APP_PKG + $(echo "$EXTRA" | tr : "\n" | grep -c .) AAR packages" >&2
