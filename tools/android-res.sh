#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy has put the
# AARs into TARGET/aar/main and TARGET/aar/test.  It
#   1. makes sure Debian's aapt (v1) and the API 29 framework-res.apk are installed,
#   2. unpacks every AAR and extracts its classes.jar (and libs/*.jar) into
#        CLASSES (= target/classes: on javac's, kotlinc's and surefire's class path)  for aar/main
#        TARGET/aar/test-classes (surefire additionalClasspathElements)              for aar/test
#   3. runs aapt over src/main/res plus every AAR's res/, writing
#        TARGET/generated-sources/r/<app package>/R.java   (aapt -J)
#        TARGET/aapt/resources.ap_                         (read by Robolectric: binary resources)
#        TARGET/aapt/R.txt                                 (aapt --output-text-symbols)
#      and from R.txt, with lib-r.awk, the R.java of every library package that has an R.
#   Steps 2 and 3 are skipped when their inputs are unchanged.
# Usage: android-res.sh BASEDIR TARGETDIR APP_PACKAGE CLASSES
set -euo pipefail
base=$1 target=$2 app_pkg=$3 classes=$4
aar=$target/aar
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aar" "$target/aapt"

# ---- 1. tools -------------------------------------------------------------------------------
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$fw" ] || ! command -v unzip >/dev/null 2>&1; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "android-res: installing aapt android-framework-res unzip with apt-get" >&2
    log=$target/aapt/apt-get.log pkgs=(aapt android-framework-res unzip)
    export DEBIAN_FRONTEND=noninteractive
    { apt-get install -y -q --no-install-recommends "${pkgs[@]}" ||
      { apt-get update -q && apt-get install -y -q --no-install-recommends "${pkgs[@]}"; }; } >"$log" 2>&1 ||
      { cat "$log" >&2; exit 1; }
  else
    echo "android-res: need Debian packages aapt, android-framework-res and unzip (run as root: apt-get install aapt android-framework-res unzip)" >&2
    exit 1
  fi
fi

# ---- 2. unpack AARs, extract their classes ---------------------------------------------------
# AARs are built for aapt2; Debian's aapt (v1) rejects three things found in this AAR set:
#   values: <id name="x"/>                     -> <item type="id" name="x"/>
#   values: <attr format="f" name="android:a"/> -> <attr name="android:a"/>  (in a declare-styleable;
#           aapt v1 reads the format as a second definition of the framework attr)
#   layout etc.: a forward reference "@id/x" to an id declared further down -> "@+id/x"
aapt2_to_aapt1() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# unpack SET DEST: TARGET/aar/SET/*.aar -> TARGET/aar/x/SET/NAME/ ; classes -> DEST
unpack() {
  local set=$1 dest=$2 f d j
  mkdir -p "$dest"
  for f in "$aar/$set"/*.aar; do
    d=$aar/x/$set/$(basename "$f" .aar)
    # DEST/.aar-SET marks a filled DEST: if DEST was wiped (target/classes), refill it
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ] || [ ! -f "$dest/.aar-$set" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
      done
      aapt2_to_aapt1 "$d/res"
      touch "$d/.done"
    fi
  done
  touch "$dest/.aar-$set"
}
unpack main "$classes"
unpack test "$aar/test-classes"

# ---- 3. aapt --------------------------------------------------------------------------------
# Resource precedence is left to right: the app first, then the libraries.  (In this AAR set no
# two libraries define the same resource, so their relative order does not matter.)
res_args=(-S "$base/src/main/res")
for d in "$aar/x/main"/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then res_args+=(-S "${d}res"); fi
done

gen=$target/generated-sources/r
out=$target/aapt
stamp=$out/.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$aar/x/main" \
                                 "$(dirname "$0")" -newer "$stamp" -print -quit)" ]; then
  exit 0   # up to date
fi
rm -rf "$gen"; mkdir -p "$gen"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$base/src/main/AndroidManifest.xml"
     -I "$fw"
     "${res_args[@]}"
     -J "$gen"
     --output-text-symbols "$out"
     -F "$out/resources.ap_")
printf '%q ' "${cmd[@]}" >"$out/aapt-command.txt"; echo >>"$out/aapt-command.txt"
if ! "${cmd[@]}" >"$out/aapt.log" 2>&1; then cat "$out/aapt.log" >&2; exit 1; fi

# R classes of the libraries: every library whose R.txt is non-empty has classes that read its own R
: >"$out/lib-r.log"
for d in "$aar/x/main"/*/; do
  [ -s "${d}R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
  [ "$pkg" = "$app_pkg" ] && continue
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" -f "$(dirname "$0")/lib-r.awk" "${d}R.txt" "$out/R.txt" \
    >"$gen/${pkg//.//}/R.java" 2>>"$out/lib-r.log"
done
touch "$stamp"
