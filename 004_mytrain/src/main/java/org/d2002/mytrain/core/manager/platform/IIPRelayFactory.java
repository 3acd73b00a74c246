/*
 * Relay factory given the manager at startup to build relays through buildSerialIPRelay.
 */
package org.d2002.mytrain.core.manager.platform;

import org.d2002.mytrain.core.manager.factory.IFactory;

public interface IIPRelayFactory extends IFactory {
	public void buildIPRelays(HWPlatformManager manager) ;
}
