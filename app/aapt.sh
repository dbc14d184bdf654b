#!/usr/bin/env bash
# Compiles the app's resources with those of the AARs into $3/resources.ap_ and writes R.java for
# the app and for each library package into $3/generated-sources/r.
# $1: the app's src/main (AndroidManifest.xml, res/)  $2: the unpacked AARs  $3: build directory
set -euo pipefail
main=$1 aars=$2 out=$3
args=() packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    [ -f "$dir/AndroidManifest.xml" ] || continue
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # the first commit holds androidx.viewpager2's R$styleable itself
    [ -n "$package" ] && [ "$package" != androidx.viewpager2 ] && packages+=("$package")
done
mkdir -p "$out/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
