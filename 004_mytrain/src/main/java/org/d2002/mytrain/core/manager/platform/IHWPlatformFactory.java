/*
 * Hardware platform factory: HWPlatformManager keeps the single one whose supportHWPlatformType
 * accepts the configured type.
 */
package org.d2002.mytrain.core.manager.platform;

import org.d2002.mytrain.core.manager.factory.IFactory;

public interface IHWPlatformFactory extends IFactory {

	public boolean supportHWPlatformType(String type);
	public IHWPlatform buildHWPlatform();
	
}
