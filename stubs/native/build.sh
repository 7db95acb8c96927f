#!/usr/bin/env bash
# Builds the stand-in native libraries: one lib<name>.so for each <name>.c beside this script, for
# the host's architecture (x86 or Arm), into the output directory given as the only argument.
# JNI headers come from the JDK of $JAVA_HOME, or else of the javac on the PATH.
set -euo pipefail
out=${1:?usage: build.sh OUTPUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
jdk=""
for candidate in "${JAVA_HOME:-}" "$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"; do
  if [ -n "$candidate" ] && [ -f "$candidate/include/jni.h" ]; then
    jdk=$candidate
    break
  fi
done
if [ -z "$jdk" ]; then
  echo "build.sh: no JDK with include/jni.h found (set JAVA_HOME)" >&2
  exit 1
fi
mkdir -p "$out"
for src in "$here"/*.c; do
  name=$(basename "$src" .c)
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$src"
done
