#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied every
# AAR of the project to target/aar/.
#  1. each AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes -> compile + test classpath
#  2. Debian's aapt2 (package aapt) compiles every AAR's res/ and src/main/res, then links them against
#     the API-29 framework-res.apk and writes R.java, with identical ids, for the manifest package, for
#     the packages in $1 (colon-separated) and for each AAR package that has resources ->
#     target/generated-sources/r; resource apk -> target/android/resources.ap_. aapt2, not aapt v1:
#     v1 must give attr the type id 0x01, and the first commit's R classes hold attr ids 0x7f04....,
#     which src/main/res/values/public.xml pins.
# Usage: android-res.sh [extra.pkg.one:extra.pkg.two]
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
OUT=target/android
rm -rf "$OUT" target/generated-sources/r
mkdir -p "$OUT/aar" "$OUT/flat" target/classes target/generated-sources/r

res_args=()                          # -R overlays: the last one wins, so libraries first, the app last
pkgs=()
if [ -n "${1:-}" ]; then pkgs+=("$1"); fi
for aar in target/aar/*.aar; do
  name="$(basename "$aar" .aar)"
  d="$OUT/aar/$name"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$OUT/flat/$name.zip"
    res_args+=(-R "$OUT/flat/$name.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
rm -rf target/aar   # next build re-copies: no stale versions after a version bump
"$AAPT2" compile --dir src/main/res -o "$OUT/flat/app.zip"

asset_args=()
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); fi
"$AAPT2" link --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml -I "$FW" "${asset_args[@]}" \
  "${res_args[@]}" -R "$OUT/flat/app.zip" \
  --java target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -o "$OUT/resources.ap_"
