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

public class DecoderFunctionPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {
	final static public String ID = "org.d2002.mytrain.cube.dcc.preferences.DecoderFunctionPreferencePage";

	public DecoderFunctionPreferencePage() {
		super(GRID);
		// Both counts go to the plug-in store, where PreferenceConstants and
		// DecoderVariablePreferencePage read them back.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("Préférences concernant les fonctions des décodeurs");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {
		IntegerFieldEditor functionNumber = new IntegerFieldEditor(
				PreferenceConstants.P_MAXFUNCTIONCOUNT,
				"Nombre de fonctions par decodeur:", getFieldEditorParent());
		// Values outside 5 to 32 fail validation and cannot be saved from this page.
		functionNumber.setValidRange(5, 32);
		addField(functionNumber);
		IntegerFieldEditor visibleFunctionNumber = new IntegerFieldEditor(
				PreferenceConstants.P_VISIBLEFUNCTIONCOUNT,
				"Nombre de fonctions activées par default:",
				getFieldEditorParent());
		// This range is checked separately from the one above. The page does not require the
		// visible count to stay within the maximum count.
		visibleFunctionNumber.setValidRange(5, 32);
		addField(visibleFunctionNumber);
	}

	public void init(IWorkbench workbench) {
	}

}
