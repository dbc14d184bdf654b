#!/usr/bin/env bash
# Unpacks every AAR copied to $1/aar: its classes (and bundled jars) into $1/classes, its res/
# and AndroidManifest.xml into $1/aar-unpacked/<name>/ for aapt. aapt 1 refuses a format on an
# android: attribute that a library declares again, and the short <id name=".."/> form, so those
# are rewritten.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-unpacked"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*values*' -name '*.xml' -exec \
            sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
                -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
    fi
done
