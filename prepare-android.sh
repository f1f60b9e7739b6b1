#!/bin/sh
# Build step run by Maven (generate-sources): unpacks each AAR that copy-dependencies left in
# target/aar, puts its classes on the class path (target/classes) and makes R with Debian's aapt
# from src/main/res and every AAR's res.
set -e
T=target
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
RES=""
PKGS=""
for a in "$T"/aar/*.aar; do
    n=$(basename "$a" .aar)
    d="$T/aar-x/$n"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$a" -d "$d"
    fi
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        RES="$RES -S $d/res"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then
        PKGS="${PKGS:+$PKGS:}$p"
    fi
done
ASSETS=""
if [ -d src/main/assets ]; then
    ASSETS="-A src/main/assets"
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
    -J "$T/generated-sources/r" -F "$T/app.apk"
