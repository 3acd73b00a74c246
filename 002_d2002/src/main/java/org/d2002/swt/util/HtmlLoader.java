package org.d2002.swt.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.swt.browser.Browser;

/**
 * Shows an HTML page, read as UTF-8, in a Browser.
 */
public class HtmlLoader {

	public static void load(Browser browser, InputStream html) {
		try (InputStream in = html) {
			browser.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
