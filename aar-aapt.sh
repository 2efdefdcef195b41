#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Does what the Android Gradle plugin would do for AARs:
#  1. unpack every AAR/apklib that maven-dependency-plugin copied to target/aar/{main,test};
#     classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test-only AARs); apklib sources -> R dir
#  2. aapt: link src/main/res over every AAR res/ (app first = highest priority), write R.java for the
#     manifest package, every AAR package that has an R.txt, and $EXTRA_R; package target/resources.ap_
#  3. write com/android/tools/test_config.properties so Robolectric (binary resources) loads that apk.
set -euo pipefail
B=$1            # ${project.build.directory}
BASE=$2         # ${project.basedir}
EXTRA_R=${3:-}  # extra R packages, ':'-separated
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "need /usr/bin/aapt and $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }

U=$B/aar-unpacked GEN=$B/generated-sources/r
rm -rf "$U" "$GEN"; mkdir -p "$U" "$GEN" "$B/classes" "$B/test-classes/com/android/tools"
RES=() PKGS=() ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
for scope in main test; do
  out=$B/classes; [ $scope = test ] && out=$B/test-classes
  for aar in "$B/aar/$scope"/*.aar "$B/aar/$scope"/*.apklib; do
    [ -e "$aar" ] || continue
    d=$U/$(basename "$aar")
    unzip -q -o "$aar" -d "$d"
    # ViewPagerIndicator ships sources; the classes the app does not use need an older framework
    [ -d "$d/src" ] && cp -r "$d/src/." "$GEN/" && rm -f "$GEN"/com/viewpagerindicator/{IcsLinearLayout,TabPageIndicator,IconPageIndicator}.java
    libs=("$d"/libs/*.jar); [[ $aar == *.apklib ]] && libs=()   # apklib bundles an ancient android-support-v4.jar
    for j in "$d"/classes.jar "${libs[@]}"; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]   # 11: jar had no META-INF to exclude
    done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
    [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && ASSETS+=(-A "$d/assets")
    { [ -s "$d/R.txt" ] || [ -d "$d/src" ]; } && PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
PKGS+=(${EXTRA_R//:/ })
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
EXTRA=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${APP_RES[@]}" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$B/resources.ap_" "${EXTRA[@]}"

PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$PKG
PROPS
echo "aar-aapt: $(( ${#RES[@]} / 2 )) AAR res dirs, R for $PKG + ${#PKGS[@]} packages, apk $B/resources.ap_"
