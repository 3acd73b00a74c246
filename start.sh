#!/bin/sh
# Starts MyTrain on http://127.0.0.1:${MYTRAIN_PORT:-10080}/mytrain (builds the runtime folder first when it is missing).
set -e
cd "$(dirname "$0")"
RAP=010_product/target/rap
if [ ! -f "$RAP/plugins/org.eclipse.osgi.jar" ]; then
	mvn -B -q install -DskipTests
fi
# The shipped default settings, never over an existing file.
mkdir -p "$HOME/d2002"
[ -f "$HOME/d2002/platform.txt" ] || cp "$RAP/platform.txt" "$HOME/d2002/platform.txt"
exec sh "$RAP/launch.sh"
