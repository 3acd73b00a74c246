/*
 * Wizard that holds a model of type M and hands it to the binder of each EWizardPage. It does so
 * both when the model is set and when a page is added, so pages receive the model whichever order
 * is used.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.swt.widget.AbstractWizard;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.IWizardPage;

public class EWizard<M extends EObject> extends AbstractWizard {

	private M model;

	public M getModel() {
		return model;
	}

	public void setModel(M model) {
		this.model = model;
		// Pages that are not EWizardPage instances are skipped.
		for (IWizardPage page : getPages()) {
			if (page instanceof EWizardPage<?, ?>)
				((EWizardPage<M, ?>) page).getBinder().setModel(this.model);
		}
	}

	@Override
	public void addPage(IWizardPage page) {
		super.addPage(page);
		// A page added before setModel receives null here and then gets the real model from
		// setModel.
		if (page instanceof EWizardPage<?, ?>)
			((EWizardPage<M, ?>) page).getBinder().setModel(model);
	}
}
