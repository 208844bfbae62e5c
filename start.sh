#!/usr/bin/env bash
# Starts the stand-in server and the app under Robolectric (the host) from its launcher, follows the
# first boot to the main screen and prints what each screen shows. Builds first, as build.sh does.
cd "$(dirname "$0")"
bash build.sh -q test -Dtest=StartApp | grep -v '^Invalid ID 0x00000000\.$'
exit "${PIPESTATUS[0]}"
