/*
 * A message dialog whose message label shows markup, with an optional extra area supplied by a
 * QuestionCustomAreaAbstract builder. The static helpers choose button labels from the dialog
 * kind, build and open the dialog, and either return the builder's response or the button code
 * from open. openStatus picks the extra area from the status shape. A plain OK status gets a blank
 * area. A status without children has its message appended to the text. A status with children
 * goes to QuestionCustomAreaStatus.
 */
package org.d2002.swt.widget;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog permettant l'ajout d'un panneau personnalisé (et customisable à
 * souhait).
 * <ul>
 *     <li>Custom area: donc gère les reponses alternatives complexes,</li>
 *     <li>Support MarkupText: OK Markup text can be used</li>
 * </ul>
 */
public class ExtendedMessageDialog extends MessageDialog {
	/**
	 * Supplies the extra area under the message. When it is null, the dialog shows only the
	 * message and the buttons.
	 */
	private QuestionCustomAreaAbstract customAreaBuilder = null;

	ExtendedMessageDialog(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex,
			QuestionCustomAreaAbstract customAreaBuilder) {
		// Newlines become <br/> so that line breaks survive in the markup label. For example,
		// "a\nb" is passed on as "a<br/>b".
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage
				.replace("\n", "<br/>"), dialogImageType, dialogButtonLabels,
				defaultIndex);
		this.customAreaBuilder = customAreaBuilder;
	}

	@Override
	protected Control createMessageArea(Composite composite) {
		// RAP accepts markup only on a label that holds no text yet: the label is created empty,
		// then markup is switched on before the message is set.
		String text = message;
		message = "";
		super.createMessageArea(composite);
		// The full text is put back into the field once the empty label exists, so that later
		// readers of message see the real text.
		message = text;
		messageLabel.setData("org.eclipse.rap.rwt.markupEnabled", Boolean.TRUE);
		messageLabel.setText(text);
		return composite;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		// Returning null here leaves the dialog with no extra area.
		return customAreaBuilder == null ? null : customAreaBuilder
				.createCustomArea(parent);
	}

	public static <I> I open(int kind, Shell parent, String title,
			String message, int style,
			QuestionCustomAreaAbstract<I> customAreaBuilder) {
		ExtendedMessageDialog dialog = new ExtendedMessageDialog(parent, title,
				null, message, kind, getButtonLabels(kind), 0,
				customAreaBuilder);
		// Only the SWT.SHEET bit of the caller's style is kept. setStyle then ORs it into the
		// existing shell style.
		style = style & SWT.SHEET;
		dialog.setStyle(style);

		// Le dialogue est modal : la réponse est lue après sa fermeture
		int res = dialog.open();
		// OK is 0, which is the first button (OK or Yes). Only that button returns the builder's
		// response, so a builder is required here. Any other return code gives null.
		if (res == OK)
			return customAreaBuilder.response;
		return null;
	}

	/**
	 * Bits are only added to the shell style; none already set are cleared.
	 */
	public void setStyle(int style) {
		this.setShellStyle(getShellStyle() | style);
	}

	/**
	 * The default value is preloaded as the builder's response. Pressing Yes returns whatever
	 * response holds at that point, and No gives null.
	 */
	public static String openTextQuestion(Shell parent, String title,
			String message, String defaultValue) {
		QuestionCustomAreaText customAreaBuilder = new QuestionCustomAreaText();
		customAreaBuilder.response = defaultValue;

		return open(QUESTION, parent, title, message, SWT.NONE, customAreaBuilder);
	}

	/**
	 * Maps a dialog kind to its button labels. For example, QUESTION gives Yes and No, and
	 * QUESTION_WITH_CANCEL adds Cancel. Any other kind throws IllegalArgumentException.
	 */
	static String[] getButtonLabels(int kind) {
		String[] dialogButtonLabels;

		switch (kind) {
		case ERROR:
		case INFORMATION:
		case WARNING: {
			dialogButtonLabels = new String[] { IDialogConstants.get().OK_LABEL };
			break;
		}
		case QUESTION: {
			dialogButtonLabels = new String[] {
					IDialogConstants.get().YES_LABEL,
					IDialogConstants.get().NO_LABEL };
			break;
		}
		case CONFIRM: {
			dialogButtonLabels = new String[] {
					IDialogConstants.get().OK_LABEL,
					IDialogConstants.get().CANCEL_LABEL };
			break;
		}
		case QUESTION_WITH_CANCEL: {
			dialogButtonLabels = new String[] {
					IDialogConstants.get().YES_LABEL,
					IDialogConstants.get().NO_LABEL,
					IDialogConstants.get().CANCEL_LABEL };
			break;
		}
		default: {
			throw new IllegalArgumentException(
					"Illegal value for kind in MessageDialog.open()");
		}

		}
		return dialogButtonLabels;
	}

	public static int openActionStatus(Shell parent, String actionName,
			IStatus status, boolean showOKAlso) {
		final String title = "Rapport d'erreur";
		// An OK status with showOKAlso false opens nothing and returns 256. A CANCEL status opens
		// an information box and also returns 256. Otherwise the action name is shown in bold
		// inside the message passed to openStatus.
		if (!showOKAlso && status.isOK())
			return 256;

		if (status.getSeverity() == IStatus.CANCEL) {
			openInformation(parent, title, "Opération annulée par l'utilisateur");
			return 256;
		} else if (status.isOK())
			return openStatus(parent, title, "Opération <b>" + actionName
					+ "</b> complété sans erreur", 32, status);
		else
			return openStatus(parent, title, "Erreur lors de l'opération <b>"
					+ actionName + "</b>", 32, status);

	}

	public static int openStatus(Shell parent, String title, String message,
			int style, IStatus status) {
		int kind = NONE;
		// OK and INFO show an information dialog, WARNING and CANCEL show a warning, and every
		// other severity shows an error.
		switch (status.getSeverity()) {
		case IStatus.OK:
		case IStatus.INFO:
			kind = INFORMATION;
			break;
		case IStatus.WARNING:
		case IStatus.CANCEL:
			kind = WARNING;
			break;
		default:
			kind = ERROR;
			break;
		}

		// Only a status equal to Status.OK_STATUS skips the status text. Any other childless
		// status adds its message on a new line, which becomes <br/>.
		if (status.equals(Status.OK_STATUS)) {
			// There is no status to display
			ExtendedMessageDialog dialog = new ExtendedMessageDialog(parent,
					title, null, message, kind, getButtonLabels(kind), 0,
					new QuestionCustomAreaBlank());
			dialog.setStyle(style);
			return dialog.open();
		} else if (status.getChildren().length == 0) {
			// There is a status to display, but there is only one status
			ExtendedMessageDialog dialog = new ExtendedMessageDialog(parent,
					title, null, message + "\n" + status.getMessage(), kind,
					getButtonLabels(kind), 0, new QuestionCustomAreaBlank());
			dialog.setStyle(style);
			return dialog.open();
		} else {
			// There is a status to display with child status
			ExtendedMessageDialog dialog = new ExtendedMessageDialog(parent,
					title, null, message, kind, getButtonLabels(kind), 0,
					new QuestionCustomAreaStatus(status));
			dialog.setStyle(style);
			return dialog.open();
		}
	}
}
