#!/usr/bin/env bash
# Called by Maven (generate-sources) with the folder of the aars and the build folder.
# Unpacks every aar, puts its classes on the classpaths (in the build's classes folder), then runs aapt once:
# R for the app and for every aar package, and the resources apk that Robolectric reads.
set -euo pipefail
aars=$1
target=$2
cd "$(dirname "$0")"

mkdir -p "$target/classes" "$target/generated-sources/r"
res=()
packages=()
for file in "$aars"/*.aar; do
    aar=${file%.aar}/
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res+=(-S "$aar"res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk"
