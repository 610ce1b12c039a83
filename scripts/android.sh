#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs, makes R and the resource table with
# Debian's aapt, compiles R into target/classes, tells Robolectric where the resources are, and copies the
# sources to compile into target/app-src, leaving out those listed in scripts/excluded-sources.txt.
set -euo pipefail
FRAMEWORK_RES=$1
ALL_SOURCES=${2:-false}
T=target
mkdir -p $T/aar $T/classes $T/test-config/com/android/tools

# 1. AARs: classes.jar and libs/*.jar into aar/<group.artifact-version>/classes, res fixed for Debian's aapt
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -d "$d/classes" ] && continue
  mkdir -p "$d/x" "$d/classes"
  unzip -qo "$aar" -d "$d/x"
  for j in "$d"/x/classes.jar "$d"/x/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$d/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA'; done
  if [ -d "$d/x/res" ]; then
    find "$d/x/res" -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g; /android:lStar/d; s# android:lStar="[^"]*"##g' {} +
  fi
done

# 2. R classes and resources.ap_ (only when a resource or the manifest changed)
stamp=$T/resources.ap_
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then
  args=(); pkgs=()
  for d in $T/aar/*/x; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  rm -rf $T/r-src; mkdir -p $T/r-src
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I "$FRAMEWORK_RES" --extra-packages "$extra" -J $T/r-src -F $stamp.tmp
  javac -nowarn -d $T/classes $(find $T/r-src -name '*.java')
  mv $stamp.tmp $stamp
fi
echo "android_resource_apk=$(pwd)/$stamp" > $T/test-config/com/android/tools/test_config.properties

# 3. Sources to compile
rm -rf $T/app-src; mkdir -p $T/app-src
cp -r src/main/java/. $T/app-src/
if [ "$ALL_SOURCES" != true ]; then
  { grep -vE '^\s*(#|$)' scripts/excluded-sources.txt || true; } | while read -r f; do rm -f "$T/app-src/$f"; done
fi
