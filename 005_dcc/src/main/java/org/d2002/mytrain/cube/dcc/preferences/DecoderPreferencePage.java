package org.d2002.mytrain.cube.dcc.preferences;

import org.d2002.mytrain.cube.dcc.Activator;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage </samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class DecoderPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {
	final static public String ID = "org.d2002.mytrain.cube.dcc.preferences.DecoderPreferencePage";

	public DecoderPreferencePage() {
		super(GRID);
		// The store is still set, so any field added later is saved under the plug-in's
		// preferences like the other pages.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("Préférences concernant les décodeurs");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {
	}

	public void init(IWorkbench workbench) {
	}

}
