#!/bin/sh
# Starts the MyTrain runtime from this folder on 127.0.0.1, port MYTRAIN_PORT (default 10080); JAVA_OPTS go to the JVM.
# MYTRAIN_ROLES: the roles of the sign-in stand-in, comma-separated (default: mytrain-admin,mytrain-user; set it empty for none).
cd "$(dirname "$0")"
exec java $JAVA_OPTS -Dorg.osgi.service.http.port="${MYTRAIN_PORT:-10080}" \
	-Dmytrain.roles="${MYTRAIN_ROLES-mytrain-admin,mytrain-user}" \
	-Dorg.eclipse.equinox.http.jetty.http.host=127.0.0.1 \
	-jar plugins/org.eclipse.osgi.jar \
	-configuration configuration -data workspace -consoleLog -clean
