package org.d2002.util.misc;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.IllegalFormatException;
import java.util.Objects;

/**
 * Small static helpers.
 */
public class Misc {

	/**
	 * String.format that gives the format itself when there are no args or when they do not fit it.
	 */
	public static String format(String format, Object... args) {
		if (args.length == 0) {
			return format;
		}
		try {
			return String.format(format, args);
		} catch (IllegalFormatException e) {
			return format;
		}
	}

	/**
	 * Sleeps; an interruption only ends the wait.
	 */
	public static void waitTimeout(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * A file URL whose path is the file path as it is (not escaped), so that URL.getFile() gives the path back.
	 */
	public static URL makeFileURL(String path) throws MalformedURLException {
		return new URL("file:" + path.replace('\\', '/')); //$NON-NLS-1$
	}

	public static int[] mergeArrays(int[] first, int[] second) {
		int[] result = new int[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * True when bit number bit (0 is the lowest) of value is set.
	 */
	public static boolean Bit(long value, int bit) {
		return (value >> bit & 1) != 0;
	}

	/**
	 * The value with bit number bit set or cleared.
	 */
	public static long SetBit(long value, int bit, boolean set) {
		return set ? value | 1L << bit : value & ~(1L << bit);
	}

	/**
	 * equals that also takes null: two nulls are equal.
	 */
	public static boolean equalsNullObject(Object first, Object second) {
		return Objects.equals(first, second);
	}
}
