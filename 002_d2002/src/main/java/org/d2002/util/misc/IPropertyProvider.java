/*
 * Contract for a keyed property store. Values can be read and written as strings, stored as raw
 * objects, or handled through typed getters and setters for boolean, byte, int and long. Each
 * typed getter takes a default for a key that is missing or a value that cannot be read.
 */
package org.d2002.util.misc;

public interface IPropertyProvider {

	public abstract boolean hasProperty(String key);
	
	public abstract Object getProperty(String key);

	public abstract Object getProperty(String key, String defaultValue);

	public abstract Object setProperty(String key, String value);

	public abstract Object getPropertyObject(String key);

	public abstract void setPropertyObject(String key, Object value);

	public abstract boolean getPropertyBoolean(String key, boolean defaultValue);

	public abstract void setPropertyBoolean(String key, boolean value);

	public abstract byte getPropertyByte(String key, byte defaultValue);

	public abstract void setPropertyByte(String key, byte value);

	public abstract int getPropertyInteger(String key, int defaultValue);

	public abstract void setPropertyInteger(String key, int value);

	public abstract long getPropertyLong(String key, long defaultValue);

	public abstract void setPropertyLong(String key, long value);

}
