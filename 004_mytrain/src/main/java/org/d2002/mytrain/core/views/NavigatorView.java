/*
 * Shows the model of every object container as a top-level node of one tree, and opens the object
 * editor for any EObject the user opens in it. The container models are gathered once, when the
 * part is created, and wrapped in an EMF ItemProvider that serves as the viewer's root. A server
 * push session runs for exactly the part's lifetime: it is started in createPartControl and
 * stopped in dispose.
 */
package org.d2002.mytrain.core.views;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.emf.actionbarcontributor.MyTrainTreeViewer;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The object containers of the database as a tree; opening an object opens its editor.
 */
public class NavigatorView extends ViewPart {

	public static final String ID = "org.d2002.mytrain.core.views.NavigatorView"; //$NON-NLS-1$

	private MyTrainTreeViewer viewer;
	/** The model changes on other threads too (devices, other sessions): this browser hears of it. */
	private final ServerPushSession push = new ServerPushSession();

	@Override
	public void createPartControl(Composite parent) {
		push.start();
		viewer = new MyTrainTreeViewer(parent);
		viewer.initializeTreeViewer(this, ModelManager.getInstance().getEditingDomain(), true, null);
		// A snapshot of the containers known at creation; a container added later is not in the
		// tree until the input is replaced.
		List<EObject> containers = new ArrayList<EObject>();
		for (IObjectContainerController container : ModelManager.getInstance().getResourceManager().getObjectContainerManager2().getObjectContainers()) {
			containers.add(container.getModel());
		}
		viewer.setInput(new ItemProvider(containers));
		viewer.addOpenListener(new IOpenListener() {
			@Override
			public void open(OpenEvent event) {
				// With several elements selected, only the first is opened; an element that is not
				// an EObject is ignored.
				Object object = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (object instanceof EObject) {
					EMFObjectEditor.openEditor((EObject) object);
				}
			}
		});
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		push.stop();
		super.dispose();
	}
}
