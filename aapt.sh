#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources). Unpacks the support library AARs
# that maven-dependency-plugin copied to target/aars (and the test-only ones in target/test-aars),
# puts their classes on the class path, and runs Debian's aapt over the app's and the libraries'
# resources: R.java for the app package and every library package, and the resources apk that
# Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar, classes dir
    local d=$t/aar/$(basename "$1" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$1")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
}

for a in "$t"/test-aars/*.aar; do unpack "$a" "$t/test-classes"; done
rm -rf "$t/aar"/*

for a in "$t"/aars/*.aar; do unpack "$a" "$t/classes"; done

# app res first, then design, recyclerview, appcompat, then the rest: the first -S wins
res=(-S src/main/res)
pkgs=()
for d in "$t"/aar/*.design-* "$t"/aar/*.recyclerview-v7-* "$t"/aar/*.appcompat-v7-* "$t"/aar/*; do
    case " ${res[*]} " in *" $d/res "*) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$extra" -F "$t/resources.ap_"
