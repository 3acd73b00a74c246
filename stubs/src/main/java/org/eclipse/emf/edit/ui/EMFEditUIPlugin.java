package org.eclipse.emf.edit.ui;

import java.util.ResourceBundle;

/**
 * Stand-in (stubs/) for the EMF edit UI plug-in, which no registry serves for RAP: its menu texts,
 * read from plugin.properties beside this class.
 */
public final class EMFEditUIPlugin {

	public static final EMFEditUIPlugin INSTANCE = new EMFEditUIPlugin();

	private final ResourceBundle strings = ResourceBundle.getBundle("org.eclipse.emf.edit.ui.plugin"); //$NON-NLS-1$

	private EMFEditUIPlugin() {
	}

	public String getString(String key) {
		return strings.getString(key);
	}
}
