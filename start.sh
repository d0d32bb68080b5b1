#!/usr/bin/env bash
# Starts the program under Robolectric, its host here: the Application from the manifest, then the
# launcher activity, against the stand-in config service (stubs/config_server.py, started by the
# host on a free port of 127.0.0.1). Prints what the home screen shows and writes
# target/home-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=ProgramHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dsurefire.useFile=false 2>&1 | grep -v '^\[Robolectric\] WARN'
