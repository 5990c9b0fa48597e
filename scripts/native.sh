#!/usr/bin/env bash
# Builds the stand-in for the VPN engine (stubs/native/androidbridge.c) into
# target/native/libandroidbridge.so with gcc and the JDK's JNI headers, on x86 and Arm alike.
# CharonVpnService loads it with System.loadLibrary("androidbridge"), so the JVM that runs the
# tests or the start needs -Djava.library.path=target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
out=${1:-target/native}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$out/libandroidbridge.so" stubs/native/androidbridge.c -lpthread
