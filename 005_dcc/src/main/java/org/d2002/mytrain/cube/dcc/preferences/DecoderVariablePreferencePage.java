package org.d2002.mytrain.cube.dcc.preferences;

import org.d2002.mytrain.cube.dcc.Activator;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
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

public class DecoderVariablePreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {
	final static public String ID = "org.d2002.mytrain.cube.dcc.preferences.DecoderVariablePreferencePage";

	public DecoderVariablePreferencePage() {
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("Préférences concernant les CV et la programmation des décodeurs");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {
		IntegerFieldEditor writingCount = new IntegerFieldEditor(
				PreferenceConstants.P_POMWRITINGCOUNT,
				"Nombre de cycle d'écriture lors de la programmation sur voie principale:",
				getFieldEditorParent());
		// The main-line programming write count accepts only 1 to 5. getPomWritingCount returns
		// whatever this field saved.
		writingCount.setValidRange(1, 5);
		addField(writingCount);
	}

	public void init(IWorkbench workbench) {
	}

	/**
	 * This reads the same key as PreferenceConstants.getMaxFunctionCount. The key is filled from
	 * DecoderFunctionPreferencePage, not from this page.
	 */
	static public int getMaxFunctionCount() {
		return Activator.getDefault().getPreferenceStore().getInt(
				PreferenceConstants.P_MAXFUNCTIONCOUNT);
	}

	/**
	 * This reads the same key as PreferenceConstants.getVisibleFunctionCount. Both return the
	 * value saved under 5 to 32 on the decoder function page.
	 */
	static public int getVisibleFunctionCount() {
		return Activator.getDefault().getPreferenceStore().getInt(
				PreferenceConstants.P_VISIBLEFUNCTIONCOUNT);
	}

}
