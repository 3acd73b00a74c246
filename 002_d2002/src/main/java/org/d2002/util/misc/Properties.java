/*
 * A java.util.Properties that can be backed by an XML file URL and can save after every write. It
 * also has a one-line "key=value" text form. By default, files go in a per-application folder
 * under the user's home directory. Typed getters parse the stored string and return the caller's
 * default when the key is missing or the text does not parse.
 */
package org.d2002.util.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

public class Properties extends java.util.Properties implements IPropertyProvider {
	/**
	 * Backslashes are turned into forward slashes, so the base path uses one separator style.
	 */
	private static File dir = new File((System.getProperty("user.home").replace("\\", "/") + "/.d2002/Java Local Files/"));
	private static final long serialVersionUID = 5664528991308429353L;
	private URL xmlUrl;
	private boolean autoSave;

	public Properties(URL url, boolean autoSave) {
		this.xmlUrl = url;
		this.autoSave = autoSave;
		load(xmlUrl);
	}

	public Properties() {
		this.xmlUrl = null;
		this.autoSave = false;
	}

	public Properties(String values) {
		this.xmlUrl = null;
		this.autoSave = false;
		fromString(values);
	}

	public Properties(String values, String separator) {
		this.xmlUrl = null;
		this.autoSave = false;
		fromString(values, separator);
	}

	public Properties(String application, boolean autoSave) {
		super();

		try {
			// Resolves to <base>/<application>/properties.xml. Any failure is rethrown as an
			// unchecked exception.
			this.xmlUrl = Misc.makeFileURL(Properties.getLocalDataDirectory(application) + File.separator + "properties.xml");
			System.out.println("Property file URL: " + xmlUrl);
			this.autoSave = autoSave;
			load(xmlUrl);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void load(URL url) {
		if (url != null) {
			// Any failure to open or parse is ignored, and entries already present are kept. A
			// null URL loads nothing.
			try (InputStream xmlread = url.openConnection().getInputStream()) {
				super.loadFromXML(xmlread);
			} catch (Exception e) {
			}
		}

	}

	public synchronized Object setProperty(String key, String value) {
		Object res = super.setProperty(key, value);

		// With autoSave on, the whole table is rewritten to the file after every single write.
		if (autoSave) {
			save();
		}

		return res;
	}

	public synchronized void save() {
		if (xmlUrl != null) {

			File file = new File(xmlUrl.getFile());
			// Missing parent directories are created first. Write errors are printed, not thrown.
			file.getParentFile().mkdirs();
			try (FileOutputStream xmlwrite = new FileOutputStream(xmlUrl.getFile())) {
				super.storeToXML(xmlwrite, "config");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public URL getURL() {
		return xmlUrl;
	}

	public void setURL(URL url) {
		this.xmlUrl = url;
	}

	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}

	public boolean isAutoSave() {
		return autoSave;
	}

	public String toString() {
		return toString(";");
	}

	public String toString(String separator) {
		String res = "";
		Enumeration e = keys();
		// Builds ";a=1;b=2", then strips the leading separator to give "a=1;b=2". Entries that are
		// not strings are skipped, and the order follows the table's enumeration.
		while (e.hasMoreElements()) {
			Object k = e.nextElement();
			Object v = get(k);

			if ((k instanceof String) && (v instanceof String)) {
				res += separator + k + "=" + v;
			}
		}
		if (res.length() == 0) {
			return res;
		}
		return res.substring(separator.length());
	}

	public void fromString(String value) {
		fromString(value, ";");
	}

	public void fromString(String value, String separator) {
		if ((value != null) && (value.length() != 0)) {
			// split treats the separator as a regular expression. "a=1;b=x=y" sets a to "1" and b
			// to "x=y". "=x" or "x" throws, and any earlier entries stay set.
			String[] values = value.split(separator);

			for (int i = 0; i < values.length; i++) {
				int idx = values[i].indexOf("=");
				if (idx > 0) {
					super.setProperty(values[i].substring(0, idx), values[i].substring(idx + 1));
				} else {
					throw new RuntimeException("Syntaxe error: [" + values[i] + "]");
				}
			}

			// Saves once after all entries are parsed, not once per entry.
			if (autoSave) {
				save();
			}
		}
	}

	//
	// Utils
	//
	public boolean getPropertyBoolean(String key, boolean defaultValue) {
		try {
			// Boolean.valueOf never throws, so any text other than a case-insensitive "true" gives
			// false rather than the default.
			return Boolean.valueOf(getProperty(key, Boolean.toString(defaultValue)));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void setPropertyBoolean(String key, boolean value) {
		setProperty(key, Boolean.toString(value));
	}

	public byte getPropertyByte(String key, byte defaultValue) {
		try {
			// Text out of byte range, such as "300", fails to parse and returns the default.
			return Byte.valueOf(getProperty(key, Byte.toString(defaultValue)));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void setPropertyByte(String key, byte value) {
		setProperty(key, Byte.toString(value));
	}

	public int getPropertyInteger(String key, int defaultValue) {
		try {
			return Integer.valueOf(getProperty(key, Integer.toString(defaultValue)));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void setPropertyInteger(String key, int value) {
		setProperty(key, Integer.toString(value));
	}

	public long getPropertyLong(String key, long defaultValue) {
		try {
			return Long.valueOf(getProperty(key, Long.toString(defaultValue)));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void setPropertyLong(String key, long value) {
		setProperty(key, Long.toString(value));
	}

	public static File getLocalDataDirectory(String application) {
		return new File(dir + File.separator + application);
	}

	public static File getDefaultStoringDirectory() {
		return dir;
	}

	public Object getPropertyObject(String key) {
		return get(key);
	}

	public void setPropertyObject(String key, Object value) {
		// This bypasses setProperty, so non-string values can be stored. toString skips them.
		put(key, value);
		if (autoSave) {
			save();
		}
	}

	public boolean hasProperty(String key) {
		return containsKey(key);
	}
}
