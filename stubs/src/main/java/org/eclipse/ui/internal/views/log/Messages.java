package org.eclipse.ui.internal.views.log;

/**
 * Stand-in (stubs/) for the log view class of this name (the served log view bundle runs on RCP only): the
 * texts of the log view's tree.
 */
public class Messages {

	private static final Messages messages = new Messages();

	public String LogView_column_message = "Message"; //$NON-NLS-1$

	public String LogView_properties_tooltip = "Détails de l'événement"; //$NON-NLS-1$

	public static Messages get() {
		return messages;
	}
}
