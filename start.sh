#!/usr/bin/env bash
# Starts the program under Robolectric, its host here: the Application from the manifest, then the
# launcher activity, against the stand-in config service (stubs/config_server.py, started by the
# host on a free port of 127.0.0.1). With FILE, runs its steps (README, Start) and prints what the
# program did after each. Writes target/last-screen.png.
# --native-login runs the app as a brand with the platform's native login builds it; --multi-state
# as a multi-state brand builds it, which has the Nevada native screens; --multi-state-returning
# as that brand on a device that ran it before in New Jersey.
#   bash start.sh [--native-login|--multi-state|--multi-state-returning] [FILE]
set -euo pipefail
cd "$(dirname "$0")"
host=ProgramHost
if [ "${1:-}" = "--native-login" ]; then host=NativeLoginHost; shift; fi
if [ "${1:-}" = "--multi-state" ]; then host=MultiStateHost; shift; fi
if [ "${1:-}" = "--multi-state-returning" ]; then host=ReturningMultiStateHost; shift; fi
steps=""
if [ $# -gt 0 ]; then steps="$(realpath "$1")"; fi
mvn -B -q test -Dtest=$host -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dsurefire.useFile=false -Dstart.steps="$steps" 2>&1 | grep -v '^\[Robolectric\] WARN'
