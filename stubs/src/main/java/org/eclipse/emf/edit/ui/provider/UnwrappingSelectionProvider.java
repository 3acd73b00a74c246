package org.eclipse.emf.edit.ui.provider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: the
 * selection of another provider, with each wrapper item replaced by the object it wraps.
 */
public class UnwrappingSelectionProvider implements ISelectionProvider {

	private final ISelectionProvider provider;

	public UnwrappingSelectionProvider(ISelectionProvider provider) {
		this.provider = provider;
	}

	@Override
	public ISelection getSelection() {
		ISelection selection = provider.getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return selection;
		}
		List<Object> objects = new ArrayList<Object>();
		for (Object object : ((IStructuredSelection) selection).toList()) {
			objects.add(AdapterFactoryEditingDomain.unwrap(object));
		}
		return new StructuredSelection(objects);
	}

	@Override
	public void setSelection(ISelection selection) {
		provider.setSelection(selection);
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		provider.addSelectionChangedListener(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		provider.removeSelectionChangedListener(listener);
	}
}
