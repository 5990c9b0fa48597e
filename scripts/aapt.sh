#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aar-files (their classes go to
# target/classes, or target/test-classes for the test-only ones, and res/ to aapt), then builds the
# app's resources with Debian's aapt: com.samsung.android.fast.R and the libraries' R classes under
# target/generated-sources/r, and target/resources.ap_, the packaged resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
unpack() { # $1: folder of .aar files, $2: where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$OLDPWD/$aar")
      # what newer AARs write that Debian's aapt does not read: ids as <id name=".."/>, a format on
      # a framework attr in a styleable, and ids referred to before the line that declares them
      if [ -d "$dir/res/values" ]; then
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="android:|<attr name="android:|g' "$dir"/res/values/*.xml
      fi
      if [ -d "$dir/res/layout" ]; then sed -i 's|"@id/|"@+id/|g' "$dir"/res/layout*/*.xml; fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$2" && jar xf "$OLDPWD/$jar" && rm -f META-INF/MANIFEST.MF); fi
    done
  done
}
unpack target/aar-files/main target/classes
if [ -d target/aar-files/test ]; then unpack target/aar-files/test target/test-classes; fi
out=target/generated-sources/r
rm -rf "$out"; mkdir -p "$out"
args=(-S src/main/res)
pkgs=()
for aar in target/aar-files/main/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$out" -F target/resources.ap_
