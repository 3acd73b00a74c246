package org.d2002.mytrain.core.manager.factory;

import org.d2002.swt.job.JobAction;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class UWLInceptionManager {
	/**
	 * Data key for control IDs; the class name keeps it apart from other setData keys.
	 */
	public static final String	IDKEY	= UWLInceptionManager.class.getCanonicalName();

	private Composite			parent;

	public UWLInceptionManager(Composite parent) {
		this.parent = parent;
	}

	public Composite getParent() {
		return parent;
	}

	/**
	 * All children of parent, whether added through this manager or not.
	 */
	public Control[] getChildren() {
		return this.parent.getChildren();
	}

	public void addFirst(IAction action) {
		Button button = JobAction.createButton(parent, action);
		button.setText(action.getText());
		// action.getId() becomes the key; it must not be null.
		addFirst(action.getId(), button);
	}

	/**
	 * KEY is the canonical name of control classname 
	 * <br /> 
	 * @param control
	 */
	public void addFirst(Control control) {
		// Two controls of the same class under one parent fail the duplicate check with this
		// overload.
		addFirst(control.getClass().getCanonicalName(), control);
	}

	/**
	 * Add the control and manage its data with ID
	 * 
	 * @param ID
	 * @param control
	 */
	public void addFirst(String ID, Control control) {
		// control must already have been created with parent as its parent.
		Assert.isTrue(control.getParent().equals(this.parent), "Invalid parent control");
		// The ID is set before moving. A duplicate ID fails here and leaves the order unchanged.
		setControlID(ID, control);
		if (this.parent.getChildren().length > 0) {
			control.moveAbove(this.parent.getChildren()[0]);
		}
	}

	public void addLast(IAction action) {
		Button button = JobAction.createButton(parent, action);
		button.setText(action.getText());
		addLast(action.getId(), button);
	}

	/**
	 * KEY is "HASH#" followed by the hashcode of the control
	 * <br /> 
	 * @param control
	 */
	public void addLast(Control control) {
		// Keyed by hashCode, so several controls of one class can be added this way.
		addLast("HASH#" + control.hashCode(), control);
	}

	public void addLast(String ID, Control control) {
		Assert.isTrue(control.getParent().equals(this.parent), "Invalid parent control");
		setControlID(ID, control);
		if (this.parent.getChildren().length > 0) {
			control.moveBelow(this.parent.getChildren()[this.parent.getChildren().length - 1]);
		}
	}

	public void addBefore(IAction action, String nextID) {
		Button button = JobAction.createButton(parent, action);
		button.setText(action.getText());
		addBefore(action.getId(), button, nextID);
	}

	/**
	 * KEY is the canonical name of control classname
	 * <br /> 
	 * @param control
	 */
	public void addBefore(Control control, String nextID) {
		addBefore(control.getClass().getCanonicalName(), control, nextID);
	}

	/**
	 * Move the control above the control identified by nextID and give it the key ID
	 * <br /> 
	 * @param control
	 */
	public void addBefore(String ID, Control control, String nextID) {
		Assert.isTrue(control.getParent().equals(this.parent), "Invalid parent control");
		// Looked up before the ID is set, so a missing nextID leaves control without an ID.
		Control next = getControlByID(nextID);
		Assert.isTrue(next != null, "Invalid next ID [" + nextID + "]");
		setControlID(ID, control);
		control.moveAbove(next);
	}

	public void addAfter(IAction action, String afterID) {
		Button button = JobAction.createButton(parent, action);
		button.setText(action.getText());
		addAfter(action.getId(), button, afterID);
	}

	/**
	 * KEY is the canonical name of control classname
	 * <br /> 
	 * @param control
	 */
	public void addAfter(Control control, String afterID) {
		addAfter(control.getClass().getCanonicalName(), control, afterID);
	}

	/**
	 * Move the control below the control identified by afterID and give it the key ID
	 * <br /> 
	 * @param control
	 */
	public void addAfter(String ID, Control control, String afterID) {
		Assert.isTrue(control.getParent().equals(this.parent), "Invalid parent control");
		Control after = getControlByID(afterID);
		Assert.isTrue(after != null, "Invalid after ID [" + afterID + "]");
		setControlID(ID, control);
		control.moveBelow(after);
	}

	/**
	 * Recherche un control qui aurait pour ID celui en parametre
	 * 
	 * @param ID
	 *            /Key
	 * @return
	 */
	public Control getControlByID(String ID) {
		for (Control control : this.parent.getChildren()) {
			// ID must not be null. Controls without an ID never match.
			if (ID.equals(getControlID(control))) {
				return control;
			}
		}
		return null;
	}

	/**
	 * Return the control local ID
	 * 
	 * @param control
	 * @return the control local ID
	 */
	public String getControlID(Control control) {
		return control.getData(IDKEY) == null ? null : control.getData(IDKEY).toString();
	}

	/**
	 * Set the control local ID
	 * 
	 * @param ID
	 * @param control
	 */
	public void setControlID(String ID, Control control) {
		// IDs are unique among parent's children; setting a control's own current ID again also
		// fails.
		Assert.isTrue(getControlByID(ID) == null, "Duplicated control ID [" + ID + "]");
		control.setData(IDKEY, ID);
	}

}
