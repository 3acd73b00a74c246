package org.d2002.swt.widget;

/**
 * Classe de base pour les contributions liés aux contrôles.
 */
public abstract class ControlContribution extends
		org.eclipse.jface.action.ControlContribution {

	/**
	 * Passes the id up only. Subclasses still create the control.
	 */
	public ControlContribution(String id) {
		super(id);
	}
}
