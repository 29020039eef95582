#!/bin/bash
# Android build steps that Maven cannot do itself; called by exec-maven-plugin.
#   android.sh unpack-aars <dir with .aar files> <classes dir>
#       unzips each AAR next to itself and its classes.jar + libs/*.jar into <classes dir>
#   android.sh aapt <main dir> <module build dir> <dir with unpacked AARs> <R output dir> [extra R packages]
#       aapt 1 over src/main/res + every AAR's res/ -> R.java for the app package and for every AAR's
#       package (from its AndroidManifest.xml) and for each package of [extra R packages] (colon-separated),
#       and the resources APK <build dir>/resources.ap_
#   android.sh unshade <in.jar> <out.jar>
#       makes a jar built for kotlin-compiler-embeddable (kotlin-android-extensions) usable by
#       kotlin-maven-plugin, which runs the unrelocated kotlin-compiler
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

case $1 in
unpack-aars)
  src=$2 classes=$3
  mkdir -p "$classes"
  find "$src" -name '*.aar' | sort | while IFS= read -r aar; do
    d=${aar%.aar}
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
  done
  ;;
aapt)
  base=$2 target=$3 aars=$4 gen=$5 own=${6:-}
  res=(-S "$base/res")
  assets=()
  if [ -d "$base/assets" ]; then assets=(-A "$base/assets"); fi
  pkgs=()
  while IFS= read -r m; do
    d=$(dirname "$m")
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    # an AAR whose R.txt is empty or missing has no R class of its own to regenerate
    if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)"); fi
  done < <(find "$aars" -name AndroidManifest.xml | sort)
  extra=$( (printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<< "$own") | grep . | sort -u | paste -sd: -)
  rm -rf "$gen"; mkdir -p "$gen"
  set -x
  aapt package -f -m --auto-add-overlay \
    -M "$base/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
    "${res[@]}" "${assets[@]}" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"
  ;;
unshade)
  java "$here/Unshade.java" "$2" "$3"
  ;;
*) echo "unknown step $1" >&2; exit 2 ;;
esac
