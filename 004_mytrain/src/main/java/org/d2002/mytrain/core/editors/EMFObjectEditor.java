package org.d2002.mytrain.core.editors;

import java.util.Collections;
import java.util.List;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.swt.action.IActionProvider;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * Editor of a model object: its pages come from every IEMFObjectEditorViewFactory of the object's
 * class, and its actions from the object's controller. The edits go straight to the model.
 */
public class EMFObjectEditor extends FormEditor implements IActionProvider {

	public static final String ID = "org.d2002.mytrain.core.editors.EMFObjectEditor"; //$NON-NLS-1$

	/**
	 * Whether this UI session shows the workbench, where editors open.
	 */
	public static boolean canOpenEditor() {
		return PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null;
	}

	/**
	 * Opens the object's editor in the active page, or brings it forward.
	 */
	public static void openEditor(EObject eObject) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		try {
			window.getActivePage().openEditor(new EditorInput(eObject, ModelManager.getInstance().getLabelProvider().getText(eObject)), ID);
		} catch (PartInitException e) {
			Activator.logger.openErrorBox(e);
		}
	}

	public EObject getModel() {
		return (EObject) ((EditorInput) getEditorInput()).object;
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		setPartName(input.getName());
		setTitleImage(ModelManager.getInstance().getLabelProvider().getImage(getModel()));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void addPages() {
		for (IEMFObjectEditorViewFactory<EObject> factory : FactoryManager.getInstance().getFactories(IEMFObjectEditorViewFactory.class, getModel().getClass())) {
			try {
				factory.contributeToEMFObjectEditor(getModel(), this);
			} catch (Exception e) {
				Activator.logger.error("Unable to contribute to the editor of " + getModel(), e); //$NON-NLS-1$
			}
		}
	}

	/**
	 * The actions of the object's controller, for the editor's menu.
	 */
	@Override
	public List<Action> getActions() {
		Object controller = FactoryManager.getInstance().getController(getModel(), true, true);
		return controller instanceof IActionProvider ? ((IActionProvider) controller).getActions() : Collections.<Action> emptyList();
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}
}
