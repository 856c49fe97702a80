#!/usr/bin/env bash
# The app's start: builds, then runs the launcher (SplashScreen) on the phone stand-in (Robolectric) with the wallet
# server stand-in, prints the screen it lands on and reads a user's actions from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2
exec java $(cat target/start.args) -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" device.Start
