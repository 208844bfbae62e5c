#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout, installing what is missing.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v gcc >/dev/null || need+=(gcc)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
# Maven puts no AAR or apklib on a class path: fetch them, then unpack their jars, sources and resources.
mvn -q -B initialize
mkdir -p target/aar target/generated-sources/r
unzip -qo target/libs/support-v4.aar -d target/aar/support-v4
unzip -qo target/libs/monitor.aar -d target/aar/monitor
unzip -qo target/libs/pulltorefresh.apklib -d target/ptr
# The native library that com.baidu.wuse.jni.JniCommon loads: its stand-in, built for this machine.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" stubs/wscom/wscom.c -o target/native/libwscom.so
mvn -B "${@:-test}"
