#!/usr/bin/env bash
# Unpacks each AAR under AAR_DIR into a folder of its own, then links the app's resources with
# theirs: aapt writes R for the app and for each AAR's package, and the resource package, which
# also holds the files of ASSETS_DIR where that folder exists.
# Usage: build/aars.sh AAR_DIR R_DIR RESOURCE_APK FRAMEWORK_RES ASSETS_DIR
set -e
aars=$1 rdir=$2 apk=$3 framework=$4
args=() pkgs=()
[ -d "$5" ] && args+=(-A "$5")
for a in $(find "$aars" -name '*.aar'); do
  rm -rf "${a%.aar}" && mkdir "${a%.aar}" && unzip -q "$a" -d "${a%.aar}"
done
for m in $(find "$aars" -name AndroidManifest.xml); do
  d=$(dirname "$m")
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"))
done
IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" --extra-packages "${pkgs[*]}" -J "$rdir" -F "$apk"
