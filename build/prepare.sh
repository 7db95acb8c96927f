#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes to the class path, res to
# target/aar-res), builds the stand-in native libraries into target/native, and packs the
# app's resources with aapt into resources.ap_ and R.java.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
cd "$target"
mkdir -p classes test-classes aar-res generated-sources/r
res_args=()
packages=()
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  # androidx.test (Robolectric's own AAR) belongs to the tests alone
  case "$name" in androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# the stand-in native libraries that the code loads with System.loadLibrary
bash "$root/stubs/native/build.sh" native

# every package whose R the code imports gets the same ids
while read -r pkg; do [ -n "$pkg" ] && packages+=("$pkg"); done < "$root/build/r-packages.txt"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.netease.dwrgminicg$' | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf generated-sources/r/* public-res
python3 "$root/build/public_ids.py" public-res "$root/src/main/java" "$root/src/main/res" $(printf '%s\n' "${res_args[@]}" | grep -v '^-S$')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -J generated-sources/r -F resources.ap_ \
  -S public-res -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra"
