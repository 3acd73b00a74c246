package org.d2002.mytrain.core.newwizard;

import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Button of the "new" area of the window, by which the user creates an object.
 */
public class NewWizardSelectorButton extends Button {

	/**
	 * A button with a bundle's icon; the caller says what a click does.
	 */
	public NewWizardSelectorButton(Composite parent, int style, String text, String bundleId, String iconPath) {
		super(parent, style | SWT.PUSH);
		setText(text);
		setImage(ResourceManager.getPluginImage(bundleId, iconPath));
	}

	/**
	 * Each click puts a copy of the item into the named object container and opens its editor.
	 */
	public NewWizardSelectorButton(Composite parent, int style, String text, final String containerName, final IdentifiableItem item) {
		super(parent, style | SWT.PUSH);
		setText(text);
		addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				EObject newItem = EcoreUtil.copy(item);
				ModelManager.getInstance().getResourceManager().getObjectContainerManager2().getObjectContainerByName(containerName)
						.getModel().getItems().add(newItem);
				EMFObjectEditor.openEditor(newItem);
			}
		});
	}

	@Override
	protected void checkSubclass() {
	}
}
