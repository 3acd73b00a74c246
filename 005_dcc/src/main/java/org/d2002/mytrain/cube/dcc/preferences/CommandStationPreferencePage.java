package org.d2002.mytrain.cube.dcc.preferences;

import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.eclipse.jface.preference.ComboFieldEditor;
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
 * 
 */

public class CommandStationPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {
	final static public String ID = "org.d2002.mytrain.cube.dcc.preferences.CommandStationPreferencePage";

	public CommandStationPreferencePage() {
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		// The page writes to the plug-in's own preference store, so PreferenceConstants getters
		// see the values it saves.
		setDescription("Préférences concernant les centrâles");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {
		// Each entry is {label, stored value}. The stored value is getName(), which
		// getAutoStartCommandStationStatus reads back through CommandStationStatus.getByName.
		// Changing the second element of a row stops saved settings from matching a status.
		ComboFieldEditor commandStationStartFieldEditor = new ComboFieldEditor(
				PreferenceConstants.P_COMMANDSTATION_AUTOSTART,
				"Mode de la centrale au démarrage",
				new String[][] {
						new String[] {
								CommandStationStatus.DEACTIVATED.toString(),
								CommandStationStatus.DEACTIVATED.getName() },
						new String[] {
								CommandStationStatus.POWER_OFF.toString(),
								CommandStationStatus.POWER_OFF.getName() },
						new String[] {
								CommandStationStatus.POWER_ON.toString(),
								CommandStationStatus.POWER_ON.getName() } },
				getFieldEditorParent());
		addField(commandStationStartFieldEditor);
	}

	public void init(IWorkbench workbench) {
	}

}
