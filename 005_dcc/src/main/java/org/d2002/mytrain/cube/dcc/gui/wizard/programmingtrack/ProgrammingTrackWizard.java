/*
 * Asks the user which known decoder matches the one read on the programming track. The list of
 * candidates is built once in the constructor and shown on a single page. The widgets created in
 * createControl are read back in performFinish, which fills the caller's result and, for a known
 * decoder, merges the CVs that were read into its controller. If the wizard is cancelled,
 * performFinish never runs and the result keeps cancel set.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.widget.AbstractWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the decoder read on the programming track and lets the user tell which decoder of the
 * database it is, or that it is a new one, and what to do with the CVs that differ.
 */
public class ProgrammingTrackWizard extends AbstractWizard {

	/**
	 * What the user chose; cancelled until the wizard finishes.
	 */
	public static class ProgrammingTrackWizardResult {
		/**
		 * These fields are written only by the enclosing wizard's performFinish; the getters are
		 * for the caller.
		 */
		private DecoderController selectedDecoder;
		private boolean cancel = true;
		private boolean newDecoder;
		private boolean requireReadConflictingCV;
		private boolean requireWriteModifiedCV;
		private boolean requireWriteConflictingCV;

		public DecoderController getSelectedDecoder() {
			return selectedDecoder;
		}

		public boolean isCancel() {
			return cancel;
		}

		public boolean isNewDecoder() {
			return newDecoder;
		}

		public boolean isRequireReadConflictingCV() {
			return requireReadConflictingCV;
		}

		public boolean isRequireWriteModifiedCV() {
			return requireWriteModifiedCV;
		}

		public boolean isRequireWriteConflictingCV() {
			return requireWriteConflictingCV;
		}
	}

	/**
	 * Holds the CVs read from the decoder on the track. Its address and user ID make up the page
	 * title, and it becomes the result when the user picks a new decoder.
	 */
	private final DecoderController detected;
	/** The best choices, then the other preferred decoders, then null for a new decoder. */
	private final List<Decoder> choices = new ArrayList<Decoder>();
	/**
	 * The number of leading entries in choices that came from bestChoiceList; those rows are shown
	 * with a leading star.
	 */
	private final int bestChoiceCount;
	private final ProgrammingTrackWizardResult result;
	/**
	 * These widgets are created in createControl and read in performFinish, so they stay null
	 * until the page's control is created.
	 */
	private org.eclipse.swt.widgets.List choiceList;
	private Text name;
	private Button readConflicting;
	private Button writeModified;
	private Button writeConflicting;

	private ProgrammingTrackWizard(DecoderController detected, List<Decoder> bestChoiceList, List<Decoder> preferredList, ProgrammingTrackWizardResult result) {
		this.detected = detected;
		this.result = result;
		// Example: best [A, B] and preferred [B, C] give choices [A, B, C, null] with
		// bestChoiceCount 2; B is skipped from the preferred list because contains already finds
		// it.
		choices.addAll(bestChoiceList);
		bestChoiceCount = choices.size();
		for (Decoder decoder : preferredList) {
			if (!choices.contains(decoder)) {
				choices.add(decoder);
			}
		}
		// The trailing null stands for a new decoder, so choices is never empty and its last row
		// is always the new-decoder row.
		choices.add(null);
		setWindowTitle("Detection du decodeur sur la voie de service");
	}

	/**
	 * Opens the wizard on the UI thread and waits until it is closed; the choice goes to result.
	 */
	public static boolean open(DecoderController detected, List<Decoder> bestChoiceList, List<Decoder> preferredList, ProgrammingTrackWizardResult result) {
		return open(new ProgrammingTrackWizard(detected, bestChoiceList, preferredList, result));
	}

	@Override
	public void addPages() {
		addPage(new WizardPage("decoder", "Décodeur détecté: adresse " + detected.getAddress() + ", ID utilisateur " + detected.getUserID(), null) {
			@Override
			public void createControl(Composite parent) {
				Composite composite = new Composite(parent, SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				new Label(composite, SWT.NONE).setText("Décodeur:");
				choiceList = new org.eclipse.swt.widgets.List(composite, SWT.SINGLE | SWT.BORDER);
				choiceList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				for (int i = 0; i < choices.size(); i++) {
					Decoder decoder = choices.get(i);
					choiceList.add(decoder == null ? "Nouveau décodeur"
							: (i < bestChoiceCount ? "* " : "") + decoder.getName() + " (adresse " + decoder.getAddress() + ", ID " + decoder.getUserID() + ")");
				}
				// The first row starts selected; when there is no candidate, that row is the null
				// entry, and the name field below is enabled for it.
				choiceList.select(0);
				// The name field can be edited only while the new-decoder row is selected.
				choiceList.addListener(SWT.Selection, event -> name.setEnabled(choices.get(choiceList.getSelectionIndex()) == null));
				new Label(composite, SWT.NONE).setText("Nom du nouveau décodeur:");
				name = new Text(composite, SWT.BORDER);
				name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				name.setText("Décodeur " + detected.getAddress());
				name.setEnabled(choices.get(0) == null);
				readConflicting = check(composite, "Relire les CV en conflit", false);
				writeConflicting = check(composite, "Ecrire les CV en conflit", false);
				// Of the three options, only writing the modified CVs is checked by default.
				writeModified = check(composite, "Ecrire les CV modifiés", true);
				setControl(composite);
			}
		});
	}

	private static Button check(Composite parent, String text, boolean selected) {
		Button button = new Button(parent, SWT.CHECK);
		button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		button.setText(text);
		button.setSelection(selected);
		return button;
	}

	/**
	 * A decoder of the database takes the CVs read; a new one is the detected decoder itself.
	 */
	@Override
	public boolean performFinish() {
		// The selected row index maps straight into choices, because the rows were added in the
		// same order.
		Decoder decoder = choices.get(choiceList.getSelectionIndex());
		result.newDecoder = decoder == null;
		if (result.newDecoder) {
			detected.getModel().setName(name.getText());
			result.selectedDecoder = detected;
		} else {
			// For a known decoder, its own controller takes the SYNCHRONIZED CVs of the detected
			// one through mergeReadCV; the detected controller is not stored in the result.
			result.selectedDecoder = CommandStationManager.getInstance().getController(decoder);
			result.selectedDecoder.mergeReadCV(detected);
		}
		result.requireReadConflictingCV = readConflicting.getSelection();
		result.requireWriteConflictingCV = writeConflicting.getSelection();
		result.requireWriteModifiedCV = writeModified.getSelection();
		result.cancel = false;
		return true;
	}
}
