package org.d2002.mytrain.core.manager.platform;

/**
 * 
 * Every call is not synchronized, so no object lock understand here
 *
 */
public interface IHWPlatform {
	public void turnOutput(EHWPlatformOutput output, boolean ON);
	public void blinkOutput(EHWPlatformOutput output, long periode );
	public boolean getInputState(EHWPlatformInput input); 
	public void addListener(IHWPlatformListener listener);
	public void shutdown(boolean silent);
	public boolean isReady();
	/**
	 * Returns 0 on success. The manager reports any other value as an error number.
	 */
	public int buildSerialIPRelay(int port, String serialId) throws Exception;
}
