/*
 * Callback receiving each stream connection accepted on a server-side connection notifier.
 */
package org.d2002.bluetooth;

import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public interface IConnectionListener {
	void onConnectionAccepted(StreamConnectionNotifier connectionNotifier, StreamConnection connection);
}
